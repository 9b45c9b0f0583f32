/*
 * Encrypts text for upload with one shared Cipher. Both methods lock the class, because a Cipher
 * keeps state between init and doFinal and cannot serve two threads at once.
 */
package com.fennono.mobile.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the server's key and iv taken as UTF-8 bytes; the cipher text is
 * returned as Base64 without line breaks. init must run before encrypt.
 */
public class AesUtil {

    private static Cipher cipher;

    public static synchronized void init() throws Exception {
        // The Cipher is created once; later calls keep the same one.
        if (cipher == null) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        }
    }

    /**
     * The cipher throws when the key's bytes are not 16, 24 or 32 long, or when the iv's bytes are
     * not 16 long.
     */
    public static synchronized String encrypt(String data, String key, String iv) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
