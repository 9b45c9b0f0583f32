/*
 * Binds MsgDetailActivity's three text views by id, looked up under the decor view unless a root
 * view is passed in. Each lookup must find a TextView, and the quoted field name labels the error
 * when a view is missing. unbind clears the fields and the activity reference, and a second unbind
 * throws IllegalStateException.
 */
package com.zenreno.android.money.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity activity;

  public MsgDetailActivity_ViewBinding(MsgDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MsgDetailActivity_ViewBinding(MsgDetailActivity activity, View source) {
    this.activity = activity;

    activity.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    activity.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvMsgTitle = null;
    target.tvTime = null;
    target.tvMsg = null;
  }
}
