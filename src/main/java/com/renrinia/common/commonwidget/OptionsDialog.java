/*
 * Shows a list dialog of text options with one cancel button and reports the tapped option's text
 * to the listener. Callers set the cancel text, options and listener before show, because show
 * reads them when it builds the dialog. Each show builds a fresh dialog, and dismiss closes only
 * the latest one.
 */
package com.renrinia.common.commonwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of options with a cancel button. A tap on an option tells the listener the option's text.
 */
public class OptionsDialog {

    public interface OnOptionSelectedListener {
        void onOptionSelected(String selected);
    }

    private final Context context;
    private String cancelText;
    private List<String> options = new ArrayList<>();
    private OnOptionSelectedListener listener;
    private AlertDialog dialog;

    public OptionsDialog(Context context) {
        this.context = context;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The array is taken once here, so a tap reports the text that was shown even if
        // setOptions swaps the list while the dialog is open; which is an index into this array.
        final String[] items = options.toArray(new String[0]);
        // The negative button has no listener, so tapping it only closes the dialog and never
        // reaches the option listener.
        dialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionSelected(items[which]);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }

    /**
     * Does nothing before the first show.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
