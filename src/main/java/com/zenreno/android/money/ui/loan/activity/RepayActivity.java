/*
 * Shows what is owed on one loan term (principal, interest, management fee and total) against the
 * user's available balance, and allows repayment only when the balance covers the total. The loan
 * id, term order and repayment type come in as extras once, in initView. The figures are fetched
 * again on every resume, so returning from a recharge shows the new balance. Repaying goes through
 * EARepayActivity for a result, and an OK result leads to RepaySuccessActivity.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.bean.RepayInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.setting.activity.ChargeActivity;
import com.zenreno.android.xinmilib.widget.InfoItemView;

public class RepayActivity extends BaseActivity {

    @BindView(R.id.iiv_amt)
    InfoItemView iivAmt;
    @BindView(R.id.iiv_inte_amt)
    InfoItemView iivInteAmt;
    @BindView(R.id.iiv_manage_fee)
    InfoItemView iivManageFee;
    @BindView(R.id.iiv_balance)
    InfoItemView iivBalance;
    @BindView(R.id.iiv_total_amt)
    InfoItemView iivTotalAmt;
    @BindView(R.id.tv_no_enought_balance)
    TextView tvNoEnoughtBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_repay)
    Button btnRepay;

    /**
     * Set from the "bid", "sortOrder" and "type" extras and passed unchanged to the fetch and to
     * EARepayActivity.
     */
    private String borrowId;

    private String sortOrder;

    private String repayType;

    @Override
    protected String getTitleText() {
        return "还款";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay;
    }

    @Override
    public void initView() {
        borrowId = getIntent().getStringExtra("bid");
        sortOrder = getIntent().getStringExtra("sortOrder");
        repayType = getIntent().getStringExtra("type");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result opens the success screen; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            openActivity(RepaySuccessActivity.class);
        }
    }

    @Override
    protected void onResume() {
        loadRepayInfo();
        super.onResume();
    }

    private void loadRepayInfo() {
        showLoading();
        // If the fetch fails, the screen closes rather than showing no figures.
        LoanRequests.fetchRepayInfo(borrowId, sortOrder, new ResultSubscriber<RepayInfo>() {
            @Override
            public void onSuccess(RepayInfo data, String msg) {
                showRepayInfo(data);
            }

            @Override
            public void onFailure(RepayInfo data, String msg, String code) {
                super.onFailure(data, msg, code);
                finish();
            }
        });
    }

    private void showRepayInfo(RepayInfo info) {
        iivAmt.setSubLabel(MoneyFormatter.formatDecimal(info.capital));
        iivInteAmt.setSubLabel(MoneyFormatter.formatDecimal(info.interest));
        iivManageFee.setSubLabel(MoneyFormatter.formatDecimal(info.management_fee));//管理费
        iivTotalAmt.setSubLabel(MoneyFormatter.formatDecimal(info.shouldreturntotal));//待还款  合计
        iivBalance.setSubLabel(MoneyFormatter.formatDecimal(info.available_money));//可用余额
        // Both amounts are compared as doubles. A total of 1200.00 against a balance of 800.00
        // disables repay and shows the shortfall note, while equal amounts count as enough. Only
        // the enough branch changes the recharge button, hiding it.
        if (Double.valueOf(info.shouldreturntotal) > Double.valueOf(info.available_money)) {
            btnRepay.setEnabled(false);
            tvNoEnoughtBalance.setVisibility(View.VISIBLE);
        } else {
            btnRepay.setEnabled(true);
            btnRecharge.setVisibility(View.GONE);
            tvNoEnoughtBalance.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_recharge, R.id.btn_repay})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_recharge:
                openActivity(ChargeActivity.class);
                break;
            case R.id.btn_repay:
                Intent intent = new Intent(this, EARepayActivity.class);
                intent.putExtra("bid", borrowId);
                intent.putExtra("sortOrder", sortOrder);
                intent.putExtra("type", repayType);
                startActivityForResult(intent, 2333);
                break;
            default:
                break;
        }
    }
}
