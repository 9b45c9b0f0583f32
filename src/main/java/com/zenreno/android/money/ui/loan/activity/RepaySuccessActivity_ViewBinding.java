/*
 * Binds the back-home button of RepaySuccessActivity to its onViewClicked. The view is held only
 * so unbind can detach the listener, and the activity gets no field for it.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class RepaySuccessActivity_ViewBinding implements Unbinder {
  private RepaySuccessActivity target;

  private View viewBackHome;

  public RepaySuccessActivity_ViewBinding(RepaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepaySuccessActivity_ViewBinding(final RepaySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onViewClicked'");
    viewBackHome = view;
    // Debounced, so a quick double tap calls onViewClicked, and so opens MainActivity, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RepaySuccessActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
