/*
 * Saves and reads a notification status string in a per-user preferences file named
 * "NotificationSP" plus UserSP's user ID, so changing the stored ID changes which status is seen.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.dateles.application.AmazingApplication;

public class NotificationSP {
    public static String fileName = "NotificationSP";

    //保存通知状态
    public static void saveNotificationStatus(Context context, String status) {
        // commit blocks until the write is on disk, unlike the apply calls used in UserSP.
        SharedPreferences.Editor editor = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE).edit();
        editor.putString("notificationStatus", status);
        editor.commit();
    }

    //读取通知状态
    public static String getNotificationStatus(Context context) {
        SharedPreferences sharedPreferences = AmazingApplication.getContext().getSharedPreferences(fileName + UserSP.getInstance().getUserID(), Context.MODE_PRIVATE);
        // An empty string means no status has been saved for this user ID.
        return sharedPreferences.getString("notificationStatus", "");
    }
}
