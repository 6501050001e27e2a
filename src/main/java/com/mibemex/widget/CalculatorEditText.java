/*
 * An input field with an icon on its right whose taps are handed to a listener, so the caller can
 * open a calculator. A system icon is used when the layout gives none.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 右侧带计算器按钮的输入框：点击按钮回调CalculatorListener，由调用方打开计算器
 */
public class CalculatorEditText extends ExtendedEditText {
    private CalculatorListener listener;

    public CalculatorEditText(Context context) {
        super(context);
        init();
    }

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalculatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable icon = getCompoundDrawables()[2];
        if (icon == null) {
            // 布局未指定右侧图标时用系统图标
            icon = getResources().getDrawable(android.R.drawable.ic_menu_edit);
            // The icon is drawn at 1.5 times the text size, e.g. 60px square for 40px text.
            int size = (int) (getTextSize() * 1.5f);
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
        }
    }

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && getCompoundDrawables()[2] != null) {
            // The hit area runs from the left edge of the right drawable, including its drawable
            // padding, up to the right padding.
            boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (onIcon) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (listener.CalculatorListener()) {
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Consuming the press on the icon keeps the field from handling it. The
                    // listener is asked only on release, and if it returns false the release goes
                    // on to the field.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface CalculatorListener {
        /**
         * @return true 表示已处理，不再交给输入框
         */
        boolean CalculatorListener();
    }
}
