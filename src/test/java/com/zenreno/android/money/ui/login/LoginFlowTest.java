/*
 * Runs the registration and login flows against the API server reset in setUp, from LoginActivity
 * through the SMS code, password and gesture screens into MainActivity. Each test types into views
 * and clicks, then follows started intents through nextWhenStarted or StandIns.openNext. It checks
 * toasts, UserManager's login state and its gid. enterSmsCode reads the code back from the server
 * with lastSmsCode, so the code request has to finish first. draw turns cell numbers into touch
 * events on the gesture grid.
 */
package com.zenreno.android.money.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennono.mobile.net.ServerUrls;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.common.BankList;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.main.activity.MainActivity;
import com.zenreno.android.money.ui.setting.activity.SetPatternPswActivity;
import com.zenreno.android.money.ui.setting.activity.VerifyPatternPswActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String MOBILE = "13800138000";

    private ApiServer api;

    @Before
    public void setUp() {
        api = StandIns.reset();
        // Grants BankList.PERMISSIONS before each test, so the screens run as though the user had
        // allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BankList.PERMISSIONS);
    }

    @Test
    public void registersBySmsCodeWithPasswordAndRequiredGestureThroughToMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobi, MOBILE);
        login.findViewById(R.id.btn_register).performClick();
        SmsCodeActivity sms = StandIns.openNext();
        // For a number with no account, the SMS screen hides the link to password login.
        assertEquals(View.GONE, sms.findViewById(R.id.tv_login_in_pwd).getVisibility());
        SetPswActivity setPsw = (SetPswActivity) enterSmsCode(sms);

        type(setPsw, R.id.et_psw, "abc12345");
        ((CheckBox) setPsw.findViewById(R.id.checkbox)).setChecked(true);
        // The checked agreement and an 8-character mix of letters and digits pass the local
        // checks.
        setPsw.findViewById(R.id.btn_login).performClick();
        SetPatternPswActivity pattern = nextWhenStarted();
        // the brInit gid from the collection server, then a passed onFraud, led here
        assertNotNull(UserManager.getInstance().gid);
        assertEquals(MOBILE, UserManager.getInstance().getLoginInfo().mobile);
        pattern.onBackPressed();
        // The back press leaves the required gesture screen open.
        assertFalse(pattern.isFinishing());

        // Cells 0, 1, 2, 5 run along the top row left to right, then down to the middle of the
        // right column.
        draw(pattern, 0, 1, 2, 5);
        StandIns.waitFor(pattern::isFinishing);
        // Delivers the gesture result to SetPswActivity, which then opens Main.
        shadowOf(setPsw).receiveResult(pattern.getIntent(), shadowOf(pattern).getResultCode(), null);
        assertTrue(StandIns.openNext() instanceof MainActivity);
    }

    @Test
    public void logsInBySmsCodeAfterRefusingAnEmptyCode() {
        api.signUp(MOBILE, "abc12345");
        Intent intent = new Intent().putExtra("mobi", MOBILE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        SmsCodeActivity sms = StandIns.openNext();
        // An existing account gets the link to password login.
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_login_in_pwd).getVisibility());

        sms.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The empty code is refused locally; settle shows that nothing logs the user in later.
        StandIns.settle();
        assertFalse(UserManager.getInstance().isLoggedIn());

        // a user without a gesture must set one before Main
        Activity next = enterSmsCode(sms);
        assertTrue(next instanceof SetPatternPswActivity);
        assertTrue(next.getIntent().getBooleanExtra("isMust", false));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertNotNull(UserManager.getInstance().gid);
    }

    @Test
    public void aDeviceCheckThatGivesNoGidLeavesRegistrationAndLoginFreeToUse() {
        // the collection server can't be reached: brInit answers with its error and no gid
        ServerUrls.collectUrl = ServerUrls.collectUrl.replace("/collect.do", "/missing.do");
        SmsCodeActivity register = Robolectric.buildActivity(SmsCodeActivity.class,
                new Intent().putExtra("mobi", MOBILE)).setup().get();
        SetPswActivity setPsw = (SetPswActivity) enterSmsCode(register);
        type(setPsw, R.id.et_psw, "abc12345");
        ((CheckBox) setPsw.findViewById(R.id.checkbox)).setChecked(true);
        setPsw.findViewById(R.id.btn_login).performClick();
        StandIns.waitFor(() -> UserManager.getInstance().isLoggedIn());
        StandIns.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        UserManager.getInstance().clearLogin();
        SmsCodeActivity login = Robolectric.buildActivity(SmsCodeActivity.class,
                new Intent().putExtra("mobi", MOBILE).putExtra("isLogin", true)).setup().get();
        // Remembers the registration code so the wait below can tell when a new one arrives.
        String used = api.lastSmsCode(MOBILE);
        login.findViewById(R.id.tv_get_code).performClick();
        StandIns.waitFor(() -> !used.equals(api.lastSmsCode(MOBILE)));
        type(login, R.id.et_sms_code, api.lastSmsCode(MOBILE));
        login.findViewById(R.id.btn_next).performClick();
        StandIns.waitFor(() -> UserManager.getInstance().isLoggedIn());
        StandIns.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logsInByPasswordOnlyWithTheRightOne() {
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
        // Stores gesture "0124" for the signed-up user, then clears the local login. The password
        // login below therefore meets an account that already has a gesture.
        UserRequests.submitPattern("0124", new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserManager.getInstance().clearLogin();
            }
        });
        StandIns.waitFor(() -> !UserManager.getInstance().isLoggedIn());
        SmsCodeActivity sms = Robolectric.buildActivity(SmsCodeActivity.class,
                new Intent().putExtra("mobi", MOBILE).putExtra("isLogin", true)).setup().get();
        sms.findViewById(R.id.tv_login_in_pwd).performClick();
        PswLoginActivity psw = StandIns.openNext();

        // Differs from the real password only in its last digit.
        type(psw, R.id.et_psw, "abc12346");
        psw.findViewById(R.id.btn_login).performClick();
        StandIns.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(psw, R.id.et_psw, "abc12345");
        psw.findViewById(R.id.btn_login).performClick();
        // the user has a gesture: straight to Main
        assertTrue(nextWhenStarted() instanceof MainActivity);
        assertTrue(UserManager.getInstance().getLoginInfo().hasGesturePwd);
    }

    @Test
    public void registrationRefusesABadPasswordAndAnUncheckedAgreementBeforeAnyRequest() {
        // The smsCode extra starts SetPswActivity directly, without the SMS screen.
        Intent intent = new Intent().putExtra("mobi", MOBILE).putExtra("smsCode", "123456");
        SetPswActivity setPsw = Robolectric.buildActivity(SetPswActivity.class, intent).setup().get();
        ((CheckBox) setPsw.findViewById(R.id.checkbox)).setChecked(true);
        // Digits alone break the 8–16 letters-and-digits rule.
        type(setPsw, R.id.et_psw, "12345678");
        setPsw.findViewById(R.id.btn_login).performClick();
        assertEquals("请设置8-16位的字母数字组合的密码", ShadowToast.getTextOfLatestToast());
        StandIns.settle();

        ((CheckBox) setPsw.findViewById(R.id.checkbox)).setChecked(false);
        type(setPsw, R.id.et_psw, "abc12345");
        setPsw.findViewById(R.id.btn_login).performClick();
        assertEquals("请确认已阅读和同意服务协议", ShadowToast.getTextOfLatestToast());
        // a request would have been refused by the server (no code was sent) with its own toast
        StandIns.settle();
        assertEquals("请确认已阅读和同意服务协议", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per refused submit, so no request reached the server.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void gestureSetIsThenVerifiedOnlyWhenDrawnTheSame() {
        UserManager.getInstance().saveLoginInfo(api.signUp(MOBILE, "abc12345"));
        SetPatternPswActivity set = Robolectric.buildActivity(SetPatternPswActivity.class).setup().get();
        // A three-cell drawing leaves the screen open; the four cells 0, 4, 8, 7 finish it with
        // RESULT_OK.
        draw(set, 0, 4, 8);
        StandIns.settle();
        assertFalse(set.isFinishing());
        draw(set, 0, 4, 8, 7);
        StandIns.waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        VerifyPatternPswActivity verify = Robolectric.buildActivity(VerifyPatternPswActivity.class).setup().get();
        // Only the last cell differs from the stored 0, 4, 8, 7, and that is enough for the error
        // toast.
        draw(verify, 0, 4, 8, 6);
        StandIns.waitFor(() -> "手势密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        draw(verify, 0, 4, 8, 7);
        StandIns.waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Asks for a code, enters the one the server sent and goes on; answers the next screen.
     */
    private Activity enterSmsCode(SmsCodeActivity sms) {
        sms.findViewById(R.id.tv_get_code).performClick();
        StandIns.waitFor(() -> api.lastSmsCode(MOBILE) != null);
        // The countdown label shows as soon as the code has been requested.
        assertEquals("重发（59s）", ((TextView) sms.findViewById(R.id.tv_get_code)).getText().toString());
        type(sms, R.id.et_sms_code, api.lastSmsCode(MOBILE));
        sms.findViewById(R.id.btn_next).performClick();
        return nextWhenStarted();
    }

    private static <T extends Activity> T nextWhenStarted() {
        // Login and registration finish asynchronously, so this waits until an activity start is
        // queued before openNext builds it.
        StandIns.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StandIns.openNext();
    }

    /**
     * Drags a finger over the cells (row * 3 + column) of the screen's gesture grid.
     */
    private static void draw(Activity screen, int... cells) {
        View grid = screen.findViewById(R.id.gesture_view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Finds the centre of a cell: column cells % 3 and row cells / 3, each plus half a
            // cell. For cell 5 on a 300×300 grid: column 2 and row 1, so x = 2.5 × 100 = 250 and y
            // = 1.5 × 100 = 150.
            float x = (cells[i] % 3 + 0.5f) * grid.getWidth() / 3;
            float y = (cells[i] / 3 + 0.5f) * grid.getHeight() / 3;
            // DOWN on the first cell, MOVE through the rest and UP at the last, all with the same
            // timestamp.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
