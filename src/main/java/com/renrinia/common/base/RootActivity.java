/*
 * Base of every screen. onCreate registers the activity in AppManager, sets the layout, which goes
 * through any setContentView override, binds the views and then calls initView. onDestroy undoes
 * the binding and the registration. It also gives shared helpers for toasts, the loading dialog,
 * navigation and a double-press exit.
 */
package com.renrinia.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrinia.common.R;
import com.renrinia.common.commonwidget.LoadingDialog;
import com.renrinia.common.commonwidget.StatusBarUtils;
import com.renrinia.common.util.ToastUtil;

/**
 * Sets the layout from getLayoutId, binds its views and then runs initView, once per onCreate.
 * Every instance is kept in AppManager while it is alive.
 */
public abstract class RootActivity extends AppCompatActivity {

    /**
     * Two back presses within this many milliseconds leave the screen in confirmExit.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * The activity itself, for code that needs a Context.
     */
    protected Context context;

    private Unbinder unbinder;

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long lastBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered before the layout is set, so the activity is tracked even if a later step
        // throws.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Bound after setContentView, which BaseActivity overrides, so the toolbar views exist
        // too.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and removal happen before super.onDestroy, so AppManager stops holding the
        // screen once it ends.
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * Runs once the layout is set and bound.
     */
    public abstract void initView();

    /**
     * Colours the status bar with the primary colour.
     */
    protected void initWindow() {
        // onCreate never calls this; subclasses call it themselves.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * The first back press only asks for a second one; a second within two seconds finishes.
     */
    protected void confirmExit() {
        long now = System.currentTimeMillis();
        // Presses at 10000 and 11500 ms differ by 1500, under 2000, so the screen finishes. A
        // press at 12500 after one at 10000 only restarts the wait.
        if (now - lastBackPressed < EXIT_INTERVAL) {
            finish();
        } else {
            lastBackPressed = now;
            showToast(getString(R.string.press_again_to_exit));
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void launchForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * A null message shows the dialog's default text.
     */
    public void showLoading(String msg) {
        LoadingDialog.showLoadingDialog(this, msg);
    }

    public void dismissLoading() {
        LoadingDialog.dismissLoadingDialog();
    }
}
