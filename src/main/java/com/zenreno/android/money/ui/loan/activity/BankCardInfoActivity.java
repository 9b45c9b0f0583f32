/*
 * Collects the card that receives the money. It prefills the form from the server, lets the user
 * scan a card or pick a bank from BankList, and submits the form in one request object. After a
 * successful submit it stores the card number and reserved mobile in UserSession and then runs two
 * checks in a chain. With no open trade-password account it opens SetTradePswActivity. Otherwise
 * it queries the phone-auth status of the reserved mobile, opening BasicInfoActivity on 'S' and
 * MobiServiceCodeActivity on any other answer or on failure.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensetime.sample.common.bankcard.BankCardActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.bean.BankCardInfo;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.common.UserSession;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.UpdateBankCardReq;
import com.zenreno.android.xinmilib.widget.dialog.OptionPickerDialog;

public class BankCardInfoActivity extends BaseActivity implements OptionPickerDialog.OnOptionSelectedListener {
    /**
     * Request code for the card scanner; onActivityResult switches on resultCode only, not on this
     * value.
     */
    private static final int SCAN_BANK_CARD = 2;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_card_no)
    EditText etBankCardNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_mobi)
    EditText etMobi;
    @BindView(R.id.iv_bank_card)
    ImageView ivBankCard;
    @BindView(R.id.btn_next)
    Button btnNext;


    /**
     * One request object is reused for every submit, and each submit overwrites all four fields it
     * sets.
     */
    private UpdateBankCardReq bankCardReq = new UpdateBankCardReq();
    /**
     * Created on first use and then kept, so BankList is read once per activity instance.
     */
    private OptionPickerDialog bankNamePicker;

    /**
     * 填充表单数据
     */
    private void fillBankCardInfo(BankCardInfo bankCardInfo) {
        // A null result leaves the form as initView set it.
        if (bankCardInfo != null) {
            etBankCardNo.setText(bankCardInfo.bankCardNo);
            // With no card holder from the server, the name falls back to UserSession.realName,
            // the same value initView shows. The field is disabled, so the user cannot change it.
            if(!TextUtils.isEmpty(bankCardInfo.cardHolder)) {
                etName.setText(bankCardInfo.cardHolder);
            }else{
                etName.setText(UserSession.getInstance().realName);
            }
            tvBankName.setText(bankCardInfo.bankName);
            // Any of these fields left null by the server shows as empty, since TextView treats
            // setText(null) as empty text.
            etMobi.setText(bankCardInfo.bankMobile);
        }
    }

    /**
     * 获取银行卡认证信息
     */
    private void loadBankCardInfo() {
        showLoading();
        UserRequests.fetchAuthBankCard(new ResultSubscriber<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo data, String msg) {
                fillBankCardInfo(data);
            }
        });
    }

    /**
     * 扫描银行卡
     */
    private void scanBankCard() {
        Intent intent = new Intent(this, BankCardActivity.class);
        intent.putExtra("extra_card_orientation", 2);
        startActivityForResult(intent, SCAN_BANK_CARD);
    }

    /**
     * 提交银行卡认证
     */
    private void submitBankCard() {
        // Checks run in form order and stop at the first empty field, so only one toast shows; the
        // disabled holder name is not checked.
        if(TextUtils.isEmpty(etBankCardNo.getText().toString())){
            showToast("请输入储蓄卡号");
        }else if(TextUtils.isEmpty(tvBankName.getText().toString())){
            showToast("请选择银行");
        }else if(TextUtils.isEmpty(etMobi.getText().toString())){
            showToast("请输入预留手机号");
        }else {
            showLoading(getString(R.string.load_sending));
            // cardHolder comes from the disabled field, so it is either realName or the server's
            // cardHolder.
            bankCardReq.cardHolder = etName.getText().toString();
            bankCardReq.bankCardNo = etBankCardNo.getText().toString();
            bankCardReq.bankName = tvBankName.getText().toString();
            bankCardReq.bankMobile = etMobi.getText().toString();
            UserRequests.updateBankCard(bankCardReq, new ResultSubscriber<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    // The card number is stored in bankCardNo and the reserved mobile in bankMobile.
                    // checkAuthStatus reads bankMobile as the phone to query, so both must be set
                    // before checkTradePassword.
                    UserSession.getInstance().bankCardNo=etBankCardNo.getText().toString();
                    UserSession.getInstance().bankMobile=etMobi.getText().toString();
                    checkTradePassword();
                }

                // Nothing runs on completion here, so the loading shown at submit stays up while
                // checkTradePassword's requests run.
                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * 判断是否开通交易密码
     */
    private void checkTradePassword() {
        UserRequests.fetchOpenAccountStatus(new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                if (data) {
                    checkAuthStatus();
                } else {
                    // Only this branch dismisses the loading before leaving; the other branch
                    // keeps it during the phone-auth query.
                    dismissLoading();
                    openActivity(SetTradePswActivity.class);
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 判断是否已经认证手机
     */
    private void checkAuthStatus() {
        // Queries the bank-reserved mobile that submitBankCard saved in UserSession just before
        // this chain started.
        UserRequests.fetchPhoneAuthStatus(UserSession.getInstance().bankMobile, new ResultSubscriber<AuthPhoneResult>() {

            @Override
            public void onSuccess(AuthPhoneResult data, String msg) {
                // Only 'S' counts as authenticated; every other status goes to
                // MobiServiceCodeActivity.
                if ("S".equals(data.status)) {
                    openActivity(BasicInfoActivity.class);
                } else {
                    openActivity(MobiServiceCodeActivity.class);
                }
            }

            @Override
            public void onFailure(AuthPhoneResult result, String msg, String errorType) {
                super.onFailure(result, msg, errorType);
                // After ResultSubscriber's default failure handling, a failed query is treated
                // like a phone that is not yet authenticated.
                openActivity(MobiServiceCodeActivity.class);
            }
        });
    }

    /**
     * 显示银行选择对话框
     */
    private void showBankPicker(){
        if(bankNamePicker==null){
            bankNamePicker=new OptionPickerDialog(this,"银行名称");
            bankNamePicker.setOptions(BankList.getBankNames());
            bankNamePicker.setOnOptionSelectedListener(this);
        }
        bankNamePicker.show();
    }

    @Override
    public void onSelected(int index, String option) {
        // Only the option text is kept and the index is ignored, so bankName sent later is exactly
        // the chosen text.
        tvBankName.setText(option);
    }

    @Override
    protected String getTitleText() {
        return "收款银行卡";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView() {
        // Prefills the disabled holder name before the server answers; fillBankCardInfo may
        // replace it.
        etName.setText(UserSession.getInstance().realName);
        etName.setEnabled(false);
        loadBankCardInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK overwrites the card number and the bank name, including a bank picked from the
        // list earlier.
        switch (resultCode){
            case RESULT_OK:
                etBankCardNo.setText(data.getStringExtra("extra_card_number"));
                tvBankName.setText(data.getStringExtra("extra_bank_name"));
                break;
            case RESULT_CANCELED:
                showToast(getString(R.string.canceled));
                break;
            // The remaining numeric codes come back from the scanner; each maps to one message
            // string, and codes not listed are ignored.
            case 8:
                showToast(getString(R.string.license_invalid));
                break;
            case 6:
                showToast(getString(R.string.license_expire));
                break;
            case 4:
                showToast(getString(R.string.license_file_not_found));
                break;
            case 10:
                showToast(getString(R.string.model_fail));
                break;
            case 11:
                showToast(getString(R.string.model_not_found));
                break;
            // This code shows two toasts one after the other.
            case 9:
                showToast(getString(R.string.license_invalid));
                showToast(getString(R.string.timeout));
                break;
            case 2:
            case 3:
                showToast(getString(R.string.error_camera));
                break;
            case 5:
                showToast(getString(R.string.error_wrong_state));
                break;
            case 12:
                showToast(getString(R.string.error_api_key_secret));
                break;
            case 7:
                showToast(getString(R.string.error_package_name));
                break;
            case 14:
                showToast(getString(R.string.error_server));
                break;
            case 20:
                showToast(getString(R.string.network_timeout));
                break;
            case 13:
                showToast(getString(R.string.model_expire));
                break;
            case 21:
                showToast(getString(R.string.invalid_arguments));
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.iv_bank_card, R.id.btn_next, R.id.ll_bank_name})
    public void onViewClicked(View view) {
        // Three views share this handler, and the id picks scan, submit or bank picker.
        switch (view.getId()) {
            case R.id.iv_bank_card:
                scanBankCard();
                break;
            case R.id.btn_next:
                submitBankCard();
                break;
            case R.id.ll_bank_name:
                showBankPicker();
                break;
        }
    }

}
