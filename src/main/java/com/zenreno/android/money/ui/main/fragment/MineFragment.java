/*
 * Shows the account tab: a login prompt when no session exists, or the user's phone, name, balance
 * and avatar when one does, and it routes taps to account pages. Login state is read from the
 * UserManager singleton at each decision. User info is fetched from the server both when the tab
 * becomes visible and on resume. initView must run before any activity or permission result
 * arrives, since it creates the image picker those callbacks forward to and registers for the
 * sticky EventBus events that onDestroyView unregisters. Choosing an avatar uploads the file and
 * writes the returned value back into the cached login info.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseFragment;
import com.renrinia.common.util.PhoneUtils;
import com.renrinia.common.util.ImageLoader;
import com.renrinia.common.util.MoneyFormatter;
import com.renrinia.common.imagepicker.ImagePickerHelper;
import com.renrinia.common.permission.PermissionUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.UserInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.CouponListActivity;
import com.zenreno.android.money.ui.loan.activity.CurRepayActivity;
import com.zenreno.android.money.ui.loan.activity.LoanRepayRecordActivity;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.money.ui.setting.activity.AboutUsActivity;
import com.zenreno.android.money.ui.setting.activity.ChargeActivity;
import com.zenreno.android.money.ui.setting.activity.HelpCenterActivity;
import com.zenreno.android.money.ui.setting.activity.MyBankCardActivity;
import com.zenreno.android.money.ui.setting.activity.MyContractActivity;
import com.zenreno.android.money.ui.setting.activity.SettingActivity;
import com.zenreno.android.money.ui.setting.activity.WithDrawActivity;
import com.zenreno.android.xinmilib.widget.ItemView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements PermissionUtils.PermissionCallback, ImagePickerHelper.ImageSelectListener {


  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_mobi)
  TextView tvMobi;
  @BindView(R.id.tv_money)
  TextView tvMoney;
  @BindView(R.id.item_setting)
  ItemView itemSetting;
  @BindView(R.id.ll_bullet)
  LinearLayout llBullet;
  @BindView(R.id.btn_login)
  Button btnLogin;
  @BindView(R.id.ll_login)
  LinearLayout llLogin;
  @BindView(R.id.ll_info)
  LinearLayout llInfo;
  @BindView(R.id.btn_recharge)
  Button btnRecharge;
  @BindView(R.id.btn_withdraw)
  Button btnWithdraw;
  @BindView(R.id.iv_head)
  ImageView ivHead;

  /**
   * Created in initView. The result, permission and click paths below all use it and would throw
   * on null if reached earlier.
   */
  ImagePickerHelper imagePicker;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  protected void onVisibleChanged(boolean visible) {
    // Refreshes only when the tab becomes visible and a session exists. The login prompt or the
    // user info block follows the login state each time the tab is shown.
    if (visible) {
      llLogin.setVisibility(UserManager.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
      llInfo.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }
    if (visible && UserManager.getInstance().isLoggedIn()) {
      loadUserInfo();
    }
  }

  /**
   * Fills the info block only on success; otherwise the text views keep their previous content. An
   * empty or null realname shows a fixed fallback label, and available goes through MoneyFormatter
   * for display.
   */
  private void loadUserInfo() {
    showLoading();
    UserRequests.fetchUserInfo(new ResultSubscriber<UserInfo>() {
      @Override
      public void onSuccess(UserInfo data, String msg) {
        tvMobi.setText(data.user_phone);
        tvName.setText(TextUtils.isEmpty(data.realname) ? "未设置" : data.realname);
        tvMoney.setText(MoneyFormatter.format(data.available));
      }
    });
  }

  @Override
  protected void initView() {
    // Registering delivers the most recent sticky BorrowQuotaResult at once, so llBullet reflects
    // it right away. It is paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
    imagePicker = new ImagePickerHelper(getActivity());
    imagePicker.setCallback(this);
    if (UserManager.getInstance().isLoggedIn()) {
      // Assumes cached user info is present whenever isLoggedIn() is true.
      ImageLoader.load(getContext(), ivHead, UserManager.getInstance().getLoginInfo().headImg);
      llLogin.setVisibility(View.GONE);
      llInfo.setVisibility(View.VISIBLE);
    } else {
      llLogin.setVisibility(View.VISIBLE);
      llInfo.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is handed to the picker, which must exist by now; the picker decides whether
    // the request code is its own.
    imagePicker.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroyView() {
    // Unregistering stops refreshState from touching llBullet after the view is gone. Without it,
    // the next register on a recreated view would fail, because EventBus rejects a subscriber that
    // is already registered.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  /**
   * Handles the about item apart from onViewClicked, so it opens without a session; no other id
   * reaches this method.
   */
  @OnClick(R.id.item_about)
  public void onNotLoginClick(View v) {
    switch (v.getId()) {
      case R.id.item_about:
        openActivity(AboutUsActivity.class);
        break;
      default:
    }
  }



  /**
   * Sticky and main-thread: the last posted result arrives on registration, later ones replace it,
   * and all are handled on the UI thread. Only examine equal to 1 shows llBullet; any other value,
   * such as 0 or 2, hides it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void refreshState(BorrowQuotaResult data) {
    if (data.examine == 1) {
      llBullet.setVisibility(View.VISIBLE);
    } else {
      llBullet.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Hands the raw result to PermissionUtils, which reports back through the callbacks below with
    // this fragment as the listener.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onAllPermissionsGranted() {

  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only the granted path reaches the picker; the denied and all-granted callbacks do nothing.
    imagePicker.onPermissionsResult(requestCode, perms);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {

  }

  @Override
  public void onResume() {
    // Reloads on every resume while logged in, on top of the visibility refresh, so data changed
    // on pages opened from this tab shows on return.
    if (UserManager.getInstance().isLoggedIn()) {
      loadUserInfo();
    }
    super.onResume();
  }

  @Override
  public void onImageSelected(String path) {
    showLoading();
    // On success, the avatar view, the cached login info and its persisted copy are all updated
    // with the returned value, so the next initView loads the new image from the cache.
    UserRequests.uploadFile(new File(path), new ResultSubscriber<String>() {
      @Override
      public void onSuccess(String data, String msg) {
        ImageLoader.load(getContext(), ivHead, data);
        UserManager.getInstance().getLoginInfo().headImg = data;
        UserManager.getInstance().persistLoginInfo();
      }
    });
  }

  @OnClick({R.id.item_bank_card, R.id.item_contract, R.id.item_faq, R.id.item_service, R.id.item_setting, R.id.iv_head, R.id.ll_cur_repay, R.id.ll_record,
          R.id.ll_coupon, R.id.btn_login, R.id.btn_recharge, R.id.btn_withdraw})
  public void onViewClicked(View view) {
    // The login gate covers every id in the list: without a session, each tap, btn_login included,
    // opens LoginActivity. With a session, btn_login matches no case and does nothing.
    if (!UserManager.getInstance().isLoggedIn()) {
      openActivity(LoginActivity.class);
      return;
    }
    switch (view.getId()) {
      case R.id.btn_recharge:
        openActivity(ChargeActivity.class);
        break;
      case R.id.btn_withdraw:
        openActivity(WithDrawActivity.class);
        break;
      case R.id.item_bank_card:
        openActivity(MyBankCardActivity.class);
        break;
      case R.id.ll_record:
        openActivity(LoanRepayRecordActivity.class);
        break;
      case R.id.ll_cur_repay:
        openActivity(CurRepayActivity.class);
        break;
      case R.id.ll_coupon:
        openActivity(CouponListActivity.class);
        break;
      case R.id.item_service:
        // Dials a fixed number directly instead of opening a page.
        PhoneUtils.dial(getContext(), "400 000 0000");
        break;
      case R.id.item_faq:
        openActivity(HelpCenterActivity.class);
        break;
      case R.id.item_contract:
        openActivity(MyContractActivity.class);
        break;
      case R.id.item_setting:
        openActivity(SettingActivity.class);
        break;
      case R.id.iv_head:
        imagePicker.show();
        break;
    }
  }
}
