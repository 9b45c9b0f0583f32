/*
 * Shows the available balance and the card on file, both fetched once from the server when the
 * view is set up, and submits the typed amount as a withdrawal. The amount is sent trimmed and
 * otherwise as typed; only an empty field is caught here, and success closes the screen with a
 * toast.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.WithDrawInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;

/**
 * Withdraws from the balance to the card on file. The server refuses an amount above the balance;
 * its message is shown and the screen stays.
 */
public class WithDrawActivity extends BaseActivity {

    private TextView tvBalance;
    private TextView tvBank;
    private EditText etAmount;

    @Override
    protected String getTitleText() {
        return "提现";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        tvBank = findViewById(R.id.tv_bank);
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so the amount can be entered before the balance
                // has loaded.
                withdraw(etAmount.getText().toString().trim());
            }
        });
        loadWithDrawInfo();
    }

    private void loadWithDrawInfo() {
        showLoading();
        UserRequests.fetchWithDrawInfo(new ResultSubscriber<WithDrawInfo>() {
            @Override
            public void onSuccess(WithDrawInfo data, String msg) {
                // MoneyFormatter shapes the balance for display; the raw value is not kept here.
                tvBalance.setText(MoneyFormatter.format(data.available));
                // Without a card on file the card line stays empty; the server then refuses.
                if (data.bankname != null) {
                    // Name and code are joined with full-width parentheses.
                    tvBank.setText(String.format("%s（%s）", data.bankname, data.bankcode));
                }
            }
        });
    }

    private void withdraw(String amount) {
        // Whitespace alone counts as empty, since the caller trims it first.
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入提现金额");
            return;
        }
        showLoading("提交中...");
        UserRequests.withdraw(amount, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                showToast("提现申请已提交");
                finish();
            }
        });
    }
}
