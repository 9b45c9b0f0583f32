/*
 * Binds the webView field of a BaseWebviewActivity to the view with id webView and nulls it again
 * on unbind; a missing or wrongly typed view fails at construction.
 */
package com.zenreno.android.money.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class BaseWebviewActivity_ViewBinding implements Unbinder {
  private BaseWebviewActivity target;

  public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseWebviewActivity target = this.target;
    // Since target is set to null below, a second unbind throws instead of repeating quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
