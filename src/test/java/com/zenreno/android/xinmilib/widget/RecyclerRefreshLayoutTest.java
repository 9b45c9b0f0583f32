/*
 * Builds the list by hand inside RecyclerRefreshLayout and drives it only by scrolling. A listener
 * records each refresh and load-more call and marks the adapter loading. The test itself plays
 * each page's arrival with onComplete, STATE_HIDE and addAll, then checks the recorded events and
 * the item count.
 */
package com.zenreno.android.xinmilib.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A paged list as the record and message screens join it: the end of the list asks for one page
 * at a time, the adapter shows its loading footer meanwhile, and a row tap reports its position.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerRefreshLayoutTest {

    /**
     * JUnit makes a new instance for each test method, so these fields are built afresh and
     * nothing carries between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerRefreshLayout layout = new RecyclerRefreshLayout(activity);
    private final RecyclerView recyclerView = new RecyclerView(activity);
    private final List<String> events = new ArrayList<>();
    /**
     * The root of simple_list_item_1 is a TextView, which is why convert casts itemView.
     */
    private final BaseRecyclerAdapter<String> adapter =
            new BaseRecyclerAdapter<String>(activity, android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    ((TextView) holder.itemView).setText(item);
                }
            };

    @Test
    public void theEndOfTheListLoadsOnePageAtATime() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        layout.addView(recyclerView);
        activity.setContentView(layout);
        adapter.setOnItemClickListener(new com.zenreno.android.xinmilib.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                events.add("click " + adapter.getItem(position));
            }
        });
        layout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                events.add("refresh");
            }

            @Override
            public void onLoadMore() {
                events.add("more");
                adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
            }
        });
        // Thirty rows overflow the screen, so a scroll can reach an end.
        adapter.resetItem(Collections.nCopies(30, "row"));
        scrollToEnd();
        // the second scroll finds the page still loading
        scrollToEnd();
        // No refresh is recorded, so reaching the end never counts as a pull to refresh.
        assertEquals(Collections.singletonList("more"), events);
        // the loading footer follows the last row
        assertEquals(31, adapter.getItemCount());
        // The last child laid out is adapter position 30: rows 0 to 29, then the footer.
        assertEquals(30, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)));

        layout.onComplete();
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        adapter.addAll(Collections.nCopies(5, "next"));
        // Hiding the footer takes it out of the count: 30 + 5 = 35.
        assertEquals(35, adapter.getItemCount());
        scrollToEnd();
        // a short page turns load-more off
        layout.onComplete();
        layout.setCanLoadMore(false);
        adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        // The list already rests at its end, so it is moved back first; otherwise scrolling to the
        // end again would not move it.
        recyclerView.scrollBy(0, -100);
        scrollToEnd();
        // The last row is position 34, which the adapter reports as next.
        recyclerView.getChildAt(recyclerView.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("more", "more", "click next"), events);
    }

    private void scrollToEnd() {
        // Idling before the scroll applies pending adapter and layout changes; idling after runs
        // whatever the scroll posted before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
