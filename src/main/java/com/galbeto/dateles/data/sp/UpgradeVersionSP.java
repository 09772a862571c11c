/*
 * Saves and reads the upgrade status string under key hasUpgrade in a single "UpgradeVersionSP"
 * preferences file. Unlike the filter and notification stores, its file name does not include the
 * user ID, so all users share it.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.dateles.application.AmazingApplication;

public class UpgradeVersionSP {
    public static String fileName = "UpgradeVersionSP";

    //保存升级状态
    public static void saveStatus(Context context, String status) {
        SharedPreferences.Editor editor = AmazingApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString("hasUpgrade", status);
        editor.commit();
    }

    //读取升级状态
    public static String getStatus(Context context) {
        SharedPreferences sharedPreferences = AmazingApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns "" until saveStatus has run.
        return sharedPreferences.getString("hasUpgrade", "");
    }
}
