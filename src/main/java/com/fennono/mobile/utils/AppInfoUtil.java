/*
 * Reads the host app's label and version name through the package manager, for buildRequest's app
 * fields.
 */
package com.fennono.mobile.utils;

import android.content.Context;

/**
 * The host app's label and version name; "" when they can't be read.
 */
public class AppInfoUtil {

    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName itself can be null when the manifest sets none; the catch covers only
            // lookup failures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
