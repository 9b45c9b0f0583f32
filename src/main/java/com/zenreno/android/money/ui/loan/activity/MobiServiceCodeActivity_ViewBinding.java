/*
 * Binds the mobile-number and code inputs of MobiServiceCodeActivity and routes clicks on four
 * views to its single onViewClicked(View), which tells them apart by the view passed in. Every
 * lookup is required, so a layout missing any of these ids fails when the binding is built. unbind
 * reverses the work once: it clears the activity's fields and detaches each listener.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class MobiServiceCodeActivity_ViewBinding implements Unbinder {
  private MobiServiceCodeActivity target;

  /**
   * Click-bound views are kept here only so unbind can detach their listeners; the activity holds
   * no field for them.
   */
  private View viewForgetPsw;

  private View viewNext;

  private View viewSkip;

  private View viewTips;

  public MobiServiceCodeActivity_ViewBinding(MobiServiceCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobiServiceCodeActivity_ViewBinding(final MobiServiceCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etMobi = Utils.findRequiredViewAsType(source, R.id.et_mobi, "field 'etMobi'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClicked'");
    viewForgetPsw = view;
    // Butterknife's debouncing listener drops clicks that arrive before the main thread re-enables
    // it after a click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onViewClicked'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onViewClicked'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MobiServiceCodeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobi = null;
    target.etCode = null;

    viewForgetPsw.setOnClickListener(null);
    viewForgetPsw = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
  }
}
