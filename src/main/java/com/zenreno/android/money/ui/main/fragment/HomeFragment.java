/*
 * Home screen of the loan app: a banner, a credit card area whose layout depends on a server
 * status code, a notice line, an unread-message badge and shortcut entries. The login state in
 * UserManager decides between the working layout, which loads the quota and the notice, and the
 * guest layout, which shows the authorization prompt. The quota is reloaded in initView, in every
 * onResume and whenever the fragment becomes visible. Each result is stored in borrowQuota, drawn
 * by updateLoanStatus and posted on EventBus. onViewClicked sends taps to activities or
 * WebActivity pages, and several of its branches read the last loaded borrowQuota or notice.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseFragment;
import com.renrinia.common.util.MoneyFormatter;
import com.renrinia.common.util.PhoneUtils;
import com.stx.xhb.xbanner.XBanner;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.NoticeResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.CouponListActivity;
import com.zenreno.android.money.ui.loan.activity.CurTermDetailActivity;
import com.zenreno.android.money.ui.loan.activity.IdCardInfoActivity;
import com.zenreno.android.money.ui.loan.activity.IncreaseLimitActivity;
import com.zenreno.android.money.ui.loan.activity.LoanActivity;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.money.ui.main.activity.MsgCenterActivity;
import com.zenreno.android.money.ui.main.activity.WebActivity;
import com.zenreno.android.money.ui.setting.activity.HelpCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.xBanner)
    XBanner xBanner;
    @BindView(R.id.ll_loan)
    LinearLayout llLoan;
    @BindView(R.id.ll_cant_loan)
    LinearLayout llCantLoan;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.tv_total_amt)
    TextView tvTotalAmt;
    @BindView(R.id.tv_increase)
    TextView tvIncrease;
    @BindView(R.id.btn_loan)
    Button btnLoan;
    @BindView(R.id.ll_cur_repay)
    LinearLayout llCurRepay;
    @BindView(R.id.tv_cur_repay)
    TextView tvCurRepay;
    @BindView(R.id.tv_repay_date)
    TextView tvRepayDate;
    @BindView(R.id.tv_repay_plan)
    TextView tvRepayPlan;
    @BindView(R.id.tv_cant_desc)
    TextView tvCantDesc;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.iv_close_notice)
    ImageView ivCloseNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_contact_service)
    Button btnContactService;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.ll_not_auth)
    LinearLayout llNotAuth;
    @BindView(R.id.ll_authing)
    LinearLayout llAuthing;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    /**
     * Whatever is typed here is passed to LoginActivity as "mobi" when a guest taps btn_auth.
     */
    @BindView(R.id.et_mobi)
    EditText etMobi;

    @BindView(R.id.ll_tips)
    LinearLayout llTips;

    @BindView(R.id.ll_flow)
    LinearLayout llFlow;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.tv_sys_msg_num)
    TextView tvSysMsgNum;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        initBanner();
        // Only logged-in users get the quota and notice requests. Guests see the flow and tips
        // with only the not-authorized card, and no repayment row, notice or badge.
        if (UserManager.getInstance().isLoggedIn()) {
            llOp.setVisibility(View.VISIBLE);
            llFlow.setVisibility(View.GONE);
            llNotice.setVisibility(View.VISIBLE);
            loadBorrowQuota();
            loadNotice();
        } else {
            llOp.setVisibility(View.GONE);
            llFlow.setVisibility(View.VISIBLE);
            llTips.setVisibility(View.VISIBLE);
            tvSysMsgNum.setVisibility(View.GONE);

            llNotAuth.setVisibility(View.VISIBLE);
            llLoan.setVisibility(View.GONE);
            llCantLoan.setVisibility(View.GONE);
            llAuthing.setVisibility(View.GONE);

            llCurRepay.setVisibility(View.GONE);
            llNotice.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        // On each return to the screen, a logged-in user gets a fresh unread count and quota; the
        // notice is loaded only once, in initView.
        if (UserManager.getInstance().isLoggedIn()) {
            loadUnreadMsgCount();
            loadBorrowQuota();
        }
        super.onResume();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // A quota reload happens on becoming visible. Together with onResume and initView, this
        // can start more than one request in a short time.
        if (visible) {
            if (UserManager.getInstance().isLoggedIn()) {
                loadBorrowQuota();
            }
        }
    }

    private void loadBorrowQuota() {
        showLoading();

        UserRequests.fetchBorrowQuota(new ResultSubscriber<BorrowQuotaResult>() {

            @Override
            public void onSuccess(final BorrowQuotaResult data, String msg) {
                // The result is stored before updateLoanStatus reads it, then posted on the
                // default EventBus so other subscribers get the same quota object.
                borrowQuota = data;
                updateLoanStatus();
                EventBus.getDefault().post(data);
            }
        });
    }

    private void loadNotice() {

        UserRequests.fetchNotice(new ResultSubscriber<NoticeResult>() {
            @Override
            public void onSuccess(NoticeResult data, String msg) {
                // The notice is kept so that tapping tv_notice can open its url; it stays null
                // until the first successful fetch.
                notice = data;
                tvNotice.setText(data.title);
            }
        });
    }

    private void loadUnreadMsgCount() {
        UserRequests.fetchUnReadCount(new ResultSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer unReadNum, String msg) {
                // Below 1 the badge is hidden. From 1 to 99 the exact number is shown, and above
                // 99 (e.g. 150) one fixed character replaces the number.
                if (unReadNum < 1) {
                    tvSysMsgNum.setVisibility(View.GONE);
                } else {
                    tvSysMsgNum.setVisibility(View.VISIBLE);
                    tvSysMsgNum.setText(unReadNum > 99 ? "\u2026" : String.valueOf(unReadNum));
                }
            }
        });
    }

    /**
     * Holds the last successful quota response, which is null before the first one. It is read by
     * updateLoanStatus and by the loan, increase and repay-plan taps.
     */
    BorrowQuotaResult borrowQuota;

    private void updateLoanStatus() {

        // examine picks the visible card. 1 shows the loan card, 2 and 3 show the cannot-loan card
        // with different text, 4 shows the not-authorized card, and 0 shows the reviewing card.
        // Any other value leaves all views as they were.
        switch (borrowQuota.examine) {
            case 1:
                llLoan.setVisibility(View.VISIBLE);
                llNotAuth.setVisibility(View.GONE);
                llCantLoan.setVisibility(View.GONE);
                llAuthing.setVisibility(View.GONE);

                tvAmt.setText(MoneyFormatter.format(borrowQuota.surplus));
                // The formatted highest limit is inserted into a fixed two-line label.
                tvTotalAmt.setText(String.format("总额度%s\n快速10分钟到账", MoneyFormatter.format(borrowQuota.highestBorrow)));


                // The current-repayment row appears only when bid is neither empty nor "0"; for
                // example, bid "0" hides it.
                if (!TextUtils.isEmpty(borrowQuota.bid) && !"0".equals(borrowQuota.bid)) {
                    llCurRepay.setVisibility(View.VISIBLE);

                    tvCurRepay.setText("近期应还" + MoneyFormatter.format(borrowQuota.repayment));
                    tvRepayDate.setText("到期还款日" + borrowQuota.deadline);
                } else {
                    llCurRepay.setVisibility(View.GONE);
                }
                break;
            case 2:
                llLoan.setVisibility(View.GONE);
                llNotAuth.setVisibility(View.GONE);
                llCantLoan.setVisibility(View.VISIBLE);
                llAuthing.setVisibility(View.GONE);
                llCurRepay.setVisibility(View.GONE);

                tvCantDesc.setText("未能获得额度");
                break;
            case 3:
                llLoan.setVisibility(View.GONE);
                llNotAuth.setVisibility(View.GONE);
                llCantLoan.setVisibility(View.VISIBLE);
                llAuthing.setVisibility(View.GONE);
                llCurRepay.setVisibility(View.GONE);

                tvCantDesc.setText("暂时无法为您提供借款服务");
                break;

            case 4:
                llNotAuth.setVisibility(View.VISIBLE);
                llLoan.setVisibility(View.GONE);
                llCantLoan.setVisibility(View.GONE);
                llAuthing.setVisibility(View.GONE);
                llCurRepay.setVisibility(View.GONE);

                // For status 4 the phone input is hidden and the tips shown, unlike the guest
                // layout where the input stays visible.
                etMobi.setVisibility(View.GONE);
                llTips.setVisibility(View.VISIBLE);
                break;
            case 0:
                llLoan.setVisibility(View.GONE);
                llNotAuth.setVisibility(View.GONE);
                llCantLoan.setVisibility(View.GONE);
                llAuthing.setVisibility(View.VISIBLE);
                llCurRepay.setVisibility(View.GONE);

                // The amount is filled in even though the loan card stays hidden in this state.
                tvAmt.setText(MoneyFormatter.format(borrowQuota.surplus));
                break;
            default:


        }

    }


    NoticeResult notice;

    @OnClick({R.id.btn_auth, R.id.btn_contact_service, R.id.btn_loan, R.id.btn_refresh, R.id.tv_increase, R.id.ll_coupon, R.id.ll_invite, R.id.ll_fee, R.id.ll_help, R.id.iv_close_notice, R.id.tv_repay_plan, R.id.tv_notice, R.id.ll_lend_tips, R.id.ll_operator_tips, R.id.ll_introduct, R.id.ll_sys_msg})
    public void onViewClicked(View view) {
        // One handler serves every id in the annotation and branches on the tapped view's id.
        switch (view.getId()) {
            case R.id.btn_contact_service:
                PhoneUtils.dial(getContext(), "400 000 0000");
                break;
            case R.id.btn_loan://借款
                Bundle bundle = new Bundle();
                // The whole quota object goes to LoanActivity as the serializable "data" extra.
                bundle.putSerializable("data", borrowQuota);
                openActivity(LoanActivity.class, bundle);
                break;
            case R.id.btn_refresh:
                loadBorrowQuota();
                break;
            case R.id.tv_increase:  //提额
                Bundle bundle1 = new Bundle();
                // The highest limit string is passed as "money".
                bundle1.putString("money", borrowQuota.highestBorrow);
                openActivity(IncreaseLimitActivity.class, bundle1);
                break;

            case R.id.iv_close_notice:
                // INVISIBLE keeps the notice's space in the layout, unlike GONE. The bar stays
                // hidden until initView runs again for a logged-in user.
                llNotice.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_repay_plan: //还款计划
                Intent intent1 = new Intent(getContext(), CurTermDetailActivity.class);
                // The current loan's bid and sort_order are forwarded as "bid" and "sortOrder" for
                // its term details.
                intent1.putExtra("bid", borrowQuota.bid);
                intent1.putExtra("sortOrder", borrowQuota.sort_order);
                startActivity(intent1);

                break;

            case R.id.ll_lend_tips: //借款攻略
                // The shortcut pages open in WebActivity with a fixed title and a fixed address.
                WebActivity.startWithTitle(getContext(), "借款攻略", "http://app.example/News/strategy");

                break;
            case R.id.ll_operator_tips: //运营商小贴士
                WebActivity.startWithTitle(getContext(), "运营商小贴士", "http://app.example/News/operator");
                break;

            case R.id.ll_introduct://产品介绍
                WebActivity.startWithTitle(getContext(), "产品介绍", "http://app.example/News/products");
                break;

            case R.id.ll_fee://息费计算
                WebActivity.startWithTitle(getContext(), "息费计算", "http://app.example/News/calculate");
                break;
            case R.id.tv_notice:
                // Nothing happens until a notice has loaded.
                if (notice != null) {
                    WebActivity.startWithUrl(getContext(), notice.url);
                }
                break;

            case R.id.ll_help:
                openActivity(HelpCenterActivity.class);
                break;
            case R.id.ll_coupon:
                openActivity(CouponListActivity.class);
                break;
            case R.id.ll_invite:
                // The logged-in user's uid is added to the invite address as a query parameter.
                WebActivity.startWithTitle(getContext(), "邀友送现金", "http://app.example/News/invite?uid=" + UserManager.getInstance().getLoginInfo().uid);
                break;
            case R.id.ll_sys_msg:
                // The message center needs a login; guests are sent to the login screen instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    openActivity(MsgCenterActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }

                break;

            case R.id.btn_auth:
                // Logged-in users go on to identity verification; guests go to login with the
                // typed phone text prefilled.
                if (UserManager.getInstance().isLoggedIn()) {
                    openActivity(IdCardInfoActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("mobi", etMobi.getText().toString());
                    startActivity(intent);
                }

                break;

        }
    }

    private void initBanner() {
        // Two local drawable ids serve as banner models, with null as the second argument. The
        // adapter casts each model back to an Integer id and sets that drawable on the page's
        // ImageView.
        List<Integer> bannerImages = new ArrayList<>();
        bannerImages.add(R.drawable.banner7);
        bannerImages.add(R.drawable.banner8);
        xBanner.setData(bannerImages, null);
        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Integer imageRes = (Integer) model;
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(getResources().getDrawable(imageRes));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }


        });


    }
}
