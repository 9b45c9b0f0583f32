/*
 * Checks CountDownHelper.start(view, seconds, listener). The view shows the seconds left as two
 * digits and s, a start after cancel counts from its own value, and a null view still runs the
 * listener.
 */
package com.zenreno.android.xinmilib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void aCancelledCountdownStartsAgainAndOneWithoutAViewStillFinishes() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CountDownHelper helper = new CountDownHelper();
        helper.start(view, 3, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle, a count of 3 shows 02s; after the restart with 60 it shows 59s, so
        // nothing carries over from the cancelled count.
        assertEquals("02s", view.getText().toString());
        helper.cancel();
        helper.start(view, 60, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("59s", view.getText().toString());
        helper.cancel();

        final List<String> events = new ArrayList<>();
        new CountDownHelper().start(null, 2, new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // idleFor advances the looper clock by two seconds, the whole countdown, so onStart and
        // then onFinish have both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[start, finish]", events.toString());
    }
}
