package com.selvenor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：A-Z 与 #，按下、滑过、抬起时回调
 */
public class IndexSlideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private OnTouchLetterListener onTouchLetterListener;

    public IndexSlideBar(Context context) {
        this(context, null);
    }

    public IndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dip2px(context, 12));
    }

    public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
        this.onTouchLetterListener = onTouchLetterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.BLUE : Color.GRAY);
            float baseline = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onTouchLetterListener != null) {
                    onTouchLetterListener.onTouchDown();
                }
                touchLetter(index);
                break;
            case MotionEvent.ACTION_MOVE:
                touchLetter(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                if (onTouchLetterListener != null) {
                    onTouchLetterListener.onTouchedLetterListener();
                }
                break;
        }
        return true;
    }

    private void touchLetter(int index) {
        if (index != touchIndex) {
            touchIndex = index;
            invalidate();
            if (onTouchLetterListener != null) {
                onTouchLetterListener.onTouchingLetterListener(LETTERS[index]);
            }
        }
    }

    public interface OnTouchLetterListener {
        /**
         * 滑到某个字母
         */
        void onTouchingLetterListener(String letter);

        /**
         * 抬起
         */
        void onTouchedLetterListener();

        /**
         * 按下
         */
        void onTouchDown();
    }
}
