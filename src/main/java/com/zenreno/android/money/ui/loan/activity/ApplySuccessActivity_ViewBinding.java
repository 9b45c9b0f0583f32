/*
 * Connects the back-home button in ApplySuccessActivity's layout to its onViewClicked method and
 * disconnects it again on unbind. The one-argument constructor searches the window's decor view,
 * so it must run after the activity's content view is set, or the required-view lookup fails.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
    private ApplySuccessActivity target;

    private View viewBackHome;

    public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplySuccessActivity_ViewBinding(final ApplySuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onViewClicked'");
        viewBackHome = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: once it is null, any later unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBackHome.setOnClickListener(null);
        viewBackHome = null;

    }
}
