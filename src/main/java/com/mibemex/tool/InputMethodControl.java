/*
 * Static helpers that move focus to an EditText, select or clear its text, and show or hide the
 * soft keyboard. Every method returns early on a null EditText. giveFocus is the shared step used
 * by clearEdit and focusEdit.
 */
package com.mibemex.tool;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框焦点与软键盘控制
 */
public class InputMethodControl {

    /**
     * 对话框显示时让输入框获得焦点并弹出软键盘，文本全选以便直接改写
     */
    public static void FocusController(DialogController controller, Context context, final EditText editText) {
        if (controller != null) {
            Window window = controller.getWindow();
            if (window != null) {
                // Asks the dialog window to keep the soft keyboard visible; controller is
                // optional.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.selectAll();
        // The keyboard request runs 200 ms later on the view's message queue, after the focus and
        // selection set above. SHOW_IMPLICIT is a request that the system may decline.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * 清空输入框并保持焦点，等待下一次扫描
     */
    public static void clearEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setText("");
        // giveFocus then places the cursor at the end of the now empty text.
        giveFocus(editText);
    }

    /**
     * 输入框失去焦点并收起软键盘
     */
    public static void clearFocusable(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        // The keyboard is hidden through the window token before focus is cleared; context
        // supplies the InputMethodManager.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /**
     * 获得焦点并全选内容，下一次扫描直接覆盖
     */
    public static void focusEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        // Order matters: giveFocus moves the cursor to the end, and selectAll then replaces that
        // with a full selection.
        giveFocus(editText);
        editText.selectAll();
    }

    /**
     * 获得焦点，光标放到末尾
     */
    public static void giveFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        // requestFocus has no effect on a view that is not focusable, and in touch mode the view
        // also needs focusableInTouchMode, so both are set first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
