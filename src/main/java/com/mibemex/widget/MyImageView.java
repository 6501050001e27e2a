/*
 * An ImageView that catches and logs any runtime exception from the base draw. It skips the rest
 * of that frame instead of letting the exception propagate.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示缓存位图的ImageView：位图已被回收时不绘制，避免"trying to use a recycled bitmap"崩溃
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
