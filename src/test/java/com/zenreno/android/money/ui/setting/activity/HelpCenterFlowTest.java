/*
 * Walks the help centre from its first screen to a question's answer. Each list waits on
 * StandIns.waitFor, because its questions arrive only after the screen is built.
 */
package com.zenreno.android.money.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenreno.android.money.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * The help centre: the call to the service line, its common questions, a category of the grid
 * with its questions, and a question's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterFlowTest {

    @Before
    public void setUp() {
        StandIns.reset();
    }

    @Test
    public void theServiceLineDialsACategoryListsItsQuestionsAndAQuestionOpensItsAnswer() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        help.findViewById(R.id.tv_contact).performClick();
        // The dial intent is taken from the application's started activities; no screen is built
        // for it, so openNext is not used.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        RecyclerView common = help.findViewById(R.id.rv_qa);
        StandIns.waitFor(() -> common.getAdapter().getItemCount() == 4);
        assertEquals("如何注册账号？", rowText(common, 0));

        // the second cell of the grid is the account category
        RecyclerView menu = help.findViewById(R.id.rv_menu);
        assertEquals("账户相关", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        // Tapping a category opens its question list, titled with the category name.
        menu.getChildAt(1).performClick();
        QAListActivity list = StandIns.openNext();
        assertEquals("账户相关", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView questions = list.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> questions.getAdapter().getItemCount() == 2);
        assertEquals("忘记手势密码怎么办？", rowText(questions, 1));

        questions.getChildAt(1).performClick();
        // The answer screen fetches its question itself, so the title is waited on before reading.
        QADetailActivity detail = StandIns.openNext();
        TextView title = detail.findViewById(R.id.tv_qa_title);
        StandIns.waitFor(() -> title.length() > 0);
        assertEquals("忘记手势密码怎么办？", title.getText().toString());
        WebView answer = detail.findViewById(R.id.webView);
        // The answer is loaded as HTML data rather than a URL, so it is read with getLastLoadData.
        assertTrue(shadowOf(answer).getLastLoadData().data.contains("重新设置手势密码"));
    }

    private static String rowText(RecyclerView list, int row) {
        // Idles first so the adapter's rows are laid out. With fewer children than row, getChildAt
        // gives null and the read fails.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_question)).getText().toString();
    }
}
