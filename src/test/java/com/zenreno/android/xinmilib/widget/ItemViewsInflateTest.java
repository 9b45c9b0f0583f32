/*
 * Inflates real layouts under AppTheme so theme attributes resolve. It checks that InfoItemView
 * takes its label and sub-label colour from layout attributes, and that EditItemView maps
 * ei_inputType and can be re-enabled.
 */
package com.zenreno.android.xinmilib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreno.android.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemViewsInflateTest {

    @Test
    public void infoRowsTakeTheirLabelsAndColoursFromTheLayout() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_repay, null);

        InfoItemView total = root.findViewById(R.id.iiv_total_amt);
        assertEquals("合计待还", total.label.getText().toString());
        // Colours are compared as full ARGB ints, alpha included, as getCurrentTextColor returns
        // them.
        assertEquals(0xFFFF8A00, total.subLabel.getCurrentTextColor());
        InfoItemView balance = root.findViewById(R.id.iiv_balance);
        assertEquals("可用余额", balance.label.getText().toString());
        // without iiv_sub_color the sub label falls back to text_gray
        assertEquals(0xFF999999, balance.subLabel.getCurrentTextColor());
        // setSubLabel's text lands in the row's tv_item child.
        balance.setSubLabel("1000.00");
        assertEquals("1000.00", ((TextView) balance.findViewById(R.id.tv_item)).getText().toString());
    }

    @Test
    public void anEmailRowTypesTextAndTakesATapAgainOnceEnabled() {
        EditItemView row = new EditItemView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                Robolectric.buildAttributeSet().addAttribute(R.attr.ei_inputType, "4").build());
        EditText input = row.getEditText();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType());
        row.setEnabled(false);
        // Disabling and then enabling must leave the field focusable in touch mode, or it would
        // stop taking taps.
        row.setEnabled(true);
        assertTrue(input.isFocusableInTouchMode());
    }
}
