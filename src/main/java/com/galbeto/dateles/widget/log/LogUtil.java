package com.galbeto.dateles.widget.log;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.galbeto.dateles.base.BaseApplication;

/**
 * The app's log, written through android.util.Log only when the app is debuggable.
 */
public class LogUtil {
    private static final String TAG = "Dateles";

    /** True in a debuggable build (the manifest's or the build's android:debuggable). */
    public static boolean isLoggable() {
        return (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLoggable()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLoggable()) {
            Log.e(tag, msg);
        }
    }
}
