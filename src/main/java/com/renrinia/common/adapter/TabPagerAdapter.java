/*
 * Adds page titles to FragmentListAdapter; a TabLayout tied to the ViewPager reads them through
 * getPageTitle.
 */
package com.renrinia.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrinia.common.base.FragmentListAdapter;

import java.util.List;

/**
 * A FragmentListAdapter whose pages carry titles, for a TabLayout set up with the ViewPager.
 */
public class TabPagerAdapter extends FragmentListAdapter {

    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, since position runs up to getCount
        // minus one.
        return titles.get(position);
    }
}
