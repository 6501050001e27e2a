/*
 * Hides the soft keyboard from an EditText's window after a short delay.
 */
package com.mibemex.netutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputTools {

    /**
     * 稍后隐藏软键盘（等对话框显示完成）
     */
    public static void TimerHideKeyboard(final EditText editText) {
        // Posted to the view's queue, so it runs on the UI thread 100 ms later.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null; then nothing is hidden.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
