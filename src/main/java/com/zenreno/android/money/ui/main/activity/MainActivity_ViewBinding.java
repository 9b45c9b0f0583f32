/*
 * Binds MainActivity's vp and tab fields to views found by id under the decor view, or under a
 * given root, and clears them on unbind. Each lookup must find a view of the stated type, and the
 * quoted field name labels the error when it does not. A second unbind throws.
 */
package com.zenreno.android.money.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrinia.common.commonwidget.CanSetScrollViewPager;
import com.zenreno.android.money.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  public MainActivity_ViewBinding(MainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;

    activity.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CanSetScrollViewPager.class);
    activity.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.vp = null;
    target.tab = null;
  }
}
