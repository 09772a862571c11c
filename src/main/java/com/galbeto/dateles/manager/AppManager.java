package com.galbeto.dateles.manager;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseApplication;

/**
 * The app's server settings, read from res/values/app_settings.xml.
 */
public final class AppManager {

    private AppManager() {
    }

    public static String getBaseUrl() {
        return BaseApplication.getContext().getString(R.string.base_url);
    }

    public static String getAppId() {
        return BaseApplication.getContext().getString(R.string.app_id);
    }

    public static String getAppKey() {
        return BaseApplication.getContext().getString(R.string.app_key);
    }
}
