/*
 * Button that holds a three-value state, DEF, ON or OFF, starting at DEF and changed only through
 * setButtonState.
 */
package com.mibemex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ManyState extends AppCompatButton {
    public enum enumState {DEF, ON, OFF}

    private enumState buttonState = enumState.DEF;

    public ManyState(Context context) {
        super(context, null);
    }

    public ManyState(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ManyState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public enumState getButtonState() {
        return buttonState;
    }

    /**
     * Only stores the value; the button's appearance and drawable state are not refreshed here.
     */
    public void setButtonState(enumState buttonState) {
        this.buttonState = buttonState;
    }
}
