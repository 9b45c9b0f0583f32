/*
 * Connects the two @BindView fields of IncreaseLimitActivity to views looked up by id in the
 * source view. The one-argument form uses the window's decor view. unbind nulls both fields and
 * drops the target.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class IncreaseLimitActivity_ViewBinding implements Unbinder {
  private IncreaseLimitActivity target;

  public IncreaseLimitActivity_ViewBinding(IncreaseLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncreaseLimitActivity_ViewBinding(IncreaseLimitActivity target, View source) {
    this.target = target;

    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncreaseLimitActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmt = null;
    target.recyclerView = null;
  }
}
