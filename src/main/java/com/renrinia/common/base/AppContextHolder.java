/*
 * Fills static fields in onCreate so that code anywhere can reach the application context and the
 * status bar height. It also gives a cache folder path that falls back to internal storage.
 */
package com.renrinia.common.base;

import android.app.Application;
import android.content.Context;

import com.renrinia.common.commonwidget.StatusBarUtils;

import java.io.File;

/**
 * Application base that keeps the application context and the status bar height for code that
 * has no context of its own.
 */
public class AppContextHolder extends Application {

    /**
     * Null until onCreate runs, so getAppContext returns null if it is called earlier.
     */
    private static Context appContext;

    /**
     * Read by screens that draw under a translucent status bar; 0 until onCreate runs.
     */
    public static int statusBarHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The external cache folder when there is one, else the internal one, with a trailing slash
     * so callers append file names directly.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // getExternalCacheDir returns null when external storage is unavailable, which is why the
        // internal folder is the fallback.
        return dir.getAbsolutePath() + "/";
    }
}
