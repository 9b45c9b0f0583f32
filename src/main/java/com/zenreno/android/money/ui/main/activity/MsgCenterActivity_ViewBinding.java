/*
 * Binds MsgCenterActivity's recyclerView and refreshLayout fields to views found by id under the
 * decor view, or under a given root. Each lookup must find a view of the stated type. unbind sets
 * both fields to null, which is the state MsgCenterActivity's callbacks check for before touching
 * refreshLayout, and a second unbind throws.
 */
package com.zenreno.android.money.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity activity;

  public MsgCenterActivity_ViewBinding(MsgCenterActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MsgCenterActivity_ViewBinding(MsgCenterActivity activity, View source) {
    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
