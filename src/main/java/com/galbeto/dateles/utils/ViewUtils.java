/*
 * Reads strings, colors and drawables through BaseApplication's context, so callers need no
 * Context of their own. Values follow the application's configuration and theme, not an
 * activity's.
 */
package com.galbeto.dateles.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.galbeto.dateles.base.BaseApplication;

/**
 * Resources from the application context, and view lookups.
 */
public class ViewUtils {

    public static String getString(@StringRes int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), resId);
    }

    public static View findViewById(View parent, @IdRes int id) {
        // Returns a plain View that callers cast themselves, or null when no child has the id.
        return parent.findViewById(id);
    }
}
