/*
 * Converts dp to pixels for the current screen.
 */
package com.renrinia.common.util;

import com.renrinia.common.base.AppContextHolder;

public class ScreenUtils {

    public static int dp2px(float dp) {
        float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 1.5 dp at density 3 gives 4.5 + 0.5, so 5.
        return (int) (dp * density + 0.5f);
    }
}
