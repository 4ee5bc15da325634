/*
 * Formats the current time with a new SimpleDateFormat on each call, either as full date and time
 * or as hours and minutes only.
 */
package com.misavo.introduction.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime1() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }
}
