/*
 * Collects a recharge amount on this screen and only then lets the web view base class start, so
 * the payment address built by buildPageUrl carries that amount, the logged-in uid and a signed
 * timestamp.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenreno.android.money.R;
import com.zenreno.android.money.base.BaseWebviewActivity;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.util.CommonUtils;

/**
 * Recharges the balance: asks for an amount, then loads the payment page for it. Reaching the
 * page's success address closes the screen with RESULT_OK.
 */
public class ChargeActivity extends BaseWebviewActivity {

    private EditText etAmount;
    /**
     * Set from the field on a non-empty confirm and null until then; buildPageUrl formats it into
     * the address exactly as typed, after trimming.
     */
    private String amount;

    @Override
    protected String getTitleText() {
        return "充值";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    /**
     * The payment page is loaded only once an amount is entered; an empty amount is refused.
     */
    @Override
    public void initView() {
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入充值金额");
                    return;
                }
                findViewById(R.id.ll_amount).setVisibility(View.GONE);
                // The qualified super call is needed inside the anonymous listener; it runs the
                // base initView only after amount has been assigned.
                ChargeActivity.super.initView();
            }
        });
    }

    @Override
    public String buildPageUrl() {
        // One timestamp is both signed and sent as requesttime, as the other pay pages do.
        String requestTime = String.valueOf(System.currentTimeMillis());
        // The sign covers only the timestamp: CommonUtils.signString gives its 32-character
        // lower-case MD5 hex, while uid and amount are sent unsigned.
        return String.format("%s/shpay/userRecharge?uid=%s&amount=%s&sign=%s&requesttime=%s", "https://app.example",
                UserManager.getInstance().getLoginInfo().uid, amount, CommonUtils.signString(requestTime), requestTime);
    }
}
