/*
 * Checks MsgCenterActivity's paged list against messages sent through the API. Twelve sent
 * messages plus the sign-up message make thirteen, shown newest first in pages of ten. The next
 * page is loaded by scrolling the RecyclerView to its end, and network loss is simulated by
 * clearing the active NetworkInfo. Pull to refresh is simulated with raw touch events on
 * RecyclerRefreshLayout. Each step waits for the adapter count to reach its expected total before
 * asserting.
 */
package com.zenreno.android.money.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.main.adapter.MsgListAdapter;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.api.ApiServer;

/**
 * The message centre: pages of ten loaded at the end of the list (a failed one asked for again),
 * a pull that starts over from the first page, and a row that opens its message.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterFlowTest {

    /**
     * Shared by the sign-up and every sendMessage, so all messages reach the logged-in user.
     */
    private static final String MOBILE = "13812340009";

    private ApiServer api;

    @Before
    public void setUp() {
        api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
    }

    @Test
    public void pagesOfTenLoadAtTheEndAPullStartsOverAndARowOpensItsMessage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            api.sendMessage(MOBILE, "标题" + i, "内容" + i);
        }
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        RecyclerRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        MsgListAdapter adapter = (MsgListAdapter) list.getAdapter();
        // Only the first page of ten is loaded, although thirteen messages exist.
        StandIns.waitFor(() -> !refresh.isRefreshing() && adapter.getItemCount() == 10);
        assertEquals("标题12", adapter.getItem(0).title);

        // offline the next page fails, and it is the one asked for again once online
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the page request fails; the online info is kept so it can be put
        // back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(list);
        StandIns.settle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back to the top, so the next scrollToEnd is a new scroll to the end that asks for the
        // page again.
        list.scrollToPosition(0);
        scrollToEnd(list);
        // 13 = 10 + the remaining 3: 标题2, 标题1 and the sign-up message.
        StandIns.waitFor(() -> adapter.getItemCount() == 13);
        // the welcome message of the sign-up is the oldest
        assertEquals("注册成功", adapter.getItem(12).title);

        // a pull starts again from page 1, and the next page loads once more at the end
        api.sendMessage(MOBILE, "标题13", "内容13");
        list.scrollToPosition(0);
        pull(refresh);
        // The pull reloads page 1, so the list drops back to 10 even though 14 messages now exist.
        StandIns.waitFor(() -> !refresh.isRefreshing() && adapter.getItemCount() == 10);
        assertEquals("标题13", adapter.getItem(0).title);
        scrollToEnd(list);
        // 14 = 10 + the 4 older messages on page 2.
        StandIns.waitFor(() -> adapter.getItemCount() == 14);

        list.scrollToPosition(0);
        // Idle so the top rows are laid out again before child 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        MsgDetailActivity detail = StandIns.openNext();
        assertEquals("标题13", ((TextView) detail.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("内容13", ((TextView) detail.findViewById(R.id.tv_msg)).getText().toString());
        // The detail's time text is the row's add_time, unchanged.
        assertEquals(adapter.getItem(0).add_time, ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }

    private static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // 100000 px is far past any list length here, so the scroll always lands on the last row;
        // the idle after it lets the page request go out.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the list down from its top, as a finger pulls to refresh.
     */
    private static void pull(RecyclerRefreshLayout layout) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the finger goes down at y 10 and moves in steps of 30 to
        // 1000, about 990 px in all.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // the spinner (drawn on top of the list) ends its animation, as the next frame would, and
        // that tells the refresh listener
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(layout.getChildAt(layout.getChildCount() - 1));
    }
}
