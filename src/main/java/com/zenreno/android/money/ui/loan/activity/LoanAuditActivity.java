/*
 * Shows a withdrawal as under review, with the amount, the term count and the current time taken
 * from the launching Intent and the clock when the view is set up, and sends the user to the main
 * screen on back or from the home button.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.util.DateUtil;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.ui.main.activity.MainActivity;

/**
 * 提现审核中。
 */
public class LoanAuditActivity extends BaseActivity {

    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected String getTitleText() {
        return "提现审核中";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_audit;
    }

    @Override
    public void initView() {
        // MoneyFormatter receives the raw string extra; the yuan suffix is appended here.
        String amt = getIntent().getStringExtra("amt");
        tvAmt.setText(MoneyFormatter.format(amt) + "元");
        // Falls back to 6 when no term extra was passed, so the label then reads 6期.
        int term = getIntent().getIntExtra("term", 6);
        tvTerm.setText(term + "期");
        // The time shown is when this screen was built, not a time supplied by the caller.
        tvTime.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity through openActivity instead of the default return to the
        // previous screen.
        openActivity(MainActivity.class);
    }

    @OnClick(R.id.btn_back_home)
    public void onViewClicked() {
        onBackPressed();
    }
}
