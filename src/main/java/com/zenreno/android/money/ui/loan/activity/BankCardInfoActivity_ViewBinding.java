/*
 * Binds BankCardInfoActivity's six view fields and three click sources from the window's decor
 * view. The card image, the next button and the bank-name row all forward to the activity's one
 * onViewClicked(View). The bank-name row gets a listener but no field, so the activity reaches
 * that view only through its clicks. unbind clears the six fields, removes the three listeners and
 * marks the binding as spent, so a second call throws.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class BankCardInfoActivity_ViewBinding implements Unbinder {
    private BankCardInfoActivity target;

    private View viewBankCard;
    private View viewNext;
    private View viewBankName;

    public BankCardInfoActivity_ViewBinding(BankCardInfoActivity target) {
        // Binding against the decor view works only once the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public BankCardInfoActivity_ViewBinding(final BankCardInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'etBankCardNo'", EditText.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.etMobi = Utils.findRequiredViewAsType(source, R.id.et_mobi, "field 'etMobi'", EditText.class);
        // The description names both the field and the method, so a missing view reports what
        // needed it.
        view = Utils.findRequiredView(source, R.id.iv_bank_card, "field 'ivBankCard' and method 'onViewClicked'");
        target.ivBankCard = Utils.castView(view, R.id.iv_bank_card, "field 'ivBankCard'", ImageView.class);
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // Only the listener is kept for this id; no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.ll_bank_name, "method 'onViewClicked'");
        viewBankName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Holding the activity locally lets its fields be cleared after this.target is set to
        // null.
        BankCardInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etBankCardNo = null;
        target.tvBankName = null;
        target.etMobi = null;
        target.ivBankCard = null;
        target.btnNext = null;

        // Clearing each listener before dropping the reference means a tap after unbind no longer
        // reaches the activity.
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;

        viewNext.setOnClickListener(null);
        viewNext = null;

        viewBankName.setOnClickListener(null);
        viewBankName = null;

    }
}
