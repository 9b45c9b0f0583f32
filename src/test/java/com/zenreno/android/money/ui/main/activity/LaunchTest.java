/*
 * Covers start-up. SplashActivity asks for its permissions, creates the app data directory only
 * when at least one is granted, and opens MainActivity once after a delay. The tests also check
 * MainActivity's tabs for a logged-out and a logged-in user, and the version check main runs when
 * it starts. setVersion on the reset API sets what that check gets back. Results are read from
 * started activities, dialogs, toasts and files left on storage, with time driven by idling the
 * main looper and background work awaited through StandIns.waitFor.
 */
package com.zenreno.android.money.ui.main.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_LOGS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.app.App;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.login.LoginActivity;
import com.zenreno.android.money.widget.NumberProgressDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.StandIns;
import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Shared by all tests to grant permissions and to read the activities the screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() {
        api = StandIns.reset();
    }

    @Test
    public void splashWithItsPermissionsSetsUpThenOpensMainWithTheLoggedOutTabs() {
        // Granted before the splash is built, so this test feeds no permission answer in.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_LOGS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The data directory already exists right after setup, before any delay has passed.
        assertTrue(new File(App.getAppDataPath()).isDirectory());
        // MainActivity is not opened at once; it appears only after the main looper idles for a
        // second.
        assertNull(StandIns.openNext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainActivity main = StandIns.openNext();
        // Logged out, there are only two tabs and no repay tab.
        assertEquals(Arrays.asList("借款", "我的"), tabs(main));
        main.findViewById(R.id.btn_recharge).performClick();
        // Recharge while logged out leads to the login screen.
        assertTrue(StandIns.openNext() instanceof LoginActivity);
    }

    @Test
    public void splashOpensMainOnceWhateverTheAnswerAndSetsUpOnlyOnAGrant() {
        // Answers for the three requested permissions: refused denies all of them, partly denies
        // only the last.
        int[] refused = {PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED};
        int[] partly = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED};
        // The order matters: the loop never removes the directory made on the partial grant, so a
        // refused pass after it would find the directory already there.
        for (int[] answer : new int[][]{refused, partly}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // Cleared after the build, so the checks below count only what this answer and the
            // delay start.
            shadowOf(app).clearNextStartedActivities();
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
            assertEquals(answer == partly, new File(App.getAppDataPath()).isDirectory());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // A second poll returns null, which shows main was started exactly once for this
            // answer.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void loggedInMainShowsTheRepayTabAndStartsTheRiskSdkForItsGid() {
        // Logged in before main is built, so the repay tab sits between the other two.
        UserManager.getInstance().saveLoginInfo(api.signUp("13800138000", "abc12345"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("借款", "还款", "我的"), tabs(main));

        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, meaning every entry is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // gid becomes non-empty only some time after the grant, so the test polls for it.
        StandIns.waitFor(() -> !TextUtils.isEmpty(UserManager.getInstance().gid));
    }

    @Test
    public void noUpdateLeavesMainAlone() {
        api.setVersion(1, "2", api.publishFile("qcwy.apk", new byte[1]), "");
        // the version check answers before setup ends
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            // Reset in finally so the immediate IO scheduler cannot carry over into later tests,
            // even if setup throws.
            RxJavaHooks.reset();
        }
        // No dialog at all means neither an update prompt nor a download progress dialog appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUpdateMarked1AsksThenDownloadsAndRefusesAFileThatIsNotThisApp() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The published file is plain text rather than an APK, so the finished download must be
        // turned down.
        api.setVersion(2, "1", api.publishFile("qcwy.apk", "not an apk".getBytes(StandardCharsets.UTF_8)), "修复已知问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) asked.findViewById(R.id.tv_msg)).getText().toString());

        // Confirming replaces the prompt with a NumberProgressDialog.
        asked.findViewById(R.id.btn_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof NumberProgressDialog);
        StandIns.waitFor(() -> "下载出错请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast, the progress dialog is dismissed and nothing is left at
        // qcwy/qcwy.apk on external storage.
        assertFalse(progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "qcwy/qcwy.apk").exists());
    }

    @Test
    public void otherUpdateValuesDownloadWithoutAsking() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // 20000 zero bytes are not an APK either, so this download also ends in the error toast;
        // the point checked is that progress shows with no prompt first.
        api.setVersion(2, "2", api.publishFile("qcwy.apk", new byte[20000]), "修复已知问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NumberProgressDialog);
        StandIns.waitFor(() -> "下载出错请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads each tab's custom-view label, in tab order.
     */
    private static List<String> tabs(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.tab.getTabCount(); i++) {
            names.add(((TextView) main.tab.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name)).getText().toString());
        }
        return names;
    }
}
