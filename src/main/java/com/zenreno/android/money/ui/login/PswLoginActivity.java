/*
 * Chains four asynchronous steps: the login request, saving the returned LoginInfo, BrAgent's
 * init, which yields the gid, and the fraud check, which picks the next screen. One loading
 * indicator covers the whole chain. It is dismissed on login failure, on an unreadable init answer
 * and when the fraud check answers. UserManager is the shared state: the fraud check reads the
 * memberId and hasGesturePwd saved after login.
 */
package com.zenreno.android.money.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.utils.CallBack;
import com.renrinia.common.base.AppManager;
import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.ValidateUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.setting.activity.SetPatternPswActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in by mobile number ("mobi" extra) and login password, then goes on as SmsCodeActivity's
 * login does: BrAgent init and fraud check, then the gesture setup for a user without one, else
 * MainActivity.
 */
public class PswLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobi;
    private EditText etPsw;

    @Override
    protected String getTitleText() {
        return "密码登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psw_login;
    }

    @Override
    public void initView() {
        etMobi = findViewById(R.id.et_mobi);
        etPsw = findViewById(R.id.et_psw);
        etMobi.setText(getIntent().getStringExtra("mobi"));
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String mobile = etMobi.getText().toString().trim();
        if (!ValidateUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The password is checked and sent untrimmed, so spaces count as part of it.
        if (TextUtils.isEmpty(etPsw.getText().toString())) {
            showToast("请输入登录密码");
            return;
        }
        showLoading("登录中");
        // Passing null for the SMS code makes this a password login in UserRequests.login.
        UserRequests.login(mobile, null, etPsw.getText().toString(), new ResultSubscriber<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data, String successMsg) {
                // The number the user typed is written into the answer before saving, so the
                // stored LoginInfo carries it whatever the server put in that field.
                data.mobile = mobile;
                UserManager.getInstance().saveLoginInfo(data);
                initBrAgent();
            }

            @Override
            public void onFailure(LoginInfo data, String msg, String code) {
                super.onFailure(data, msg, code);
                dismissLoading();
            }

            // Left empty so that completing the login request does nothing here; the chain goes on
            // from onSuccess, and the loading is dismissed only by the later steps or on failure.
            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK clears every other screen and opens MainActivity, whatever the request
            // code. A cancelled gesture setup leaves the user on this screen.
            AppManager.getInstance().finishOthers(MainActivity.class);
            openActivity(MainActivity.class);
        }
    }

    private void initBrAgent() {
        BrAgent.brInit(context, "YOUR_BR_API_CODE", new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                try {
                    // A reply without a string "gid" throws JSONException. The catch then shows
                    // BrAgent's message and ends the chain without a fraud check.
                    UserManager.getInstance().gid = jsonObject.getString("gid");
                    runFraudCheck();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(message);
                    dismissLoading();
                }
            }
        });
    }

    /**
     * As in SmsCodeActivity, the boolean "code" of the result decides whether the login goes on.
     */
    private void runFraudCheck() {
        com.fennono.mobile.bean.LoginInfo info = new com.fennono.mobile.bean.LoginInfo();
        info.setApiCode("YOUR_BR_API_CODE");
        // memberId comes from the LoginInfo saved in onSuccess, so this step must run after
        // saveLoginInfo.
        info.setUser_id(UserManager.getInstance().getLoginInfo().memberId);
        BrAgent.onFraud(context, info, new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                dismissLoading();
                try {
                    // If "code" is missing, getBoolean throws and the catch only prints the trace,
                    // so the user is left on this screen with the loading already dismissed.
                    if (!jsonObject.getBoolean("code")) {
                        showToast(message);
                    } else if (!UserManager.getInstance().getLoginInfo().hasGesturePwd) {
                        Intent intent = new Intent(context, SetPatternPswActivity.class);
                        // isMust true is passed to the setup screen. A RESULT_OK from that screen
                        // reaches MainActivity through onActivityResult.
                        intent.putExtra("isMust", true);
                        startActivityForResult(intent, 2333);
                    } else {
                        AppManager.getInstance().finishOthers(MainActivity.class);
                        openActivity(MainActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
