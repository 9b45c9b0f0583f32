/*
 * Keeps one static Dialog owned by one activity. show builds a new dialog only when none exists or
 * the owner has changed, and dismiss always drops the reference. Callers on any screen can pair
 * show and dismiss without holding the dialog.
 */
package com.renrinia.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrinia.common.R;

/**
 * One loading dialog for the whole app: showing it again on the same screen only changes its
 * text, and ResultSubscriber dismisses it when a request ends.
 */
public class LoadingDialog {

    private static Dialog dialog;

    /**
     * A null message keeps the layout's default text. Returns null for a finishing activity.
     */
    public static Dialog showLoadingDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // A dialog made for another activity is dismissed and replaced, because a dialog belongs
        // to the window of the activity it was made with.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dismissLoadingDialog();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            dialog = new Dialog(activity, R.style.CustomProgressDialog);
            dialog.setOwnerActivity(activity);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (msg != null) {
            ((TextView) dialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        }
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next show builds a new one.
        dialog = null;
    }
}
