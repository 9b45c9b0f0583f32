/*
 * Shows the amounts, schedule and overdue state of one loan bill. initView reads the bill id and
 * term from the intent and calls loadBillDetail, whose result flows into bindBillDetail; a failed
 * load closes the screen. Tapping a plan row in the schedule fetches that term's breakdown and
 * shows it in a dialog. The change-card link starts ChangeBankCardActivity for a result, and an OK
 * result reloads the bill.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.commonwidget.ItemDivider;
import com.renrinia.common.util.MoneyFormatter;
import com.zenreno.android.money.R;
import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.BillDetail;
import com.zenreno.android.money.bean.RepayDetail;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.adapter.RepayPlanAdapter;
import com.zenreno.android.money.ui.setting.activity.ChangeBankCardActivity;

public class CurTermDetailActivity extends BaseActivity implements RepayPlanAdapter.OnPlanClickListener {

    @BindView(R.id.tv_overdue_date) TextView tvOverdueDate;
    @BindView(R.id.ll_over_due) LinearLayout llOverDue;
    @BindView(R.id.tv_bank_card_no) TextView tvBankCardNo;
    @BindView(R.id.tv_change_bank_card) TextView tvChangeBankCard;
    @BindView(R.id.ll_bank_card) LinearLayout llBankCard;
    @BindView(R.id.tv_amt) TextView tvAmt;
    @BindView(R.id.tv_inte_amt) TextView tvInteAmt;
    @BindView(R.id.tv_limit_date) TextView tvLimitDate;
    @BindView(R.id.tv_term) TextView tvTerm;
    @BindView(R.id.tv_cur_term_amt) TextView tvCurTermAmt;
    @BindView(R.id.rv_schedule) RecyclerView rvSchedule;
    @BindView(R.id.tv_latefee) TextView tvLatefee;
    @BindView(R.id.tv_manage_fee) TextView tvManageFee;
    @BindView(R.id.ll_latefee) LinearLayout llLatefee;
    /**
     * Bill id and term index come from the "bid" and "sortOrder" extras and go unchanged into
     * every fetchBillDetail call.
     */
    private String borrowId;
    private String sortOrder;

    @Override protected String getTitleText() {
        return "应还款详情";
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_cur_term_detail;
    }

    @Override public void initView() {
        borrowId = getIntent().getStringExtra("bid");
        sortOrder = getIntent().getStringExtra("sortOrder");
        // The divider is added once here, so reloads of the bill do not stack dividers.
        rvSchedule.setLayoutManager(new LinearLayoutManager(this));
        rvSchedule.addItemDecoration(new ItemDivider(this, 0));
        // The first load starts only after the list is set up, because bindBillDetail attaches its
        // adapter to rvSchedule.
        loadBillDetail();
    }

    private void bindBillDetail(BillDetail billDetail) {
        tvCurTermAmt.setText(MoneyFormatter.format(billDetail.shouldreturn));
        tvAmt.setText(MoneyFormatter.format(billDetail.capital));
        tvInteAmt.setText(MoneyFormatter.format(billDetail.interest));
        tvManageFee.setText(MoneyFormatter.format(billDetail.management_fee));
        tvLimitDate.setText(billDetail.borrow_time);
        // Fills the bank name and code into the auto-debit message.
        tvBankCardNo.setText(String.format("到期将从余额和%s(%s)自动扣款", billDetail.bank, billDetail.bankcode));
        // Counts every plan whose status is not "7" as paid. For three plans with statuses "1",
        // "1" and "7" this gives 2, shown as 3 terms with 2 paid.
        int alreadyPayedCnt = 0;
        for (BillDetail.RepayPlan plan : billDetail.list) {
            if(!plan.status.equals("7")) {
                alreadyPayedCnt++;
            }
        }
        tvTerm.setText(String.format("共%d期/已还%d期", billDetail.list.size(), alreadyPayedCnt));
        // Only the exact value "0" counts as not overdue: the bank card row shows and both overdue
        // rows hide. Any other value shows the overdue days and late fee and hides the card row.
        if(billDetail.is_detention.equals("0")) { //未逾期
            llOverDue.setVisibility(View.GONE);
            llBankCard.setVisibility(View.VISIBLE);
            llLatefee.setVisibility(View.GONE);
        }
        else {
            llOverDue.setVisibility(View.VISIBLE);
            llBankCard.setVisibility(View.GONE);
            llLatefee.setVisibility(View.VISIBLE);
            tvLatefee.setText(MoneyFormatter.format(billDetail.latefee));
            tvOverdueDate.setText(String.format("已逾期%s天", billDetail.detention_day));
        }
        // A fresh adapter is built on every bind, so a reload replaces the whole schedule; the
        // activity registers itself as the row click listener.
        RepayPlanAdapter repayPlanAdapter = new RepayPlanAdapter(this, billDetail.list);
        repayPlanAdapter.setListener(this);
        rvSchedule.setAdapter(repayPlanAdapter);
    }

    private void showRepayDetailDialog(RepayDetail repayDetail) {
        // A new dialog is built on each call and the activity keeps no reference to it; it closes
        // through its button or the back key.
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_repay_detail, null);// 得到加载view
        TextView tvTerm = v.findViewById(R.id.tv_term);
        TextView tvAmt = v.findViewById(R.id.tv_amt);
        TextView tvInteAmt = v.findViewById(R.id.tv_inte_amt);
        TextView tvManageFee = v.findViewById(R.id.tv_manage_fee);

        // These values come from the per-term RepayDetail, not from the bill, so they describe
        // only the tapped term.
        tvManageFee.setText(MoneyFormatter.format(repayDetail.management_fee));
        tvAmt.setText(MoneyFormatter.format(repayDetail.capital));
        tvInteAmt.setText(MoneyFormatter.format(repayDetail.interest));
        // Shows the tapped term's number against the total term count.
        tvTerm.setText(String.format("(第%s期/共%s期)", repayDetail.sort_order, repayDetail.total));

        Button btnKnow = v.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置可以用"返回键"取消
        dialog.setCancelable(true);
        // 设置布局
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

    }

    private void loadRepayDetail(String borrowId, String sortOrder) {
        showLoading();
        // Only success is handled here, so the dialog opens only when the fetch succeeds.
        LoanRequests.fetchRepayDetail(borrowId, sortOrder, new ResultSubscriber<RepayDetail>() {
            @Override public void onSuccess(RepayDetail result, String msg) {
                showRepayDetailDialog(result);
            }
        });
    }

    private void loadBillDetail() {
        showLoading();
        LoanRequests.fetchBillDetail(borrowId, sortOrder, new ResultSubscriber<BillDetail>() {
		    @Override public void onSuccess(BillDetail result, String msg) {
                bindBillDetail(result);
            }

            // Calls super first so the base failure handling still runs, then closes the screen
            // because there is no bill to show.
            @Override public void onFailure(BillDetail result, String msg, String code) {
                super.onFailure(result, msg, code);
                finish();
            }
        });
    }

    @Override public void onPlanClick(BillDetail.RepayPlan plan) {
        // Uses the ids carried by the tapped plan, not the activity's borrowId and sortOrder, so
        // any row of the schedule can be opened.
        loadRepayDetail(plan.borrow_id, plan.sort_order);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code; the only launch for a result here is
        // the bank card change.
        if(resultCode == Activity.RESULT_OK) {
            loadBillDetail();
        }
    }

    @OnClick(R.id.tv_change_bank_card) public void onViewClick() {
        // 2333 is the request code, and onActivityResult does not check it.
        launchForResult(ChangeBankCardActivity.class, 2333);
    }
}
