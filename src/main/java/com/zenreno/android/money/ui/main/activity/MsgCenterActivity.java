/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens a
 * message's detail on tap. pageNo is the only paging state: a refresh resets it to 1 and replaces
 * the list, and a load-more advances it and appends. When a request ends, the refresh spinner and
 * the adapter's loading footer are both cleared.
 */
package com.zenreno.android.money.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.adapter.MsgListAdapter;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class MsgCenterActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;

    private int pageNo = 1;
    private MsgListAdapter adapter;

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initView() {
        adapter = new MsgListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                loadMessages(true);
            }

            @Override
            public void onLoadMore() {
                // The loading footer is shown here and hidden again in onCompleted.
                adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                loadMessages(false);
            }
        });
        // The first page is requested directly, with the spinner shown to match.
        refreshLayout.setRefreshing(true);
        loadMessages(true);
    }

    private void loadMessages(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
            // A refresh turns load-more back on, since an earlier short page may have switched it
            // off.
            refreshLayout.setCanLoadMore(true);
        } else {
            // Advanced before the request is sent. With pages 1 and 2 loaded, load-more asks for
            // 3; if that fails, onError puts pageNo back to 2, so the next load-more asks for 3
            // again.
            pageNo++;
        }
        UserRequests.fetchMessageList(pageNo, new ResultSubscriber<MsgListResult>() {
            @Override
            public void onSuccess(MsgListResult data, String message) {
                if (data != null) {
                    // A missing list or fewer than 10 items marks the last page. Load-more stays
                    // off until the next refresh turns it back on. refreshLayout is null once the
                    // bindings are cleared.
                    if (refreshLayout != null && (data.list == null || data.list.size() < 10)) {
                        refreshLayout.setCanLoadMore(false);
                    }
                    if (refresh) {
                        // Replaces the rows on a refresh and appends them on a load-more; a null
                        // data leaves the list as it was.
                        adapter.resetItems(data.list);
                    } else {
                        adapter.addItems(data.list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A load-more that failed leaves the page to be asked for again.
                if (!refresh) pageNo--;
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (refreshLayout != null) {
                    refreshLayout.onComplete();
                    adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, long id) {
        Intent intent = new Intent(this, MsgDetailActivity.class);
        // The whole message goes along as the "msg" extra that MsgDetailActivity reads.
        intent.putExtra("msg", adapter.getItem(position));
        startActivity(intent);
    }
}
