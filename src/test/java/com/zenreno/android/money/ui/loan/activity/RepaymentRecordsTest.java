/*
 * Drives the loan repayment screens end to end under Robolectric. setUp resets the API server and
 * gives it one signed-up, authorised user who holds a single 3000 loan over 3 terms. Each test
 * builds an activity, waits for its asynchronous loads through StandIns.waitFor, reads views by
 * id, and follows the intents it starts into the next screen. The private helpers at the end do
 * the shared work: they find the RecyclerView on a ViewPager tab, force a layout so rows exist,
 * click and then drain the main looper, and read text from views or from the latest dialog. Every
 * amount asserted follows from the 1039 per installment.
 */
package com.zenreno.android.money.ui.loan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrinia.common.base.FragmentListAdapter;
import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.setting.activity.ChangeBankCardActivity;
import com.zenreno.android.money.ui.setting.activity.ChargeActivity;
import com.zenreno.android.money.ui.setting.activity.MyContractActivity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.api.ApiServer;

/**
 * A 3000 yuan loan over 3 months: each installment is 1000 principal, 24 interest and 15 fee.
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentRecordsTest {

    /**
     * The same number signs up and keys every later server call (auth, quota, loan, recharge), so
     * all of them act on one user.
     */
    private static final String MOBILE = "13800001111";
    private ApiServer api;
    /**
     * Borrow id returned by takeLoan; tests pass it as the "bid" extra and expect it inside the
     * pay page and contract URLs.
     */
    private String bid;

    /**
     * Each server step needs the one before it: the account from signUp, auth for it, a 5000
     * quota, then the 3000 loan in 3 terms. The login info from signUp is saved locally so the
     * screens run as this user.
     */
    @Before
    public void setUp() {
        api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
        api.completeAuth(MOBILE, "张三");
        api.reviewQuota(MOBILE, "5000");
        bid = api.takeLoan(MOBILE, "3000", 3);
    }

    @Test
    public void currentRepaymentsListTheInstallmentsAndTheTermDetailShowsBillPlanAndCardChange() {
        CurRepayActivity screen = Robolectric.buildActivity(CurRepayActivity.class).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
        // 3,117.00 is all that is still owed: 3 × (1000 + 24 + 15) = 3117.
        StandIns.waitFor(() -> "3,117.00".equals(text(screen, R.id.tv_amt)));
        RecyclerView recent = list(screen, 0);
        RecyclerView all = list(screen, 1);
        StandIns.waitFor(() -> all.getAdapter().getItemCount() >= 3);
        assertEquals("应还1,039.00元", text(row(recent, 0), R.id.tv_amt));
        // The first installment falls one calendar month after the loan day, printed as
        // LocalDate.toString gives it.
        assertEquals(LocalDate.now().plusMonths(1) + "还款", text(row(recent, 0), R.id.tv_date));
        assertEquals("立即还款", text(row(recent, 0), R.id.tv_detail));
        // The recent tab shows only the next due installment, while the all tab shows all three.
        assertEquals(1, recent.getAdapter().getItemCount());
        // Row 1 of the all tab is the second installment; it offers details rather than an
        // immediate repayment.
        assertEquals("查看详情>", text(row(all, 1), R.id.tv_detail));

        click(row(all, 1).findViewById(R.id.tv_detail));
        CurTermDetailActivity detail = StandIns.openNext();
        StandIns.waitFor(() -> "1,039.00".equals(text(detail, R.id.tv_cur_term_amt)));
        assertEquals("共3期/已还0期", text(detail, R.id.tv_term));
        // Before any change, the card line names the card bound at signup by its last four digits.
        assertEquals("到期将从余额和中国工商银行(3445)自动扣款", text(detail, R.id.tv_bank_card_no));
        RecyclerView plan = detail.findViewById(R.id.rv_schedule);
        // The detail icon on plan row 1 opens a dialog whose term line names term 2 of 3;
        // dialogText returns "" until that dialog shows, so waitFor keeps polling.
        click(row(plan, 1).findViewById(R.id.iv_detail));
        StandIns.waitFor(() -> "(第2期/共3期)".equals(dialogText()));

        click(detail.findViewById(R.id.tv_change_bank_card));
        ChangeBankCardActivity change = StandIns.openNext();
        click(change.findViewById(R.id.btn_submit));
        // An empty form is refused by a local check with a toast, before any request goes out.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_name)).setText("张三");
        click(change.findViewById(R.id.ll_bank_name));
        // Picks the first bank in the list dialog; that bank and the last four digits of the card
        // number typed below are what the card line must show afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) change.findViewById(R.id.et_bank_card_no)).setText("6217000011112222");
        ((EditText) change.findViewById(R.id.et_mobi)).setText(MOBILE);
        click(change.findViewById(R.id.btn_submit));
        // The change screen finishes only after its submit has gone through.
        StandIns.waitFor(change::isFinishing);
        // Robolectric does not hand a finished activity's result back to its caller, so the test
        // delivers it to the detail screen's onActivityResult. That callback is expected to reload
        // the card line.
        shadowOf(detail).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        StandIns.waitFor(() -> text(detail, R.id.tv_bank_card_no).contains("上海银行(2222)"));
        // After the reload the plan list must still carry exactly one item decoration, not one
        // more per refresh.
        assertEquals(1, plan.getItemDecorationCount());
    }

    @Test
    public void anOverdueBillShowsItsDaysAndLateFeeInsteadOfTheCard() {
        // Moves the server 40 days on, past the first due date one month after the loan.
        api.advanceDays(40);
        // Days overdue: if the current month has 30 days, the due date is day 30 and days is 10; a
        // 31-day month gives 9.
        long days = ChronoUnit.DAYS.between(LocalDate.now().plusMonths(1), LocalDate.now().plusDays(40));
        // sortOrder "1" selects the first installment.
        Intent intent = new Intent().putExtra("bid", bid).putExtra("sortOrder", "1");
        CurTermDetailActivity detail = Robolectric.buildActivity(CurTermDetailActivity.class, intent).setup().get();
        StandIns.waitFor(() -> ("已逾期" + days + "天").equals(text(detail, R.id.tv_overdue_date)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_over_due).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bank_card).getVisibility());
        // The late fee is 0.1% of the 1039.00 installment per overdue day, worked in cents and
        // rounded half up. For 10 days: (103900 × 10 + 500) / 1000 = 1039 cents, shown as 10.39.
        assertEquals(BigDecimal.valueOf((103900 * days + 500) / 1000, 2).toPlainString(), text(detail, R.id.tv_latefee));
    }

    @Test
    public void repayNowRefusesTooLowABalanceAndReachesSuccessThroughThePayPage() {
        CurRepayActivity screen = Robolectric.buildActivity(CurRepayActivity.class).setup().get();
        RecyclerView recent = list(screen, 0);
        StandIns.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        click(row(recent, 0).findViewById(R.id.tv_detail));
        // Robolectric only records the started intent, so the test builds RepayActivity itself
        // from that intent.
        Intent toRepay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", toRepay.getStringExtra("type"));
        ActivityController<RepayActivity> controller = Robolectric.buildActivity(RepayActivity.class, toRepay).setup();
        RepayActivity repay = controller.get();
        // This screen prints amounts without grouping separators, unlike the list screens.
        StandIns.waitFor(() -> "1039.00".equals(text(repay.findViewById(R.id.iiv_total_amt), R.id.tv_item)));
        // Nothing has been recharged yet, so the balance is 0.00; that leaves repay disabled and
        // the shortfall note visible.
        assertEquals("0.00", text(repay.findViewById(R.id.iiv_balance), R.id.tv_item));
        assertFalse(repay.findViewById(R.id.btn_repay).isEnabled());
        assertEquals(View.VISIBLE, repay.findViewById(R.id.tv_no_enought_balance).getVisibility());
        click(repay.findViewById(R.id.btn_recharge));
        assertEquals(ChargeActivity.class.getName(), nextScreen());

        // Recharges exactly the installment amount. pause().resume() then makes the screen reload
        // the balance on resume, and an equal balance is enough to enable repay.
        api.recordRecharge(MOBILE, "1039");
        controller.pause().resume();
        StandIns.waitFor(() -> repay.findViewById(R.id.btn_repay).isEnabled());
        assertEquals(View.GONE, repay.findViewById(R.id.tv_no_enought_balance).getVisibility());
        assertEquals(View.GONE, repay.findViewById(R.id.btn_recharge).getVisibility());
        click(repay.findViewById(R.id.btn_repay));
        EARepayActivity pay = StandIns.openNext();
        WebView page = pay.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The pay page URL carries the sort order, the borrow id and the type, in that order.
        assertTrue(url, url.contains("sort_order=1&borrow_id=" + bid + "&type=1"));

        // The pay service records the repayment, then its page lands on the success path.
        api.recordRepayment(bid, "1", "1");
        // The success URL keeps everything before "/shpay" from the pay URL and appends
        // "/other/successful". Passing it to the page's WebViewClient is what makes the pay
        // activity finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url.substring(0, url.indexOf("/shpay")) + "/other/successful");
        assertTrue(pay.isFinishing());
        // Returns the pay result to the repay screen, which then opens the success screen.
        shadowOf(repay).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        RepaySuccessActivity success = StandIns.openNext();
        click(success.findViewById(R.id.btn_back_home));
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void prepaymentNeedsAChosenLoanAndRepaysItWholeOrShowsItsTerms() {
        CurRepayActivity repayments = Robolectric.buildActivity(CurRepayActivity.class).setup().get();
        // Prepayment is reached through the toolbar menu of the current repayments screen.
        shadowOf(repayments).clickMenuItem(R.id.action_pre_repay);
        PreRepayActivity screen = StandIns.openNext();
        RecyclerView loans = screen.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> loans.getAdapter().getItemCount() == 1);
        View row = row(loans, 0);
        // 3,039.00 is the 3000 principal plus one term's 24 interest and 15 fee, against 3,117.00
        // for all three installments.
        assertEquals("待还3,039.00元", text(row, R.id.tv_amt));
        assertEquals("剩余3期", text(row, R.id.tv_term));
        click(screen.findViewById(R.id.btn_repay));
        // With no loan checked, repay stops at this toast and starts nothing.
        assertEquals("请选择还款的项目", ShadowToast.getTextOfLatestToast());

        click(row.findViewById(R.id.checkbox));
        click(screen.findViewById(R.id.btn_repay));
        Intent toRepay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepayActivity.class.getName(), toRepay.getComponent().getClassName());
        // The prepay intent carries the loan, sortOrder "1" and type "3", where the current
        // repayments screen sends type "1".
        assertEquals(bid + "/1/3", toRepay.getStringExtra("bid") + "/" + toRepay.getStringExtra("sortOrder") + "/" + toRepay.getStringExtra("type"));
        click(row(loans, 0).findViewById(R.id.tv_detail));
        assertEquals(CurTermDetailActivity.class.getName(), nextScreen());
    }

    @Test
    public void recordsListTheLoanAndTheRepaymentWithTheirDetailScreens() {
        // Recharges and repays term 1 before the screen opens, so the records tabs hold one loan
        // and one repayment.
        api.recordRecharge(MOBILE, "1039");
        api.recordRepayment(bid, "1", "1");
        LoanRepayRecordActivity screen = Robolectric.buildActivity(LoanRepayRecordActivity.class).setup().get();
        RecyclerView loans = list(screen, 0);
        RecyclerView repayments = list(screen, 1);
        StandIns.waitFor(() -> loans.getAdapter().getItemCount() == 1 && repayments.getAdapter().getItemCount() == 1);
        // the list tabs sit under the screen's toolbar and show none of their own
        assertEquals(View.GONE, ((View) loans.getParent().getParent()).findViewById(R.id.toolbar).getVisibility());
        assertEquals("借款3,000.00元", text(row(loans, 0), R.id.tv_title));
        // 1/3 counts the repaid terms against the total number of terms.
        assertEquals("还款中1/3>", text(row(loans, 0), R.id.tv_status));
        assertEquals("第1期还款", text(row(repayments, 0), R.id.tv_status));
        assertEquals("￥1,039.00", text(row(repayments, 0), R.id.tv_amt));

        click(row(repayments, 0));
        RepayDetailActivity repaid = StandIns.openNext();
        assertEquals("1039.00", text(repaid, R.id.tv_amt));

        click(row(loans, 0));
        LoanDetailActivity detail = StandIns.openNext();
        StandIns.waitFor(() -> "共3期/已还1期".equals(text(detail, R.id.tv_term)));
        // 2,078.00 is the two unpaid installments, 2 × 1039.
        assertEquals("2,078.00", text(detail, R.id.tv_total_amt));
        RecyclerView schedule = detail.findViewById(R.id.rv_schedule);
        // Row 0 is the repaid first installment.
        assertEquals("已还完", text(row(schedule, 0), R.id.tv_status));
        click(row(schedule, 2).findViewById(R.id.iv_detail));
        StandIns.waitFor(() -> "(第3期/共3期)".equals(dialogText()));

        click(detail.findViewById(R.id.tv_contract_detail));
        // tv_contact2 in the contract dialog opens the contract page. Its URL ends with "WT", the
        // loan day as yyyyMMdd, and the borrow id.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact2));
        ContractDetailActivity contract = StandIns.openNext();
        assertTrue(shadowOf((WebView) contract.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("contractNo=WT" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + bid));

        click(detail.findViewById(R.id.tv_iou_detail));
        IOUDetailActivity iou = StandIns.openNext();
        StandIns.waitFor(() -> "3,000.00元".equals(text(iou.findViewById(R.id.iiv_borrow_money), R.id.tv_item)));
        assertEquals("正常", text(iou.findViewById(R.id.iiv_status), R.id.tv_item));

        // A detail that did not load has no contracts to show.
        Intent missing = new Intent().putExtra("bid", "0");
        // A bid of "0" matches no loan; settle lets the failed load finish before the click.
        LoanDetailActivity none = Robolectric.buildActivity(LoanDetailActivity.class, missing).setup().get();
        StandIns.settle();
        click(none.findViewById(R.id.tv_contract_detail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A paid installment has nothing to repay: the repay screen says so and closes.
        Intent again = new Intent().putExtra("bid", bid).putExtra("sortOrder", "1").putExtra("type", "1");
        RepayActivity repay = Robolectric.buildActivity(RepayActivity.class, again).setup().get();
        StandIns.waitFor(repay::isFinishing);
        assertEquals("该期无需还款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageThatFailedOfflineIsAskedForAgainByTheNextLoadMore() {
        api.reviewQuota(MOBILE, "13000");
        api.recordRecharge(MOBILE, "20000");
        api.recordRepayment(bid, "1", "1");
        for (int i = 0; i < 10; i++) {
            // Each extra loan is 1000 over 3 terms, with its first term repaid at once.
            api.recordRepayment(api.takeLoan(MOBILE, "1000", 3), "1", "1");
        }
        // 11 loans with their contracts and first repayments, and 22 installments left to pay
        CurRepayActivity current = Robolectric.buildActivity(CurRepayActivity.class).setup().get();
        // Pages hold 10 rows. The all tab has 22 unpaid installments, so two pages give 20; the
        // records tabs and the contracts list have 11 each, so their second page adds one row.
        loadTheSecondPageAfterAFailedOne(list(current, 1), 20);
        LoanRepayRecordActivity records = Robolectric.buildActivity(LoanRepayRecordActivity.class).setup().get();
        loadTheSecondPageAfterAFailedOne(list(records, 0), 11);
        loadTheSecondPageAfterAFailedOne(list(records, 1), 11);
        MyContractActivity contracts = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        loadTheSecondPageAfterAFailedOne(contracts.findViewById(R.id.recyclerView), 11);
    }

    /**
     * Reaches the end of the first page offline, then online: the second page comes after all.
     */
    private static void loadTheSecondPageAfterAFailedOne(RecyclerView list, int rows) {
        // The first page must be in before the network goes away.
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the current network info so it can be restored; a null active network is what
        // makes the screen offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(list);
        // settle lets the offline request fail completely before the network returns.
        StandIns.settle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        scrollToEnd(list);
        // Reaching rows shows that the second scroll asked again for the page that failed.
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top makes each call scroll across the end of the list again.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // Scrolls far past the end, then drains the looper so scroll listeners and any load they
        // post get to run.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife lets one click through until the main looper runs again, so each click is
     * followed by a run of the looper.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call answers the next
     * started screen.
     */
    private static String nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Takes the tab's fragment from the ViewPager's FragmentListAdapter. Its view exists only once
     * the activity has been set up.
     */
    private static RecyclerView list(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        Fragment page = ((FragmentListAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // A tall 480×2000 layout lays out the rows; findViewByPosition returns null for any row
        // that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The term line of the repay detail dialog on show, or "".
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is still the latest one, so isShowing is checked too.
        TextView term = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_term);
        return term == null ? "" : term.getText().toString();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // The Activity form searches the window's decor view.
        return text(screen.getWindow().getDecorView(), id);
    }
}
