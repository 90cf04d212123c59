/*
 * Runnable that recreates the given activity so a changed theme takes effect. Below Honeycomb,
 * where recreate() is unavailable, it shows the theme restart message as a long toast instead.
 */
package uk.co.pridania.aventurine.utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import uk.co.pridania.aventurine.R;

final class RecreateActivityTask implements Runnable {
    final Activity activity;

    RecreateActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        }
        else {
            Toast.makeText(activity, R.string.theme_restart_message, Toast.LENGTH_LONG).show();
        }
    }
}
