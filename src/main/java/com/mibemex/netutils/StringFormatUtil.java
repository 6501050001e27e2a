/*
 * Builds a SpannableStringBuilder copy of a text in which every occurrence of a keyword, ignoring
 * case, is colored with a resource color. Construct it, call fillColor, then read getResult.
 */
package com.mibemex.netutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 把文本中所有的关键字标成指定颜色
 */
public class StringFormatUtil {

    private final Context context;
    private final CharSequence wholeStr;
    private final String highlightStr;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, CharSequence wholeStr, String highlightStr, int colorRes) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.colorRes = colorRes;
    }

    /**
     * 不区分大小写标色；没有关键字或文本时结果为 null
     */
    public StringFormatUtil fillColor() {
        // If fillColor returns here, result stays null, and so does getResult.
        if (wholeStr == null || highlightStr == null || highlightStr.isEmpty()) {
            return this;
        }
        result = new SpannableStringBuilder(wholeStr);
        String text = wholeStr.toString().toLowerCase();
        String key = highlightStr.toLowerCase();
        // The color resource is resolved once for all matches.
        int color = ContextCompat.getColor(context, colorRes);
        // The search resumes after each match, so matches do not overlap: key "aa" in "aaaa" is
        // colored at 0 and 2.
        for (int start = text.indexOf(key); start >= 0; start = text.indexOf(key, start + key.length())) {
            result.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
