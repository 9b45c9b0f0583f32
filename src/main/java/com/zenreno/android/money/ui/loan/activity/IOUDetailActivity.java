/*
 * Looks up one loan receipt by the borrow id in the "bid" extra and fills eight label rows with
 * it. initView binds the rows before loadReceipt starts, so they exist when the answer reaches
 * showReceipt on the main thread. The money fields pass through MoneyFormatter and gain the unit
 * 元, and the other fields are shown as sent.
 */
package com.zenreno.android.money.ui.loan.activity;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.LoanReceipt;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.xinmilib.widget.InfoItemView;

/**
 * 借条详情: the terms of the loan given in the "bid" extra.
 */
public class IOUDetailActivity extends BaseActivity {

    private InfoItemView iivBorrowMoney;
    private InfoItemView iivDuration;
    private InfoItemView iivRepayDay;
    private InfoItemView iivFirstRepay;
    private InfoItemView iivManageFee;
    private InfoItemView iivRate;
    private InfoItemView iivPurpose;
    private InfoItemView iivStatus;

    @Override
    protected String getTitleText() {
        return "借条详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iou_detail;
    }

    @Override
    public void initView() {
        iivBorrowMoney = findViewById(R.id.iiv_borrow_money);
        iivDuration = findViewById(R.id.iiv_duration);
        iivRepayDay = findViewById(R.id.iiv_repay_day);
        iivFirstRepay = findViewById(R.id.iiv_first_repay);
        iivManageFee = findViewById(R.id.iiv_manage_fee);
        iivRate = findViewById(R.id.iiv_rate);
        iivPurpose = findViewById(R.id.iiv_purpose);
        iivStatus = findViewById(R.id.iiv_status);
        loadReceipt(getIntent().getStringExtra("bid"));
    }

    private void loadReceipt(String borrowId) {
        showLoading();
        LoanRequests.fetchLoanReceipt(borrowId, new ResultSubscriber<LoanReceipt>() {
            @Override
            public void onSuccess(LoanReceipt data, String msg) {
                showReceipt(data);
            }

            // Without the receipt there is nothing to show, so the screen closes.
            @Override
            public void onFailure(LoanReceipt data, String msg, String code) {
                super.onFailure(data, msg, code);
                finish();
            }
        });
    }

    private void showReceipt(LoanReceipt receipt) {
        // Each money value is formatted first and only then given the unit, so the row reads as
        // the formatted number followed by 元.
        iivBorrowMoney.setSubLabel(MoneyFormatter.format(receipt.borrow_money) + "元");
        iivDuration.setSubLabel(receipt.borrow_duration);
        iivRepayDay.setSubLabel(receipt.repaymentdat);
        iivFirstRepay.setSubLabel(MoneyFormatter.format(receipt.firstrepayment) + "元");
        iivManageFee.setSubLabel(MoneyFormatter.format(receipt.management_fee) + "元");
        iivRate.setSubLabel(receipt.rate);
        iivPurpose.setSubLabel(receipt.purpose);
        // is_detention must be exactly the string "0" to show 正常. Any other value, null included,
        // shows the overdue text with detention_day: is_detention "1" with detention_day "5" gives
        // 已逾期5天.
        iivStatus.setSubLabel("0".equals(receipt.is_detention) ? "正常"
                : String.format("已逾期%s天", receipt.detention_day));
    }
}
