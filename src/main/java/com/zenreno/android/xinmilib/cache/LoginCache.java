/*
 * Stores and reads one login JSON string under a fixed key, through the application context.
 */
package com.zenreno.android.xinmilib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrinia.common.base.AppContextHolder;

/**
 * Keeps the login JSON in private preferences, so it survives restarts.
 */
public class LoginCache {

    private static final String PREFS = "login_cache";
    private static final String KEY = "login";

    public static void save(String json) {
        // commit writes synchronously; a null json removes the key, so load gives "" afterwards.
        prefs().edit().putString(KEY, json).commit();
    }

    /**
     * "" when nothing was saved.
     */
    public static String load() {
        return prefs().getString(KEY, "");
    }

    private static SharedPreferences prefs() {
        // Using the application context ties the preferences to no activity.
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
