/*
 * Lets the user draw a gesture pattern on ChaosGestureView and submits it as a digit string
 * through UserRequests.submitPattern. On success the activity returns RESULT_OK and finishes; on
 * failure the drawing is cleared so the user can try again. When the caller requires a pattern,
 * the back button does nothing.
 */
package com.zenreno.android.money.ui.setting.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.base.BaseActivity2;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.widget.gesture.ChaosGestureView;

import java.util.List;

public class SetPatternPswActivity extends BaseActivity2 implements ChaosGestureView.GestureListener {

    @BindView(R.id.gesture_view)
    ChaosGestureView gestureView;
    /**
     * True when the caller requires a pattern to be set; onBackPressed then ignores back.
     */
    private boolean mustSet = false;

    @Override
    protected String getTitleText() {
        return "设置手势密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pattern_psw;
    }

    @Override
    public void initView() {
        // The value defaults to false when the "isMust" extra is absent, which keeps back enabled.
        mustSet = getIntent().getBooleanExtra("isMust", false);
        gestureView.setGestureCallBack(this);
        // Clears any drawing so that each visit starts from an empty grid.
        gestureView.clearGesture();
    }

    @Override
    public void onGestureComplete(int errCode, List<ChaosGestureView.GestureCell> gestures, boolean used) {
        // Only errCode CODE_OK submits; any other code leaves the view as it is.
        if (errCode == ChaosGestureView.CODE_OK) {
            StringBuilder pswBuilder = new StringBuilder();
            for (int i = 0; i < gestures.size(); i++) {
                ChaosGestureView.GestureCell cell = gestures.get(i);
                int column = cell.getColumn();
                // Each cell becomes row * 3 + column; a cell at row 1, column 2 appends 5, so the
                // cells (0,1), (1,1), (2,1) give "147".
                pswBuilder.append(cell.getRow() * 3 + column);
            }
            submitPattern(pswBuilder.toString());
        }
    }

    private void submitPattern(String pattern) {
        showLoading("提交中...");
        UserRequests.submitPattern(pattern, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String result, String message) {
                // RESULT_OK tells the calling activity the pattern was saved before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String result, String message, String code) {
                super.onFailure(result, message, code);
                // The drawn pattern is cleared after the base failure handling so a new attempt
                // can start.
                gestureView.clearGesture();
            }
        });
    }

    @OnClick(R.id.btn_reset)
    public void onViewClick() {
        gestureView.clearGesture();
    }

    @Override
    public void onBackPressed() {
        // super is skipped while mustSet is true, so back neither finishes nor returns a result.
        if (!mustSet) {
            super.onBackPressed();
        }
    }
}
