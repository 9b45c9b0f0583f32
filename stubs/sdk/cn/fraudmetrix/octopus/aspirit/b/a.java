package cn.fraudmetrix.octopus.aspirit.b;

import android.app.Activity;
import android.content.Context;

import cn.fraudmetrix.octopus.aspirit.bean.g;

/**
 * Stand-in for the entry point of a third-party data-authorization service that no registry
 * serves. It keeps the partner keys and the page style it is given; the service's own pages are
 * not rebuilt, so an authorization call answers its callback at once with result code 0.
 */
public class a {

    private static final a INSTANCE = new a();

    private Context context;
    private String partnerCode;
    private String appKey;
    private int backIcon;
    private int barColor;
    private int titleColor;
    private int titleSize;
    private boolean styleFlag;
    private int statusBarColor;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context, String partnerCode, String appKey) {
        this.context = context.getApplicationContext();
        this.partnerCode = partnerCode;
        this.appKey = appKey;
    }

    public void b(int backIcon) {
        this.backIcon = backIcon;
    }

    public void a(int barColor) {
        this.barColor = barColor;
    }

    public void c(int titleColor) {
        this.titleColor = titleColor;
    }

    public void d(int titleSize) {
        this.titleSize = titleSize;
    }

    public void a(boolean styleFlag) {
        this.styleFlag = styleFlag;
    }

    public void e(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * Answers callback for the authorization of channelCode: with no service pages to run, the
     * answer is result code 0 with channelCode as its text.
     */
    public void a(Activity activity, String channelCode, g params, b callback) {
        callback.a(0, channelCode);
    }
}
