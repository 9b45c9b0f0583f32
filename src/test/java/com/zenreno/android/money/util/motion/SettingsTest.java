/*
 * Checks how Settings.INSTANCE turns stored preferences into numbers. The difficulty comes from a
 * label under the key comlexity in the default preferences; the action list comes from a
 * space-separated string in the detectList file.
 */
package com.zenreno.android.money.util.motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void difficultyFollowsTheStoredLabel() {
        // With nothing stored the difficulty is 2; the hell label gives 4, and an unrecognised
        // label gives -1.
        assertEquals(2, Settings.INSTANCE.getDifficulty(context));
        storeDifficulty(context.getString(com.zenreno.android.money.R.string.hell));
        assertEquals(4, Settings.INSTANCE.getDifficulty(context));
        storeDifficulty("unknown");
        assertEquals(-1, Settings.INSTANCE.getDifficulty(context));
    }

    @Test
    public void sequenceFollowsTheStoredList() {
        assertArrayEquals(new int[]{0, 1, 3, 2}, Settings.INSTANCE.getSequencesInt(context));
        context.getSharedPreferences("detectList", Context.MODE_PRIVATE).edit()
                .putString("detectList", "YAW  NOD BLINK").commit();
        // The doubled space is skipped. Names map as YAW 2, NOD 3 and BLINK 0, kept in stored
        // order.
        assertArrayEquals(new int[]{2, 3, 0}, Settings.INSTANCE.getSequencesInt(context));
    }

    private void storeDifficulty(String label) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("comlexity", label).commit();
    }
}
