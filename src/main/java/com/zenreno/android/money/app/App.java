/*
 * Sets up process-wide services once at startup: it restores the saved login, starts the Octopus
 * and crash-report SDKs, and installs one shared HTTP client for OkHttpUtils.
 */
package com.zenreno.android.money.app;

import android.os.Environment;

import cn.fraudmetrix.octopus.aspirit.main.OctopusManager;

import com.renrinia.common.base.AppContextHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenreno.android.money.common.UserManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends AppContextHolder {

    /**
     * System property naming the server that crash reports go to; unset keeps the crash
     * service's own.
     */
    public static final String CRASH_SERVER_PROPERTY = "money.crash.serverUrl";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so UserManager already reflects a previous session when
        // a screen first asks isLoggedIn.
        UserManager.getInstance().loadLoginInfo();
        OctopusManager.getInstance().init(this, "YOUR_PARTNER_CODE", "YOUR_APP_KEY");
        // The crash server is replaced only when the property is set, and this happens ahead of
        // initCrashReport.
        String crashServer = System.getProperty(CRASH_SERVER_PROPERTY);
        if (crashServer != null) {
            CrashReport.setServerUrl(crashServer);
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);
        // Requests made through OkHttpUtils share this client and its 30-second limits.
        OkHttpUtils.initClient(builder.build());
    }

    /**
     * Appends to the external storage root, e.g. /storage/emulated/0 gives
     * /storage/emulated/0/MoneyWY/; the trailing slash lets callers add a file name directly.
     */
    public static String getAppDataPath() {
        return Environment.getExternalStorageDirectory() + "/MoneyWY/";
    }
}
