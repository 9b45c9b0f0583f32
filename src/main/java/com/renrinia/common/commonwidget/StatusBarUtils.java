/*
 * Colours or clears the status bar area of an Activity's window, choosing its approach by API
 * level. From Lollipop on, it sets window flags and the window's own status bar colour. On KitKat
 * it marks the status bar translucent and inserts a coloured View of status bar height at index 0
 * of the decor view. It also pushes the first child of android.R.id.content down by the same
 * margin and records this with a Boolean true tag on the decor view. setStatusBarTranslucent reads
 * that tag to remove the inserted View and take back the margin, so on KitKat the two setters undo
 * each other.
 */
package com.renrinia.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtils {

    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    /**
     * Darkens an RGB colour by scaling each channel by 1 - alpha/255 and rounding, then forces
     * full opacity, so the input's alpha byte is dropped. Example: a red channel of 200 with alpha
     * 112 gives a ≈ 0.5608, and 200 × 0.5608 + 0.5 = 112.66, truncated to 112.
     */
    private static int blendColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int r = color >> 16 & 0xff;
        int g = color >> 8 & 0xff;
        int b = color & 0xff;
        b = (int) (b * a + 0.5);
        g = (int) (g * a + 0.5);
        r = (int) (r * a + 0.5);
        return 0xff << 24 | (r << 16) | (g << 8) | b;
    }

    /**
     * Returns 0 when the platform dimen is not found, in which case the KitKat paths add a
     * zero-height View and no margin.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    public static void setTranslucent(Activity activity) {
        setStatusBarTranslucent(activity, false);
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Below KitKat this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop the translucent flag just added is replaced by a window-drawn
                // background, because the window's own status bar colour is used instead of an
                // inserted View; no decor tag is set on this path.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusColor);
                View mContentView = contentView.getChildAt(0);
                if (mContentView != null) {
                    // Lets the content's first child take system window insets, so it is laid out
                    // below the coloured bar rather than under it.
                    ViewCompat.setFitsSystemWindows(mContentView, true);
                }
            } else {
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // A Boolean true tag means an earlier call already inserted the bar View at index
                // 0, so only its colour changes; without this check every call would add another
                // View and another margin.
                if (decorView.getTag() != null && decorView.getTag() instanceof Boolean && (boolean) decorView.getTag()) {
                    //已经添加了
                    View statusBarView = decorView.getChildAt(0);
                    if (statusBarView != null) {
                        statusBarView.setBackgroundColor(statusColor);
                    }
                } else {
                    int mStatusBarHeight = getStatusBarHeight(activity);

                    // 给contentView下的View设置margin值
                    View mContentView = contentView.getChildAt(0);
                    if (mContentView != null) {
                        ViewCompat.setFitsSystemWindows(mContentView, false);
                        // The cast relies on the content container giving its children
                        // FrameLayout.LayoutParams and throws ClassCastException otherwise; the
                        // height is added to any existing margin, e.g. 20 + 72 = 92.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
                        lp.topMargin += mStatusBarHeight;
                        mContentView.setLayoutParams(lp);
                    }

                    View statusBarView = new View(activity);
                    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
                    lParams.gravity = Gravity.TOP;
                    statusBarView.setLayoutParams(lParams);
                    statusBarView.setBackgroundColor(statusColor);
                    // Index 0 is the position that the tag branches here and in
                    // setStatusBarTranslucent read back with getChildAt(0).
                    decorView.addView(statusBarView, 0);
                    decorView.setTag(true);
                }
            }
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param isTransparency 状态栏是否完全透明
     */
    public static void setStatusBarTranslucent(Activity activity, boolean isTransparency) {
        Window window = activity.getWindow();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View mContentView = contentView.getChildAt(0);
        if (mContentView != null) {
            // This is turned off before any API check, so it applies on every level.
            ViewCompat.setFitsSystemWindows(mContentView, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int mStatusBarHeight = getStatusBarHeight(activity);

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (isTransparency) {
                    // Full transparency drops the translucent flag; in the other branch the flag
                    // stays set along with the blended colour.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(TRANSPARENT_COLOR);
                } else {
                    int alpha = 112;
                    // With TRANSPARENT_COLOR every channel is 0, so blendColor returns opaque
                    // black 0xFF000000 whatever the alpha is.
                    window.setStatusBarColor(blendColor(TRANSPARENT_COLOR, alpha));
                }
                if (mContentView != null) {
                    // Asks the content to re-dispatch insets now that fitsSystemWindows is off.
                    ViewCompat.requestApplyInsets(mContentView);
                }
            } else {
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                if (decorView.getTag() != null && decorView.getTag() instanceof Boolean && (boolean) decorView.getTag()) {
                    //已经添加了
                    decorView.removeView(decorView.getChildAt(0));
                    View view = contentView.getChildAt(0);
                    if (view != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // Subtracting only when the margin is at least the bar height keeps it
                        // from going negative; e.g. a margin of 40 stays 40 when the height is 72.
                        if (lp != null && lp.topMargin >= mStatusBarHeight) {
                            lp.topMargin -= mStatusBarHeight;
                            view.setLayoutParams(lp);
                        }
                    }
                    // Resetting the tag lets a later setStatusBarColor insert a fresh bar View.
                    decorView.setTag(false);
                }

            }
        }
    }
}
