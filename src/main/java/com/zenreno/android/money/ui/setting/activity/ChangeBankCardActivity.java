/*
 * Builds an UpdateBankCardReq from four fields and sends it only when none is empty. The bank is
 * chosen from BankList in a picker that is created on first use and reused. The selection is
 * written only to the bank name label, and the request reads it back from there.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.UpdateBankCardReq;
import com.zenreno.android.xinmilib.widget.dialog.OptionPickerDialog;

/**
 * The form for a new repayment bank card. A saved card finishes with RESULT_OK, so the screen
 * that opened it reloads.
 */
public class ChangeBankCardActivity extends BaseActivity implements OptionPickerDialog.OnOptionSelectedListener {

    private EditText etName;
    private TextView tvBankName;
    private EditText etBankCardNo;
    private EditText etMobi;
    /**
     * Created by showBankPicker on first use and kept, so the bank list is set once and the same
     * dialog is shown on later taps.
     */
    private OptionPickerDialog bankNamePicker;

    @Override
    protected String getTitleText() {
        return "更换银行卡";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bank_card;
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.et_name);
        tvBankName = findViewById(R.id.tv_bank_name);
        etBankCardNo = findViewById(R.id.et_bank_card_no);
        etMobi = findViewById(R.id.et_mobi);
        findViewById(R.id.ll_bank_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankPicker();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBankCard();
            }
        });
    }

    private void showBankPicker() {
        if (bankNamePicker == null) {
            bankNamePicker = new OptionPickerDialog(this, "银行名称");
            bankNamePicker.setOptions(BankList.getBankNames());
            bankNamePicker.setOnOptionSelectedListener(this);
        }
        bankNamePicker.show();
    }

    @Override
    public void onSelected(int index, String option) {
        // index is not used. The label text is the only record of the choice, and submitBankCard
        // reads the bank name from it.
        tvBankName.setText(option);
    }

    /**
     * Only the first empty field is reported.
     */
    private void submitBankCard() {
        UpdateBankCardReq req = new UpdateBankCardReq();
        // The values are read as typed, without trimming, so a field holding only spaces passes
        // the empty check.
        req.cardHolder = etName.getText().toString();
        req.bankName = tvBankName.getText().toString();
        req.bankCardNo = etBankCardNo.getText().toString();
        req.bankMobile = etMobi.getText().toString();
        if (TextUtils.isEmpty(req.cardHolder)) {
            showToast("请输入持卡人姓名");
        } else if (TextUtils.isEmpty(req.bankName)) {
            showToast("请选择银行");
        } else if (TextUtils.isEmpty(req.bankCardNo)) {
            showToast("请输入储蓄卡号");
        } else if (TextUtils.isEmpty(req.bankMobile)) {
            showToast("请输入预留手机号");
        } else {
            showLoading();
            UserRequests.updateBankCard(req, new ResultSubscriber<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    showToast("银行卡已更换");
                    // RESULT_OK is set only after the server accepts the card. A failure keeps the
                    // form open with what the user entered.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
