package com.galbeto.dateles.application;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco bitmap memory cache limits: a quarter of the app's heap class, at most 256 entries.
 */
public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager mActivityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxSize = mActivityManager.getMemoryClass() * ByteConstants.MB / 4;
        // cache size, entries, eviction queue size and entries, largest single entry
        return new MemoryCacheParams(maxSize, 256, maxSize / 4, Integer.MAX_VALUE, maxSize / 4);
    }
}
