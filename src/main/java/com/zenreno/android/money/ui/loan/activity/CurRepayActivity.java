/*
 * Shows the repayment screen: two tabbed pages of CurRepayFragment, one per list type, plus a
 * total amount that arrives by EventBus. initView registers for events and builds the pager.
 * setAmt fills in the total each time a WfPayResult is posted. onDestroy unregisters, so events
 * reach the activity only between those two calls. The menu's pre-repay item opens
 * PreRepayActivity.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.renrinia.common.adapter.TabPagerAdapter;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.base.BaseActivity2;
import com.zenreno.android.money.bean.WfPayResult;
import com.zenreno.android.money.ui.loan.fragment.CurRepayFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurRepayActivity extends BaseActivity2 {
    @BindView(R.id.tv_amt) TextView tvAmt;
    @BindView(R.id.tab) TabLayout tab;
    @BindView(R.id.viewPager) ViewPager viewPager;

    @Override protected String getTitleText() {
        return "还款";
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_cur_repay;
    }

    @Override public void initView() {
        // Paired with the unregister in onDestroy; from here on each posted WfPayResult reaches
        // setAmt.
        EventBus.getDefault().register(this);
        List<String> tabTitleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        // Titles are matched to fragments by list position: the first title goes with type "1" and
        // the second with type "2".
        tabTitleList.add("近期待还");
        tabTitleList.add("全部");

        CurRepayFragment curRepayFragment = new CurRepayFragment();
        Bundle fragmentBundle = new Bundle();
        // The fragment reads its list type from the "type" argument, and setArguments has to run
        // before the fragment is attached.
        fragmentBundle.putString("type", "1");
        curRepayFragment.setArguments(fragmentBundle);
        fragmentList.add(curRepayFragment);

        // The variables are reused, but a new fragment and a new Bundle are created, so the two
        // pages do not share arguments.
        curRepayFragment = new CurRepayFragment();
        fragmentBundle = new Bundle();
        fragmentBundle.putString("type", "2");
        curRepayFragment.setArguments(fragmentBundle);
        fragmentList.add(curRepayFragment);

        viewPager.setOffscreenPageLimit(fragmentList.size());
        TabPagerAdapter fragmentPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(fragmentPagerAdapter);

        tab.setupWithViewPager(viewPager);
        // This second call replaces the first one. With two pages the limit ends at 1, which still
        // keeps the one page that is not visible alive.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pre_repay_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the TextView can be set
     * directly; the latest event wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void setAmt(WfPayResult payResp) {
        tvAmt.setText( MoneyFormatter.format(payResp.totalmoney));
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items fall through to the superclass.
        if (item.getItemId() == R.id.action_pre_repay) {
            openActivity(PreRepayActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

}
