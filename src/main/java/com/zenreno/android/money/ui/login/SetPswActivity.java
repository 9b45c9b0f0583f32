/*
 * Final registration step. It reads the mobile number and SMS code passed in by SmsCodeActivity,
 * checks the typed password and the agreement checkbox, and sends the register request. On success
 * the returned login info is saved and two BrAgent callbacks run in a chain: init, then fraud
 * check. The loading dialog stays up until that chain ends, and then the gesture-password screen
 * opens for a result. An OK result from that screen ends the flow in MainActivity. The permissions
 * in BankList.PERMISSIONS are checked when the view is set up, and refusing any of them closes the
 * screen.
 */
package com.zenreno.android.money.ui.login;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.bean.RegisterInfo;
import com.fennono.mobile.utils.CallBack;
import com.renrinia.common.base.AppManager;
import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.util.ValidateUtils;
import com.renrinia.common.permission.PermissionUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.RegistReq;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.setting.activity.SetPatternPswActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own PermissionCallback, so the result forwarded in onRequestPermissionsResult comes
 * back to the three callback methods below.
 */
public class SetPswActivity extends BaseActivity implements PermissionUtils.PermissionCallback{

    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_see)
    ImageView ivSee;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Starts true and is flipped on each tap of iv_see before the input type is reapplied, so it
     * always names the state just applied.
     */
    boolean pswMasked=true;

    /**
     * Copied unchanged into RegistReq.mobile and also written onto the returned LoginInfo before
     * it is saved.
     */
    private String mobile;

    /**
     * Code the user typed on SmsCodeActivity; this screen sends it with the password and does not
     * check it.
     */
    private String smsCode;

    @Override
    protected String getTitleText() {
        return "设置登录密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_psw;
    }

    @Override
    public void initView() {
        // The keys "mobi" and "smsCode" must match the ones SmsCodeActivity puts; getStringExtra
        // gives null for an absent key.
        mobile=getIntent().getStringExtra("mobi");
        smsCode=getIntent().getStringExtra("smsCode");
        checkPermissions();

    }

    private void checkPermissions(){
        // Only asks when at least one permission is missing; the request uses code 2003 and a
        // rationale message.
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

    /**
     * Refusing any permission shows a toast and closes this screen, so registration cannot go on
     * without them.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        showToast("应用需要相应权限，请允许后再注册");
        finish();
    }

    /**
     * Called only after the register call succeeds and saveLoginInfo has run. The loading dialog
     * is still showing at this point. If the response has no "gid", runFraudCheck is skipped, the
     * dialog closes and only message is shown.
     */
    private void initBrAgent(){
        // The callback stores "gid" on the shared UserManager singleton before chaining into
        // runFraudCheck, so the fraud step runs only after init has answered.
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
     * Reads memberId from the login info that submitRegister saved in onSuccess, so this must only
     * run after saveLoginInfo. The callback does not inspect the result: it closes the dialog and
     * opens gesture setup whatever the check returned.
     */
    private void runFraudCheck(){
        RegisterInfo info=new RegisterInfo();
        info.setApiCode("YOUR_BR_API_CODE");
        info.setUser_id(UserManager.getInstance().getLoginInfo().memberId);
        BrAgent.onFraud(context,info, new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                Log.e("Dana", "message: "+jsonObject.toString() );
                dismissLoading();
                openPatternSetting();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils, which reports back through this activity's
        // PermissionCallback methods.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; the only one this screen starts is 2333 from
        // openPatternSetting. finishOthers runs before MainActivity opens so the login screens
        // below, including SmsCodeActivity, are closed.
        if(resultCode==RESULT_OK){//设置了密码后
            AppManager.getInstance().finishOthers(MainActivity.class);
            openActivity(MainActivity.class);
        }
    }

    @OnClick({R.id.iv_see,
            R.id.tv_agreement,
            R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_see:
                // Flip first, then apply: true shows dots and the see icon, false shows plain text
                // and the not-see icon.
                pswMasked=!pswMasked;
                if(pswMasked){
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivSee.setImageResource(R.drawable.ic_pwdsee);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text, e.g. at 9 for a 9-character password.
                    etPsw.setSelection(etPsw.getText().toString().length());
                }else{
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivSee.setImageResource(R.drawable.ic_pwdnosee);
                    etPsw.setSelection(etPsw.getText().toString().length());
                }
                break;
            case R.id.tv_agreement:
                break;
            case R.id.btn_login:
                submitRegister();
                break;
        }
    }

    private void submitRegister(){
        String psw=etPsw.getText().toString();
        // The empty check short-circuits, so ValidateUtils only sees non-empty text; either
        // failure shows the same hint and stops.
        if(TextUtils.isEmpty(psw)||!ValidateUtils.isValidPassword(psw)){
            showToast("请设置8-16位的字母数字组合的密码");
            return;
        }
        // Checked after the password, so a bad password is reported first even when the box is
        // also unchecked.
        if(!checkbox.isChecked()){
            showToast("请确认已阅读和同意服务协议");
            return;
        }
        // Closed only in onFailure or at the end of the BrAgent chain, not in onCompleted, so it
        // stays up across all three async steps.
        showLoading("提交中...");
        RegistReq req=new RegistReq();
        req.mobile=mobile;
        req.smsCode=smsCode;
        req.loginPwd=psw;
        UserRequests.register(req, new ResultSubscriber<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data, String successMsg) {
                // The mobile from this screen is set on the response before saving, so UserManager
                // keeps it with the login info.
                data.mobile=mobile;
                UserManager.getInstance().saveLoginInfo(data);

                // Starts the BrAgent chain only after the login info is saved, since runFraudCheck
                // reads memberId from it.
                initBrAgent();
            }

            @Override
            public void onFailure(LoginInfo data, String msg, String code) {
                // Leaves failure handling to the base subscriber, then closes the dialog that
                // submitRegister opened.
                super.onFailure(data, msg, code);
                dismissLoading();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 设置手势密码
     */
    private void openPatternSetting() {
        Intent intent=new Intent(this, SetPatternPswActivity.class);
        // "isMust" set to true is passed on to SetPatternPswActivity with this request.
        intent.putExtra("isMust",true);
        // Request code 2333; the RESULT_OK from this screen is handled in onActivityResult.
        startActivityForResult(intent,2333);
    }

}
