/*
 * Fills two text views: the name from the app_name string and the versionName that PackageManager
 * reports for this package.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;

/**
 * Shows the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        try {
            // Flag 0 asks for no extra package details; versionName is the only field read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app's own, so this path is not expected. If it runs,
            // the version line keeps its layout text.
            e.printStackTrace();
        }
    }
}
