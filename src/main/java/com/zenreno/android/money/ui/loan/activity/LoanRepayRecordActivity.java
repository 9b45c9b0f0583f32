/*
 * Shows loan records and repayment records as two tabs over a ViewPager, pairing each title with
 * the fragment at the same list index.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renrinia.common.adapter.TabPagerAdapter;
import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.ui.loan.fragment.LoanRecordListFragment;
import com.zenreno.android.money.ui.loan.fragment.RepayRecordListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款还款记录
 */
public class LoanRepayRecordActivity extends BaseActivity {


    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected String getTitleText() {
        return "借还记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_vp;
    }

    @Override
    public void initView() {
        // Titles and fragments must stay the same length and in the same order, because the
        // adapter pairs them by position.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("借款记录");
        titles.add("还款记录");
        fragments.add(new LoanRecordListFragment());
        fragments.add(new RepayRecordListFragment());

        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                titles));
        // Once the pager is linked, the tab labels come from the adapter's titles.
        tab.setupWithViewPager(viewPager);
        // This later call sets the final limit: with two fragments it is 1, so the one
        // neighbouring tab is kept alive.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
    }
}
