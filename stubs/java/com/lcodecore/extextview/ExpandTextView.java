// This project's stand-in for the ExpandTextView widget (com.lcodecore.extextview; served by no
// registry): a text view that shows at most a few lines of a long text (ending in "…"); a tap
// shows the whole text, another tap folds it again. The app also fills it through plain TextView
// calls (ViewHolder.setText), so it is a TextView.
package com.lcodecore.extextview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandTextView extends TextView {
    private static final int FOLDED_LINES = 3;

    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }
}
