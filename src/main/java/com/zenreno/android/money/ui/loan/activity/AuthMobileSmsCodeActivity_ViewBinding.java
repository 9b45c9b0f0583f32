/*
 * Binds AuthMobileSmsCodeActivity's four view fields from the window's decor view. Clicks on the
 * get-code label and the next button go to the activity's single onViewClicked(View), which tells
 * them apart by id. unbind reverses this: it clears the fields and listeners and makes any later
 * unbind throw.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class AuthMobileSmsCodeActivity_ViewBinding implements Unbinder {
    private AuthMobileSmsCodeActivity target;

    private View viewGetCode;
    private View viewNext;

    public AuthMobileSmsCodeActivity_ViewBinding(AuthMobileSmsCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthMobileSmsCodeActivity_ViewBinding(final AuthMobileSmsCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, and the message names the field.
        target.etMobi = Utils.findRequiredViewAsType(source, R.id.et_mobi, "field 'etMobi'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // One lookup serves both the field and the click handler; castView only changes the type
        // of the view already found.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for clearing its fields after this.target is
        // set to null.
        AuthMobileSmsCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobi = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.btnNext = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;

        viewNext.setOnClickListener(null);
        viewNext = null;

    }
}
