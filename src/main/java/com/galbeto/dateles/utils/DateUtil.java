package com.galbeto.dateles.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and English date formatting.
 */
public class DateUtil {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Formats milliseconds with an English-locale pattern, e.g. "HH:mm aa". */
    public static String dateToStringEnglish(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
