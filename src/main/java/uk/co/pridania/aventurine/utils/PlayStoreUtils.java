/*
 * Opens this app's store listing with an ACTION_VIEW intent built from the market URL prefix plus
 * the package name from resources. The prefix is read from app resources once, when the class
 * loads. If no activity handles the intent, a long toast reports that the store is not responding.
 */
package uk.co.pridania.aventurine.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;

public class PlayStoreUtils {
    public static final String marketUrlPrefix = App.getAppResources().getString(R.string.url_market_prefix);

    public static void openInPlayStore(BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(marketUrlPrefix + activity.getResources().getString(R.string.app_package_name)));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.google_play_not_responding, Toast.LENGTH_LONG).show();
        }
    }
}
