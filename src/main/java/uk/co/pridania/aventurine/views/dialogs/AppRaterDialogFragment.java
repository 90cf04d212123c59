/*
 * Decides when to ask the user to rate the app and handles the answers. maybeShow shows the dialog
 * once 48 hours have passed since a stored start time, unless a do-not-show flag is set; both
 * values live in the default shared preferences. The Now, Later, Never and cancel listeners call
 * back into rateOnPlayStore, remindLater and disableRating, which update those values and close
 * the dialog.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.utils.ThemeUtils;

public class AppRaterDialogFragment extends DialogFragment {

    /**
     * Set to true by disableRating or by a successful rateOnPlayStore; once true, maybeShow does
     * nothing.
     */
    private static final String DO_NOT_SHOW_APP_RATER_AGAIN_KEY = "DO_NOT_SHOW_APP_RATER_AGAIN_KEY";
    /**
     * Holds the start of the current wait rather than only the first launch, because remindLater
     * overwrites it with the time of each Later or cancel.
     */
    private static final String APP_DATE_OF_FIRST_LAUNCH_KEY = "APP_DATE_OF_FIRST_LAUNCH_KEY";

    public static void maybeShow(AppCompatActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if(!prefs.getBoolean(DO_NOT_SHOW_APP_RATER_AGAIN_KEY, false)) {
            // Get date of first launch
            if (!prefs.contains(APP_DATE_OF_FIRST_LAUNCH_KEY)) {
                // Written only when missing, so the first wait is measured from the first call to
                // maybeShow.
                prefs.edit().putLong(APP_DATE_OF_FIRST_LAUNCH_KEY, System.currentTimeMillis()).apply();
            }
            // apply has already updated the in-memory preferences, so this reads the stored value
            // and the default is not used after the write above.
            long dateOfFirstLaunch = prefs.getLong(APP_DATE_OF_FIRST_LAUNCH_KEY, System.currentTimeMillis());

            // 172,800,000 ms, which fits in an int before widening to long.
            long millisIn2Days = 1000 * 60 * 60 * 48;
            // Example: a start of T shows the dialog on any call at or after T + 172,800,000, two
            // days later.
            if (System.currentTimeMillis() >= dateOfFirstLaunch + millisIn2Days) {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                AppRaterDialogFragment fragment = (AppRaterDialogFragment) fm.findFragmentByTag("dialog");
                if (fragment == null) {
                    fragment = new AppRaterDialogFragment();
                } else {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.addToBackStack(null);
                fragment.show(fragmentTransaction, "dialog");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String appName = App.getContext().getString(R.string.app_name);

        // Being cancelable lets the user back out, which AppRaterCancelListener treats the same as
        // Later.
        return new AlertDialog.Builder(getActivity(), ThemeUtils.getThemeAttrData(getActivity(), R.attr.appDialogStyle))
                .setTitle(appName)
                .setMessage("Thank you for using this app.\n\nPlease take a moment to rate it.")
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(true)
                .setPositiveButton("Now", new AppRaterNowListener(this))
                .setNegativeButton("Later", new AppRaterLaterListener(this))
                .setNeutralButton("Never", new AppRaterNeverListener(this))
                .setOnCancelListener(new AppRaterCancelListener(this))
                .create();
    }

    final void disableRating() {
        SharedPreferences prefs = getAppPreferences();
        // Stops every later maybeShow call from showing the prompt.
        prefs.edit().putBoolean(DO_NOT_SHOW_APP_RATER_AGAIN_KEY, true).apply();

        CharSequence toastText = getActivity().getString(R.string.toast_rate_app_from_menu);
        Toast.makeText(getActivity(), toastText, Toast.LENGTH_LONG).show();
        dismiss();
    }

    final void rateOnPlayStore() {
        SharedPreferences prefs = getAppPreferences();
        try {
            // Builds a market URI from the package-name string resource; if nothing can handle it,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.app_package_name)));
            getActivity().startActivity(intent);
            // Reached only when the launch did not throw, so a failed launch leaves the start time
            // and flag unchanged and the prompt shows again on the next check.
            prefs.edit().putBoolean(DO_NOT_SHOW_APP_RATER_AGAIN_KEY, true).apply();
        } catch (ActivityNotFoundException e) {
            String msg = "Google Play not responding";
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
        // Runs on both paths, so the dialog closes whether or not the store opened.
        dismiss();
    }

    private SharedPreferences getAppPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    final void remindLater() {
        SharedPreferences prefs = getAppPreferences();
        // Resetting the start to now makes the next prompt wait a full 48 hours from this answer.
        prefs.edit().putLong(APP_DATE_OF_FIRST_LAUNCH_KEY, System.currentTimeMillis()).apply();
        dismiss();
    }
}
