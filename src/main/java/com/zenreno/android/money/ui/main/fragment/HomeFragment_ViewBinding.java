/*
 * Connects a HomeFragment to the views of its inflated layout, and later breaks that connection.
 * The constructor looks up each id under source, casts the view and stores it in the matching
 * field of the target. For sixteen clickable views it also keeps the View privately and installs a
 * listener that forwards the click to target.onViewClicked. Twelve of those clickable views are
 * also target fields; the other four get only the listener. unbind may run at most once, after
 * construction: it nulls every target field it set and strips every listener, so afterwards
 * neither side holds the other.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.zenreno.android.money.R;

/**
 * Holds the target only between construction and unbind; a null target marks a binding that has
 * already been cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Click views are kept here only so unbind can remove their listeners. Each is set once in the
   * constructor and cleared in unbind.
   */
  private View btnLoanView;
  private View tvNoticeView;
  private View ivCloseNoticeView;
  private View btnAuthView;
  private View btnContactServiceView;
  private View tvIncreaseView;
  private View llInviteView;
  private View llCouponView;
  private View llFeeView;
  private View llHelpView;
  private View btnRefreshView;
  private View tvRepayPlanView;
  private View llSysMsgView;
  private View llOperatorTipsView;
  private View llIntroductView;
  private View llLendTipsView;

  /**
   * A missing id or a view of the wrong class makes the library helpers throw, and the quoted
   * description names the field or method. So a layout change that drops or retypes one of these
   * ids fails here rather than later as a null field. target is final because the anonymous
   * listeners capture it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, since that view must go to the cast target
    // field, the private field and the listener.
    View view;
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.etMobi = Utils.findRequiredViewAsType(source, R.id.et_mobi, "field 'etMobi'", EditText.class);
    // Clickable views are first found untyped so one reference can serve all three uses. The
    // description mentions both the field and the method, so a failure names both.
    view = Utils.findRequiredView(source, R.id.btn_loan, "field 'btnLoan' and method 'onViewClicked'");
    target.btnLoan = Utils.castView(view, R.id.btn_loan, "field 'btnLoan'", Button.class);
    btnLoanView = view;
    // The debouncing listener shares one enabled flag across all its instances and re-enables it
    // with a post to the view. A second tap on this or any other bound view before that post runs
    // is dropped, so onViewClicked fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so target.onViewClicked has to tell the views
        // apart by the id of v.
        target.onViewClicked(v);
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step because no
    // listener needs the raw view.
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.llFlow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'llFlow'", LinearLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.llCurRepay = Utils.findRequiredViewAsType(source, R.id.ll_cur_repay, "field 'llCurRepay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "field 'ivCloseNotice' and method 'onViewClicked'");
    target.ivCloseNotice = Utils.castView(view, R.id.iv_close_notice, "field 'ivCloseNotice'", ImageView.class);
    ivCloseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onViewClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNotAuth = Utils.findRequiredViewAsType(source, R.id.ll_not_auth, "field 'llNotAuth'", LinearLayout.class);
    target.tvCantDesc = Utils.findRequiredViewAsType(source, R.id.tv_cant_desc, "field 'tvCantDesc'", TextView.class);
    target.tvTotalAmt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tvTotalAmt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact_service, "field 'btnContactService' and method 'onViewClicked'");
    target.btnContactService = Utils.castView(view, R.id.btn_contact_service, "field 'btnContactService'", Button.class);
    btnContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCantLoan = Utils.findRequiredViewAsType(source, R.id.ll_cant_loan, "field 'llCantLoan'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_increase, "field 'tvIncrease' and method 'onViewClicked'");
    target.tvIncrease = Utils.castView(view, R.id.tv_increase, "field 'tvIncrease'", TextView.class);
    tvIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSysMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_num, "field 'tvSysMsgNum'", TextView.class);
    target.llLoan = Utils.findRequiredViewAsType(source, R.id.ll_loan, "field 'llLoan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fee, "field 'llFee' and method 'onViewClicked'");
    target.llFee = Utils.castView(view, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    llFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAuthing = Utils.findRequiredViewAsType(source, R.id.ll_authing, "field 'llAuthing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurRepay = Utils.findRequiredViewAsType(source, R.id.tv_cur_repay, "field 'tvCurRepay'", TextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_repay_plan, "field 'tvRepayPlan' and method 'onViewClicked'");
    target.tvRepayPlan = Utils.castView(view, R.id.tv_repay_plan, "field 'tvRepayPlan'", TextView.class);
    tvRepayPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound only for clicks. The target has no field for them, so only
    // the private reference and the listener exist.
    view = Utils.findRequiredView(source, R.id.ll_sys_msg, "method 'onViewClicked'");
    llSysMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_operator_tips, "method 'onViewClicked'");
    llOperatorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduct, "method 'onViewClicked'");
    llIntroductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lend_tips, "method 'onViewClicked'");
    llLendTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so a second call sees null and
    // throws instead of touching the views again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the thirty fields assigned in the constructor are nulled; the four listener-only views
    // never had a target field.
    target.xBanner = null;
    target.etMobi = null;
    target.btnLoan = null;
    target.llOp = null;
    target.llFlow = null;
    target.llTips = null;
    target.llCurRepay = null;
    target.tvNotice = null;
    target.ivCloseNotice = null;
    target.llNotice = null;
    target.btnAuth = null;
    target.llNotAuth = null;
    target.tvCantDesc = null;
    target.tvTotalAmt = null;
    target.btnContactService = null;
    target.llCantLoan = null;
    target.tvText = null;
    target.tvAmt = null;
    target.tvIncrease = null;
    target.tvSysMsgNum = null;
    target.llLoan = null;
    target.llInvite = null;
    target.llCoupon = null;
    target.llFee = null;
    target.llHelp = null;
    target.llAuthing = null;
    target.btnRefresh = null;
    target.tvCurRepay = null;
    target.tvRepayDate = null;
    target.tvRepayPlan = null;

    // Listeners are removed because each one still captures the fragment through the constructor's
    // final parameter, so clearing this.target alone would leave views pointing back at it. Each
    // private View is non-null here, because the constructor either set all sixteen or threw.
    btnLoanView.setOnClickListener(null);
    btnLoanView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    ivCloseNoticeView.setOnClickListener(null);
    ivCloseNoticeView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnContactServiceView.setOnClickListener(null);
    btnContactServiceView = null;
    tvIncreaseView.setOnClickListener(null);
    tvIncreaseView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llFeeView.setOnClickListener(null);
    llFeeView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    tvRepayPlanView.setOnClickListener(null);
    tvRepayPlanView = null;
    llSysMsgView.setOnClickListener(null);
    llSysMsgView = null;
    llOperatorTipsView.setOnClickListener(null);
    llOperatorTipsView = null;
    llIntroductView.setOnClickListener(null);
    llIntroductView = null;
    llLendTipsView.setOnClickListener(null);
    llLendTipsView = null;
  }
}
