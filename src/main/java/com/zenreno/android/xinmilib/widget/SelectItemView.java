/*
 * A row that shows a label and a chosen value, with an optional forward arrow, styled from siv_*
 * attributes. Every constructor calls init(), which inflates getLayout(), finds the children by
 * id, applies the label, hint, value color and arrow visibility, and sets a pressed-state
 * background. Callers read and write the chosen value through getSelectStr() and setSelectStr(),
 * which act on a TextView rather than an input field.
 */
package com.zenreno.android.xinmilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.android.xinmilib.R;

public class SelectItemView extends LinearLayout {

    protected TextView label;
    protected TextView selectText;
    protected View underline;
    protected ImageView goIcon;

    public SelectItemView(Context context) {
        super(context);
        init(null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void findViews() {
        label = this.findViewById(R.id.tv_text);
        selectText = this.findViewById(R.id.tv_select);
        underline = this.findViewById(R.id.v_underline);
        goIcon = this.findViewById(R.id.iv_go);
    }

    private synchronized void init(AttributeSet attrs) {
        // Inflate Layout
        LayoutInflater.from(getContext()).inflate(getLayout(), this);

        // Find Views;
        findViews();

        Context context = getContext();
        if (attrs != null) {
            // Load attributes
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.SelectItemView);

            try {
                String str = a.getString(R.styleable.SelectItemView_siv_label);
                label.setText(str);

                str = a.getString(R.styleable.SelectItemView_siv_hint);
                if (!TextUtils.isEmpty(str)) {
                    // The hint shows only while the value text is empty; an absent or empty
                    // siv_hint keeps the layout's hint.
                    selectText.setHint(str);
                }

                int subColor = a.getColor(R.styleable.SelectItemView_siv_subColor, 0);
                // 0 is read as unset, so a fully transparent color cannot be set this way and the
                // layout's color stays.
                if (subColor != 0) {
                    selectText.setTextColor(subColor);
                }

                boolean showGo = a.getBoolean(R.styleable.SelectItemView_siv_show_go, false);
                // Unlike the other attributes, this always takes effect when attributes exist: the
                // arrow is hidden unless siv_show_go is true.
                goIcon.setVisibility(showGo ? View.VISIBLE : View.GONE);


            } finally {
                // release the TypedArray so that it can be reused.
                a.recycle();
            }
        }

        this.setBackgroundResource(R.drawable.selector_white_gray);
    }

    public String getLabel() {
        return label.getText().toString();
    }

    protected int getLayout() {
        return R.layout.select_item_view;
    }

    public String getSelectStr() {
        // Returns only the text, never the hint, so it is empty while no value has been set.
        return selectText.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only plain focusability follows the enabled flag; the TextView's own enabled state and
        // touch-mode focusability are left as they were.
        selectText.setFocusable(enabled);
    }

    public void setHint(String text) {
        selectText.setHint(text);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setSelectStr(String text) {
        selectText.setText(text);
    }
}
