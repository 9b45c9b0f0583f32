/*
 * Gate for debug logging. The flag is read on every call, so turning debug mode on or off takes
 * effect at once.
 */
package com.fennono.mobile.utils;

import android.util.Log;

import com.fennono.mobile.SdkConfig;

/**
 * Writes to the log only while SdkConfig's debug mode is on.
 */
public class Logger {

    public static void log(String tag, String message) {
        if (SdkConfig.getInstance().isDebugMode()) {
            Log.d(tag, message);
        }
    }
}
