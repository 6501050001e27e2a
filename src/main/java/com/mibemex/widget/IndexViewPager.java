/*
 * A ViewPager that changes pages only from code. It never intercepts or consumes touches, so
 * swiping does nothing, and the one-argument setCurrentItem jumps without animation.
 */
package com.mibemex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只由底部导航切换页面的ViewPager：禁止左右滑动，切换时不做滑动动画
 */
public class IndexViewPager extends ViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument overload is not overridden, so callers can still ask for a smooth
        // scroll.
        super.setCurrentItem(item, false);
    }
}
