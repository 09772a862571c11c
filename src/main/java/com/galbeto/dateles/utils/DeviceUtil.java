package com.galbeto.dateles.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity.
 */
public class DeviceUtil {

    /** ANDROID_ID: stable for this app on this device. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
