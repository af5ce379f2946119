package com.dralero.ejjjyh.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are Unix seconds.
 */
public class DateUtils {

    /**
     * For example getDateToString(0, "yyyy-MM-dd") gives "1970-01-01" in UTC+0.
     */
    public static String getDateToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
