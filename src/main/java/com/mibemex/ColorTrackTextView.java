/*
 * Draws a TextView's text in two colors split at a vertical line, so the text seems to change
 * color as a progress value moves from 0 to 1. Callers either set the progress directly, which
 * triggers a redraw, or call startAnimation. That picks a direction and runs a two-second animator
 * whose values feed setCurrentProgress. onDraw replaces the TextView's own text drawing: it
 * centers the text, then draws it twice through complementary clip rectangles, once with the
 * changed-color paint and once with the original-color paint.
 */
package com.mibemex;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 *  按进度改变文字颜色.
 */
public class ColorTrackTextView extends AppCompatTextView{

    /**
     * Both paints take their size from getTextSize() once, in init, so a later text size change on
     * the view does not reach them.
     */
    private Paint textPaint;                // 文字画笔
    private Paint changePaint;              // 变色后画笔
    /**
     * Fraction of the view width shown in the changed color; onDraw multiplies it by getWidth(),
     * so values are expected to lie between 0 and 1.
     */
    private float mCurrentProgress = 0;     // 当前变色进度

    private String text;                    // 绘制文字
    private float x;                        // 开始绘制的x轴坐标
    private float baseLine;                 // 绘制基准线
    private int OriginColor = Color.BLACK;  // 字体初始颜色
    private int ChangeColor = Color.RED;    // 字体变色时的颜色

    private Direction mDirection = Direction.LEFT_TO_RIGHT; // 滑动的方向

    public enum Direction { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public ColorTrackTextView(Context context)
    {
        super(context);
        init();
    }

    public ColorTrackTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ColorTrackTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 设置当前进度， 同时重绘.
    public void setCurrentProgress(float currentProgress)
    {
        this.mCurrentProgress = currentProgress;
        // invalidate schedules onDraw, which reads the new progress.
        invalidate();
    }

    // 获取变色的方向
    public Direction getDirection()
    {
        return mDirection;
    }

    public void setDirection(Direction direction)
    {
        // No redraw happens here; the new direction shows on the next onDraw, for example after
        // the next setCurrentProgress.
        this.mDirection = direction;
    }

    public void setOriginColor(int originColor)
    {
        this.OriginColor = originColor;
        // The color is pushed into the paint at once because onDraw reads only the paints, not
        // these int fields.
        textPaint.setColor(originColor);
    }

    public void setChangeColor(int changeColor)
    {
        this.ChangeColor = changeColor;
        changePaint.setColor(changeColor);
    }

    // 开启颜色变换的动画
    public void startAnimation(Direction direction)
    {
        ValueAnimator valueAnimator = null;
        if(direction==Direction.LEFT_TO_RIGHT)
        {
            // 设置方向, 然后从0 到 1 绘制.
            setDirection(Direction.LEFT_TO_RIGHT);
            valueAnimator = new ObjectAnimator();
            valueAnimator = ObjectAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(2000);
        }else{
            // 设置方向, 然后从1 到 0绘制
            setDirection(Direction.RIGHT_TO_LEFT);
            valueAnimator = new ObjectAnimator();
            valueAnimator = ObjectAnimator.ofFloat(1f, 0f);
            valueAnimator.setDuration(2000);
        }
        // Each frame the animated float becomes the new progress over 2000 ms. Going 0 to 1, the
        // changed region grows from the left edge; going 1 to 0, it shrinks toward the right edge.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float currentProgress = (float) animation.getAnimatedValue();
                setCurrentProgress(currentProgress);    // 根据动画进度重绘变色区域.
            }
        });
        valueAnimator.start();
    }

    // 设置初始画笔, 也就是原来的画笔.
    private void init()
    {
        textPaint = new Paint();
        textPaint.setColor(OriginColor);                // 设置画笔颜色, 与初始状态一样
        textPaint.setTextSize(getTextSize());           // 设置画笔文字大小
        textPaint.setStyle(Paint.Style.FILL);           // 设置画笔样式
        textPaint.setTextAlign(Paint.Align.LEFT);       // 设置画笔对齐方式

        changePaint = new Paint();
        changePaint.setColor(ChangeColor);              // 变色之后的颜色
        changePaint.setTextSize(getTextSize());         // 变色之后的字符大小
        changePaint.setStyle(Paint.Style.FILL);         // 设置变色后的画笔样式, 和原来一样
        changePaint.setTextAlign(Paint.Align.LEFT);     // 设置对齐方式
    }

    @Override
    protected void onDraw(Canvas canvas) {      // 控件刷新的时候绘制
        // Empty text returns before anything is drawn, and since super.onDraw is never called the
        // view then shows no text at all.
        if(getText() == null || getText().length()==0){
            return;
        }
        text = getText().toString();        // 获取需要绘制的文字.
        // Example: width 200 and progress 0.3 give a split at x = 60.
        int mProgress = (int) (mCurrentProgress * getWidth());
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This is the offset from the vertical center to the baseline. With top −40 and bottom 10,
        // (10+40)/2−10 = 15, so the baseline sits 15 px below getHeight()/2 and the glyph box is
        // centered.
        float v = (fontMetrics.bottom + Math.abs(fontMetrics.top)) / 2 - fontMetrics.bottom;
        baseLine = getHeight() / 2 + v;
        // Both halves use integer division, so the left edge is truncated: text width 101 in a 200
        // px view gives 100−50 = 50.
        x = getWidth() / 2 - textBounds.width() / 2;
        // In the width-200, progress-0.3 example, LEFT_TO_RIGHT colors [0, 60) with changePaint
        // and [60, 200) with textPaint. RIGHT_TO_LEFT mirrors this, changing [140, 200) and
        // keeping [0, 140) in the original color.
        if(mDirection==Direction.LEFT_TO_RIGHT){
            //  设置左边矩形需要绘制的 区域
            drawTextColor(canvas,new Rect(0, 0, mProgress, getHeight()),
                    x, baseLine, text, changePaint);

            // 设置右变矩形需要绘制的 区域
            drawTextColor(canvas,new Rect(mProgress, 0, getWidth(), getHeight()),
                    x, baseLine, text, textPaint);
        }else{
            drawTextColor(canvas,new Rect(getWidth() - mProgress, 0, getWidth(), getHeight()),
                    x, baseLine, text, changePaint);
            drawTextColor(canvas,new Rect(0,0, getWidth() - mProgress, getHeight()),
                    x, baseLine, text, textPaint);
        }
    }

    private void drawTextColor(Canvas canvas, Rect rect, float x, float baseLine, String text, Paint paint) {
        // save and restore limit the clip to this one draw, so the second call is not confined to
        // the first rectangle.
        canvas.save();      // 保存画布状态
        canvas.clipRect(rect);
        canvas.drawText(text, x, baseLine, paint);
        canvas.restore();   // 恢复画布状态
    }

}
