/*
 * Saves and reads the interest filter as one string, in a preferences file named per user from
 * "FilterInterestSP" plus the ID from UserSP, so each user ID gets its own stored filter.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.dateles.application.AmazingApplication;

public class FilterInterestSP {
    public static String fileName = "FilterInterestSP";

    //保存兴趣筛选条件
    public static void saveFilterBean(Context context, String filterInterestBean) {
        // Example: user ID "42" gives the file FilterInterestSP42; commit writes synchronously
        // before returning.
        SharedPreferences.Editor editor = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE).edit();
        editor.putString("filterInterestBean", filterInterestBean);
        editor.commit();
    }

    //读取兴趣筛选条件
    public static String getFilterBean(Context context) {
        SharedPreferences sharedPreferences = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE);
        return sharedPreferences.getString("filterInterestBean", "");
    }
}
