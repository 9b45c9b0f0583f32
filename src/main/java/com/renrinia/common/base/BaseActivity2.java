/*
 * Unlike BaseActivity, it does nothing to the toolbar in setContentView. The subclass calls
 * initToolbar, which makes the toolbar the action bar with a home arrow and then makes the status
 * bar translucent.
 */
package com.renrinia.common.base;

import android.support.v7.widget.Toolbar;

import com.renrinia.common.commonwidget.StatusBarUtils;

/**
 * A RootActivity whose subclass finds its own toolbar and hands it to initToolbar; the toolbar's
 * home arrow arrives in onOptionsItemSelected as android.R.id.home.
 */
public abstract class BaseActivity2 extends RootActivity {

    /**
     * Makes the status bar translucent; the subclass pads its toolbar by its height.
     */
    protected void initStatusBar() {
        StatusBarUtils.setTranslucent(this);
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The status bar turns translucent only once a toolbar has been set up.
        initStatusBar();
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }
}
