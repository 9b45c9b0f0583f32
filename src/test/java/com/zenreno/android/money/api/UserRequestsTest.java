/*
 * Runs UserRequests calls against the shared ApiServer and reads each outcome from a Result
 * subscriber. The first test covers SMS registration with a wrong code and then the right one, a
 * wrong password and then the right one, and a user info read with the issued token. The second
 * covers an expired token, which clears the login and opens LoginActivity. call runs the main
 * looper until the subscriber completes, so each request has finished before the next line. Every
 * test starts from a reset server and no saved login.
 */
package com.zenreno.android.money.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.bean.UserInfo;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.RegistReq;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.money.ui.main.activity.MsgDetailActivity;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {

    private final ApiServer server = ApiServer.shared();

    @Before
    public void setUp() {
        // Server state and the saved login are shared by all tests, so both are cleared first.
        server.reset();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInAndReadsTheUserInfoWithTheIssuedToken() {
        String mobile = "13812345678";
        assertEquals("0000", call((Result<String> r) -> UserRequests.sendSmsCode(mobile, "custRegister", r)).code);
        RegistReq req = new RegistReq();
        req.mobile = mobile;
        req.loginPwd = "abc12345";
        // Takes whichever of the two codes differs from the one the server sent, so this attempt
        // is always wrong.
        req.smsCode = "000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000";
        // The wrong code is answered 1003; the right one below is answered 0000.
        assertEquals("1003", call((Result<LoginInfo> r) -> UserRequests.register(req, r)).code);
        req.smsCode = server.lastSmsCode(mobile);
        assertEquals("0000", call((Result<LoginInfo> r) -> UserRequests.register(req, r)).code);
        assertEquals("1007", call((Result<LoginInfo> r) -> UserRequests.login(mobile, null, "abc12346", r)).code);

        // Saving the login lets fetchUserInfo below send the issued token.
        UserManager.getInstance().saveLoginInfo(call((Result<LoginInfo> r) -> UserRequests.login(mobile, null, "abc12345", r)).data);
        UserInfo info = call((Result<UserInfo> r) -> UserRequests.fetchUserInfo(r)).data;
        assertEquals(mobile, info.user_phone);
        assertEquals("0.00", info.available);
    }

    @Test
    public void anExpiredTokenIsAnswered5000AndSendsTheAppBackToLogin() {
        UserManager.getInstance().saveLoginInfo(server.signUp("13912345678", "abc12345"));
        MsgListResult.Message message = new MsgListResult.Message();
        // An open screen gives the redirect to LoginActivity an activity to start from, read back
        // through its shadow.
        MsgDetailActivity screen = Robolectric.buildActivity(MsgDetailActivity.class,
                new Intent().putExtra("msg", message)).setup().get();
        server.expireTokens("13912345678");

        Result<UserInfo> result = call((Result<UserInfo> r) -> UserRequests.fetchUserInfo(r));
        // code stays null because the 5000 answer reached neither onSuccess nor onFailure, only
        // completion.
        assertNull(result.code);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /**
     * Keeps what reached the subscriber: code stays null when neither onSuccess nor onFailure ran.
     */
    static class Result<T> extends ResultSubscriber<T> {
        T data;
        /**
         * 0000 after onSuccess, the server's code after onFailure, null when neither ran.
         */
        String code;
        boolean done;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            code = "0000";
        }

        @Override
        public void onFailure(T data, String msg, String code) {
            this.code = code;
        }

        @Override
        public void onCompleted() {
            // The base class's completion handling runs first; done is set after it, so call stops
            // waiting only once that has run.
            super.onCompleted();
            done = true;
        }
    }

    private static <T> Result<T> call(Consumer<Result<T>> request) {
        Result<T> result = new Result<>();
        request.accept(result);
        // Waits at most 10 s of wall time, running the main looper every 5 ms, because answers are
        // delivered there.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
        // A timeout fails here, so callers can read the result without checking done.
        assertTrue(result.done);
        return result;
    }
}
