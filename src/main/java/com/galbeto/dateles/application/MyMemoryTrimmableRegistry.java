/*
 * Instead of keeping registered trimmables for later memory events, trims each one at once as if
 * the system were low on memory with the app in front, then logs it; unregistering does nothing.
 */
package com.galbeto.dateles.application;

import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

public class MyMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        Log.d("memtrim", "registerMemoryTrimmable size: " + trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {

    }
}
