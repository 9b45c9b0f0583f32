/*
 * Phone verification screen used for both login and registration, chosen by the "isLogin" extra.
 * Tapping get-code starts a countdown on the same label, and the countdown's start callback sends
 * the SMS request typed by mode. In login mode the code is sent to the login API; the returned
 * info is saved, then BrAgent init and a fraud check run in turn. The check's result chooses
 * between mandatory gesture setup and going straight to MainActivity. In registration mode the
 * mobile and code are handed on to SetPswActivity. Pressing back clears the stored login.
 */
package com.zenreno.android.money.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.utils.CallBack;
import com.renrinia.common.base.AppManager;
import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.permission.PermissionUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.setting.activity.SetPatternPswActivity;
import com.zenreno.android.xinmilib.util.CountDownHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeActivity extends BaseActivity implements PermissionUtils.PermissionCallback{

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login_in_pwd)
    TextView tvLoginInPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * False when the extra is absent, which means registration mode.
     */
    private boolean isLogin;
    private String mobile;
    /**
     * Created on the first get-code tap, reused for later taps, and cancelled in onDestroy.
     */
    private CountDownHelper countDown;

    @Override
    protected String getTitleText() {
        return "手机号验证";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_code;
    }

    @Override
    public void initView() {
        isLogin=getIntent().getBooleanExtra("isLogin", false);
        mobile=getIntent().getStringExtra("mobi");
        // Login mode shows the password-login link and labels the button for login; registration
        // hides the link.
        if(isLogin){
            tvLoginInPwd.setVisibility(View.VISIBLE);
            btnNext.setText("登录");
        }else{
            tvLoginInPwd.setVisibility(View.GONE);
            btnNext.setText("下一步");
        }
        // Same check as SetPswActivity: request code 2003, and a denial finishes this screen.
        checkPermissions();
    }

    private void checkPermissions(){
        if(!PermissionUtils.hasPermissions(this, BankList.PERMISSIONS)){
            PermissionUtils.requestPermissionsWithRationale(this, "借贷需要相关权限才能进行，请允许", 2003,
                    BankList.PERMISSIONS);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onAllPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        showToast("应用需要相关权限，请允许后再登录/注册");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){//设置了密码后
            AppManager.getInstance().finishOthers(MainActivity.class);
            openActivity(MainActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Login info is saved before the fraud check ends, so leaving by back clears it even when
        // the check failed and the user stayed here.
        UserManager.getInstance().clearLogin();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels the running countdown so it stops updating tvGetCode once the activity is gone.
        if(countDown!=null){
            countDown.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code,
            R.id.tv_login_in_pwd,
            R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if(countDown==null){
                    countDown=new CountDownHelper();
                }
                // Prefix, suffix and finish text are set again on each tap before start is called.
                countDown.setAffixes("重发（","）");
                countDown.setFinishText("重发");
                // The SMS request is sent from onStart rather than directly here, so it goes with
                // the countdown start; the 60L duration is passed to the helper.
                countDown.start(tvGetCode, 60L, new CountDownHelper.CountDownListener() {
                    @Override
                    public void onStart() {
                        requestSmsCode();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
            case R.id.tv_login_in_pwd:
                // Carries the mobile number to PswLoginActivity and finishes this screen so it is
                // not returned to.
                Intent intent=new Intent(this,PswLoginActivity.class);
                intent.putExtra("mobi",mobile);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_next:
                submitSmsCode();
                break;
        }
    }

    private void requestSmsCode(){
        // The server-side SMS type follows the mode: "custLogin" when logging in, "custRegister"
        // otherwise.
        String smsType=isLogin?"custLogin":"custRegister";
        UserRequests.sendSmsCode(mobile, smsType, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String successMsg) {

            }
        });
    }

    private void submitSmsCode(){
        // Only emptiness is checked here; the code's format and length are left to the server or
        // SetPswActivity's register call.
        if(TextUtils.isEmpty(etSmsCode.getText().toString())){
            showToast("请输入验证码");
            return;
        }
        if(isLogin) {
            showLoading("登录中");
            UserRequests.login(mobile, etSmsCode.getText().toString(), null, new ResultSubscriber<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo data, String successMsg) {
                    // Sets this screen's mobile on the response before saving, as SetPswActivity
                    // does.
                    data.mobile=mobile;
                    UserManager.getInstance().saveLoginInfo(data);

                    initBrAgent();
                }

                @Override
                public void onFailure(LoginInfo data, String msg, String code) {
                    super.onFailure(data, msg, code);
                    dismissLoading();
                }

                @Override
                public void onCompleted() {

                }
            });
        }else{
            // This screen stays on the stack behind SetPswActivity until finishOthers runs
            // after the gesture password is set.
            Intent intent=new Intent(this,SetPswActivity.class);
            // The extra keys must match what SetPswActivity.initView reads. startActivity is used,
            // not for result, and this screen is not finished.
            intent.putExtra("mobi",mobile);
            intent.putExtra("smsCode",etSmsCode.getText().toString());
            startActivity(intent);
        }
    }

    private void initBrAgent(){
        // Same init step as in SetPswActivity: "gid" goes to UserManager before the fraud check,
        // and a missing "gid" shows message and closes the dialog.
        BrAgent.brInit(context, "YOUR_BR_API_CODE", new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                Log.e("dana",jsonObject.toString());
                try {
                    UserManager.getInstance().gid=jsonObject.getString("gid");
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
     * The boolean "code" in the result decides the next step. True continues. False shows message
     * and stays here. A missing or non-boolean "code" is only logged.
     */
    private void runFraudCheck(){
        // Fully qualified because the app's own LoginInfo bean is imported under the same simple
        // name.
        com.fennono.mobile.bean.LoginInfo info=new com.fennono.mobile.bean.LoginInfo();
        info.setApiCode("YOUR_BR_API_CODE");
        // memberId comes from the info saved in onSuccess, so saveLoginInfo must have run first.
        info.setUser_id(UserManager.getInstance().getLoginInfo().memberId);
        BrAgent.onFraud(context,info, new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                Log.e("Dana", "message: "+jsonObject.toString() );
                // Closed before any branching, so the dialog goes away in every outcome, including
                // the JSONException path.
                dismissLoading();
                try {
                    if(jsonObject.getBoolean("code")){
                        // No gesture password yet means mandatory setup with request code 2333,
                        // whose OK result reaches onActivityResult; otherwise MainActivity opens
                        // at once.
                        if(!UserManager.getInstance().getLoginInfo().hasGesturePwd){
                            Intent intent=new Intent(context,SetPatternPswActivity.class);
                            intent.putExtra("isMust",true);
                            startActivityForResult(intent,2333);
                        }else{
                            AppManager.getInstance().finishOthers(MainActivity.class);
                            openActivity(MainActivity.class);
                        }
                    }else{
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
