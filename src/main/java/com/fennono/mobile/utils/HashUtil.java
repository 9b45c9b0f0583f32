/*
 * Each method runs the named MessageDigest over the UTF-8 bytes and returns lowercase hex, two
 * characters per byte. MD5 gives 32 characters, SHA-1 gives 40 and SHA-256 gives 64.
 */
package com.fennono.mobile.utils;

import java.security.MessageDigest;

/**
 * Hex digests of UTF-8 text: MD5, SHA-1 and SHA-256.
 */
public class HashUtil {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xFF gives the byte as 0..255, so -1 becomes 255, printed "ff". %02x pads
                // small values, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
