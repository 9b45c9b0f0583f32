/*
 * Shows a pull-to-refresh list of pending repayment rows for the record type read from the
 * fragment arguments, and opens a detail or repay screen when a row is tapped. initView wires the
 * adapter and the refresh layout's callbacks, then asks for page 1. loadData serves both refresh
 * and load-more, and pageNumber is the state they share. Each non-null response is posted on the
 * default EventBus before the list changes. Type "1" replaces the list and turns paging off; other
 * types page in steps of 10 until a short page arrives.
 */
package com.zenreno.android.money.ui.loan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renrinia.common.base.BaseFragment;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.WfPayResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.CurTermDetailActivity;
import com.zenreno.android.money.ui.loan.activity.RepayActivity;
import com.zenreno.android.money.ui.loan.adapter.WaitPayAdapter;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class CurRepayFragment extends BaseFragment implements WaitPayAdapter.OnWaitPayClickListener {

    /**
     * Page last requested: 1 after a refresh, and raised before each load-more, then lowered again
     * if that load-more fails.
     */
    private int pageNumber = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;
    private WaitPayAdapter adapter;
    /**
     * Value of the "type" argument, set in initView; it picks both the paging rule in loadData and
     * the screen that onWaitPayClick opens.
     */
    private String recordType;

    /**
     * A refresh goes back to page 1 and turns load-more back on, since an earlier short page may
     * have switched it off. For example, if pages 1 and 2 each held 10 rows, a load-more asks for
     * page 3, and a 4-row result turns load-more off until the next refresh.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageNumber = 1;
            refreshLayout.setCanLoadMore(true);
        } else {
            pageNumber++;
        }
        LoanRequests.fetchWfpayList(recordType, pageNumber, new ResultSubscriber<WfPayResult>() {
            @Override
            public void onSuccess(WfPayResult waitPayResult, String msg) {
                if (waitPayResult != null) {
                    // Posted for every type, not only type "1".
                    EventBus.getDefault().post(waitPayResult);
                    // type "1" is shown as a single page
                    if(recordType.equals("1")){
                        adapter.resetItem(waitPayResult.list);
                        if (refreshLayout != null) refreshLayout.setCanLoadMore(false);
                    }else{
                        if (refresh) {
                            adapter.resetItem(waitPayResult.list);
                        }else {
                            adapter.addAll(waitPayResult.list);
                        }
                        // fewer than a full page of 10 means there is nothing more to load
                        if (refreshLayout != null) {
                            if (waitPayResult.list == null || waitPayResult.list.size() < 10) {
                                refreshLayout.setCanLoadMore(false);
                            }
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
                // refreshLayout is null once the bindings are cleared, so a response that arrives
                // after the view is gone skips the UI updates. The loading footer shown in
                // onLoadMore is hidden here.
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
        recordType = getArguments().getString("type");
        adapter = new WaitPayAdapter(getContext(),recordType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                loadData(false);
            }
        });
        // The first page is requested directly, after the listener is in place.
        refreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onWaitPayClick(WfPayResult.WaitPayData data) {
        // Type "2" rows open the term detail screen. Every other type opens the repay screen with
        // its own "type" extra fixed to "1". Both pass the row's borrow id and sort order.
        if(recordType.equals("2")){
            Intent to = new Intent(getContext(), CurTermDetailActivity.class);
            to.putExtra("bid",data.borrow_id);
            to.putExtra("sortOrder",data.sort_order);//sort_order
            startActivity(to);
        }else{
            Intent to = new Intent(getContext(), RepayActivity.class);
            to.putExtra("bid",data.borrow_id);
            to.putExtra("sortOrder",data.sort_order);//sort_order
            to.putExtra("type","1");
            startActivity(to);
        }

    }
}
