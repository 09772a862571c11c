package com.galbeto.dateles.utils;

import com.galbeto.dateles.base.BaseApplication;

/**
 * Screen sizes from the application context.
 */
public class ScreenUtil {

    public static int dip2px(float dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The display width in pixels. */
    public static int getDisplayWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
