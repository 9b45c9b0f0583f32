/*
 * Shows one repayment record passed in by the caller, with its title as the status, its time and
 * its amount.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.bean.RepayRecord;

/**
 * 还款详情
 */
public class RepayDetailActivity extends BaseActivity {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_amt)
    TextView tvAmt;

    @Override
    protected String getTitleText() {
        return "还款详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_detail;
    }

    @Override
    public void initView() {
        // The caller must put a RepayRecord under "data"; a missing extra gives null here, and the
        // next line throws.
        RepayRecord data = (RepayRecord) getIntent().getSerializableExtra("data");
        tvTime.setText(data.add_time);
        tvStatus.setText(data.title);
        // Every minus sign is removed, so an amount formatted as -500.00 shows as 500.00.
        tvAmt.setText(MoneyFormatter.formatDecimal(data.affect_money).replaceAll("-",""));
    }
}
