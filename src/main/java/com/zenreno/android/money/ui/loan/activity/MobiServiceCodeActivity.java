/*
 * Collects the user's phone number and carrier service password, submits them for phone
 * authentication, and on success opens AuthMobileActivity with both values in a Bundle. The number
 * is prefilled from the login info and locked, so the user edits only the password. The other
 * entries open a tips web page or skip to BasicInfoActivity.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.util.ValidateUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.UserManager;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.AuthPhoneReq;
import com.zenreno.android.money.ui.main.activity.WebActivity;

/**
 * 运营商服务密码认证。
 */
public class MobiServiceCodeActivity extends BaseActivity {

    @BindView(R.id.et_mobi)
    EditText etMobi;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Validates before any request: an invalid number or an empty password shows a toast and
     * returns without calling showLoading.
     */
    private void submitPhoneAuth() {
        if (!ValidateUtils.isMobile(etMobi.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            showToast("请输入服务密码");
            return;
        }

        showLoading();
        AuthPhoneReq request = new AuthPhoneReq();
        request.mobile = etMobi.getText().toString();
        request.password = etCode.getText().toString();
        // Only onSuccess is overridden; its data string is unused, and the fields are read again
        // to build the Bundle.
        UserRequests.authPhone(request, new ResultSubscriber<String>() {

            @Override
            public void onSuccess(String data, String msg) {

                // AuthMobileActivity receives the password under psw and the number under mobi.
                Bundle bundle = new Bundle();
                bundle.putString("psw", etCode.getText().toString());
                bundle.putString("mobi", etMobi.getText().toString());
                openActivity(AuthMobileActivity.class,bundle);
            }
        });
    }


    @Override
    protected String getTitleText() {
        return "手机号认证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobi_service_code;
    }

    @Override
    public void initView() {
        // Filled from the logged-in user's mobile and locked, so the validation in submitPhoneAuth
        // checks this stored number.
        etMobi.setText(UserManager.getInstance().getLoginInfo().mobile);
        etMobi.setEnabled(false);
    }

    @OnClick({R.id.tv_forget_psw, R.id.tv_tips, R.id.btn_skip,
            R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_psw:
                // The forget-password and tips entries both open the same titled web page.
                WebActivity.startWithTitle(MobiServiceCodeActivity.this, "运营商小贴士", "http://app.example/News/operator");
                break;
            case R.id.tv_tips:
                WebActivity.startWithTitle(MobiServiceCodeActivity.this, "运营商小贴士", "http://app.example/News/operator");
                break;
            case R.id.btn_skip:
                // Skipping goes straight to BasicInfoActivity without submitting anything.
                openActivity(BasicInfoActivity.class);
                break;
            case R.id.btn_next:
                submitPhoneAuth();
                break;
        }
    }
}
