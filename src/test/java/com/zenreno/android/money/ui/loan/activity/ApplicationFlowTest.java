/*
 * Walks whole screens of the app with Robolectric against servers reset through StandIns. The
 * flows are the application from ID card through face, bank card, trade password, carrier and
 * basic info to ApplySuccessActivity; a loan from amount and term through the plan and gesture
 * check to LoanAuditActivity; and the raise-limit centre. Helpers tap, type and pick dialog rows,
 * and hand activity results back by hand. They also wait on the main looper for the next started
 * screen or a request's data. Each test signs up an account, saves its login and grants camera,
 * storage and location first.
 */
package com.zenreno.android.money.ui.loan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.activity.AddressSelectActivity;
import com.zenreno.android.money.ui.setting.activity.AuthWebActivity;
import com.zenreno.android.money.ui.setting.activity.VerifyPatternPswActivity;
import com.zenreno.android.money.util.location.LocationTracker;
import com.zenreno.android.xinmilib.widget.EditItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.api.ApiServer;

/**
 * The application path from the ID card to the review, a loan to the audit screen, and the
 * raise-limit centre, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationFlowTest {

    private static final String MOBILE = "13812345678";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reset for each test; tests seed its state directly, such as a passed auth or a reviewed
     * quota.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = StandIns.reset();
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
        // Granted up front, so photo, storage and location requests go ahead without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void walksIdentityFaceBankCardCarrierAndBasicInfoToTheReview() throws Exception {
        IdCardInfoActivity idCard = Robolectric.buildActivity(IdCardInfoActivity.class).setup().get();
        StandIns.settle();
        // Next before any photo is refused with the front-photo toast.
        refused(idCard, R.id.btn_next, "请上传身份证正面照片");
        pickPhoto(idCard, R.id.iv_front);
        pickPhoto(idCard, R.id.iv_back);
        type(idCard, R.id.eiv_name, "王小明");
        // The ID number ends in a lower-case x; the trade-password page later receives it
        // upper-cased.
        type(idCard, R.id.eiv_idno, "11010119900101123x");
        type(idCard, R.id.eiv_addr, "北京市东城区一号");
        type(idCard, R.id.eiv_valid, "2020.01.01-2040.01.01");
        click(idCard, R.id.btn_next);

        FaceRecognizeActivity face = next();
        // The first tap starts the face check; once its result is handed back, the button reads
        // 下一步 and a second tap moves on.
        click(face, R.id.btn_next);
        returnResult(face, next());
        assertEquals("下一步", ((TextView) face.findViewById(R.id.btn_next)).getText().toString());
        click(face, R.id.btn_next);
        // 200 ms of main-looper time let a delayed step run before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        BankCardInfoActivity bankCard = next();
        // The name typed on the ID card screen carries over to the bank card screen.
        assertEquals("王小明", text(bankCard, R.id.et_name));
        refused(bankCard, R.id.btn_next, "请输入储蓄卡号");
        type(bankCard, R.id.et_bank_card_no, "6222020200112233445");
        refused(bankCard, R.id.btn_next, "请选择银行");
        click(bankCard, R.id.ll_bank_name);
        pick(0);
        type(bankCard, R.id.et_mobi, MOBILE);
        click(bankCard, R.id.btn_next);

        SetTradePswActivity tradePsw = next();
        // The server records the trade password before the success URL is replayed to the page's
        // WebViewClient.
        api.recordTradePassword(MOBILE);
        WebView page = tradePsw.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("idcard=11010119900101123X"));
        // Replaying the success URL through shouldOverrideUrlLoading is what moves the app on to
        // the carrier step.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/shregist/successful");

        MobiServiceCodeActivity serviceCode = next();
        assertEquals(MOBILE, text(serviceCode, R.id.et_mobi));
        refused(serviceCode, R.id.btn_next, "请输入服务密码");
        type(serviceCode, R.id.et_code, "123456");
        click(serviceCode, R.id.btn_next);
        // Another screen opens after the service code; it is taken off the queue, then 100 ms pass
        // before the SMS code screen is read.
        next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AuthMobileSmsCodeActivity smsCode = next();
        // The SMS code is read back from the server, not guessed.
        type(smsCode, R.id.et_code, api.lastSmsCode(MOBILE));
        click(smsCode, R.id.btn_next);
        next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        BasicInfoActivity basic = next();
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        refused(basic, R.id.btn_next, "请输入完整信息再提交");
        pickAddress(basic, R.id.siv_city);
        pickAddress(basic, R.id.siv_company_city);
        // Each of these rows opens an option dialog, and its first option is taken.
        for (int picker : new int[]{R.id.siv_edu, R.id.siv_trade, R.id.siv_relation1, R.id.siv_relation2}) {
            click(basic, picker);
            pick(0);
        }
        // Registers the Contacts provider below, so the contact pick can be resolved.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        click(basic, R.id.iv_contactor1);
        // The contact picker the screen started is answered with contact 7, the id the provider
        // returns.
        shadowOf(basic).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("张伟", text(basic, R.id.et_contactor1));
        // The number is stored as 138 0000 0001 and appears without spaces.
        assertEquals("13800000001", ((EditItemView) basic.findViewById(R.id.eiv_mobi1)).getInputString());
        type(basic, R.id.et_contactor2, "李娜");
        type(basic, R.id.eiv_mobi2, "13800000002");
        type(basic, R.id.eiv_addr, "东城区一号");
        type(basic, R.id.eiv_live_time, "3");
        type(basic, R.id.eiv_duty, "工程师");
        type(basic, R.id.eiv_company, "城市科技有限公司");
        type(basic, R.id.eiv_company_addr, "朝阳区二号");
        type(basic, R.id.eiv_company_mobi, "01088886666");
        type(basic, R.id.eiv_income, "8000");
        type(basic, R.id.eiv_work_time, "2");
        // The borrow quota's examine reads 4 before the submit and 0 once ApplySuccessActivity has
        // opened.
        assertEquals(4, quota().examine);
        click(basic, R.id.btn_next);

        assertTrue(next() instanceof ApplySuccessActivity);
        assertEquals(0, quota().examine);
    }

    @Test
    public void theCarrierCheckLeftWhileWaitingPollsNoMore() {
        // Seeds a passed carrier check, so any poll that still ran would open basic info.
        api.completeAuth(MOBILE, "王小明");
        Intent waiting = new Intent().putExtra("mobi", MOBILE);
        // The waiting screen goes through its whole life at once; after destroy it must start
        // nothing more.
        Robolectric.buildActivity(AuthMobileActivity.class, waiting).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIns.settle();
        // a poll after it would have found the check passed and opened the basic info
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void basicInfoAsksForOneLocationAtATimeAndLetsGoOfItWhenLeft() throws Exception {
        // LocationTracker's static instance is cleared, so listener counts do not carry over from
        // an earlier test.
        Field tracker = LocationTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        ActivityController<BasicInfoActivity> basic = Robolectric.buildActivity(BasicInfoActivity.class).setup();
        assertEquals(1, locations.getLocationUpdateListeners().size());
        // the permission granted once more asks again, in place of the first request
        basic.get().onPermissionsGranted(2111, null);
        assertEquals(1, locations.getLocationUpdateListeners().size());
        // no fix came before the screen was left
        basic.pause().stop().destroy();
        // Leaving the screen removes its listener even though no fix arrived.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void borrowsFromAmountAndTermThroughThePlanAndTheGestureCheckToTheAuditScreen() {
        // Seeds a passed auth and a quota of 20000, and submits gesture pattern 0124 for the later
        // check to match.
        api.completeAuth(MOBILE, "王小明");
        api.reviewQuota(MOBILE, "20000");
        call((ResultSubscriber<String> r) -> UserRequests.submitPattern("0124", r));
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class,
                new Intent(app, LoanActivity.class).putExtra("data", quota())).setup().get();
        // Waits until the first-repayment line is filled after the quota loads.
        StandIns.waitFor(() -> text(loan, R.id.tv_first).startsWith("首次需还"));
        assertEquals("20000", text(loan, R.id.tv_amt));
        // One minus tap lowers the amount from 20000 to 19900.
        click(loan, R.id.iv_minus);
        assertEquals("19900", text(loan, R.id.tv_amt));
        click(loan, R.id.siv_term);
        // The second term option; the plan below then has six rows, and the audit screen shows 6期.
        pick(1);
        StandIns.waitFor(() -> text(loan, R.id.tv_first).startsWith("首次需还3,575.36元"));

        click(loan, R.id.tv_detail);
        // The plan dialog fills in after its request; tv_inte_total appearing marks it as built.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_inte_total) != null);
        Dialog plan = ShadowDialog.getLatestDialog();
        assertEquals("总共还款21,452.20元", ((TextView) plan.findViewById(R.id.tv_amt)).getText().toString());
        RecyclerView rows = plan.findViewById(R.id.recyclerView);
        assertEquals(6, rows.getAdapter().getItemCount());
        // The parts of the first row add up to the first repayment: 3,316.66 + 159.20 + 99.50 =
        // 3,575.36.
        assertEquals("含本金3,316.66,息费159.20,管理费99.50",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_repay_detail)).getText().toString());
        plan.dismiss();

        // Confirm is refused until the agreement box is checked.
        refused(loan, R.id.btn_confirm, "请确认已阅读并同意借款协议");
        ((CheckBox) loan.findViewById(R.id.checkbox)).setChecked(true);
        click(loan, R.id.btn_confirm);
        VerifyPatternPswActivity verify = next();
        // Cells 0, 1, 2 and then 4 are the top row and then the centre, matching the submitted
        // pattern 0124.
        draw(verify.findViewById(R.id.gesture_view), 0, 1, 2, 4);
        // Waits for the gesture screen to finish before its result is handed back.
        StandIns.waitFor(verify::isFinishing);
        returnResult(loan, verify);

        LoanAuditActivity audit = next();
        assertEquals("19,900.00元", text(audit, R.id.tv_amt));
        assertEquals("6期", text(audit, R.id.tv_term));
        // After the loan is submitted, examine reads 3.
        assertEquals(3, quota().examine);
        StandIns.waitFor(() -> !ShadowLog.getLogsForTag("LoanDebug").isEmpty());
    }

    @Test
    public void raiseLimitCentreReloadsAfterAWebAuthorizationAndAnEmailBillAuthorization() {
        IncreaseLimitActivity centre = Robolectric.buildActivity(IncreaseLimitActivity.class,
                new Intent(app, IncreaseLimitActivity.class).putExtra("money", "20000")).setup().get();
        assertEquals("20,000.00", text(centre, R.id.tv_amt));
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> list.getAdapter() != null);

        authButton(list, 0).performClick();
        AuthWebActivity web = next();
        // The server reports socialSecurity as S before the success URL is replayed, so the reload
        // after the result reads 认证成功.
        api.setQuotaAuth(MOBILE, "socialSecurity", "S");
        WebView page = web.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other/successful");
        returnResult(centre, web);
        StandIns.waitFor(() -> "认证成功".equals(authButton(list, 0).getText().toString()));

        // Row 6 opens an option dialog, not a screen; creditCard is set to A before the third
        // option is taken, and the reloaded row reads 认证中.
        authButton(list, 6).performClick();
        api.setQuotaAuth(MOBILE, "creditCard", "A");
        pick(2);
        StandIns.waitFor(() -> "认证中".equals(authButton(list, 6).getText().toString()));
    }

    /**
     * ButterKnife ignores a second click until the main looper has run, as a phone's would.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void refused(Activity screen, int button, String message) {
        // The toast is read after the work posted by the tap has run.
        click(screen, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private void pickPhoto(IdCardInfoActivity screen, int side) throws Exception {
        // A real 8x8 JPEG file gives the screen an image it can decode and show.
        File photo = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView view = screen.findViewById(side);
        // The old drawable is kept so the wait can tell when the picked photo has replaced it.
        Drawable placeholder = view.getDrawable();
        view.performClick();
        // The photo picker's intent is answered by hand with the file's URI.
        shadowOf(screen).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        StandIns.waitFor(() -> view.getDrawable() != placeholder);
    }

    private void pickAddress(BasicInfoActivity screen, int row) {
        click(screen, row);
        AddressSelectActivity select = next();
        // Row 0 is tapped twice, first among provinces and then among the cities that settle lets
        // arrive in between.
        select.onItemClick("北京市", 0);
        StandIns.settle();
        select.onItemClick("北京市", 0);
        returnResult(screen, select);
    }

    private static void type(Activity screen, int id, String text) {
        Object view = screen.findViewById(id);
        // An EditItemView is unwrapped to its EditText; any other id must be an EditText itself.
        EditText field = view instanceof EditItemView ? ((EditItemView) view).getEditText() : (EditText) view;
        field.setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pick(int option) {
        // Taps the given row of the most recently shown AlertDialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    private static void returnResult(Activity caller, Activity started) {
        // Results are not routed automatically, so the caller gets the started screen's intent,
        // result code and data by hand.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        StandIns.settle();
    }

    /**
     * The next screen the app opens, once an answer from the server has made it open one.
     */
    private <T extends Activity> T next() {
        // peek leaves the intent queued for openNext to take.
        StandIns.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return StandIns.openNext();
    }

    /**
     * The data of a request the app makes, once it has succeeded.
     */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<ResultSubscriber<T>> request) {
        // Array slots the anonymous subscriber can write: the data, and whether onSuccess ran.
        Object[] answer = {null, false};
        request.accept(new ResultSubscriber<T>() {
            @Override
            public void onSuccess(T data, String msg) {
                answer[0] = data;
                answer[1] = true;
            }
        });
        // Only success ends the wait; a failure keeps waiting until waitFor gives up.
        StandIns.waitFor(() -> (Boolean) answer[1]);
        return (T) answer[0];
    }

    private static BorrowQuotaResult quota() {
        // Fetches the quota anew on each call, so examine can be compared before and after a step.
        return call(UserRequests::fetchBorrowQuota);
    }

    /**
     * Drags a finger over the given cells (row * 3 + column) of the 3x3 gesture grid.
     */
    private static void draw(View grid, int... cells) {
        for (int i = 0; i < cells.length; i++) {
            // Cell centre: column cells[i] % 3 and row cells[i] / 3, each plus a half, times a
            // third of the view's size; cell 4 on a 300x300 view gives (150, 150).
            float x = (cells[i] % 3 + 0.5f) * grid.getWidth() / 3;
            float y = (cells[i] / 3 + 0.5f) * grid.getHeight() / 3;
            // Event time i keeps the events in order; only the first is a DOWN, and the rest are
            // MOVEs.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP after the last cell ends the stroke.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * The button of a row once the grid has scrolled to it and laid it out (a frame later).
     */
    private static Button authButton(RecyclerView list, int position) {
        StandIns.waitFor(() -> {
            // Scrolling alone does not create the holder, so 20 ms of idling lets layout run and
            // the loop retries until it exists.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_auth);
    }

    /**
     * The phone's address book with one contact, 张伟, whose number is stored with spaces.
     */
    private static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries under the phone content URI get the one number; every other query gets the
            // contact row.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"138 0000 0001"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{BaseColumns._ID, ContactsContract.PhoneLookup.DISPLAY_NAME});
            // Id 7 matches the contact URI the test hands back from the picker.
            contacts.addRow(new Object[]{7, "张伟"});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
