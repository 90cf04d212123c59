/*
 * Stores a light or dark theme choice in the default SharedPreferences and applies it. toggleTheme
 * and applyStoredTheme both go through applyTheme, which compares the activity's current themeName
 * attribute with the target, stores the new key and posts a RecreateActivityTask. The class also
 * converts dp to pixels, tints compound drawables and reads theme attributes.
 */
package uk.co.pridania.aventurine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.widget.TextView;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;

public class ThemeUtils {
    /**
     * Both keys are lowercased resource strings, and the comparisons below match them against
     * lowercase values.
     */
    public static final String darkThemeKey = App.getAppResources().getString(R.string.pref_theme_dark_index).toLowerCase();
    public static final String lightThemeKey = App.getAppResources().getString(R.string.pref_theme_light_index).toLowerCase();
    public static final String defaultThemeKey = lightThemeKey;

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
        // + 0.5, which becomes 5 px.
        return ( int )( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, App.getAppResources().getDisplayMetrics() ) + 0.5f );
    }

    public static void toggleTheme(Activity activity) {
        if (isDarkTheme(activity)) {
            applyTheme(activity, lightThemeKey);
        } else {
            applyTheme(activity, darkThemeKey);
        }
    }

    public static void applyStoredTheme(Activity activity) {
        applyTheme(activity, getThemeKey(activity));
    }

    private static void applyTheme(final Activity activity, final String themeName) {
        // If the activity's theme already carries the target name, nothing is stored and no
        // recreate is posted.
        if (getThemeAttrString(activity, R.attr.themeName).equals(themeName)) {
            return;
        }
        setThemeKey(activity, themeName);
        // Recreate the activity on a later pass of the main loop
        new Handler(Looper.getMainLooper()).post(new RecreateActivityTask(activity));
    }

    public static String getThemeKey(Context context) {
        final String themeSettingKey = context.getResources().getString(R.string.pref_theme_key);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the light key when nothing is stored.
        return prefs.getString(themeSettingKey, defaultThemeKey);
    }

    public static void setThemeKey(Context context, String themeName) {
        final String themeSettingKey = context.getResources().getString(R.string.pref_theme_key);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(themeSettingKey, themeName).apply();
    }

    public static boolean isDarkTheme(Context context) {
        return getThemeKey(context).equals(darkThemeKey);
    }

    public static void applyThemeToContext(Context c){
        // The stored key is lowercased before comparing, so any value other than the dark key,
        // including an unknown one, selects the light style.
        if(getThemeKey(c).toLowerCase().equals(darkThemeKey))
            c.setTheme(R.style.AppThemeDark);
        else
            c.setTheme(R.style.AppThemeLight);
    }

    /**
     * Tints each compound drawable of the view with the given color.
     */
    public static void tintCompoundDrawables(TextView view, int color) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // wrap() may return a different drawable, so the wrapped one is written back into
                // the array and reapplied below; null slots stay null.
                drawables[i] = DrawableCompat.wrap(drawables[i]);
                DrawableCompat.setTint(drawables[i], color);
            }
        }
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static int getThemeAttrData(Context context, int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        // With resolveRefs true, references are followed to the final value; if the attribute is
        // not found, data keeps its initial 0.
        return value.data;
    }

    public static String getThemeAttrString(Context context, int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        // The attribute must resolve to a string value, or value.string is null and this call
        // throws.
        return value.string.toString();
    }
}
