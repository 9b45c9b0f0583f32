/*
 * Confirms a finished repayment. Both the back key and the back-home button open MainActivity
 * rather than returning to the repay screens.
 */
package com.zenreno.android.money.ui.loan.activity;

import butterknife.OnClick;

import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.ui.main.activity.MainActivity;

public class RepaySuccessActivity extends BaseActivity {
    @Override
    protected String getTitleText() {
        return "还款";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        openActivity(MainActivity.class);
    }

    @OnClick(R.id.btn_back_home)
    public void onViewClicked() {
        onBackPressed();
    }
}
