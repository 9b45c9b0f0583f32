/*
 * Serves a fixed list of fragments as ViewPager pages; FragmentPagerAdapter keeps each page it
 * creates in the FragmentManager.
 */
package com.renrinia.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself, not a copy.
     */
    private final List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Follows the list's size at each call.
        return fragments.size();
    }
}
