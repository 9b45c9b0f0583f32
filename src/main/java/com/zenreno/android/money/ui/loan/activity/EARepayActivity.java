/*
 * Opens the repayment web page for one loan term in a web view screen. initView copies the bill
 * id, term and type from the intent before the base setup runs. buildPageUrl then turns them,
 * together with the logged-in user's uid and a signed request time, into the page's query string.
 */
package com.zenreno.android.money.ui.loan.activity;

import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.base.BaseWebviewActivity;
import com.zenreno.android.money.util.CommonUtils;

public class EARepayActivity extends BaseWebviewActivity {
    private String borrowId;
    private String sortOrder;
    private String type;

    @Override protected String getTitleText() {
        return "还款";
    }

    /**
     * buildPageUrl reads these fields, so they are assigned before super.initView().
     */
    @Override public void initView() {
        borrowId = getIntent().getStringExtra("bid");
        sortOrder = getIntent().getStringExtra("sortOrder");
        type = getIntent().getStringExtra("type");
        super.initView();
    }

    @Override public String buildPageUrl() {
        // Each call takes a new millisecond timestamp and signs it, so the sign and requesttime
        // parameters always belong together. An extra that was absent is written as the text null
        // by String.format.
        String requestTs = String.valueOf(System.currentTimeMillis());
        String signStr = CommonUtils.signString(requestTs);
        return String.format("%s/shpay/userRepayment?uid=%s&sort_order=%s&borrow_id=%s&type=%s&sign=%s&requesttime=%s",
                "https://repay-service.example", UserManager.getInstance().getLoginInfo().uid, sortOrder, borrowId,
                type, signStr, requestTs);
    }
}
