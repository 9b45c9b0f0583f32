/*
 * Routes taps on the four setting rows through one onClick switch on the view id: three rows open
 * their screens with openActivity, and logout clears the stored login before restarting at
 * MainActivity. initView attaches this listener to each row.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.view.View;

import com.renrinia.common.base.AppManager;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.main.activity.MainActivity;

/**
 * Changes the gesture and the trade password, shows the about page and logs out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        findViewById(R.id.item_gesture).setOnClickListener(this);
        findViewById(R.id.item_trade_psw).setOnClickListener(this);
        findViewById(R.id.item_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id matches one row bound in initView; any other view falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.item_gesture:
                openActivity(SetPatternPswActivity.class);
                break;
            case R.id.item_trade_psw:
                openActivity(ResetTradePswActivity.class);
                break;
            case R.id.item_about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
        }
    }

    /**
     * The tabs and the Mine page choose their logged-in or logged-out form when they are created,
     * so the screens below are closed and a new MainActivity is started.
     */
    private void logout() {
        // Cleared first, so the new MainActivity is created already logged out.
        UserManager.getInstance().clearLogin();
        // This screen is passed to finishOthers and stays alive only long enough to start
        // MainActivity from its own context; finish then closes it.
        AppManager.getInstance().finishOthers(SettingActivity.class);
        openActivity(MainActivity.class);
        finish();
    }
}
