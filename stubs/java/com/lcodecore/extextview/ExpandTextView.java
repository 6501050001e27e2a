// This project's stand-in for the ExpandTextView widget (com.lcodecore.extextview; served by no
// registry): a text that, when longer than a few lines, shows only those lines and a
// "展开"/"收起" toggle below it to show the whole text or fold it again.
package com.lcodecore.extextview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends LinearLayout {
    private static final int FOLDED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        toggle = new TextView(context);
        toggle.setGravity(Gravity.END);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the text folded; once laid out, the toggle appears if it has more lines. */
    public void setText(CharSequence text) {
        expanded = false;
        content.setMaxLines(Integer.MAX_VALUE);
        content.setText(text);
        toggle.setVisibility(GONE);
        content.post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
        toggle.setTextColor(color);
    }

    private void applyState() {
        boolean foldable = expanded || content.getLineCount() > FOLDED_LINES;
        toggle.setVisibility(foldable ? VISIBLE : GONE);
        toggle.setText(expanded ? "收起" : "展开");
        content.setMaxLines(foldable && !expanded ? FOLDED_LINES : Integer.MAX_VALUE);
    }
}
