/*
 * A clickable row in a FrameLayout that holds an optional icon and a label, both set from XML
 * attributes. init() inflates the fixed item_0 layout, finds the two children by id, applies the
 * icon and label, and sets a pressed-state background. The class has no setters, so the row is
 * configured only from XML.
 */
package com.zenreno.android.xinmilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.android.xinmilib.R;

public class ItemView extends FrameLayout {

    /**
     * Set on the first init() so that any later call returns at once instead of inflating a second
     * copy of the layout.
     */
    private boolean inflated = false;

    private ImageView icon;
    private TextView label;

    public ItemView(Context context) {
        super(context);
        init(null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21.
     */
    public ItemView(Context context, AttributeSet attrs, int defStyle, int resid) {
        super(context, attrs, defStyle, resid);
        init(attrs);
    }

    private void findViews() {
        icon = this.findViewById(R.id.iv_icon);
        label = this.findViewById(R.id.tv_text);
    }

    private synchronized void init(AttributeSet attrs) {
        if (inflated) {
            return;
        }

        inflated = true;

        // Inflate Layout
        LayoutInflater.from(getContext()).inflate(R.layout.item_0, this);

        // Find Views;
        findViews();

        Context context = getContext();
        if (attrs != null) {
            // Load attributes
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.ItemView);

            try {
                int res = a.getResourceId(R.styleable.ItemView_icon, 0);
                // A resource id of 0 means no icon was given; GONE also removes the space the icon
                // would take.
                if (res == 0) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageResource(res);
                }

                String str = a.getString(R.styleable.ItemView_label);
                label.setText(str);
            } finally {
                // release the TypedArray so that it can be reused.
                a.recycle();
            }
        }

        // Applied after the XML attributes, so it overrides any android:background from a layout.
        this.setBackgroundResource(R.drawable.selector_white_gray);
    }
}
