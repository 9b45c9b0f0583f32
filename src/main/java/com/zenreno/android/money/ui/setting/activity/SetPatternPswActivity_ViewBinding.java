/*
 * Wires SetPatternPswActivity's gesture grid field and reset button from a root view, and unbind
 * undoes both so the activity holds no view afterwards. One binding is made per activity, and
 * unbind may run only once.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.money.widget.gesture.ChaosGestureView;

/**
 * Binds the gesture grid and routes clicks on the reset button to onViewClick.
 */
public class SetPatternPswActivity_ViewBinding implements Unbinder {
    private SetPatternPswActivity target;

    private View viewBtnReset;

    public SetPatternPswActivity_ViewBinding(SetPatternPswActivity target) {
        // Looks the views up under the window's decor view, so the activity's content must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetPatternPswActivity_ViewBinding(final SetPatternPswActivity target, View source) {
        this.target = target;

        View view;
        target.gestureView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'gestureView'", ChaosGestureView.class);
        // A missing view throws here, with the quoted member named in the message.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClick'");
        viewBtnReset = view;
        // The debouncing listener drops a tap that follows another too soon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        SetPatternPswActivity target = this.target;
        // A second unbind throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gestureView = null;

        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
    }
}
