/*
 * Thin wrapper over SharedPreferences, opened by name in private mode on each call. Writes use
 * commit, so they block until they reach disk.
 */
package com.fennono.mobile.utils;

import android.content.Context;

/**
 * String values kept in a named private preferences file; an absent value reads as "".
 */
public class PrefsUtil {

    public static String getValue(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putValue(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * After removal, getValue returns "" for the key again.
     */
    public static void removeValue(Context context, String prefsName, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
