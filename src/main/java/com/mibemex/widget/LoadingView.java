/*
 * Runs a repeating loading animation in which a View58 shape rises and falls by translateDistance
 * while a shadow image scales with it. Two AnimatorSets chain each other through their listeners.
 * The rise starts a rotation of the shape when it begins and starts the fall when it ends. The
 * fall ends by calling changeShape and starting the rise again. The loop ends only through
 * isStopAnimation, which each leg and the rotation check first; closeAnimation and setVisibility
 * set it, and startAnimation clears it.
 */
package com.mibemex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.mibemex.View58;
import com.dorlania.R;

public class LoadingView extends LinearLayout {
    private ImageView mIndicationView;
    private View58 mShapeLodingView;
    /**
     * Checked at the start of each leg, so setting it ends the chain after the leg already
     * running.
     */
    private boolean isStopAnimation = false;
    /**
     * Duration in ms of each rise, fall and rotation, so one full bounce takes 1600 ms.
     */
    private long animateTime = 800;
    private TextView tipView;
    /**
     * Field initializers run after super() and before initLayout, so this pixel value from
     * DensityUtil.dip2px applied to 80 is ready for the margin there.
     */
    private int translateDistance = DensityUtil.dip2px(getContext(), 80);

    private Context mContext;

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initLayout();
    }


    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initLayout() {
        inflate(mContext, R.layout.activity_dialog58, this);
        mShapeLodingView = (View58) findViewById(R.id.view58);
        mIndicationView = (ImageView) findViewById(R.id.indication);
        tipView = (TextView) findViewById(R.id.promptTV);
        LayoutParams params = (LayoutParams) mShapeLodingView.getLayoutParams();
        // The bottom margin equals the fall distance, leaving that much space below the shape.
        params.bottomMargin = translateDistance;
        mShapeLodingView.setLayoutParams(params);
    }

    public void setTitleText(String str) {
        // findViewById gives null when the layout lacks promptTV, and the text is then dropped.
        if (tipView != null) {
            tipView.setText(str);
        }
    }


    /**
     * 启动小球下降动画
     */
    private void startFallAnimation(final View mShadowView) {
        if (isStopAnimation)
            return;

        //将小球向下移动一定距离的动画
        ObjectAnimator downAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "translationY", 0, translateDistance);
        downAnimation.setInterpolator(new AccelerateInterpolator());
        //缩小小球的动画
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "scaleX", 1.0f, 0.4f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "scaleY", 1.0f, 0.4f);

        // The shape drops from 0 to translateDistance while the shadow narrows from full width to
        // 0.4, both with accelerating timing.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "translationY", 0, translateDistance);
        translateAnimation.setInterpolator(new AccelerateInterpolator());

        //缩小影子的动画
        ObjectAnimator shadowAnimator = ObjectAnimator.ofFloat(mShadowView, "scaleX", 1.0f, 0.4f);

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        //两个动画同时执行
        animatorSet.playTogether(translateAnimation, shadowAnimator);
        animatorSet.setDuration(animateTime);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The shape changes at the bottom of each fall, so startRotateAnimation, called as
                // the next rise starts, picks its rotation from the new shape.
                mShapeLodingView.changeShape();
                startUpAnimation(mShadowView);
            }
        });

        animatorSet.start();
    }


    /**
     * The indication image acts as the shadow that scales with each leg. A view closed before
     * animates again, as when its dialog is shown a second time.
     */
    public void startAnimation() {
        isStopAnimation = false;
        // The loop begins with a rise, so the shape first jumps to translateDistance and moves up
        // from there.
        startUpAnimation(mIndicationView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 启动小球上升动画
     */
    public void startUpAnimation(final View mShadowView) {

        if (isStopAnimation) {
            return;
        }
        //将小球向上移动一定距离的动画
        ObjectAnimator mShapeUpAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "translationY", translateDistance, 0);
        ObjectAnimator mScareUpAnimation = ObjectAnimator.ofFloat(mShadowView, "scaleX", 0.4f, 1.0f);

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        //两个动画同时执行
        animatorSet.playTogether(mShapeUpAnimation, mScareUpAnimation);
        animatorSet.setDuration(animateTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The rotation starts with the rise and lasts as long, so the shape turns only
                // while climbing.
                startRotateAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startFallAnimation(mShadowView);
            }
        });

        animatorSet.start();
    }

    private void startRotateAnimation() {
        if (isStopAnimation)
            return;
        ObjectAnimator rotateAnimation = null;
        // Circle and rectangle turn 180 degrees and triangle turns -120; rectangle and triangle
        // also set the tip text to color2 or color3, while a circle keeps the last colour.
        switch (mShapeLodingView.getCurShape()) {
            case CIRCLE:
                rotateAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "rotation", 0.0f, 180.0f);//正数
                break;
            case RECTANGLE:
                rotateAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "rotation", 0.0f, 180.0f);
                tipView.setTextColor(mShapeLodingView.color2);
                break;
            case TRIANGLE:
                rotateAnimation = ObjectAnimator.ofFloat(mShapeLodingView, "rotation", 0.0f, -120f);
                tipView.setTextColor(mShapeLodingView.color3);
                break;
        }

        rotateAnimation.setDuration(animateTime);
        rotateAnimation.start();
    }


    @Override
    public void setVisibility(int visibility) {
        // Any value passed makes this view invisible. When attached, it also detaches itself,
        // drops its children and stops the loop.
        super.setVisibility(View.INVISIBLE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            mIndicationView.clearAnimation();
            mShapeLodingView.clearAnimation();
            removeAllViews();
            isStopAnimation = true;
        }
    }


    /**
     * Stops the loop until startAnimation runs again.
     */
    public void closeAnimation() {
        if (mIndicationView != null && mShapeLodingView != null) {

            Log.i("TAGG", "动画关闭执行了。。。。。。。");
            mIndicationView.clearAnimation();
            mShapeLodingView.clearAnimation();
            // clearAnimation affects only view Animations, not these ObjectAnimators, so the
            // running leg finishes and the flag stops the next one.
            isStopAnimation = true;
        }
    }

    /**
     * Adds a new view that fills parent (-1 is MATCH_PARENT) and returns it without starting the
     * loop; call startAnimation on it.
     */
    public static LoadingView attach(ViewGroup parent) {
        LoadingView pb = new LoadingView(parent.getContext());
        pb.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        parent.addView(pb);
        return pb;
    }

}
