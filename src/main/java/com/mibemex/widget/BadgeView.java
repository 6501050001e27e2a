/*
 * Builds a small red pill-shaped count label and, when given a target view, moves that target out
 * of its parent into a new FrameLayout that holds both the target and the label. The container
 * takes the target's old index and layout params, so the label can sit over one of the target's
 * corners. The position and margin setters only take effect once the label is inside a
 * FrameLayout, because they rewrite its FrameLayout gravity and margins. The label starts hidden
 * until show() is called.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：红色圆角底的小数字，挂在目标View的一个角上；不给目标View时是一个独立的角标。
 * 只在代码中创建：没有(Context, AttributeSet)构造，否则new BadgeView(ctx, findViewById(..))有歧义
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Any value other than the other four constants falls to the default branch in
     * applyLayoutParams, which is top right.
     */
    private int badgePosition = POSITION_TOP_RIGHT;
    private int marginH;
    private int marginV;

    public BadgeView(Context context) {
        // The cast selects the two-argument constructor with no target, so the badge is created
        // but attached nowhere.
        this(context, (View) null);
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        if (target != null) {
            applyTo(target);
        }
    }

    private void init() {
        int padH = dp(5);
        setPadding(padH, 0, padH, 0);
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable bg = new GradientDrawable();
        // This is half of the 18dp minimum height, so a one-digit badge draws as a circle and
        // longer text as a pill.
        bg.setCornerRadius(dp(9));
        bg.setColor(Color.RED);
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);
    }

    /**
     * 用FrameLayout替换目标View在父布局中的位置，把目标View和角标放进去
     */
    private void applyTo(View target) {
        ViewParent viewParent = target.getParent();
        // With no ViewGroup parent there is nothing to swap, so the badge stays unattached.
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewParent;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The index is read before removal so the container goes exactly where the target was,
        // keeping sibling order.
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // 目标原来自适应的方向保持自适应，其余充满容器
        int w = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(target, new FrameLayout.LayoutParams(w, h));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (lp != null) {
            // Reusing the target's own params gives the container the size and weight rules the
            // target had.
            parent.addView(container, index, lp);
        } else {
            parent.addView(container, index);
        }
        applyLayoutParams();
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.marginH = horizontal;
        this.marginV = vertical;
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        // Until the badge lives in a FrameLayout, the stored position and margins are only
        // remembered.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Equal insets on opposite sides mean whichever corner the gravity picks gets marginH and
        // marginV from its own edges.
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private int dp(float value) {
        // The int cast truncates: at density 2.75, dp(5) is 13.75px and becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
