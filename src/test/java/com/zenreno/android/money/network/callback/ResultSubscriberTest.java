/*
 * Feeds envelopes and errors straight into a ResultSubscriber and records which callbacks ran.
 * Code 0000 reaches onSuccess with its data, and other codes reach onFailure with the message
 * shown as a toast. Code 5000 and an HTTP 401 skip both callbacks, clear the login and open
 * LoginActivity. A NoNetworkException only shows a toast and keeps the login. Each test starts
 * logged in with a WebActivity on screen.
 */
package com.zenreno.android.money.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.bean.base.BaseReSultDATA;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.network.NoNetworkException;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.money.ui.main.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ResultSubscriberTest {

    /**
     * Callbacks in order, as success <data> or failure <code>.
     */
    private final List<String> calls = new ArrayList<>();
    private WebActivity screen;

    private final ResultSubscriber<String> subscriber = new ResultSubscriber<String>() {
        @Override
        public void onSuccess(String data, String msg) {
            calls.add("success " + data);
        }

        @Override
        public void onFailure(String data, String msg, String code) {
            // The base onFailure still runs, so its behaviour is seen as it would be in the app.
            super.onFailure(data, msg, code);
            calls.add("failure " + code);
        }
    };

    @Before
    public void logIn() {
        LoginInfo login = new LoginInfo();
        login.token = "t";
        UserManager.getInstance().saveLoginInfo(login);
        // A started activity gives the redirect to LoginActivity somewhere to be read from.
        screen = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @Test
    public void successAndOtherCodesReachTheirCallbacks() {
        subscriber.onNext(envelope("0000", "ok", "data"));
        subscriber.onNext(envelope("1001", "验证码错误", null));

        assertEquals("[success data, failure 1001]", calls.toString());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // An ordinary failure code leaves the login in place.
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void expiredTokenGoesBackToLogin() {
        subscriber.onNext(envelope("5000", "token expired", null));

        // 5000 reaches neither callback, yet logs out and redirects.
        assertTrue(calls.isEmpty());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void http401GoesBackToLoginAndNoNetworkOnlyWarns() {
        subscriber.onError(new NoNetworkException());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isLoggedIn());

        // The 401 comes after the no-network error, so the login is known to have survived that
        // one first.
        subscriber.onError(new HttpException(Response.error(401, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Neither error reached onSuccess or onFailure.
        assertTrue(calls.isEmpty());
    }

    /**
     * Builds the response wrapper onNext receives; failures carry null data.
     */
    private static BaseReSultDATA<String> envelope(String code, String msg, String data) {
        BaseReSultDATA<String> result = new BaseReSultDATA<>();
        result.code = code;
        result.msg = msg;
        result.data = data;
        return result;
    }
}
