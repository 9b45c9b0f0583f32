/*
 * Binds the four views of RepayDetailActivity (status image and text, time and amount) with no
 * click handling. unbind may run once and only nulls the fields.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class RepayDetailActivity_ViewBinding implements Unbinder {
  private RepayDetailActivity target;

  public RepayDetailActivity_ViewBinding(RepayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed: a missing id, or a view of another class, fails here with
   * the quoted field name in the message.
   */
  public RepayDetailActivity_ViewBinding(RepayDetailActivity target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
  }

  @Override
  public void unbind() {
    RepayDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvAmt = null;
  }
}
