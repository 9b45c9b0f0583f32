/*
 * Opens the trade-password web page, built from the session's name, id number, bank card and bank
 * mobile plus a signed timestamp, and moves on when the page finishes loading. On each finished
 * load it asks whether the bank mobile is already authorized. Status "S" leads to
 * BasicInfoActivity, while any other status or a failed request leads to MobiServiceCodeActivity.
 * This screen closes in every case.
 */
package com.zenreno.android.money.ui.loan.activity;

import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.base.BaseWebviewActivity;
import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.common.UserSession;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.util.CommonUtils;

/**
 * 设置交易密码
 */
public class SetTradePswActivity extends BaseWebviewActivity {

    @Override
    protected void onPageFinished(String url) {
        checkAuthStatus();
    }

    //查询是否开通托管
    private void checkAuthStatus() {
        String bankMobile = UserSession.getInstance().bankMobile;
        UserRequests.fetchPhoneAuthStatus(bankMobile, new ResultSubscriber<AuthPhoneResult>() {
            @Override
            public void onSuccess(AuthPhoneResult data, String msg) {
                // Comparing with the literal first sends a null status to the else branch instead
                // of throwing.
                if ("S".equals(data.status)) {
                    //已经开通过
                    openActivity(BasicInfoActivity.class);
                } else {
                    openActivity(MobiServiceCodeActivity.class);
                }
                finish();
            }

            @Override
            public void onFailure(AuthPhoneResult data, String msg, String code) {
                super.onFailure(data, msg, code);
                openActivity(MobiServiceCodeActivity.class);
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "设置交易密码";
    }

    @Override
    public String getSuccessPath() {
        return "shregist/successfu";
    }

    @Override
    public String buildPageUrl() {
        UserSession session = UserSession.getInstance();
        // The same millisecond timestamp is signed and sent as requesttime, so both values in the
        // URL refer to one moment.
        String requestTime = String.valueOf(System.currentTimeMillis());
        return String.format("%s/shpay/shregist?uid=%s&realname=%s&idcard=%s&pay_code=%s&phonetel=%s&sign=%s&requesttime=%s",
                "https://app.example", UserManager.getInstance().getLoginInfo().uid, session.realName,
                session.idNo, session.bankCardNo, session.bankMobile,CommonUtils.signString(requestTime),requestTime);
    }
}
