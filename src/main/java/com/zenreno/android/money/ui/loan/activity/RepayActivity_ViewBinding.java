/*
 * Binds RepayActivity's five amount rows, the low-balance note and the recharge and repay buttons.
 * Clicks on both buttons go to the activity's onViewClicked(View), which switches on the id. Every
 * lookup is required, so a layout missing any of these ids fails at bind time. unbind may run
 * once: it nulls all eight fields and detaches both listeners.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.InfoItemView;

public class RepayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private RepayActivity target;

  private View viewRecharge;

  private View viewRepay;

  public RepayActivity_ViewBinding(RepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepayActivity_ViewBinding(final RepayActivity target, View source) {
    this.target = target;

    View view;
    target.iivAmt = Utils.findRequiredViewAsType(source, R.id.iiv_amt, "field 'iivAmt'", InfoItemView.class);
    target.iivInteAmt = Utils.findRequiredViewAsType(source, R.id.iiv_inte_amt, "field 'iivInteAmt'", InfoItemView.class);
    target.iivTotalAmt = Utils.findRequiredViewAsType(source, R.id.iiv_total_amt, "field 'iivTotalAmt'", InfoItemView.class);
    target.iivManageFee = Utils.findRequiredViewAsType(source, R.id.iiv_manage_fee, "field 'iivManageFee'", InfoItemView.class);
    target.iivBalance = Utils.findRequiredViewAsType(source, R.id.iiv_balance, "field 'iivBalance'", InfoItemView.class);
    target.tvNoEnoughtBalance = Utils.findRequiredViewAsType(source, R.id.tv_no_enought_balance, "field 'tvNoEnoughtBalance'", TextView.class);
    // Each button serves as both field and click target, so one lookup feeds the cast field and
    // the saved view that unbind later detaches.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btnRepay' and method 'onViewClicked'");
    target.btnRepay = Utils.castView(view, R.id.btn_repay, "field 'btnRepay'", Button.class);
    viewRepay = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread has handled
    // the first, so one quick double tap starts one EARepayActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivAmt = null;
    target.iivInteAmt = null;
    target.iivTotalAmt = null;
    target.iivManageFee = null;
    target.iivBalance = null;
    target.tvNoEnoughtBalance = null;
    target.btnRecharge = null;
    target.btnRepay = null;

    // Listeners are cleared so the buttons stop referring to the activity through the anonymous
    // listeners.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRepay.setOnClickListener(null);
    viewRepay = null;
  }
}
