package com.zenreno.android.money.ui.setting.activity;

import com.zenreno.android.money.base.BaseWebviewActivity;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.util.CommonUtils;

public class ResetTradePswActivity extends BaseWebviewActivity {

    @Override
    protected String getTitleText() {
        return "修改交易密码";
    }

    @Override
    public String buildPageUrl() {
        // The same millisecond timestamp is signed and sent as requesttime, so the two always
        // match. A logged-in user is required, since uid comes from getLoginInfo().
        String requestTime = String.valueOf(System.currentTimeMillis());
        return String.format("%s/shpay/modifyTransactionPass?uid=%s&sign=%s&requesttime=%s", "https://app.example", UserManager.getInstance().getLoginInfo().uid, CommonUtils.signString(requestTime), requestTime);
    }

}
