/*
 * Reads motion-check preferences and maps their stored strings to integer codes by comparing them
 * with string resources. Each call reads the preferences again, so nothing is cached.
 */
package com.zenreno.android.money.util.motion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenreno.android.money.R;

public enum Settings {
	INSTANCE;

	public int getDifficulty(Context context) {
		SharedPreferences sp =
				PreferenceManager
						.getDefaultSharedPreferences(context);
		// When the key is missing, the value falls back to the normal label, so an unset
		// preference yields 2. A stored string that matches no label yields -1.
		String difficulty = sp.getString("comlexity", context.getString(R.string.normal));
		if (context.getString(R.string.easy).equals(difficulty)) {
			return 1;
		}
		if (context.getString(R.string.normal).equals(difficulty)) {
			return 2;
		}
		if (context.getString(R.string.hard).equals(difficulty)) {
			return 3;
		}
		if (context.getString(R.string.hell).equals(difficulty)) {
			return 4;
		}
		return -1;
	}

	/**
	 * 获取所有顺序数组
	 */
	public int[] getSequencesInt(Context context) {
		SharedPreferences sp = context.getSharedPreferences("detectList", Activity.MODE_PRIVATE);
		String sequence = sp.getString("detectList", "BLINK MOUTH NOD YAW");
		// Splits on runs of whitespace, and each token is compared in turn with the blink, mouth,
		// yaw and nod labels.
		String motions[] = sequence.split("\\s+");
		int result[] = new int[motions.length];
		for (int i = 0; i < motions.length; i++) {
			if (context.getString(R.string.blink).equals(motions[i])) {
				result[i] = 0;
			} else if (context.getString(R.string.mouth).equals(motions[i])) {
				result[i] = 1;
			} else if (context.getString(R.string.yaw).equals(motions[i])) {
				result[i] = 2;
			} else if (context.getString(R.string.nod).equals(motions[i])) {
				result[i] = 3;
			}
		}
		// A token that matches no label keeps Java's default 0, the same code as blink, so the
		// array length always equals the token count.
		return result;
	}
}
