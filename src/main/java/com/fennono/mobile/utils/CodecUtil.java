/*
 * Turns text into one-line Base64 of its UTF-8 bytes. Charset.forName avoids the checked exception
 * that getBytes with a charset name throws.
 */
package com.fennono.mobile.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the error log for pushLog: Base64 of the UTF-8 text, without line breaks.
 */
public class CodecUtil {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
