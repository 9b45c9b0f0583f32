/*
 * Connects MyBankCardActivity's three card text views, its root layout and its edit button to
 * views in a layout tree, and clears them in unbind.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
    private MyBankCardActivity target;

    private View viewBtnEdit;

    public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
        // Uses the activity window's decor view as the tree to search, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has a different type, and
        // the quoted field name is used in that message.
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
        // The button view is stored so that unbind can remove its listener.
        viewBtnEdit = view;
        // Repeated quick taps are debounced before they reach onViewClicked, which launches the
        // edit screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyBankCardActivity target = this.target;
        // unbind works once; calling it again throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBankName = null;
        target.tvCardNo = null;
        target.tvName = null;
        target.llRoot = null;

        // Removing the listener releases the anonymous class that holds the target activity.
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
    }
}
