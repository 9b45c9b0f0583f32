/*
 * Checks phone numbers and passwords against fixed patterns; a null value always fails.
 */
package com.renrinia.common.util;

import java.util.regex.Pattern;

public class ValidateUtils {

    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * 8 to 16 letters and digits, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}");

    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to fit, so surrounding spaces fail, as does a 1
        // followed by a 2.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidPassword(String password) {
        // "abc12345" passes; "abcdefgh" fails the digit lookahead and "abc123" is too short.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
