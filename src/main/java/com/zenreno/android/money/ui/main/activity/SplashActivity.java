/*
 * Shows the splash screen, asks for storage and log permissions, sets the app up and then moves to
 * MainActivity after a one-second delay. When the permissions are already held, it sets up and
 * moves on at once. Otherwise it asks with code 2333, and the callbacks routed through
 * PermissionUtils finish the job. The app moves on even when permissions are refused.
 */
package com.zenreno.android.money.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import com.renrinia.common.base.RootActivity;
import com.renrinia.common.permission.PermissionUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.common.AppBootstrap;

import java.util.List;

public class SplashActivity extends RootActivity implements PermissionUtils.PermissionCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS})) {
            initApp();
        } else {
            PermissionUtils.requestPermissionsWithRationale(this, "借贷需要相关权限，请允许", 2333, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils turns the raw result into the granted, all-granted and denied callbacks
        // below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initApp() {
        AppBootstrap.getInstance().init(this);
        navigateToMain();
    }

    /**
     * Sets the app up for any grant, whatever the request code. Moving on is left to
     * onAllPermissionsGranted or onPermissionsDenied, exactly one of which follows.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppBootstrap.getInstance().init(this);
    }

    @Override
    public void onAllPermissionsGranted() {
        navigateToMain();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        navigateToMain();
    }

    protected void navigateToMain() {
        // The Handler is created on the main thread, so the launch runs there after 1000 ms;
        // finish drops the splash screen from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

}
