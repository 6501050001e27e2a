/*
 * An input field that shows a clear icon on its right only while it has focus and holds text;
 * releasing a tap on the icon empties the field. The icon's visibility is driven by a watcher
 * registered as the field's own listener and by onFocusChanged, which also forwards focus changes
 * to an optional callback. Hiding the icon removes the right drawable, and that also disables its
 * tap area.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mibemex.tool.TextWatcherE;

/**
 * 带清除按钮的输入框：有内容且有焦点时右侧显示x，点击x清空内容
 */
public class ClearEditText extends ExtendedEditText {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private FocusChange focusChange;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(com.dorlania.R.drawable.x);
        }
        // Drawables without an intrinsic size report -1, so the text size is used for that side
        // instead.
        int w = mClearDrawable.getIntrinsicWidth() > 0 ? mClearDrawable.getIntrinsicWidth() : (int) getTextSize();
        int h = mClearDrawable.getIntrinsicHeight() > 0 ? mClearDrawable.getIntrinsicHeight() : (int) getTextSize();
        mClearDrawable.setBounds(0, 0, w, h);
        setClearIconVisible(false);
        // It is registered as the field's own watcher so clearTextChangedListeners does not remove
        // it.
        addOwnTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus the icon stays hidden, even when text is set from code.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }
        });
    }

    public void setFocuesChange(FocusChange focusChange) {
        this.focusChange = focusChange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is present only while the icon is visible, so a hidden icon's area
        // does nothing. The event still reaches the base class after clearing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // The focus flag is stored before the icon update so the text watcher sees the new state.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChange != null) {
            focusChange.onFocusChange(this, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public interface FocusChange {
        void onFocusChange(View v, boolean hasFocus);
    }
}
