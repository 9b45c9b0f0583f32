/*
 * Wires LoanActivity's views to its fields and its click handler, and undoes that on unbind. The
 * constructor looks up each required view by id under a root view and stores it in the activity's
 * field. For seven clickable views it installs a debouncing listener that forwards the clicked
 * view to target.onViewClicked. It also keeps those seven views in its own fields, because four of
 * them have no activity field and unbind needs all seven to detach the listeners. unbind may run
 * only once; a second call throws.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.SelectItemView;

@SuppressWarnings("ALL")
public class LoanActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks the bindings as already
     * released.
     */
    private LoanActivity target;

    /**
     * Holds the term row so unbind can remove its click listener; the activity's own sivTerm field
     * is nulled separately.
     */
    private View viewSivTerm;

    private View viewSivPurpose;

    private View viewSivCoupon;

    /**
     * The add, minus, detail and confirm views have no activity field, so these references are the
     * only way unbind can reach them.
     */
    private View viewIvAdd;

    private View viewIvMinus;

    private View viewTvDetail;

    private View viewBtnConfirm;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window; the window must already hold the content layout or the required lookups
     * fail.
     */
    public LoanActivity_ViewBinding(LoanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoanActivity_ViewBinding(final LoanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout change that drops any of these ids
        // fails here at bind time.
        target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_bar_left, "field 'ivBarLeft'", ImageView.class);
        target.tvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'tvBarLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
        target.sivRepayType = Utils.findRequiredViewAsType(source, R.id.siv_repay_type, "field 'sivRepayType'", SelectItemView.class);
        // Views that are both a field and a click source are found once untyped and then cast, so
        // the field, the listener and the saved reference all use the same instance.
        view = Utils.findRequiredView(source, R.id.siv_term, "field 'sivTerm' and method 'onViewClicked'");
        target.sivTerm = Utils.castView(view, R.id.siv_term, "field 'sivTerm'", SelectItemView.class);
        viewSivTerm = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-arms, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Passes the clicked view on, since the same handler receives all seven click
                // sources.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_purpose, "field 'sivPurpose' and method 'onViewClicked'");
        target.sivPurpose = Utils.castView(view, R.id.siv_purpose, "field 'sivPurpose'", SelectItemView.class);
        viewSivPurpose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_coupon, "field 'sivCoupon' and method 'onViewClicked'");
        target.sivCoupon = Utils.castView(view, R.id.siv_coupon, "field 'sivCoupon'", SelectItemView.class);
        viewSivCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // Only a click handler is bound here, so the description names just the method and a
        // missing id is reported that way.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
        viewIvMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
        viewTvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and clears the target before nulling the fields, so a second unbind sees null and
        // throws instead of running on cleared state.
        LoanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBarLeft = null;
        target.tvBarLeft = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.tvAmt = null;
        target.sivRepayType = null;
        target.sivTerm = null;
        target.sivPurpose = null;
        target.sivCoupon = null;
        target.seekBar = null;
        target.tvFirst = null;
        target.checkBox = null;
        target.tvAgreement = null;

        // Listeners are removed before the references are dropped, so these views no longer reach
        // the activity through the anonymous listeners.
        viewSivTerm.setOnClickListener(null);
        viewSivTerm = null;
        viewSivPurpose.setOnClickListener(null);
        viewSivPurpose = null;
        viewSivCoupon.setOnClickListener(null);
        viewSivCoupon = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvMinus.setOnClickListener(null);
        viewIvMinus = null;
        viewTvDetail.setOnClickListener(null);
        viewTvDetail = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
