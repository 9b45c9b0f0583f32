/*
 * Connects SmsCodeActivity's annotated fields to views found by ID under a root view, and sends
 * clicks on tv_get_code, tv_login_in_pwd and btn_next to its onViewClicked. The constructor fills
 * the fields and keeps the three clickable views. unbind then detaches their listeners and nulls
 * every reference, and it may run only once per binding.
 */
package com.zenreno.android.money.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  private SmsCodeActivity target;

  private View viewTvGetCode;

  private View viewTvLoginInPwd;

  private View viewBtnNext;

  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    // Binds against the window's decor view, so every view of the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a wrong view type fails at once with an exception that includes the field
    // text given here.
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing wrapper filters quick repeat taps, so one tap starts at most one countdown or
    // one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_in_pwd, "field 'tvLoginInPwd' and method 'onViewClicked'");
    target.tvLoginInPwd = Utils.castView(view, R.id.tv_login_in_pwd, "field 'tvLoginInPwd'", TextView.class);
    viewTvLoginInPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmsCodeActivity target = this.target;
    // Cleared right after this check, so a second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSmsCode = null;
    target.tvGetCode = null;
    target.tvLoginInPwd = null;
    target.btnNext = null;

    // Removing the listeners drops their references to the activity before the views are released.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvLoginInPwd.setOnClickListener(null);
    viewTvLoginInPwd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
