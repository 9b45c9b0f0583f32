/*
 * Wires CurRepayActivity's three annotated view fields to views looked up by id under a root view,
 * and clears them again in unbind. Each lookup throws if the id is missing or the view has another
 * type, so a layout that drops one of these ids makes binding fail at startup.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class CurRepayActivity_ViewBinding implements Unbinder {

  private CurRepayActivity target;

  public CurRepayActivity_ViewBinding(CurRepayActivity target) {
    // Uses the window's decor view as the search root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CurRepayActivity_ViewBinding(CurRepayActivity target, View source) {
    this.target = target;

    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    CurRepayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmt = null;
    target.tab = null;
    target.viewPager = null;
  }
}
