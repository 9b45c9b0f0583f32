/*
 * Loan application form. It reads the borrowable quota from the Intent, then asks the server to
 * calculate the repayment for the shown amount and term. The first successful result sets the seek
 * bar's range and attaches its listener; later amount or term changes calculate again. Confirming
 * requires the agreement checkbox, then launches pattern-password verification for a result. A
 * RESULT_OK return submits the loan, reports it through BrAgent and opens LoanAuditActivity. If
 * the first calculation fails, formEnabled stays false and every click is ignored.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennono.mobile.BrAgent;
import com.fennono.mobile.bean.LendInfo;
import com.fennono.mobile.utils.CallBack;
import com.renrinia.common.util.MoneyFormatter;
import com.renrinia.common.util.ScreenUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.base.BaseActivity2;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.CalLoanResult;
import com.zenreno.android.money.bean.CalRepayDetail;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.adapter.CalRepayDetailAdapter;
import com.zenreno.android.money.ui.setting.activity.VerifyPatternPswActivity;
import com.zenreno.android.money.util.CommonUtils;
import com.zenreno.android.xinmilib.widget.SelectItemView;
import com.zenreno.android.xinmilib.widget.dialog.OptionPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 贷款
 */

public class LoanActivity extends BaseActivity2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bar_left)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_left)
    TextView tvBarLeft;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.siv_repay_type)
    SelectItemView sivRepayType;
    @BindView(R.id.siv_coupon)
    SelectItemView sivCoupon;
    @BindView(R.id.siv_purpose)
    SelectItemView sivPurpose;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.siv_term)
    SelectItemView sivTerm;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;


    /**
     * Intent extra "data"; initView reads surplus from it without a null check, so the extra is
     * required.
     */
    private BorrowQuotaResult quotaResult;

    /*金额相关*/
    private int maxAmount;      //借款最大值
    /**
     * Set from minmoney divided by 100 on the first successful calculation. Until then it is 0.
     */
    private int minAmount;      //借款最小值

    private final int pageType = 1;


    /*贷款相关字段*/
    private int termMonths = 12;                       //贷款期限
    /**
     * 1-based index of the chosen purpose, sent with submitLoan.
     */
    private String purposeCode;                         //贷款用途
    /**
     * Raw term values from the server. selectTerm parses the chosen one with Integer.valueOf, so
     * each must be an integer string.
     */
    private List<String> termOptions = new ArrayList<>();        //贷款期限选项
    private List<String> purposeOptions = new ArrayList<>();     //贷款用途选项

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * True until the first successful calculation has configured the seek bar.
     */
    private boolean firstLoad = true;
    /**
     * Cleared only when the first calculation fails, which disables onViewClicked.
     */
    private boolean formEnabled = true;

    @Override
    protected String getTitleText() {
        return "借钱";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan;
    }

    @Override
    public void initView() {
        //额度数据
        quotaResult = (BorrowQuotaResult) getIntent().getSerializableExtra("data");

        // The surplus is parsed as a double and truncated, so "5000.50" gives 5000. This whole
        // value is only used until the first result replaces maxAmount with a figure in hundreds.
        maxAmount = Double.valueOf(quotaResult.surplus).intValue();

        // tvAmt holds the amount sent to the server. calculateLoan and loadRepayDetail parse it
        // with Integer.valueOf, so it must stay a plain integer string.
        tvAmt.setText(String.valueOf(maxAmount));
        String html = "<b>" +
                "已阅读并同意 <a href=\"http://lender.example/pact/service_loan\" >《借款合同》</a>" +
                " <a href=\"http://lender.example/pact/service_risk\" >《借款人风险提示书》</a>" +
                " <a href=\"http://lender.example/pact/service_notice\" >《借款人须知》</a>" +
                " <a href=\"http://lender.example/pact/service_entrust\" >《委托担保协议》</a>" +
                " <a href=\"http://lender.example/pact/service_consult\" >《咨询及服务合同》</a>" +
                " <a href=\"http://lender.example/pact/service_buckle\" >《自动划扣授权书》</a>" +
                " </b>";
        tvAgreement.setText(Html.fromHtml(html));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        CommonUtils.interceptLinks(tvAgreement, this);

        // No listener is attached yet, so setting the bar here does not trigger a calculation.
        seekBar.setMax(maxAmount);
        seekBar.setProgress(maxAmount);
        sivTerm.setSelectStr("12个月");

        calculateLoan();
    }

    /**
     * 贷款计算
     */
    private void calculateLoan() {
        showLoading();
        // This sends the amount shown and the current term. A non-integer amount text would throw
        // here.
        LoanRequests.calculateLoan(Integer.valueOf(tvAmt.getText().toString()), termMonths, new ResultSubscriber<CalLoanResult>() {
            @Override
            public void onSuccess(CalLoanResult data, String desc) {
                showLoanResult(data);
            }

            @Override
            public void onFailure(CalLoanResult data, String msg, String code) {
                super.onFailure(data, msg, code);
                // Only a failure on the first calculation locks the form; later failures leave the
                // previous figures on screen.
                if (firstLoad){
                    formEnabled = false;
                    seekBar.setEnabled(false);
                }

            }
        });
    }

    /**
     * 展示借款计算结果
     *
     * @param data 结果
     */
    private void showLoanResult(CalLoanResult data) {
        if (data == null) {
            showToast("获取数据失败，请稍后重试");
            if (firstLoad){
                formEnabled = false;
                seekBar.setEnabled(false);
            }
            return;
        }
        // Runs once: it attaches the listener and converts the bar to a range in hundreds.
        if (firstLoad) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Example: minmoney 1000 and maxmoney 20000 give minAmount 10 and a bar max of
                    // 190. Progress 190 shows 20000, and progress 0 shows 1000.
                    tvAmt.setText(String.valueOf((minAmount + progress) * 100));

                    // Progress set in code (the plus and minus buttons, or the setProgress call
                    // below) calculates at once. A user drag waits for onStopTrackingTouch, so a
                    // calculation is not sent for every step.
                    if (!fromUser) {
                        calculateLoan();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    calculateLoan();
                }
            });
            // Truncated, then divided as integers. For example, 1050.7 becomes 1050 and then 10,
            // so amounts below 100 are dropped.
            maxAmount = Double.valueOf(data.maxmoney).intValue() / 100;
            minAmount = Double.valueOf(data.minmoney).intValue() / 100;
            seekBar.setMax(maxAmount - minAmount);
            // The listener is already attached. If this changes the progress, it fires with
            // fromUser false and calculates again for the new amount.
            seekBar.setProgress(seekBar.getMax());
            firstLoad = false;
        }
        // Both option lists are replaced on every result, so the pickers show the latest server
        // values.
        termOptions.clear();
        termOptions.addAll(data.duration);

        purposeOptions.clear();
        purposeOptions.addAll(data.purpose);

        sivRepayType.setSelectStr(data.repayment);
        tvFirst.setText(String.format("首次需还%s元（%s）", MoneyFormatter.format(data.fistmoney), data.repayment_time));

        // A default purpose is filled in only while none is shown. Code "1" matches position 0
        // under selectPurpose's position + 1 rule. An empty purpose list would throw at get(0).
        if (TextUtils.isEmpty(sivPurpose.getSelectStr())) {
            sivPurpose.setSelectStr(purposeOptions.get(0));
            purposeCode = "1";
        }

    }


    @OnClick({R.id.siv_term, R.id.siv_purpose, R.id.siv_coupon, R.id.iv_add, R.id.iv_minus, R.id.tv_detail, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (!formEnabled)
            return;
        switch (view.getId()) {
            //提交借款
            case R.id.btn_confirm:
                //请确认已阅读并同意借款协议
                if (!checkBox.isChecked()) {
                    showToast("请确认已阅读并同意借款协议");
                    return;
                }

                // onActivityResult ignores the request code, so any RESULT_OK returned to this
                // screen submits the loan.
                launchForResult(VerifyPatternPswActivity.class, 2333);
                break;
            //减少借款额度
            case R.id.iv_minus:
                // Clamped at 0; the upper end relies on SeekBar limiting progress to its max.
                int progress = seekBar.getProgress() - 1;
                if (progress < 0) {
                    progress = 0;
                }
                seekBar.setProgress(progress);
                break;
            //增加借款额度
            case R.id.iv_add:
                seekBar.setProgress(seekBar.getProgress() + 1);
                break;
            //选择借款用途
            case R.id.siv_purpose:
                selectPurpose();
                break;
            //选择借款期限
            case R.id.siv_term:
                selectTerm();
                break;

            //读取还款计划
            case R.id.tv_detail:
                loadRepayDetail();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            applyLoan();
        }
    }


    /**
     * 读取还款计划
     */
    private void loadRepayDetail() {
        showLoading();
        // Uses the same amount and term as the last calculation inputs.
        LoanRequests.fetchRepaymentList(Integer.valueOf(tvAmt.getText().toString()), termMonths, new ResultSubscriber<CalRepayDetail>() {
            @Override
            public void onSuccess(CalRepayDetail data, String desc) {
                showRepayDetail(data);
            }
        });

    }

    /**
     * 展示贷款计划
     *
     * @param data 计算结果
     */
    private void showRepayDetail(CalRepayDetail data) {
        Dialog bottomDialog = new Dialog(this, R.style.CustomProgressDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_repay_detail_2, null);
        // This local tvAmt shadows the activity's field and refers to the dialog's own view.
        TextView tvAmt = contentView.findViewById(R.id.tv_amt);
        TextView tvTotal = contentView.findViewById(R.id.tv_inte_total);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        tvAmt.setText(String.format("总共还款%s元", MoneyFormatter.format(data.totel_money)));
        tvTotal.setText(String.format("总息费%s元", MoneyFormatter.format(data.interest)));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CalRepayDetailAdapter(this, data.repay_list));

        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The dialog spans the screen width at the bottom, with a fixed height of 426dp.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(426.0F));

        bottomDialog.show();
    }


    /**
     * 提交借款
     */
    private void applyLoan() {
        showLoading();
        // The amount is sent as the displayed text. The audit screen receives the same term and
        // amount text.
        LoanRequests.submitLoan(tvAmt.getText().toString(), termMonths, purposeCode, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String desc) {
                Intent intent = new Intent(LoanActivity.this, LoanAuditActivity.class);
                intent.putExtra("term", termMonths);
                intent.putExtra("amt", tvAmt.getText().toString());
                startActivity(intent);
            }
        });
        // Called right after the request is started, without waiting for its result.
        reportFraud();

    }

    /**
     * 上报风控
     */
    private void reportFraud() {
        LendInfo lendInfo = new LendInfo();
        lendInfo.setApiCode("3001190");
        // getLoginInfo() must return a user here, or reading memberId throws.
        lendInfo.setUser_id(UserManager.getInstance().getLoginInfo().memberId);

        BrAgent.onFraud(context, lendInfo, new CallBack() {
            @Override
            public void message(JSONObject jsonObject, String message) {
                Log.d("LoanDebug", "message: " + jsonObject.toString());
            }
        });
    }


    /**
     * 选择借款期限
     */
    public void selectTerm() {
        // The " 个月" suffix is added only for display. The picked position maps back to the raw
        // value in termOptions.
        List<String> newOptions = new ArrayList<>();
        for (String option : termOptions) {
            newOptions.add(option + "个月");
        }
        showSelectDialog("借款期限", newOptions, new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int position, String value) {
                sivTerm.setSelectStr(value);
                // A term change recalculates immediately; a purpose change does not.
                termMonths = Integer.valueOf(termOptions.get(position));
                calculateLoan();
            }
        });
    }

    /**
     * 选择借款用途
     */
    public void selectPurpose() {
        showSelectDialog("贷款用途", purposeOptions, new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int position, String value) {
                sivPurpose.setSelectStr(value);
                // Position 0 becomes "1", matching the default set in showLoanResult.
                purposeCode = String.valueOf(position + 1);
            }
        });
    }

    /**
     * Shared by the term and purpose pickers. The listener receives the index and text of the
     * chosen option.
     */
    public void showSelectDialog(String title, List<String> options, OptionPickerDialog.OnOptionSelectedListener listener) {
        OptionPickerDialog dialog = new OptionPickerDialog(this, title);
        dialog.setOptions(options);
        dialog.setOnOptionSelectedListener(listener);
        dialog.show();
    }


}
