/*
 * Drives the BrAgent SDK against a local RiskServer and checks the JSON answers it hands to a
 * CallBack. The cases are gid reuse on one device, fraud checks, recovery from a cached key the
 * server refuses, a key that cannot encrypt, failed requests logged and uploaded, and the other
 * request forms. One server serves the whole class. Before each test, ServerUrls are pointed at
 * that server and encryption is switched on. Answers queue in arrival order, and next hands them
 * out one at a time, running the main looper until one arrives.
 */
package com.fennono.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennono.mobile.bean.BasicInfo;
import com.fennono.mobile.bean.LoginInfo;
import com.fennono.mobile.bean.ProxyUrl;
import com.fennono.mobile.bean.UserDetails;
import com.fennono.mobile.device.DeviceIdStore;
import com.fennono.mobile.net.ServerUrls;
import com.fennono.mobile.utils.CallBack;
import com.fennono.mobile.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.risk.RiskServer;

@RunWith(RobolectricTestRunner.class)
public class BrAgentTest {

    private static final String CID = "3001190";
    /**
     * Shared-preferences file where the SDK keeps its cached key under key_iv_<cid> and its stored
     * failure log under sdk_exception; tests seed and read it directly.
     */
    private static final String PREFS = "100credit_contents_zw";
    private static RiskServer server;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every JSON answer passed to callBack, in arrival order; the message argument is dropped.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final CallBack callBack = (json, message) -> answers.add(json);
    /**
     * Index of the first answer next has not yet returned; answers are never removed, so taken
     * only grows within a test.
     */
    private int taken;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RiskServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointSdk() {
        // ServerUrls fields are static and outlive a test, and some tests rewrite collectUrl, so
        // each test points them back at the server first.
        server.pointServerUrls();
        // The last test switches encryption off, so it is switched back on for every test.
        BrAgent.setDataEncrypt(true);
    }

    @Test
    public void initGivesTheSameGidForTheSameDevice() throws Exception {
        BrAgent.brInit(context, CID, callBack);
        // The first answer carries the device gid, and getRequest shows that the request sent was
        // the init event.
        String gid = next().getString("gid");
        assertEquals("init", BrAgent.getRequest().getString("event"));
        // A second init on the same device must answer the same gid, which DeviceIdStore also
        // holds.
        BrAgent.brInit(context, CID, callBack);
        assertEquals(gid, next().getString("gid"));
        assertEquals(gid, DeviceIdStore.getInstance(context).getGid());
    }

    @Test
    public void fraudEventFromADeviceWithAGidIsPassed() throws Exception {
        BrAgent.brInit(context, CID, callBack);
        // The init answer is used up here, so the next answer read is the fraud result.
        next();
        LoginInfo info = new LoginInfo();
        info.setApiCode(CID);
        info.setUser_id("m1");
        BrAgent.onFraud(context, info, callBack);
        assertTrue(next().getBoolean("code"));
    }

    @Test
    public void rejectedKeyIsFetchedAgainAndTheRequestResent() throws Exception {
        // Seeds a cached key and IV for this cid, so the first encrypted init uses it and the
        // server refuses it.
        String stale = "{\"encKey\":\"0123456789abcdef\",\"iv\":\"0123456789abcdef\"}";
        PrefsUtil.putValue(context, PREFS, "key_iv_" + CID, stale);
        BrAgent.brInit(context, CID, callBack);
        // The refusal 30004 reaches the callback first; the retried request's answer with a gid
        // follows, and the cached key has been replaced.
        assertEquals("30004", next().getString("code"));
        assertTrue(next().has("gid"));
        assertNotEquals(stale, PrefsUtil.getValue(context, PREFS, "key_iv_" + CID));
        // Any failure log kept in sdk_exception must have been cleared by the end.
        await(() -> PrefsUtil.getValue(context, PREFS, "sdk_exception").isEmpty());
    }

    @Test
    public void aKeyThatCannotEncryptSendsNothingAndIsReported() throws Exception {
        PrefsUtil.putValue(context, PREFS, "key_iv_" + CID, "{\"encKey\":\"\",\"iv\":\"\"}");
        BrAgent.brInit(context, CID, callBack);
        // no plain request went out for the server to refuse with 30004
        assertEquals("30014", next().getString("code"));
    }

    @Test
    public void failedRequestIsStoredThenUploadedAndCleared() throws Exception {
        // Collection is pointed at a path the server does not serve, so init answers 30011.
        ServerUrls.collectUrl = server.baseUrl() + "/missing.do";
        BrAgent.brInit(context, CID, callBack);
        assertEquals("30011", next().getString("code"));
        // Waits for the stored failure log to be cleared; the newest log the server received then
        // names the error code and the failing URL.
        await(() -> PrefsUtil.getValue(context, PREFS, "sdk_exception").isEmpty());
        JSONObject log = server.pushedLogs().get(server.pushedLogs().size() - 1);
        assertEquals("30011", log.getString("err_code"));
        assertEquals(ServerUrls.collectUrl, log.getString("request_url"));
    }

    @Test
    public void otherFormsCarryTheirFieldsToTheUrlsTheyName() throws Exception {
        BasicInfo info = new BasicInfo();
        info.put("name", "张三");
        // With encryption off, getRequest shows the name field as it was put.
        BrAgent.setDataEncrypt(false);
        // This form takes the three URLs as arguments; passing the current ServerUrls values keeps
        // them on the server.
        BrAgent.brInit(context, info, CID, ServerUrls.collectUrl, ServerUrls.collectMessageUrl, ServerUrls.gidUrl, callBack);
        assertTrue(next().has("gid"));
        assertEquals("张三", BrAgent.getRequest().getString("name"));

        UserDetails details = new UserDetails();
        details.put("contacts", "2");
        BrAgent.sendMessageInfo(context, CID, details, callBack);
        assertEquals("0", next().getString("code"));
        assertEquals("2", BrAgent.getRequest().getString("contacts"));

        ProxyUrl proxy = new ProxyUrl();
        proxy.setCollectUrl(server.baseUrl() + "/proxy.do");
        // The ProxyUrl's collect URL replaces ServerUrls.collectUrl, and this init answers 30011.
        BrAgent.brInit(context, CID, proxy, callBack);
        assertEquals("30011", next().getString("code"));
        assertEquals(proxy.getCollectUrl(), ServerUrls.collectUrl);

        BrAgent.setConnectTimeout(4000);
        // setConnectTimeout stores the value in the SdkConfig singleton.
        assertEquals(4000, SdkConfig.getInstance().getConnectTimeout());
    }

    /**
     * Returns answers in arrival order, one per call, and fails the test when no new one arrives
     * within the await limit.
     */
    private JSONObject next() throws Exception {
        await(() -> answers.size() > taken);
        return answers.get(taken++);
    }

    /**
     * Runs the main looper, where answers arrive, until done holds or 10 s have passed.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds of a looper run plus a 20 ms sleep give the 10 s limit. done is checked
        // before each round, so a condition already true returns at once.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last check after the limit turns a timeout into an assertion failure instead of a
        // silent return.
        assertTrue(done.call());
    }
}
