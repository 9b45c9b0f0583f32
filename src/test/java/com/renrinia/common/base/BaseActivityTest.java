/*
 * Starts MsgDetailActivity with a message in its intent and checks what its base activity sets up:
 * the fixed screen title, the message title and text in their views, and registration as
 * AppManager's top activity, which is undone once the activity is destroyed.
 */
package com.renrinia.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenreno.android.money.R;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.ui.main.activity.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenStartsWithItsLayoutTitleAndBoundViews() {
        MsgListResult.Message message = new MsgListResult.Message();
        message.title = "还款提醒";
        message.msg = "本期账单已出";
        message.add_time = "2026-12-15 10:00";
        // The message travels as the msg extra, which the screen reads to fill its views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("msg", message);

        // setup takes the activity through create, start, resume and visible, so views are bound
        // before the checks.
        ActivityController<MsgDetailActivity> controller = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup();
        MsgDetailActivity activity = controller.get();

        assertEquals("消息中心", text(activity, R.id.tv_title));
        assertEquals("还款提醒", text(activity, R.id.tv_msg_title));
        assertEquals("本期账单已出", text(activity, R.id.tv_msg));
        assertSame(activity, AppManager.getInstance().getTopActivity());

        controller.destroy();
        // After destroy, the top must be anything other than this activity, including nothing.
        assertTrue(AppManager.getInstance().getTopActivity() != activity);
    }

    private static String text(MsgDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
