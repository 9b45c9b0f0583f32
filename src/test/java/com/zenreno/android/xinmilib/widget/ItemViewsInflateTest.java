package com.zenreno.android.xinmilib.widget;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenreno.android.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(0xFFFF8A00, total.subLabel.getCurrentTextColor());
        InfoItemView balance = root.findViewById(R.id.iiv_balance);
        assertEquals("可用余额", balance.label.getText().toString());
        // without iiv_sub_color the sub label falls back to text_gray
        assertEquals(0xFF999999, balance.subLabel.getCurrentTextColor());
        balance.setSubLabel("1000.00");
        assertEquals("1000.00", ((TextView) balance.findViewById(R.id.tv_item)).getText().toString());
    }
}
