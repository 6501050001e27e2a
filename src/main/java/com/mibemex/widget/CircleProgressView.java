/*
 * Draws a ring and, while spinning, a 100-degree arc that rotates at 270 degrees per second. Each
 * onDraw advances the angle by the time since the previous frame and requests the next frame. The
 * animation therefore lasts only while the flag is set, and stopSpinning ends it with one final
 * redraw.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 转圈的加载进度：spin()开始旋转，stopSpinning()停止
 */
public class CircleProgressView extends View {
    private static final float DEGREES_PER_SECOND = 270f;
    private static final float ARC_LENGTH = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float angle;
    private long lastTime;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void spin() {
        spinning = true;
        // Resetting the time keeps the pause since the last frame from turning into a jump; the
        // angle itself is kept.
        lastTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = barPaint.getStrokeWidth();
        // The ring fits the largest square inside the padding, centered and inset by half the
        // stroke so the stroke is not clipped. For a 200x100 view with no padding and a 10px
        // stroke, size is 100 and the bounds run from 55,5 to 145,95.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // At 16ms per frame the arc moves 4.32 degrees; the modulo keeps the angle under 360.
            angle = (angle + (now - lastTime) * DEGREES_PER_SECOND / 1000f) % 360f;
            lastTime = now;
            // Subtracting 90 starts angle 0 at the top, since drawArc counts from the 3 o'clock
            // direction.
            canvas.drawArc(bounds, angle - 90, ARC_LENGTH, false, barPaint);
            // This is requested only while spinning, so a stopped view redraws just the ring and
            // schedules nothing more.
            postInvalidateOnAnimation();
        }
    }
}
