/*
 * Shows the user's loan bank card, with holder name, bank name and card number fetched from
 * LoanRequests.fetchLoanBankCard. A null result or a failed request removes every child of llRoot,
 * which leaves the page empty. The edit button opens ChangeBankCardActivity for a result, and a
 * RESULT_OK return fetches the card again.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.MyBankCardInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;

public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    protected String getTitleText() {
        return "我的银行卡";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void initView() {
        loadBankCard();
    }

    private void loadBankCard() {
        showLoading();
        LoanRequests.fetchLoanBankCard(new ResultSubscriber<MyBankCardInfo>() {
            @Override
            public void onSuccess(MyBankCardInfo result, String message) {
                // A null result means no card came back, so the card views are removed rather than
                // showing empty text.
                if (result == null) {
                    llRoot.removeAllViews();
                } else {
                    tvName.setText("持卡人：" + result.realname);
                    tvBankName.setText(result.bankname);
                    tvCardNo.setText(result.bankcardno);
                }
            }

            @Override
            public void onFailure(MyBankCardInfo result, String message, String code) {
                // super runs first so that the base subscriber's failure handling still happens
                // before the views are cleared.
                super.onFailure(result, message, code);
                llRoot.removeAllViews();
            }
        });
    }


    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        // 2333 is only passed along; onActivityResult never compares it.
        launchForResult(ChangeBankCardActivity.class, 2333);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result delivered to this activity reloads
        // the card.
        if (resultCode == RESULT_OK) {
            loadBankCard();
        }
    }
}
