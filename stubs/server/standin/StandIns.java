package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.renrinia.common.base.AppManager;
import com.zenreno.android.money.common.UserManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;
import standin.risk.RiskServer;

/**
 * The host's side of a run: the stand-in servers started once, the app pointed at them, and the
 * waiting a phone does for itself (answers arriving, screens the app starts).
 */
public final class StandIns {

    private static RiskServer risk;

    private StandIns() {
    }

    /**
     * Starts both servers on first use and points the app and the risk SDK at them.
     */
    public static synchronized ApiServer start() {
        ApiServer api = ApiServer.shared();
        try {
            if (risk == null) {
                risk = RiskServer.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        risk.pointServerUrls();
        return api;
    }

    /**
     * A fresh start for one test: empty servers, nobody logged in, no screens of earlier tests,
     * and clicks enabled again (ButterKnife holds them off until the main looper runs, and tasks
     * left on the looper by an earlier test are dropped).
     */
    public static ApiServer reset() {
        ApiServer api = start();
        api.reset();
        UserManager.getInstance().clearLogin();
        try {
            Field instance = AppManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return api;
    }

    /**
     * Runs the main looper until the condition holds, at most ten seconds of real time, so that
     * answers from the servers reach the screens.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets the app's requests run for a while when there is nothing particular to wait for.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The next screen the app started, as a phone would show it, or null when none was started.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
