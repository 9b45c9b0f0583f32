/*
 * A labelled text field: a LinearLayout that inflates a row with a label, an EditText and an
 * underline, then styles them from ei_* XML attributes. Every constructor leads into init(), which
 * inflates getLayout(), looks the children up by id and applies the attributes. The accessors and
 * setters below then act directly on those child views.
 */
package com.zenreno.android.xinmilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.android.xinmilib.R;

public class EditItemView extends LinearLayout {

    protected TextView label;
    protected EditText input;
    protected View underline;

    public EditItemView(Context context) {
        super(context);
        init(null);
    }

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void findViews() {
        label = this.findViewById(R.id.tv_text);
        input = this.findViewById(R.id.et_item);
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
                    attrs, R.styleable.EditItemView);

            try {
                String str = a.getString(R.styleable.EditItemView_ei_label);
                // getString returns null when ei_label is absent, which leaves the label empty
                // even if the layout gave it text.
                label.setText(str);

                str = a.getString(R.styleable.EditItemView_ei_hint);
                // An absent or empty hint keeps whatever hint the layout set.
                if (!TextUtils.isEmpty(str)) {
                    input.setHint(str);
                }

                int maxLength = a.getInteger(R.styleable.EditItemView_ei_max_length, 0);
                // 0, the default, means no limit; otherwise the new filter array replaces any
                // filters the layout set, so 11 caps input at 11 characters.
                if (maxLength != 0) {
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }

                int inputType = a.getInteger(R.styleable.EditItemView_ei_inputType, 0);
                // 1 is number, 2 password text, 3 phone, 4 and 5 email address, 6 decimal number;
                // 0 or any other value leaves the layout's input type.
                if (inputType == 1) {
                    // 数字
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (inputType == 2) {
                    // 密码
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else if (inputType == 3) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (inputType == 4) {
                    // 邮箱
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if (inputType == 5) {
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if (inputType == 6) {
                    input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }


            } finally {
                // release the TypedArray so that it can be reused.
                a.recycle();
            }
        }
    }

    public EditText getEditText() {
        return input;
    }

    public String getInputString() {
        return input.getText().toString();
    }

    protected int getLayout() {
        return R.layout.edit_item_view;
    }

    public TextView getLabelView() {
        return label;
    }

    /**
     * Disabling also makes the EditText unfocusable, so it cannot take keyboard focus; enabling
     * lets a tap focus it again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // ViewGroup.setEnabled does not reach children, so the EditText keeps its own enabled
        // state and only its focusability follows the flag.
        input.setFocusable(enabled);
        input.setFocusableInTouchMode(enabled);
    }

    public void setHint(String text) {
        input.setHint(text);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Fills the EditText itself, so the text set here is what getInputString() returns until the
     * user edits it.
     */
    public void setSubLabel(String text) {
        input.setText(text);
    }
}
