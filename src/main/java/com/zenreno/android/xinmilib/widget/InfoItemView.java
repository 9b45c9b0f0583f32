/*
 * A read-only info row: a LinearLayout that inflates a label, a secondary text and an underline,
 * then styles them from iiv_* attributes. init() inflates getLayout(), finds the children by id,
 * applies the label text and the secondary color, and sets a pressed-state background.
 */
package com.zenreno.android.xinmilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.android.xinmilib.R;

public class InfoItemView extends LinearLayout {

    protected TextView label;
    protected TextView subLabel;
    protected View underline;

    public InfoItemView(Context context) {
        super(context);
        init(null);
    }

    public InfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void findViews() {
        label = this.findViewById(R.id.tv_text);
        subLabel = this.findViewById(R.id.tv_item);
        underline = this.findViewById(R.id.v_underline);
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
                    attrs, R.styleable.InfoItemView);

            try {
                String str = a.getString(R.styleable.InfoItemView_iiv_label);
                label.setText(str);
                // text_gray is only the fallback for an absent iiv_sub_color; with no attributes
                // at all, the layout's own color stays.
                int resColor = getContext().getResources().getColor(R.color.text_gray);
                int subColor = a.getColor(R.styleable.InfoItemView_iiv_sub_color, resColor);
                subLabel.setTextColor(subColor);
            } finally {
                a.recycle();
            }
        }

        // This runs after the super constructor has applied XML attributes, so it replaces any
        // android:background given on the view in a layout.
        this.setBackgroundResource(R.drawable.selector_white_gray);
    }

    protected int getLayout() {
        return R.layout.info_item_view;
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Only the text changes; the color set in init() stays.
     */
    public void setSubLabel(String text) {
        subLabel.setText(text);
    }
}
