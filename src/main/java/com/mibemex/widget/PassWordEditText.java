/*
 * An input field that shows an eye icon on its right only while it has focus and holds text;
 * releasing a tap on the icon switches between masked and plain text. The icon follows the text
 * through the field's own watcher and follows focus through onFocusChanged, which also forwards to
 * an optional callback. Text starts masked. Toggling only changes the transformation method, so
 * the inputType from the layout stays.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mibemex.tool.TextWatcherE;

/**
 * 密码输入框：有内容且有焦点时右侧显示眼睛图标，点击切换明文/密文
 */
public class PassWordEditText extends ExtendedEditText {
    private Drawable mEyeDrawable;
    private boolean hasFocus;
    private boolean showPassword;
    private FocusChange focusChange;

    public PassWordEditText(Context context) {
        super(context);
        init();
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mEyeDrawable = getCompoundDrawables()[2];
        if (mEyeDrawable == null) {
            mEyeDrawable = getResources().getDrawable(android.R.drawable.ic_menu_view);
        }
        // The icon is 1.2 times the text size, e.g. 48px square for 40px text.
        int size = (int) (getTextSize() * 1.2f);
        mEyeDrawable.setBounds(0, 0, size, size);
        setPasswordVisible(false);
        setIconVisible(false);
        addOwnTextChangedListener(new TextWatcherE() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setIconVisible(s.length() > 0);
                }
            }
        });
    }

    public void setFocuesChange(FocusChange focusChange) {
        this.focusChange = focusChange;
    }

    private void setPasswordVisible(boolean visible) {
        showPassword = visible;
        // The cursor position is read before the swap and restored afterwards when it is still
        // within the text.
        int selection = getSelectionEnd();
        // 只换显示方式，保留布局里的inputType
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // -1 means no selection, so nothing is restored.
        if (selection >= 0 && selection <= getText().length()) {
            setSelection(selection);
        }
    }

    private void setIconVisible(boolean visible) {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                visible ? mEyeDrawable : null, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the right drawable plus its padding. A hidden icon means a null
            // drawable, so there is no toggle.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // The event still goes on to the base class after toggling.
                setPasswordVisible(!showPassword);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // The focus flag is stored before the icon update so the watcher uses the new state.
        this.hasFocus = hasFocus;
        // Losing focus always hides the icon; gaining focus shows it only when there is text.
        setIconVisible(hasFocus && getText().length() > 0);
        if (focusChange != null) {
            focusChange.onFocusChange(this, hasFocus);
        }
    }

    public interface FocusChange {
        void onFocusChange(View v, boolean hasFocus);
    }
}
