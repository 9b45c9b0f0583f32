/*
 * Gives the base activity a coupon title and the shared refresh-list layout to show.
 */
package com.zenreno.android.money.ui.loan.activity;

import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;

public class CouponListActivity extends BaseActivity {

    @Override
    protected String getTitleText() {
        return "优惠券";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initView() {

    }
}
