/*
 * Joins SwipeRefreshLayout's pull gesture and a RecyclerView scroll listener into one listener: a
 * pull calls onRefreshing, and reaching the end of the list calls onLoadMore. loadingMore and the
 * layout's own refreshing flag keep the two from overlapping, and the caller must call onComplete
 * when either request ends, or no further page is asked for.
 */
package com.zenreno.android.xinmilib.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout around a RecyclerView child that also asks for the next page when the
 * list is scrolled up to its end. No page is asked for while a refresh or another page is loading
 * or after setCanLoadMore(false); onComplete ends both a refresh and a page load.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    private SuperRefreshLayoutListener listener;
    private RecyclerView recyclerView;
    private boolean canLoadMore = true;
    /**
     * Set when a page is asked for and cleared only by onComplete.
     */
    private boolean loadingMore;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is read at pull time, so one set later still receives the call.
                if (listener != null) {
                    listener.onRefreshing();
                }
            }
        });
    }

    /**
     * Set once the RecyclerView child is in place: the end of the list is watched from then on.
     */
    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
        if (recyclerView != null) {
            // The scroll listener is added once; later calls only replace the listener it reaches.
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        // Only a downward scroll that can go no further asks for a page: dy > 0
                        // and no room left toward the end.
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
                // A call made before the RecyclerView is added finds none, and a later call
                // searches again.
                return;
            }
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Ends the running refresh or page load.
     */
    public void onComplete() {
        loadingMore = false;
        setRefreshing(false);
    }

    private void loadMore() {
        if (listener == null || !canLoadMore || loadingMore || isRefreshing()) {
            return;
        }
        // Set before posting, so further scroll callbacks that arrive before onLoadMore runs are
        // turned away.
        loadingMore = true;
        // Posted, as the adapter may not change inside a scroll callback.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore();
            }
        });
    }
}
