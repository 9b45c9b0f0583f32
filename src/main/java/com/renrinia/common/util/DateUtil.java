/*
 * Formats epoch milliseconds with a caller's pattern; Locale.CHINA fixes locale-dependent text
 * such as month names, while the time zone is the device default.
 */
package com.renrinia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats the moment in the device's time zone, e.g. "yyyyMMddHHmmss" gives 20261216093000.
     */
    public static String format(String pattern, long millis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
