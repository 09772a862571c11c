package com.galbeto.dateles.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Chat times.
 */
public class TimeUtils {

    /**
     * A short time for chat lists: "Just now" within a minute, "HH:mm" today, "Yesterday HH:mm",
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String transformTimeInside(Date date) {
        long now = System.currentTimeMillis();
        if (now - date.getTime() >= 0 && now - date.getTime() < 60 * 1000L) {
            return "Just now";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        String pattern;
        if (today.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (days == 0) {
            pattern = "HH:mm";
        } else if (days == 1) {
            pattern = "'Yesterday' HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return DateUtil.dateToStringEnglish(date.getTime(), pattern);
    }

    /** The milliseconds as text, the prefix of a message's local id. */
    public static String getTimeStamp(long millis) {
        return String.valueOf(millis);
    }
}
