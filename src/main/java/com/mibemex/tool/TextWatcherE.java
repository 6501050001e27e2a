/*
 * No-op TextWatcher: each callback is empty, so a subclass such as DecimalInputTextWatcher
 * overrides only afterTextChanged.
 */
package com.mibemex.tool;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本监听的空实现，使用时只需重写需要的回调
 */
public class TextWatcherE implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
