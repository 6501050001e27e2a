/*
 * Debounces typing in ExtendedEditText fields. Once a field has focus, each edit that changes its
 * length reschedules a message 800 ms ahead on one shared Handler. When that message arrives, the
 * registered listener gets the field, its text and the two values stored in its tags. getInstanse
 * gives the shared instance, editFours wires a field and its ListView, and setListener supplies
 * the callback. Scrolling the list by touch drops the focus of the last edited field, which in
 * turn removes its text watchers.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selvenor.R;
import com.mibemex.netutils.StringUtils;
import com.mibemex.widget.ExtendedEditText;

public class EditTextInputThreadHandler {
    static EditTextInputThreadHandler threadHandler;
    /**
     * The last field that changed, used as the target of scroll focus clearing and by
     * Baserunnable.
     */
    public ExtendedEditText extendedEditText;

    public static EditTextInputThreadHandler getInstanse() {
        if (threadHandler == null) {
            threadHandler = new EditTextInputThreadHandler();
        }
        return threadHandler;
    }

    Baserunnable runnable = new Baserunnable();

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds this instance, so
     * the first getInstanse call decides where messages run.
     */
    BaseHandler handler = new BaseHandler();

    public EditTextInputThreadHandler editFours(final ExtendedEditText editText, ListView right_lv) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A new watcher is added on each focus gain, and the else branch removes them
                    // on focus loss so they do not pile up.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // count != after means the length will change, so a same-length
                            // replacement schedules nothing. Removing this field's pending message
                            // first means only the last edit within 800 ms fires. Typing "1", "2",
                            // "3" 300 ms apart gives one callback about 800 ms after "3".
                            if (count != after) {
                                handler.removeMessages(0, editText);
                                extendedEditText = editText;
                                Message message = handler.obtainMessage(0, editText);
                                message.arg1 = 1010;
                                handler.sendMessageDelayed(message, 800);
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    editText.clearTextChangedListeners();
                }
            }
        });
        right_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Only a touch scroll clears focus, while flinging or going idle does not.
                    if (extendedEditText != null) extendedEditText.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return this;
    }

    public interface OnEditTextInputThreadHandler {
        void EditTextInputListener(ExtendedEditText editText, String txt, String tag, int quentity);
    }


    public OnEditTextInputThreadHandler listener;

    public OnEditTextInputThreadHandler getListener() {
        return listener;
    }

    public void setListener(OnEditTextInputThreadHandler listener) {
        this.listener = listener;
    }

    public class BaseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1010 marks debounced input messages.
            if (msg.arg1 == 1010) {
                // The text is read when the message is delivered, so it is the text after the
                // edit. tag_first must be set and tag_second must parse as an int, or toString or
                // parseInt throws here.
                ExtendedEditText editText2 = (ExtendedEditText) msg.obj;
                if (listener != null)
                    listener.EditTextInputListener(editText2, StringUtils.stringisEmpty(editText2.getText().toString()), editText2.getTag(R.id.tag_first).toString()
                            , Integer.parseInt("" + editText2.getTag(R.id.tag_second)));

            }
        }
    }

    /**
     * 输入完成后
     */
    public class Baserunnable extends Thread {
        @Override
        public void run() {
            super.run();
            // Sends the same arg1 marker with no delay, so the handler treats it like a debounced
            // message.
            Message message = handler.obtainMessage();
            message.obj = extendedEditText;
            message.arg1 = 1010;
            handler.sendMessage(message);
        }
    }
}
