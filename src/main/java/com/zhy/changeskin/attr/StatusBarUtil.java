/*
 * Tints an Activity's status bar on Android 5.0 and later; older versions are left unchanged.
 */
package com.zhy.changeskin.attr;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色值
     * @param alpha 不透明度 0~255，255为完全不透明
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The alpha is clamped to 0..255, so 300 becomes 255, and it replaces any alpha in color,
        // of which only red, green and blue are kept.
        int a = Math.max(0, Math.min(255, alpha));
        Window window = activity.getWindow();
        // Translucent status has to be off and system bar backgrounds on for setStatusBarColor to
        // show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
