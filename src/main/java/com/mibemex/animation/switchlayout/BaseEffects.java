/*
 * Supplies a DecelerateInterpolator with factor 1.5 for the switch animations, creating a new
 * instance on every call.
 */
package com.mibemex.animation.switchlayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 切换动画用的插值器
 */
public class BaseEffects {

    /**
     * 先快后慢
     */
    public static Interpolator getQuickToSlowEffect() {
        return new DecelerateInterpolator(1.5f);
    }
}
