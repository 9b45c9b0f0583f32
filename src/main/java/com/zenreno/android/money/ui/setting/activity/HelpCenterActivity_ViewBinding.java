/*
 * Connects HelpCenterActivity's two RecyclerViews and its contact button to views found in a
 * layout tree, and releases them again in unbind.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
    private HelpCenterActivity target;

    private View viewTvContact;

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        // Looks views up in the window's decor view, so this must run after the content view is
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
        target.rvQa = Utils.findRequiredViewAsType(source, R.id.rv_qa, "field 'rvQa'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
        // Kept so that unbind can detach the click listener later.
        viewTvContact = view;
        // The debouncing listener drops repeated taps in quick succession before it forwards to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HelpCenterActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMenu = null;
        target.rvQa = null;

        viewTvContact.setOnClickListener(null);
        viewTvContact = null;
    }
}
