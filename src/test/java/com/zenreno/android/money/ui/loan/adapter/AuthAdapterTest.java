/*
 * Checks how AuthAdapter binds into a real RecyclerView. Two AuthBeans go in, one whose last field
 * is "S" and one with "N". The "S" row shows a disabled success button; the "N" row shows an
 * enabled one, and clicking it reports that row's position to the listener.
 */
package com.zenreno.android.money.ui.loan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.AuthBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthAdapterTest {

    @Test
    public void bindsEachAuthorizationIntoItsRowAndReportsTheTappedRow() {
        // Rows are inflated under AppTheme through this wrapper context.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AuthAdapter adapter = new AuthAdapter(context, Arrays.asList(
                new AuthBean("社保认证", "最高可提3.5万", R.drawable.ic_arrow_right, "S"),
                new AuthBean("京东认证", "最高可提20万", R.drawable.ic_arrow_right, "N")));
        // A one-element array lets the lambda record the tapped position; -1 means no tap.
        final int[] tapped = {-1};
        adapter.setListener(position -> tapped[0] = position);
        recyclerView.setAdapter(adapter);
        // A 480×1600 measure and layout makes the list create both rows as children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);

        assertEquals(2, recyclerView.getChildCount());
        View done = recyclerView.getChildAt(0);
        assertEquals("社保认证", ((TextView) done.findViewById(R.id.tv_type)).getText().toString());
        Button doneButton = done.findViewById(R.id.btn_auth);
        assertEquals("认证成功", doneButton.getText().toString());
        assertFalse(doneButton.isEnabled());
        View open = recyclerView.getChildAt(1);
        assertEquals("最高可提20万", ((TextView) open.findViewById(R.id.tv_desc)).getText().toString());
        Button openButton = open.findViewById(R.id.btn_auth);
        assertEquals("立即认证", openButton.getText().toString());
        assertTrue(openButton.isEnabled());
        openButton.performClick();
        // 1 is the adapter position of the enabled row that was clicked.
        assertEquals(1, tapped[0]);
    }
}
