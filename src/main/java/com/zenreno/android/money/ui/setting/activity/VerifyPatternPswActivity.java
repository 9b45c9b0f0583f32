/*
 * Turns a finished drag on the gesture grid into a digit string and asks the server, through
 * UserRequests.verifyPattern, whether it matches; the caller learns the outcome from the activity
 * result. initView makes this class the grid's listener, and the grid is kept as a field so a
 * failed check can clear it.
 */
package com.zenreno.android.money.ui.setting.activity;

import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.base.BaseActivity2;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.widget.gesture.ChaosGestureView;

import java.util.List;

/**
 * Asks for the gesture password. The server checks the drawn pattern against the one saved, and
 * only a match finishes with RESULT_OK; a mismatch shows the server's message and clears the grid.
 */
public class VerifyPatternPswActivity extends BaseActivity2 implements ChaosGestureView.GestureListener {

    private ChaosGestureView gestureView;

    @Override
    protected String getTitleText() {
        return "验证手势密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pattern_psw;
    }

    @Override
    public void initView() {
        gestureView = findViewById(R.id.gesture_view);
        gestureView.setGestureCallBack(this);
    }

    @Override
    public void onGestureComplete(int errCode, List<ChaosGestureView.GestureCell> gestures, boolean used) {
        // A pattern that is too short is not sent; the grid keeps showing it until the next touch
        // starts a new one.
        if (errCode != ChaosGestureView.CODE_OK) {
            return;
        }
        // Encoded as SetPatternPswActivity submits it: row * 3 + column per cell, in drawing order.
        StringBuilder pattern = new StringBuilder();
        for (ChaosGestureView.GestureCell cell : gestures) {
            // Each cell gives one digit from 0 to 8: the path (0,0), (1,1), (2,2), (2,1) becomes
            // "0487".
            pattern.append(cell.getRow() * 3 + cell.getColumn());
        }
        showLoading("验证中...");
        UserRequests.verifyPattern(pattern.toString(), new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String data, String msg, String code) {
                super.onFailure(data, msg, code);
                gestureView.clearGesture();
            }
        });
    }
}
