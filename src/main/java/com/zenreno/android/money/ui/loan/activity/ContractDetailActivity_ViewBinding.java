/*
 * Looks up the WebView in ContractDetailActivity's layout and stores it in the activity's field.
 * unbind clears that field and throws if it is called twice.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  /**
   * Roots the lookup at the window's decor view.
   */
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractDetailActivity_ViewBinding(ContractDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ContractDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
