/*
 * Resolves image names from HTML text into drawables. It looks the name up as a drawable resource
 * in the app's own package and falls back to the platform's android package. It returns the
 * drawable with bounds set to its intrinsic size, or null when neither package has it.
 */
package uk.co.pridania.aventurine.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class DrawableImageGetter implements Html.ImageGetter {
    private final Context mContext;

    public DrawableImageGetter(Context context) {
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable result = null;

        Resources res = mContext.getResources();

        int resourceId = res.getIdentifier(source, "drawable",
                mContext.getPackageName());

        if (resourceId == 0) {
            resourceId = res.getIdentifier(source, "drawable", "android");
        }

        if (resourceId != 0)
        {
            result = res.getDrawable(resourceId);

            if (result != null) {
                result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
            }
        }

        return result;
    }
}
