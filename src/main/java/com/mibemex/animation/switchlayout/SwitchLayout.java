/*
 * Plays an entry animation on an activity's content view. The view grows from zero to full size
 * around its centre over DURATION milliseconds. When asked, the activity is finished once the
 * animation ends.
 */
package com.mibemex.animation.switchlayout;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 界面切换动画
 */
public class SwitchLayout {
    private static final long DURATION = 500;

    /**
     * 界面内容从中心放大显示
     *
     * @param isCloseActivity 动画结束后是否关闭该界面
     * @param interpolator    插值器，null为匀速
     */
    public static void ScaleBig(final Activity activity, final boolean isCloseActivity, Interpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        // With no content view the method returns at once, so nothing animates and the activity is
        // not finished, even when isCloseActivity is true.
        if (content == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        // With a null interpolator the animation keeps Animation's default timing.
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity is finished in onAnimationEnd rather than right after
                // startAnimation, so the scale-up plays in full before the screen closes.
                if (isCloseActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(animation);
    }
}
