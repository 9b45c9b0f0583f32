/*
 * Shows a pull-to-refresh, paged list of borrow records and opens the loan detail screen for a
 * tapped row. initView sets up the adapter and the refresh layout's callbacks, then requests page
 * 1. loadData serves both refresh and load-more, with pageNumber as their shared state. A refresh
 * replaces the adapter's items and a load-more appends to them. A page with fewer than 10 items,
 * or no list at all, turns load-more off.
 */
package com.zenreno.android.money.ui.loan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renrinia.common.base.BaseFragment;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.BorrowRecord;
import com.zenreno.android.money.bean.ListResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.LoanDetailActivity;
import com.zenreno.android.money.ui.loan.adapter.BorrowRecordAdapter;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zenreno.android.xinmilib.adapter.RecyclerAdapter;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class LoanRecordListFragment extends BaseFragment implements RecyclerAdapter.OnItemClickListener {

    /**
     * Page last requested: reset to 1 by a refresh, and raised before each load-more.
     */
    private int pageNumber = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;
    private BorrowRecordAdapter adapter;

    /**
     * Example: a refresh asks for page 1. If it holds 10 records, a later load-more asks for page
     * 2. If that request fails, pageNumber falls back to 1, so the next load-more asks for page 2
     * again.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageNumber = 1;
            refreshLayout.setCanLoadMore(true);
        } else {
            pageNumber++;
        }
        LoanRequests.fetchBorrowList(pageNumber, new ResultSubscriber<ListResult<BorrowRecord>>() {
            @Override
            public void onSuccess(ListResult<BorrowRecord> borrowRecordListResult, String msg) {
                if (borrowRecordListResult != null) {
                    if (refresh) {
                        adapter.resetItem(borrowRecordListResult.list);
                    }else {
                        adapter.addAll(borrowRecordListResult.list);
                    }
                    // fewer than a full page of 10 means there is nothing more to load
                    if (refreshLayout != null) {
                        if (borrowRecordListResult.list == null || borrowRecordListResult.list.size() < 10) {
                            refreshLayout.setCanLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A load-more that failed leaves the page to be asked for again.
                if (!refresh) pageNumber--;
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // refreshLayout is null after the bindings are cleared, so a late response leaves
                // the views alone. This also hides the loading footer that onLoadMore shows.
                if (refreshLayout != null) {
                    refreshLayout.onComplete();
                    adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected void initView() {
        adapter = new BorrowRecordAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Footer shows loading until onCompleted hides it.
                adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                loadData(false);
            }
        });
        refreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Intent to = new Intent(getContext(), LoanDetailActivity.class);
        // position comes from the adapter's click callback, so it indexes the adapter's current
        // items; only the record's id is passed on, as "bid".
        to.putExtra("bid", adapter.getItem(position).id);
        startActivity(to);
    }
}
