/*
 * Binds a shared toolbar whenever a layout is set. setContentView(int) inflates the layout and
 * then runs setUpToolbar, which looks up the toolbar, title and left text views. Every layout
 * passed there must therefore contain R.id.toolbar, and also R.id.tv_title when a title is shown.
 * Subclasses give the first title through getTitleText and later ones through setTitle, and both
 * write to the bound title view.
 */
package com.zenreno.android.money.base;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.renrinia.common.base.AppContextHolder;
import com.zenreno.android.money.R;

public abstract class BaseActivity2 extends com.renrinia.common.base.BaseActivity2 {

    protected Toolbar toolbar;
    protected TextView leftText;
    TextView titleView;

    protected void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);
        leftText = findViewById(R.id.tv_bar_left);
        // Clears the toolbar's own title so that text appears only through titleView.
        toolbar.setTitle("");
        if (!TextUtils.isEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // leave room for the translucent status bar
            toolbar.setPadding(toolbar.getPaddingLeft(), AppContextHolder.statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            hideLoadingDialog();
        }
        initToolbar(toolbar);
    }

    /**
     * Returning empty text leaves tv_title showing whatever the layout already holds.
     */
    protected String getTitleText() {
        return "";
    }

    /**
     * Needs toolbar already bound by setUpToolbar; before that the field is still null.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        toolbar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, and the item still goes on to the superclass, whose result
        // is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setUpToolbar();
    }

    /**
     * A null title is ignored, and the Activity's own title is left unchanged because super is not
     * called.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            titleView.setText(title);
        }
    }
}
