/*
 * Lists loans that can be repaid early, lets the user open a term's detail, and lets the user go
 * on to repay the selected item. LoanRequests fills a list that the adapter was built with.
 * initView wires the adapter and pull-to-refresh, then starts the first load; each refresh reloads
 * the whole list rather than appending. The repay button passes the chosen loan id, term order and
 * type "3" to RepayActivity, which reads those three extras.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.AdvanceRepayData;
import com.zenreno.android.money.bean.ListResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.adapter.AdvanceRepayAdapter;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PreRepayActivity extends BaseActivity implements AdvanceRepayAdapter.OnDetailClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_repay)
    Button btnRepay;
    /**
     * Filled in place by loadData: the same instance was handed to the adapter, so it is cleared
     * and refilled, and the adapter is then notified.
     */
    private List<AdvanceRepayData> repayList = new ArrayList<>();
    private AdvanceRepayAdapter adapter;

    @Override
    protected String getTitleText() {
        return "提前还款";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_repay;
    }

    @Override
    public void initView() {
        adapter = new AdvanceRepayAdapter(this, repayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The refresh listener fires only on a user pull, so the first load turns the spinner on
        // by hand; onCompleted turns it off.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        LoanRequests.fetchAdvanceRepay(new ResultSubscriber<ListResult<AdvanceRepayData>>() {
            @Override
            public void onSuccess(ListResult<AdvanceRepayData> datas, String msg) {
                // A null result keeps the previous list and button visibility unchanged; an answer
                // that comes after the views were unbound changes nothing.
                if (datas != null && tvDesc != null) {
                    repayList.clear();
                    repayList.addAll(datas.list);
                    adapter.notifyDataSetChanged();
                    // An empty answer hides the description and the repay button, so there is
                    // nothing to press when no loan can be repaid early.
                    if (repayList.size() == 0) {
                        tvDesc.setVisibility(View.GONE);
                        btnRepay.setVisibility(View.GONE);
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                        btnRepay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // onCompleted can run after the views were unbound, when refreshLayout is null.
                if (refreshLayout != null) refreshLayout.onComplete();
            }
        });
    }

    @Override
    public void onDetailClick(AdvanceRepayData data) {
        Intent intent = new Intent(this, CurTermDetailActivity.class);
        intent.putExtra("bid", data.borrow_id);
        intent.putExtra("sortOrder", data.sort_order);
        startActivity(intent);
    }

    @OnClick(R.id.btn_repay)
    public void onViewClicked() {
        // With no selected row the user gets a toast and stays here; otherwise RepayActivity opens
        // with repayment type "3".
        AdvanceRepayData data = adapter.getSelectedItem();
        if (data == null) {
            showToast("请选择还款的项目");
        } else {
            Intent intent = new Intent(this, RepayActivity.class);
            intent.putExtra("bid", data.borrow_id);
            intent.putExtra("sortOrder", data.sort_order);
            intent.putExtra("type", "3");
            startActivity(intent);
        }
    }
}
