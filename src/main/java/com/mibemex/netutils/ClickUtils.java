/*
 * Throttles clicks with a single static timestamp shared by every caller, so a click on one button
 * also blocks other buttons for one second.
 */
package com.mibemex.netutils;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次放行的点击超过 1 秒时返回 true（放行），否则 false
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. Clicks at 0, 600 and 1000 ms: the first and
        // third pass.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
