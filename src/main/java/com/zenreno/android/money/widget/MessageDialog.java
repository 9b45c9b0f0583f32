/*
 * Builds a small two-button dialog from a custom layout through a chained API. The setters store
 * the title and message, or rewire the confirm button, and return the same instance. show then
 * copies the stored text into the views before displaying. Both buttons close the dialog by
 * default, and a confirm listener runs after the dialog is dismissed.
 */
package com.zenreno.android.money.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.android.money.R;

public class MessageDialog {

    private TextView titleView, messageView, cancelButton, confirmButton;

    private String title, message;

    private Dialog dialog;

    public MessageDialog(Context context) {
        super();
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // Inflated without a parent, so layout params are supplied later in setContentView.
        View content = LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null);
        titleView = content.findViewById(R.id.tv_title);
        messageView = content.findViewById(R.id.tv_msg);
        cancelButton = content.findViewById(R.id.btn_cancel);
        confirmButton = content.findViewById(R.id.btn_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Replaces the dismiss-only click handler. A null listener keeps the default handler, and a
     * null text keeps the layout's own label.
     */
    public MessageDialog setConfirmButton(String text, final View.OnClickListener listener) {
        if (text != null) {
            confirmButton.setText(text);
        }
        if (listener != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
        }
        return this;
    }

    public void show() {
        // The title view shows only while a title is set.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        }
        else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // Unlike the title view, the message view stays visible even when no message was set.
        messageView.setText(message);

        dialog.show();
    }
}
