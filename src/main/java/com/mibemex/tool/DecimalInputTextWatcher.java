/*
 * Trims typed numbers to a fixed count of decimals by editing the Editable after each change. It
 * must be added to editText as a TextWatcher.
 */
package com.mibemex.tool;

import android.text.Editable;
import android.widget.EditText;

/**
 * 限制输入框的小数位数：超出的小数位被删除，以"."开头时补"0"
 */
public class DecimalInputTextWatcher extends TextWatcherE {
    private final EditText editText;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int decimalDigits) {
        this.editText = editText;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            // Editing inside afterTextChanged calls the watcher again, and that second pass
            // applies the decimal limit.
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        // With decimalDigits 2, "1.234" has 3 decimals, so everything from index 4 is deleted,
        // leaving "1.23". With 0, "5." is kept.
        if (dot >= 0 && text.length() - dot - 1 > decimalDigits) {
            // 删除超出的小数位，光标放到末尾
            s.delete(dot + decimalDigits + 1, text.length());
            if (editText != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
