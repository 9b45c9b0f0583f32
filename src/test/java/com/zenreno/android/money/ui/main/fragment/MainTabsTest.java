/*
 * Exercises MainActivity's fragments one tab at a time, against server state built through the
 * API. It checks the home tab's quota states, links and unread count, the mine tab's user info and
 * balance, and the repay tab's list of current installments. Fragments are taken by index from the
 * support FragmentManager, and that order depends on login: MineFragment is third for a logged-in
 * user and second when logged out. Server changes are picked up by pause().resume() or a refresh
 * click, and every async view update is awaited with StandIns.waitFor before it is checked.
 */
package com.zenreno.android.money.ui.main.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.loan.activity.CurTermDetailActivity;
import com.zenreno.android.money.ui.loan.activity.RepayActivity;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.main.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;
import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * One mobile number for the sign-up and every API call, so all of them act on the same user.
     */
    private static final String MOBILE = "13800138000";
    private ApiServer api;

    @Before
    public void setUp() {
        api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
    }

    @Test
    public void homeFollowsTheQuotaStateAndShowsTheNoticeAndUnreadCount() {
        api.sendMessage(MOBILE, "还款提醒", "本期账单已出");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        // Waits for etMobi to be hidden before the other home views are read.
        StandIns.waitFor(() -> home.etMobi.getVisibility() == View.GONE);
        assertShown(home.llNotAuth);
        assertEquals(2, home.xBanner.getAdapter().getCount());
        // Two unread messages: the one sent above plus the sign-up message.
        StandIns.waitFor(() -> "2".equals(text(home.tvSysMsgNum)));
        StandIns.waitFor(() -> text(home.tvNotice).startsWith("借款审核时间"));

        api.completeAuth(MOBILE, "张三");
        // Pause then resume makes home reload; completing auth moves it from the not-authorised
        // panel to the authorising one.
        main.pause().resume();
        StandIns.waitFor(() -> home.llAuthing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.llNotAuth.getVisibility());

        // A reviewed quota of 0 shows the can't-loan panel.
        api.reviewQuota(MOBILE, "0");
        main.pause().resume();
        StandIns.waitFor(() -> "未能获得额度".equals(text(home.tvCantDesc)));
        assertShown(home.llCantLoan);

        api.reviewQuota(MOBILE, "5000");
        api.takeLoan(MOBILE, "3000", 3);
        // The refresh button reloads home just as pause and resume do.
        home.btnRefresh.performClick();
        StandIns.waitFor(() -> home.llLoan.getVisibility() == View.VISIBLE);
        // A 5000 quota with 3000 taken leaves 2,000.00 available, and the 3000 over 3 terms gives
        // 1,039.00 due now.
        assertEquals("2,000.00", text(home.tvAmt));
        assertEquals("总额度5,000.00\n快速10分钟到账", text(home.tvTotalAmt));
        assertShown(home.llCurRepay);
        assertEquals("近期应还1,039.00", text(home.tvCurRepay));

        // Forty days on, home says it cannot lend and hides the loan panel.
        api.advanceDays(40);
        main.pause().resume();
        StandIns.waitFor(() -> "暂时无法为您提供借款服务".equals(text(home.tvCantDesc)));
        assertEquals(View.GONE, home.llLoan.getVisibility());
    }

    @Test
    public void homeLinksOpenTheirPagesWithTheirTitles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_lend_tips).performClick();
        // The lend-tips link opens WebActivity on a fixed URL.
        assertWebPage("借款攻略", "http://app.example/News/strategy");

        TextView notice = main.findViewById(R.id.tv_notice);
        // The notice text loads asynchronously, so the test waits for it before clicking.
        StandIns.waitFor(() -> notice.getText().length() > 0);
        notice.performClick();
        // The notice opens a page on the API's own base URL.
        assertWebPage("信米钱包", api.baseUrl() + "notice/page");

        // settle lets pending work run before the coupon click, so openNext returns the coupon
        // screen.
        StandIns.settle();
        main.findViewById(R.id.ll_coupon).performClick();
        Activity coupons = StandIns.openNext();
        assertEquals("优惠券", text(coupons.findViewById(R.id.tv_title)));
        // the list layout's toolbar is shown where the screen takes it as its bar, with the arrow
        Toolbar bar = coupons.findViewById(R.id.toolbar);
        assertShown(bar);
        assertNotNull(bar.getNavigationIcon());
    }

    @Test
    public void mineShowsTheUserAndBalanceAndResumesTheHeadImagePickAfterItsGrant() {
        api.completeAuth(MOBILE, "张三");
        api.recordRecharge(MOBILE, "1234.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged in, there are three tabs and MineFragment is the third.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(2);
        // 1234.5 is shown with a thousands separator and two decimals.
        StandIns.waitFor(() -> "1,234.50".equals(text(mine.tvMoney)));
        assertEquals("张三", text(mine.tvName));
        assertEquals(MOBILE, text(mine.tvMobi));
        assertShown(mine.llInfo);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The grant is delivered directly with request code 235, with no request made in this
        // test; MainActivity still starts the album picker for a result.
        main.onRequestPermissionsResult(235, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void mineShowsTheUserOnceLoggedInElsewhereWhenItsTabIsShownAgain() {
        UserManager.getInstance().clearLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, MineFragment is the second of two tabs.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(1);
        ViewPager tabs = main.findViewById(R.id.vp);
        tabs.setCurrentItem(1);
        assertShown(mine.llLogin);

        // Logging in here tells the mine tab nothing until its page is shown again.
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
        // Switching away and back is what makes mine re-read the login state.
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        assertShown(mine.llInfo);
        assertEquals(View.GONE, mine.llLogin.getVisibility());
        StandIns.waitFor(() -> MOBILE.equals(text(mine.tvMobi)));
    }

    @Test
    public void repayTabListsTheCurrentInstallmentOfEachLoan() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RepayFragment repay = (RepayFragment) main.get().getSupportFragmentManager().getFragments().get(1);
        // Before auth and a quota, the repay tab shows its empty view.
        StandIns.waitFor(() -> repay.llEmptyView.getVisibility() == View.VISIBLE);

        api.completeAuth(MOBILE, "张三");
        api.reviewQuota(MOBILE, "5000");
        // The bid returned by takeLoan is what the row's click must pass on.
        String bid = api.takeLoan(MOBILE, "3000", 3);
        main.pause().resume();
        StandIns.waitFor(() -> repay.recyclerView.getChildCount() == 1);
        // 3,117.00 equals 3 × 1,039.00, the per-term amount the row shows.
        assertEquals("3,117.00", text(repay.tvAmt));
        View row = repay.recyclerView.getChildAt(0);
        assertEquals("1,039.00", text(row.findViewById(R.id.tv_amt)));
        // First of three terms, matching the 3 passed to takeLoan.
        assertEquals("当前为第1期(共3期)", text(row.findViewById(R.id.tv_term)));

        row.performClick();
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CurTermDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bid, detail.getStringExtra("bid"));
        // The repay button inside the row is a click target of its own, separate from the row
        // click above.
        row.findViewById(R.id.btn_repay_now).performClick();
        Intent pay = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RepayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("sortOrder"));
        assertEquals("1", pay.getStringExtra("type"));
    }

    private static void assertWebPage(String title, String url) {
        Activity web = StandIns.openNext();
        assertTrue(web instanceof WebActivity);
        assertEquals(title, text(web.findViewById(R.id.tv_title)));
        // The loaded URL is read from the WebView's shadow, so the page never has to render.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void assertShown(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /**
     * Every view passed in must be a TextView, or the cast throws.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
