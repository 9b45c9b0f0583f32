/*
 * Checks the typed mobile number and hands it to SmsCodeActivity. Both buttons share one click
 * handler and differ only in the "isLogin" flag.
 */
package com.zenreno.android.money.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.ValidateUtils;
import com.zenreno.android.money.R;

/**
 * Entry to login and registration. The mobile number, prefilled from the "mobi" extra, must pass
 * the mobile rule; it then goes to SmsCodeActivity as "mobi", with "isLogin" true for login and
 * false for registration.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobi;

    @Override
    protected String getTitleText() {
        return "登录/注册";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        etMobi = findViewById(R.id.et_mobi);
        etMobi.setText(getIntent().getStringExtra("mobi"));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The number is trimmed before the check, so surrounding spaces never reach the next
        // screen. An invalid number stops both buttons here.
        String mobile = etMobi.getText().toString().trim();
        if (!ValidateUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        Intent intent = new Intent(this, SmsCodeActivity.class);
        intent.putExtra("mobi", mobile);
        // Only btn_login and btn_register have this listener, so any click that is not the login
        // button counts as registration.
        intent.putExtra("isLogin", view.getId() == R.id.btn_login);
        startActivity(intent);
    }
}
