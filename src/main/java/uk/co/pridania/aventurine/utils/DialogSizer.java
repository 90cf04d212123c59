package uk.co.pridania.aventurine.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;

public class DialogSizer {
    /**
     * @param dialog Dialog whose window is resized
     * @param minWidthDp Minimum smallest width allowed
     * @param portraitWidthMultiplier Fraction of screen width to use in portrait mode
     * @param portraitHeightMultiplier Fraction of screen height to use in portrait mode
     * @param landscapeWidthMultiplier Fraction of screen width to use in landscape mode
     * @param landscapeHeightMultiplier Fraction of screen height to use in landscape mode
     */
    public static void setDialogSize(Dialog dialog, int minWidthDp, float portraitWidthMultiplier, float portraitHeightMultiplier,
        float landscapeWidthMultiplier, float landscapeHeightMultiplier) {
        // The configuration fields used below need API 13. On older devices the dialog keeps its
        // default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Configuration configuration = getConfiguration(dialog.getContext());
            // Screens narrower than minWidthDp keep the default dialog size.
            if(configuration.smallestScreenWidthDp >= minWidthDp) {
                int orientation = configuration.orientation;
                int screenWidthDp = configuration.screenWidthDp;
                int screenHeightDp = configuration.screenHeightDp;

                // The configuration gives sizes in dp, but setLayout takes pixels. For example,
                // 400dp at density 2 is 800px, and with multiplier 0.9 the width becomes 720px.
                int screenWidth = ThemeUtils.dpToPx(screenWidthDp);
                int screenHeight = ThemeUtils.dpToPx(screenHeightDp);

                Window window = dialog.getWindow();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The casts truncate, so any fractional pixel is dropped.
                    window.setLayout((int) (screenWidth * landscapeWidthMultiplier), (int) (screenHeight * landscapeHeightMultiplier));
                }
                else {
                    window.setLayout((int) (screenWidth * portraitWidthMultiplier), (int) (screenHeight * portraitHeightMultiplier));
                }
            }
        }
    }

    private static Configuration getConfiguration(Context context) {
        return context.getResources().getConfiguration();
    }
}
