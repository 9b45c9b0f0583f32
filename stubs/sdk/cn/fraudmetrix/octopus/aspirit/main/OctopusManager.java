/*
 * One shared instance stores the init and style settings, but nothing here reads them back.
 * getChannel uses neither activity nor params and answers the callback before it returns.
 */
package cn.fraudmetrix.octopus.aspirit.main;

import android.app.Activity;
import android.content.Context;

import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam;

/**
 * Stand-in for the entry point of a third-party data-authorization service that no registry
 * serves. It keeps the partner keys and the page style it is given; the service's own pages are
 * not rebuilt, so an authorization call answers its callback at once with result code 0.
 */
public class OctopusManager {

    private static final OctopusManager INSTANCE = new OctopusManager();

    private Context context;
    private String partnerCode;
    private String appKey;
    private int navImgResId;
    private int primaryColorResId;
    private int titleColorResId;
    private int titleSize;
    private boolean showWarnDialog;
    private int statusBarBg;

    public static OctopusManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String partnerCode, String appKey) {
        this.context = context.getApplicationContext();
        this.partnerCode = partnerCode;
        this.appKey = appKey;
    }

    public void setNavImgResId(int navImgResId) {
        this.navImgResId = navImgResId;
    }

    public void setPrimaryColorResId(int primaryColorResId) {
        this.primaryColorResId = primaryColorResId;
    }

    public void setTitleColorResId(int titleColorResId) {
        this.titleColorResId = titleColorResId;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setShowWarnDialog(boolean showWarnDialog) {
        this.showWarnDialog = showWarnDialog;
    }

    public void setStatusBarBg(int statusBarBg) {
        this.statusBarBg = statusBarBg;
    }

    /**
     * Answers callback for the authorization of channelCode: with no service pages to run, the
     * answer is result code 0 with channelCode as its text.
     */
    public void getChannel(Activity activity, String channelCode, OctopusParam params, OctopusTaskCallBack callback) {
        callback.onCallBack(0, channelCode);
    }
}
