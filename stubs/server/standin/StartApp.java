package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreno.android.money.common.UserManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/**
 * The start command (see README): runs the app under Robolectric from the manifest's launcher
 * activity against the stand-in servers, as a phone whose user allows every permission, and
 * prints the screen reached. With -Dlogin=&lt;mobile&gt; that user is registered on the stand-in
 * server and logged in as after an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer api = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("login");
        if (login != null) {
            UserManager.getInstance().saveLoginInfo(api.signUp(login, "abc12345"));
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        // the splash waits a second before it moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next;
        while ((next = StandIns.openNext()) != null) {
            screen = next;
        }
        StandIns.settle();
        print(screen);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts:  " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
