/*
 * Binds FaceRecognizeActivity's button and image view by id from a root view and sends debounced
 * button clicks to onViewClicked. unbind clears both fields, detaches the click listener, and
 * throws if it runs a second time. A missing id or a view of another type makes binding fail with
 * an exception.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;

public class FaceRecognizeActivity_ViewBinding implements Unbinder {

  private FaceRecognizeActivity target;

  /**
   * Kept separately so unbind can detach the listener after target.btnNext has been cleared.
   */
  private View btnNextView;

  public FaceRecognizeActivity_ViewBinding(FaceRecognizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceRecognizeActivity_ViewBinding(final FaceRecognizeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Repeat taps that arrive before the first one is handled are dropped, so one tap starts one
    // liveness run or one upload batch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceRecognizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.ivFace = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
