/*
 * Sets the soft input mode of an activity's window.
 */
package com.renrinia.common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * For a screen with a bottom tab bar: the keyboard pans the content instead of pushing the bar
     * up, and stays hidden until a field is touched.
     */
    public static void setup(Activity activity) {
        // Both flags go in one call, since setSoftInputMode replaces the whole mode.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
