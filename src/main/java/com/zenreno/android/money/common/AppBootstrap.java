/*
 * Creates the app's data folder and cache folder with mkdirs, which also makes any missing parent
 * folders; its boolean result is not read.
 */
package com.zenreno.android.money.common;

import android.app.Activity;

import com.renrinia.common.base.AppContextHolder;
import com.zenreno.android.money.app.App;

import java.io.File;

/**
 * What the app sets up once it may write to storage: its data folder and its cache folder.
 * SplashActivity calls init after the storage permissions are granted; a second call finds both
 * folders in place and changes nothing.
 */
public class AppBootstrap {

    /**
     * Eager singleton: the instance exists once the class loads, and it holds no state of its own.
     */
    private static final AppBootstrap INSTANCE = new AppBootstrap();

    private AppBootstrap() {
    }

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        new File(App.getAppDataPath()).mkdirs();
        new File(AppContextHolder.getCachePath(activity)).mkdirs();
    }
}
