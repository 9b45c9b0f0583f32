/*
 * Drives AddressSelectActivity, which lists provinces, loads the chosen province's cities into the
 * same list, and finishes with an AddrSelectResData under addr_result. One test opens it from the
 * city row of BasicInfoActivity and checks that the row then shows province and city joined. The
 * other checks that a second tap, made while the cities are still loading, is not taken as a city.
 * Each test starts from reset servers with a signed-up login saved.
 */
package com.zenreno.android.money.ui.loan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.AddrSelectResData;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.main.activity.AddressSelectActivity;
import com.zenreno.android.xinmilib.widget.SelectItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandIns;
import standin.api.ApiServer;

/**
 * The city of the basic info: a province first, then one of its cities, handed back to the
 * request that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectFlowTest {

    @Before
    public void setUp() {
        ApiServer api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp("13812340019", "abc12345"));
    }

    @Test
    public void aProvinceThenOneOfItsCitiesIsHandedBackToTheCityItem() {
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        // The screen's startup work is let finish before the row is tapped.
        StandIns.settle();
        info.findViewById(R.id.siv_city).performClick();
        // The city row has started the picker; openNext builds that started activity.
        AddressSelectActivity select = StandIns.openNext();
        RecyclerView list = select.findViewById(R.id.rv_select_item);
        assertEquals("广东省", pick(list, 2));
        // Three rows after the tap mean the province list has been replaced by that province's
        // cities.
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("深圳市", pick(list, 1));

        ShadowActivity answer = shadowOf(select);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, answer.getResultCode());
        AddrSelectResData address = (AddrSelectResData) answer.getResultIntent().getSerializableExtra("addr_result");
        // Numeric province and city codes travel with the names.
        assertEquals(440000, address.provinceCode);
        assertEquals(440300, address.cityCode);
        // Robolectric does not route the result back by itself, so it is delivered to the caller
        // by hand.
        shadowOf(info).receiveResult(select.getIntent(), answer.getResultCode(), answer.getResultIntent());
        assertEquals("广东省深圳市", ((SelectItemView) info.findViewById(R.id.siv_city)).getSelectStr());
    }

    @Test
    public void aSecondQuickTapOnTheProvincesIsNotTakenForTheCity() {
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.rv_select_item);
        assertEquals("广东省", pick(list, 2));
        // the second tap comes before the cities do
        list.getChildAt(1).performClick();
        assertFalse(select.isFinishing());
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("深圳市", pick(list, 1));
        AddrSelectResData address = (AddrSelectResData) shadowOf(select).getResultIntent().getSerializableExtra("addr_result");
        assertEquals("广东省深圳市", address.province + address.city);
    }

    /**
     * Taps the row once the list has it; answers its text.
     */
    private static String pick(RecyclerView list, int row) {
        StandIns.waitFor(() -> list.getAdapter().getItemCount() > row);
        // Runs pending main-looper work such as layout, so getChildAt can return the row.
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = (TextView) list.getChildAt(row);
        view.performClick();
        return view.getText().toString();
    }
}
