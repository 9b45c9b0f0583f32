/*
 * Lazily created single holder of the current LoginInfo, mirrored into LoginCache as a JSON
 * string. App restores it at startup through loadLoginInfo. saveLoginInfo(null) and clearLogin
 * write an empty string, which loadLoginInfo treats as nothing saved.
 */
package com.zenreno.android.money.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrinia.common.base.AppManager;
import com.renrinia.common.util.ToastUtil;
import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.xinmilib.cache.LoginCache;

public class UserManager {

    private static UserManager instance;

    private LoginInfo loginInfo;
    /**
     * gid is cleared along with the login but is never written to the cache.
     */
    public String gid;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        LoginCache.save(loginInfo != null ? JSON.toJSONString(loginInfo) : "");
    }

    /**
     * With nothing saved, the in-memory value is left as it was rather than reset.
     */
    public void loadLoginInfo() {
        String jsonStr = LoginCache.load();
        if (!TextUtils.isEmpty(jsonStr)) {
            loginInfo = JSON.parseObject(jsonStr, LoginInfo.class);
        }
    }

    /**
     * Logged in means a LoginInfo exists and its token is non-null; an empty token still counts.
     */
    public boolean isLoggedIn() {
        return loginInfo != null && loginInfo.token != null;
    }

    /**
     * Rewrites the cache from the current object, for changes made in place on what getLoginInfo
     * returned.
     */
    public void persistLoginInfo() {
        LoginCache.save(loginInfo != null ? JSON.toJSONString(loginInfo) : "");
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void clearLogin() {
        LoginCache.save("");
        loginInfo = null;
        gid = null;
    }

    /**
     * Throws NullPointerException when no login is loaded, so check isLoggedIn first.
     */
    public String getToken() {

        return loginInfo.token;
    }

    /**
     * Opens the login screen, asks AppManager to finish the other activities, shows the
     * expired-token message and then clears the login. Exceptions from these steps are printed and
     * clearing still runs, but with no top activity the method returns before clearLogin.
     */
    public void handleTokenExpired() {
        try {
            Activity activity = AppManager.getInstance().getTopActivity();
            if (activity == null) return;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            AppManager.getInstance().finishOthers(LoginActivity.class);
            ToastUtil.show(R.string.err_token_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearLogin();
    }
}
