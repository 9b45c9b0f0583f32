/*
 * Extends ViewPager directly and neither loops nor auto-plays. getItemPosition answers
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page; that is how setmAdapter, called
 * after setData, refills pages already shown.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XBanner widget, which no registry serves. It shows the models given to setData
 * one page at a time; each page is an ImageView that the callback set with setmAdapter fills.
 */
public class XBanner extends ViewPager {

    /**
     * Fills view, the page of position, with model.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private List<?> models = new ArrayList<>();
    private XBannerAdapter mAdapter;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one page for each model. Tips would be page captions; this stand-in shows none.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        setAdapter(new Pages());
    }

    /**
     * Sets the callback that fills the pages; pages already made are filled again.
     */
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
