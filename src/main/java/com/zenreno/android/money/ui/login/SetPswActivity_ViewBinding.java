/*
 * Connects SetPswActivity's annotated fields to views found by ID under a root view, and sends
 * clicks on iv_see, tv_agreement and btn_login to its single onViewClicked method. The constructor
 * fills the fields and keeps the clickable views so unbind can detach their listeners and null
 * every reference. Binding and unbinding must pair one to one: a second unbind throws.
 */
package com.zenreno.android.money.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  private View viewIvSee;

  private View viewTvAgreement;

  private View viewBtnLogin;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public SetPswActivity_ViewBinding(SetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPswActivity_ViewBinding(final SetPswActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that includes the given field text if the ID is
    // missing or the view has the wrong type.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'ivSee' and method 'onViewClicked'");
    target.ivSee = Utils.castView(view, R.id.iv_see, "field 'ivSee'", ImageView.class);
    // The view is kept so unbind can remove the listener without another lookup.
    viewIvSee = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach onViewClicked,
    // which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPswActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.ivSee = null;
    target.checkbox = null;
    target.tvAgreement = null;
    target.btnLogin = null;

    // Listeners are detached so the views no longer hold inner classes that reference the
    // activity.
    viewIvSee.setOnClickListener(null);
    viewIvSee = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
