/*
 * Saves and reads the search filter string under key filterBean, in a per-user preferences file
 * whose name is "FilterSP" followed by UserSP's current user ID.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.dateles.application.AmazingApplication;

public class FilterSP {
    public static String fileName = "FilterSP";

    //保存筛选条件
    public static void saveFilterBean(Context context, String filterBean) {
        SharedPreferences.Editor editor = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE).edit();
        editor.putString("filterBean", filterBean);
        editor.commit();
    }

    //读取筛选条件
    public static String getFilterBean(Context context) {
        // Returns "" when nothing was saved for the current ID, including when no ID is stored and
        // the file is FilterSP0.
        SharedPreferences sharedPreferences = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE);
        return sharedPreferences.getString("filterBean", "");
    }
}
