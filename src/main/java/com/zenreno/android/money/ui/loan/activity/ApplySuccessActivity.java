/*
 * Shows the under-review screen after an application is sent; the system back action and the
 * back-home button both lead to MainActivity through onBackPressed.
 */
package com.zenreno.android.money.ui.loan.activity;

import butterknife.OnClick;

import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.ui.main.activity.MainActivity;

/**
 * 审核结果
 */

public class ApplySuccessActivity extends BaseActivity {

    @Override
    protected String getTitleText() {
        return "审核中";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close this screen by itself; it
        // only opens MainActivity.
        openActivity(MainActivity.class);
    }

    @OnClick(R.id.btn_back_home)
    public void onViewClicked() {
        onBackPressed();
    }
}
