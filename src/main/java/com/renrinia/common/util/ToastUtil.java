/*
 * Shows short toasts from text or a string resource, using the application context.
 */
package com.renrinia.common.util;

import android.widget.Toast;

import com.renrinia.common.base.AppContextHolder;

/**
 * Short toasts on the application context, so they outlive the screen that showed them.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppContextHolder.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The resource is resolved to text and shown through the String overload.
        show(AppContextHolder.getAppContext().getString(resId));
    }
}
