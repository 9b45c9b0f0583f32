/*
 * Extends RootActivity's setup by wiring the shared toolbar after the layout is set. Setting the
 * title writes both the window title and tv_title. A subclass supplies getTitleText to set the
 * title at startup.
 */
package com.renrinia.common.base;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrinia.common.R;

/**
 * A RootActivity whose layout holds the shared toolbar (R.id.toolbar with R.id.tv_title): the
 * toolbar is shown, becomes the action bar, shows getTitleText and goes back on its arrow.
 */
public abstract class BaseActivity extends RootActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without the toolbar skip all of this and keep the default title handling.
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is turned off because the title is drawn in tv_title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow acts like the back key, so subclasses that override onBackPressed get
                // the same behaviour.
                onBackPressed();
            }
        });
        // getTitleText is read only after the layout is set, so tv_title already exists when
        // setTitle writes it.
        if (!TextUtils.isEmpty(getTitleText())) {
            setTitle(getTitleText());
        }
    }

    /**
     * Also writes the toolbar's title view, when the layout has one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Empty keeps the title the layout defines.
     */
    protected String getTitleText() {
        return "";
    }
}
