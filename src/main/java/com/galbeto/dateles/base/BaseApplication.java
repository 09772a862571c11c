package com.galbeto.dateles.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Base Application: keeps the application context and reports when the app moves between
 * foreground and background, by counting started activities.
 */
public abstract class BaseApplication extends Application {
    protected static Context mContext;
    private int mStartedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (mStartedCount++ == 0) {
                    onBackToFront(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStartedCount == 0) {
                    onFrontToBack(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static Context getContext() {
        return mContext;
    }

    /** The first activity started: the app came to the foreground. */
    protected void onBackToFront(Activity activity) {}

    /** The last started activity stopped: the app went to the background. */
    protected void onFrontToBack(Activity activity) {}
}
