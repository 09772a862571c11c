/*
 * Lazily creates one Handler on the main looper, so work posted to it runs on the main thread.
 */
package com.galbeto.dateles.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared Handler of the main thread.
 */
public class UIHandler extends Handler {
    private static UIHandler sInstance;

    private UIHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized, so first calls made at the same time still create just one instance.
     */
    public static synchronized Handler getInstance() {
        if (sInstance == null) {
            sInstance = new UIHandler();
        }
        return sInstance;
    }
}
