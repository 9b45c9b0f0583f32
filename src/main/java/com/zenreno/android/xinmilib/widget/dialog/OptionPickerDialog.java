/*
 * Builds a titled AlertDialog from a list of option strings and reports the tapped row's index and
 * text to a listener; setOptions and setOnOptionSelectedListener must come before show, which
 * turns the list into an array at that moment.
 */
package com.zenreno.android.xinmilib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a title over a list of options. Tapping one closes it and tells the listener the
 * option's position and text.
 */
public class OptionPickerDialog {

    public interface OnOptionSelectedListener {
        void onSelected(int position, String value);
    }

    private final Context context;
    private final String title;
    /**
     * Starts empty, so show without setOptions gives a title with no rows; setOptions keeps the
     * caller's list itself, not a copy, and show reads it only when called.
     */
    private List<String> options = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public OptionPickerDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String[] items = options.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional; with none set, a tap still closes the dialog
                        // but reports nothing.
                        if (listener != null) {
                            // which is the tapped row's index, and it lines up with items because
                            // the rows were built from this same array.
                            listener.onSelected(which, items[which]);
                        }
                    }
                })
                .show();
    }
}
