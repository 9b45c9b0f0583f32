/*
 * Binds PreRepayActivity's list, refresh layout, description text and repay button, and sends
 * repay-button clicks to its no-argument onViewClicked. unbind may run only once; it nulls the
 * four fields and detaches the click listener.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class PreRepayActivity_ViewBinding implements Unbinder {
  private PreRepayActivity target;

  private View viewRepay;

  public PreRepayActivity_ViewBinding(PreRepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreRepayActivity_ViewBinding(final PreRepayActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The repay button is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept in viewRepay for unbind. The message string names both uses in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btnRepay' and method 'onViewClicked'");
    target.btnRepay = Utils.castView(view, R.id.btn_repay, "field 'btnRepay'", Button.class);
    viewRepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreRepayActivity target = this.target;
    // Clearing target first makes a second call fail instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDesc = null;
    target.btnRepay = null;

    viewRepay.setOnClickListener(null);
    viewRepay = null;
  }
}
