/*
 * Shows the repayment screen. Each time the fragment resumes or becomes visible, it shows loading,
 * requests the repay list through LoanRequests, and showRepayData picks one of three states: the
 * empty view, a repay section with no current items, or a filled list. repayList is refilled in
 * place and handed to RepayListAdapter in initView, so notifyDataSetChanged redraws from the same
 * list that onItemClick indexes by position. Row taps and the adapter's repay callback both open a
 * screen carrying borrow_id and sort_order. The loan button first queries the borrow quota and
 * routes on its examine code.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseFragment;
import com.renrinia.common.util.CollectionUtils;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.RepayListResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.CurRepayActivity;
import com.zenreno.android.money.ui.loan.activity.CurTermDetailActivity;
import com.zenreno.android.money.ui.loan.activity.IdCardInfoActivity;
import com.zenreno.android.money.ui.loan.activity.LoanActivity;
import com.zenreno.android.money.ui.loan.activity.RepayActivity;
import com.zenreno.android.money.ui.main.adapter.RepayListAdapter;
import com.zenreno.android.money.ui.main.activity.MsgCenterActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the row click listener and the adapter's repay listener; both roles are registered
 * in initView.
 */
public class RepayFragment extends BaseFragment implements RepayListAdapter.RepayClickListener, CommonAdapter.OnItemClickListener {
    @BindView(R.id.btn_loan)
    Button btnLoan;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.ll_no_cur_repay)
    LinearLayout llNoCurRepay;
    @BindView(R.id.ll_repay)
    LinearLayout llRepay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same instance for the fragment's lifetime: showRepayData clears and refills it
     * instead of reassigning it, so the reference given to the adapter stays current.
     */
    private List<RepayListResult.RepayData> repayList = new ArrayList<>();
    private RepayListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repay;
    }

    @Override
    protected void initView() {
        // Needs recyclerView to be bound already. The adapter must exist before any loadRepayList
        // callback reaches showRepayData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RepayListAdapter(getContext(), repayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from RepayActivity or any other screen opened from
        // here refetches the list.
        loadRepayList();
        super.onResume();
    }

    /**
     * Picks the visible section from the result. For example, borrowStatus 1 with two items shows
     * llRepay, the formatted total and the recycler with two rows; the same status with an empty
     * list shows llNoCurRepay instead.
     */
    private void showRepayData(RepayListResult result) {
        // Cleared before any branch, so rows from the previous load never mix with the new ones.
        repayList.clear();
        if (result == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Returns before tvAmt is set, so the amount text keeps its earlier value.
        if (result.borrowStatus == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            llRepay.setVisibility(View.GONE);
            return;
        }

        tvAmt.setText(MoneyFormatter.format(result.totalmoney));

        llEmptyView.setVisibility(View.GONE);
        llRepay.setVisibility(View.VISIBLE);

        if (CollectionUtils.isEmpty(result.list)) {
            llNoCurRepay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoCurRepay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            repayList.addAll(result.list);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadRepayList() {
        showLoading();
        // Only the success callback is overridden here; other outcomes get ResultSubscriber's
        // default handling.
        LoanRequests.fetchRepayList(new ResultSubscriber<RepayListResult>() {
            @Override
            public void onSuccess(RepayListResult result, String desc) {
                showRepayData(result);
            }
        });
    }


    @OnClick({R.id.btn_loan, R.id.ll_all, R.id.iv_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_loan:
                checkBorrowQuota();
                break;
            case R.id.iv_msg:
                //message center
                openActivity(MsgCenterActivity.class);
                break;
            case R.id.ll_all:
                openActivity(CurRepayActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Decides by examine. A null result shows a failure toast, 0 a review-pending toast, 1 opens
     * LoanActivity with the whole result, 2 or 3 a cannot-borrow toast, and any other value (for
     * example 4) opens IdCardInfoActivity.
     */
    private void checkBorrowQuota() {
        showLoading();

        UserRequests.fetchBorrowQuota(new ResultSubscriber<BorrowQuotaResult>() {
            @Override
            public void onSuccess(BorrowQuotaResult borrowQuotaResult, String desc) {
                if (borrowQuotaResult == null) {
                    showToast("获取借款状态失败，请稍后重试");
                } else if (borrowQuotaResult.examine == 0) {
                    //审核中，等待
                    showToast("资料审核中，请稍后重试");
                } else if (borrowQuotaResult.examine == 1) {
                    //审核成功
                    Bundle bundle = new Bundle();
                    // LoanActivity must read the result under the key "data", and putSerializable
                    // needs BorrowQuotaResult to be Serializable.
                    bundle.putSerializable("data", borrowQuotaResult);
                    openActivity(LoanActivity.class, bundle);
                } else if (borrowQuotaResult.examine == 2 || borrowQuotaResult.examine == 3) {
                    showToast("当前状态不能借款");
                } else {
                    //需要进行资料审核
                    openActivity(IdCardInfoActivity.class);
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //detail
        RepayListResult.RepayData repayData = repayList.get(position);
        // position indexes repayList directly, which works because the adapter was built over this
        // same list.
        Intent intent = new Intent(getContext(), CurTermDetailActivity.class);
        intent.putExtra("bid", repayData.borrow_id);
        intent.putExtra("sortOrder", repayData.sort_order);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onRepayClick(RepayListResult.RepayData repayData) {
        //repay
        Intent intent = new Intent(getContext(), RepayActivity.class);
        intent.putExtra("bid", repayData.borrow_id);
        intent.putExtra("sortOrder", repayData.sort_order);
        // is_detention "0" maps to type "1"; any other value maps to "2".
        intent.putExtra("type", repayData.is_detention.equals("0") ? "1" : "2");
        startActivity(intent);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Refetches whenever the fragment becomes visible; becoming hidden triggers nothing.
        if (visible) {
            loadRepayList();
        }
    }
}
