/*
 * Lets the user enter the SMS code for phone authentication and submit it with the mobile and
 * password passed in. initView starts a countdown of 60 on the get-code label with a listener that
 * does nothing. Tapping the label restarts it with resend texts and a listener whose onStart calls
 * resendSmsCode. A successful submit passes mobile and password back to AuthMobileActivity, under
 * the 'mobi' and 'psw' keys it reads, so polling resumes there, and this screen closes.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.SbtPhoneCodeReq;
import com.zenreno.android.xinmilib.util.CountDownHelper;

/**
 * 手机短信验证
 */

public class AuthMobileSmsCodeActivity extends BaseActivity {
    @BindView(R.id.et_mobi)
    EditText etMobi;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    private CountDownHelper countDownTimer;
    private boolean countDownRunning = true;

    private String mobile;
    private String password;

    /**
     * The success callback is empty, so nothing on this screen changes when the resend succeeds;
     * other outcomes are left to ResultSubscriber.
     */
    private void resendSmsCode() {
        UserRequests.resendPhoneCode(mobile, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String msg) {
            }
        });
    }

    private void submitSmsCode() {
        // A blank code stops here with a toast, before any loading is shown or request is sent.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            showToast("请输入短信验证码");
        } else {
            showLoading(getString(R.string.load_sending));
            SbtPhoneCodeReq req = new SbtPhoneCodeReq();
            req.mobile = mobile;
            req.password = password;
            req.smsCode = etCode.getText().toString();
            UserRequests.submitPhoneCode(req, new ResultSubscriber<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    Bundle bundle = new Bundle();
                    // The keys must be 'psw' and 'mobi' because AuthMobileActivity reads those,
                    // unlike the 'mobile' key this screen itself reads.
                    bundle.putString("psw",password);
                    bundle.putString("mobi",mobile);
                    openActivity(AuthMobileActivity.class,bundle);
                    finish();
                }
            });
        }
    }

    @Override
    protected String getTitleText() {
        return "手机号认证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_mobile_sms_code;
    }

    @Override
    public void initView() {
        // Read under 'mobile' and 'psw', the keys AuthMobileActivity puts on its Intent for status
        // 'C'.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("psw");
        etMobi.setText(mobile);
        // The number comes from the previous step and is shown read-only.
        etMobi.setEnabled(false);
        countDownTimer = new CountDownHelper();
        // The listener for this first countdown is empty, so no code is sent when it starts.
        countDownTimer.start(tvGetCode, 60L, new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before initView created the helper; cancel stops
        // any countdown still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (countDownTimer == null) {
                    countDownTimer = new CountDownHelper();
                }
                // The affixes and finish text are set only on the resend path, so the first
                // countdown keeps CountDownHelper's own texts.
                countDownTimer.setAffixes("重发（", "）");
                countDownTimer.setFinishText("重发");
                // The same helper is restarted; this listener's onStart is what triggers the
                // resend request.
                countDownTimer.start(tvGetCode, 60L, new CountDownHelper.CountDownListener() {
                    @Override
                    public void onStart() {
                        resendSmsCode();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
            case R.id.btn_next:
                submitSmsCode();
                break;
        }
    }
}
