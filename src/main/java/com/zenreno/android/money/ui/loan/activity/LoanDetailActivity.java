/*
 * Shows one loan's details: initView reads the loan id from the Intent and loads the detail from
 * the server, and the success callback fills the summary texts and the repayment schedule list.
 * Tapping a schedule row fetches that instalment's breakdown and shows it in a centred dialog.
 * Tapping the contract entry opens a bottom sheet of four contract links, each starting
 * ContractDetailActivity with its number, but only after a detail load has stored borrowDetail.
 * The IOU entry starts IOUDetailActivity with the same loan id.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.util.MoneyFormatter;
import com.renrinia.common.commonwidget.ListDividerItemDecoration;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.bean.BorrowDetail;
import com.zenreno.android.money.bean.RepayDetail;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.adapter.LoanScheduleAdapter;

/**
 * 借款详情
 */
public class LoanDetailActivity extends BaseActivity
        implements LoanScheduleAdapter.OnScheduleClickListener {

    @BindView(R.id.tv_cur_term_amt)
    TextView tvCurTermAmt;
    @BindView(R.id.tv_total_amt)
    TextView tvTotalAmt;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    @BindView(R.id.tv_contract_detail)
    TextView tvContractDetail;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.rv_schedule)
    RecyclerView rvSchedule;

    /**
     * Loan id read from the Intent in initView; it is reused for the detail request and passed on
     * to the IOU screen, and it is null if the extra was not set.
     */
    String bid;
    /**
     * Stays null until a detail load succeeds with a non-null result; the contract click checks it
     * before use.
     */
    private BorrowDetail borrowDetail;

    @Override
    public void onScheduleClick(BorrowDetail.LoanSchedule scheduleItem) {
        loadRepayDetail(scheduleItem.borrow_id, scheduleItem.sort_order);
    }

    private void showBorrowDetail(BorrowDetail result) {
        // A null result leaves the screen and borrowDetail unchanged.
        if (result == null) return;
        borrowDetail = result;
        tvCurTermAmt.setText(MoneyFormatter.format(result.btobereturned));
        tvTotalAmt.setText(MoneyFormatter.format(result.tobereturned));
        tvLimitDate.setText(result.duration);
        // Builds the term summary; for example, allCount 12 and repayCount 3 give 共12期/已还3期.
        tvTerm.setText(String.format("共%d期/已还%d期", result.allCount, result.repayCount));
        LoanScheduleAdapter adapter = new LoanScheduleAdapter(this, result.list);
        // The adapter gets this activity as its listener, so row taps come back to
        // onScheduleClick.
        adapter.setListener(this);
        rvSchedule.setLayoutManager(new LinearLayoutManager(this));
        rvSchedule.addItemDecoration(new ListDividerItemDecoration(this, 0));
        rvSchedule.setAdapter(adapter);
    }

    private void showRepayDetail(RepayDetail data) {
        // A new dialog is built on each call; the know button only dismisses it, and nothing keeps
        // a reference afterwards.
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_repay_detail, null);
        TextView tvTerm = view.findViewById(R.id.tv_term);
        TextView tvAmt = view.findViewById(R.id.tv_amt);
        TextView tvInteAmt = view.findViewById(R.id.tv_inte_amt);
        TextView tvManageFee = view.findViewById(R.id.tv_manage_fee);
        tvManageFee.setText(MoneyFormatter.format(data.management_fee));
        tvAmt.setText(MoneyFormatter.format(data.capital));
        tvInteAmt.setText(MoneyFormatter.format(data.interest));
        // %s shows sort_order and total exactly as given, so 2 and 12 read (第2期/共12期).
        tvTerm.setText(String.format("(第%s期/共%s期)", data.sort_order, data.total));
        Button btnKnow = view.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // The content is wrapped to its own size rather than stretched across the window.
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * load loan repay detail.
     */
    private void loadRepayDetail(final String bid, final String term) {
        // Only onSuccess is overridden below, so the handling shown here is limited to opening the
        // breakdown dialog.
        showLoading();
        LoanRequests.fetchRepayDetail(bid, term, new ResultSubscriber<RepayDetail>() {

            @Override
            public void onSuccess(RepayDetail data, String msg) {
                showRepayDetail(data);
            }
        });
    }

    /**
     * Parameters arrive in the order adv, appoint, deduct, contract, but the rows map differently:
     * row 1 opens contractNo, row 2 appointContrNo, row 3 deductContrNo and row 4 advContrNo.
     */
    private void showContractDialog(final String advContrNo, final String appointContrNo, final String deductContrNo, final String contractNo) {
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View view = View.inflate(this, R.layout.dialog_contracts, null);

        view.findViewById(R.id.tv_contact1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row requests the detail screen first and then dismisses the sheet.
                openContractDetail(contractNo);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_contact2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContractDetail(appointContrNo);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_contact3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContractDetail(deductContrNo);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_contact4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContractDetail(advContrNo);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Window settings are applied after setContentView, so the sheet sits at the bottom, spans
        // the full width and uses the bottom animation style.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.window_bottom_in_out_anim_style);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * The contract number is passed on under the "contractNo" extra.
     */
    private void openContractDetail(String contractNo) {
        Intent intent = new Intent(LoanDetailActivity.this, ContractDetailActivity.class);
        intent.putExtra("contractNo", contractNo);
        startActivity(intent);
    }

    /**
     * load loan detail information.
     */
    private void loadBorrowDetail() {
        showLoading();
        // Only onSuccess is overridden; the result goes straight to showBorrowDetail, which
        // ignores null.
        LoanRequests.fetchBorrowDetail(bid, new ResultSubscriber<BorrowDetail>() {

            @Override
            public void onSuccess(BorrowDetail data, String msg) {
                showBorrowDetail(data);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "借款详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    public void initView() {
        // bid must be set before loadBorrowDetail, which sends it with the request.
        bid = getIntent().getStringExtra("bid");
        loadBorrowDetail();
    }

    @OnClick({R.id.tv_contract_detail, R.id.tv_iou_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reads borrowDetail, so nothing opens until the detail load has succeeded.
            case R.id.tv_contract_detail:
                if (borrowDetail != null) {
                    showContractDialog(borrowDetail.advContrNo, borrowDetail.appointContrNo, borrowDetail.deductContrNo, borrowDetail.contractnumber);
                }
                break;
            case R.id.tv_iou_detail:
                // Unlike the contract entry, this does not wait for the detail load, since it
                // needs only bid.
                Intent intent = new Intent(this, IOUDetailActivity.class);
                intent.putExtra("bid", bid);
                startActivity(intent);
                break;
        }
    }
}
