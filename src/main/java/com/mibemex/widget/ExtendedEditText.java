/*
 * Keeps its own list of text watchers added through addTextChangedListener, so
 * clearTextChangedListeners can remove them all at once. Watchers added through
 * addOwnTextChangedListener skip the list and stay. The class also calls one optional listener
 * after the view is detached from its window.
 */
package com.mibemex.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所加的文本监听，可一次全部移除；从窗口移除时通知监听者
 */
public class ExtendedEditText extends EditText {
    /**
     * This holds only watchers from the public add method; a watcher added twice appears twice.
     */
    private final List<TextWatcher> mListeners = new ArrayList<>();
    private onDetachedFromWindowListener detachedListener;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // 父类构造时也会调用，此时列表还未创建
        if (mListeners != null) {
            mListeners.add(watcher);
        }
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            mListeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * 控件自身用的监听，不会被clearTextChangedListeners移除
     */
    protected void addOwnTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    /**
     * 移除所有通过addTextChangedListener加入的监听
     */
    public void clearTextChangedListeners() {
        for (TextWatcher watcher : mListeners) {
            // This goes straight to the base class removal so the list is not changed while it is
            // being iterated.
            super.removeTextChangedListener(watcher);
        }
        mListeners.clear();
    }

    public void onDetachedFromWindowListener(onDetachedFromWindowListener listener) {
        // A new listener replaces any earlier one, and null turns the callback off.
        this.detachedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachedListener != null) {
            detachedListener.setonDetachedFormWindow();
        }
    }

    public interface onDetachedFromWindowListener {
        void setonDetachedFormWindow();
    }
}
