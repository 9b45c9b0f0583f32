package com.fennono.mobile.utils;

/**
 * The SHA-1 hex digest of UTF-8 text.
 */
public class HashUtil2 {

    public static String hash(String text) {
        return HashUtil.digest("SHA-1", text);
    }
}
