/*
 * Binds CurTermDetailActivity's annotated views by id from a root view and wires the change-card
 * link to onViewClick; unbind reverses both. A lookup throws when an id is missing or has the
 * wrong view type, so each bound id must exist under the root passed in. The clickable view is
 * kept in its own field so that unbind can detach its listener after the target's fields are
 * cleared.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class CurTermDetailActivity_ViewBinding implements Unbinder {

  private CurTermDetailActivity target;

  /**
   * Held so unbind can remove the click listener even after target.tvChangeBankCard has been set
   * to null.
   */
  private View changeBankCardView;

  public CurTermDetailActivity_ViewBinding(CurTermDetailActivity target) {
    // Searches the whole window, from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  public CurTermDetailActivity_ViewBinding(final CurTermDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvOverdueDate = Utils.findRequiredViewAsType(source, R.id.tv_overdue_date, "field 'tvOverdueDate'", TextView.class);
    target.llOverDue = Utils.findRequiredViewAsType(source, R.id.ll_over_due, "field 'llOverDue'", LinearLayout.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    // Looks the view up once and uses it for both the field and the click handler; the description
    // names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_change_bank_card, "field 'tvChangeBankCard' and method 'onViewClick'");
    target.tvChangeBankCard = Utils.castView(view, R.id.tv_change_bank_card, "field 'tvChangeBankCard'", TextView.class);
    changeBankCardView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the first one, which guards against launching ChangeBankCardActivity twice from a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.tvInteAmt = Utils.findRequiredViewAsType(source, R.id.tv_inte_amt, "field 'tvInteAmt'", TextView.class);
    target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvCurTermAmt = Utils.findRequiredViewAsType(source, R.id.tv_cur_term_amt, "field 'tvCurTermAmt'", TextView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.tvLatefee = Utils.findRequiredViewAsType(source, R.id.tv_latefee, "field 'tvLatefee'", TextView.class);
    target.tvManageFee = Utils.findRequiredViewAsType(source, R.id.tv_manage_fee, "field 'tvManageFee'", TextView.class);
    target.llLatefee = Utils.findRequiredViewAsType(source, R.id.ll_latefee, "field 'llLatefee'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CurTermDetailActivity target = this.target;
    // Unbinding twice throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a later unbind finds null and throws.
    this.target = null;

    target.tvOverdueDate = null;
    target.llOverDue = null;
    target.tvBankCardNo = null;
    target.tvChangeBankCard = null;
    target.llBankCard = null;
    target.tvAmt = null;
    target.tvInteAmt = null;
    target.tvLimitDate = null;
    target.tvTerm = null;
    target.tvCurTermAmt = null;
    target.rvSchedule = null;
    target.tvLatefee = null;
    target.tvManageFee = null;
    target.llLatefee = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    changeBankCardView.setOnClickListener(null);
    changeBankCardView = null;
  }
}
