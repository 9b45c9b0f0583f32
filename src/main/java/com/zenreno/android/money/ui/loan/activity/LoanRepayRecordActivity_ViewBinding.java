/*
 * Binds LoanRepayRecordActivity's tab bar and pager to its fields by id and nulls them on unbind;
 * there are no click handlers here, and a second unbind throws.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

@SuppressWarnings("ALL")
public class LoanRepayRecordActivity_ViewBinding implements Unbinder {
    private LoanRepayRecordActivity target;

    public LoanRepayRecordActivity_ViewBinding(LoanRepayRecordActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public LoanRepayRecordActivity_ViewBinding(LoanRepayRecordActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException when the id is missing or the view has the wrong type.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LoanRepayRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.viewPager = null;
    }
}
