package cn.qqtheme.framework.util;

import android.content.res.Resources;

/**
 * Stand-in for AndroidPicker's ScreenUtils (cn.qqtheme.framework, not served): only the dp to
 * pixel conversion the app calls, on the system display metrics.
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
