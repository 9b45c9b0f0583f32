/*
 * Drives the account screens against the ApiServer that StandIns.reset returns. Each test seeds
 * server state (completeAuth, reviewQuota, takeLoan, recordRecharge), builds a screen, clicks its
 * views and asserts on text, toasts, loaded URLs and whether screens finish. Server answers arrive
 * asynchronously, so reads wait on StandIns.waitFor or StandIns.settle first. Screens started by a
 * click are taken with StandIns.openNext.
 */
package com.zenreno.android.money.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.loan.activity.ContractDetailActivity;
import com.zenreno.android.money.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String MOBILE = "13712345678";

    private ApiServer api;

    @Before
    public void setUp() {
        // Reset comes first so each test gets a fresh server. signUp's answer is then stored as
        // the login, so every screen below opens as a logged-in user.
        api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
    }

    @Test
    public void bankCardIsShownAndChangedThroughTheCardEditor() {
        MyBankCardActivity noCard = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // settle lets the card request finish before the check, so an empty ll_root means the
        // server had no card for an account without completeAuth, not that the answer was still
        // pending.
        StandIns.settle();
        assertEquals(0, ((LinearLayout) noCard.findViewById(R.id.ll_root)).getChildCount());

        api.completeAuth(MOBILE, "张三");
        MyBankCardActivity screen = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // A second screen is built because the first one already showed the empty answer; the wait
        // ends once the bank name is filled.
        StandIns.waitFor(() -> text(screen, R.id.tv_bank_name).length() > 0);
        assertEquals("中国工商银行", text(screen, R.id.tv_bank_name));
        assertEquals("**** **** **** 3445", text(screen, R.id.tv_card_no));
        assertEquals("持卡人：张三", text(screen, R.id.tv_name));

        screen.findViewById(R.id.btn_edit).performClick();
        ChangeBankCardActivity editor = StandIns.openNext();
        ((EditText) editor.findViewById(R.id.et_name)).setText("张三");
        editor.findViewById(R.id.ll_bank_name).performClick();
        // Picks the second entry of the bank list dialog. The chosen name is read back from the
        // editor, so the test does not depend on the list's order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String bank = text(editor, R.id.tv_bank_name);
        ((EditText) editor.findViewById(R.id.et_bank_card_no)).setText("6217000010001234567");
        ((EditText) editor.findViewById(R.id.et_mobi)).setText(MOBILE);
        editor.findViewById(R.id.btn_submit).performClick();
        // The editor finishes only once the submit has gone through, so this wait also covers that
        // request.
        StandIns.waitFor(editor::isFinishing);

        // Hands the editor's result to the card screen as RESULT_OK, which must make it reload.
        // The mask keeps only the last four digits of 6217000010001234567, giving 4567.
        shadowOf(screen).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        StandIns.waitFor(() -> text(screen, R.id.tv_bank_name).equals(bank));
        assertEquals("**** **** **** 4567", text(screen, R.id.tv_card_no));
    }

    @Test
    public void contractsArePagedAndEachRowOpensItsDocuments() {
        api.completeAuth(MOBILE, "张三");
        api.reviewQuota(MOBILE, "20000");
        String newest = null;
        // Eleven loans, the last of 2000 and the rest of 1000. That needs two pages of ten, and
        // newest keeps the id takeLoan returned for the last loan.
        for (int i = 0; i < 11; i++) {
            newest = api.takeLoan(MOBILE, i == 10 ? "2000" : "1000", 3);
        }
        MyContractActivity screen = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling far past the end asks for the next page, which brings the eleventh contract.
        list.scrollBy(0, 100000);
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        // Idling lets the scroll to the top lay out its rows before getChildAt(0) reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest loan is listed first, its 2000 shown with a thousands separator and two
        // decimals.
        assertEquals("借款2,000.00元", text(list.getChildAt(0), R.id.tv_title));

        list.getChildAt(0).performClick();
        // A row tap shows a sheet rather than a screen; tapping tv_contact2 closes it and opens
        // the contract detail.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_contact2).performClick();
        assertFalse(sheet.isShowing());
        ContractDetailActivity detail = StandIns.openNext();
        String shown = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL carries WT, eight digits and then the newest loan's id. The URL itself is the
        // failure message.
        assertTrue(shown, shown.matches(".*contractNo=WT\\d{8}" + newest));
    }

    @Test
    public void rechargeRefusesAnEmptyAmountThenOpensThePayPageForTheAmount() {
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // With no amount, confirm only toasts and nothing is loaded into the page.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getLastLoadedUrl());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("500");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_amount).getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        // The trailing & checks that the amount is exactly 500 and that more parameters follow.
        assertTrue(url, url.contains("/shpay/userRecharge?uid=" + UserManager.getInstance().getLoginInfo().uid + "&amount=500&"));

        // Calls the page's client as if the page moved to a URL ending in successful. That alone
        // finishes the screen with RESULT_OK.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pay.example/other/successful");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void withdrawAboveTheBalanceIsRefusedAndOneWithinItIsTaken() {
        api.completeAuth(MOBILE, "张三");
        api.recordRecharge(MOBILE, "300");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        StandIns.waitFor(() -> text(screen, R.id.tv_balance).length() > 0);
        assertEquals("300.00", text(screen, R.id.tv_balance));
        // The card label is the bank name plus the same last four digits, 3445, that the card
        // screen masks.
        assertEquals("中国工商银行（3445）", text(screen, R.id.tv_bank));
        EditText amount = screen.findViewById(R.id.et_amount);

        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("300.01");
        screen.findViewById(R.id.btn_confirm).performClick();
        // 300.01 is one cent above the balance. The refusal comes back as a toast after a wait,
        // and the screen stays open.
        StandIns.waitFor(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        amount.setText("120.5");
        screen.findViewById(R.id.btn_confirm).performClick();
        StandIns.waitFor(screen::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // A new screen reads the balance again: 300 − 120.5 = 179.50.
        WithDrawActivity again = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        StandIns.waitFor(() -> "179.50".equals(text(again, R.id.tv_balance)));
    }

    @Test
    public void logoutFromSettingsReturnsMineToItsLoggedOutState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.settle();
        // setUp logged in, so Mine shows the info block once the loads settle.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_info).getVisibility());
        main.findViewById(R.id.item_setting).performClick();
        SettingActivity settings = StandIns.openNext();

        // Logout clears the login, finishes both main and settings, and starts a new MainActivity,
        // which openNext returns.
        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        MainActivity fresh = StandIns.openNext();
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_info).getVisibility());
    }

    @Test
    public void settingsOpenTheGestureTradePasswordAndAboutPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_gesture).performClick();
        assertTrue(StandIns.openNext() instanceof SetPatternPswActivity);

        settings.findViewById(R.id.item_trade_psw).performClick();
        ResetTradePswActivity trade = StandIns.openNext();
        String url = shadowOf((WebView) trade.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("/shpay/modifyTransactionPass?uid=" + UserManager.getInstance().getLoginInfo().uid + "&"));

        settings.findViewById(R.id.item_about).performClick();
        AboutUsActivity about = StandIns.openNext();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }

    /**
     * Reads a TextView's text by id. An id that is missing or not a TextView fails the test with
     * an exception.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
