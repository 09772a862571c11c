package com.galbeto.dateles.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Base Application: holds the application context that AmazingApplication sets, and the hooks
 * it overrides for the app moving between foreground and background.
 */
public abstract class BaseApplication extends Application {
    protected static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /** The app came to the foreground. */
    protected void onBackToFront(Activity activity) {}

    /** The app went to the background. */
    protected void onFrontToBack(Activity activity) {}
}
