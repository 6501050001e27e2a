/*
 * Wraps the system Vibrator service to run single or patterned vibrations and to cancel them.
 */
package com.mibemex.tool;

import android.content.Context;
import android.os.Vibrator;

/**
 * app震动段
 */
public class VibratorPlayer {

    private static VibratorPlayer vibratorPlayer;

    private Vibrator vibrator;

    public VibratorPlayer(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * @param delay  处于震动状态时长
     * @param hiatus 处于静止状态时长
     * @param isRpt  是否重复
     */
    public void play(long delay, long hiatus, boolean isRpt) {

        long[] pattern = {delay, hiatus};

        // Repeat index 0 loops the whole pattern until stop is called; -1 plays it once.
        vibrator.vibrate(pattern, isRpt ? 0 : -1);
    }

    public void play(long dela) {
        vibrator.vibrate(dela);
    }

    /**
     * Lazily creates one shared instance from the first context given; contexts passed on later
     * calls are ignored.
     */
    public static VibratorPlayer getInstance(Context context) {
        if (vibratorPlayer == null) {
            vibratorPlayer = new VibratorPlayer(context);
        }
        return vibratorPlayer;
    }

    //停止震动
    public void stop() {
        vibrator.cancel();
    }
}
