/*
 * Sets a TextView's text with highlightStr marked in the colorAccent color by StringFormatUtil. It
 * falls back to the plain text when the highlight is empty, when the formatter's result is null,
 * or when formatting throws. The three methods differ only in their input: a CharSequence used as
 * is, a string first passed through StringUtils.stringToHtmlCustomerTagHandler, or a string that
 * hides the view when empty.
 */
package com.mibemex.netutils;

import android.view.View;
import android.widget.TextView;

import com.selvenor.R;

public class SearchUtils {
    public static <T extends TextView> void TextChangeColor(T textview, CharSequence wholeStr, String highlightStr) {
        // An empty highlight, as normalized by StringUtils.stringisEmpty, skips formatting
        // entirely.
        if (StringUtils.stringisEmpty(highlightStr).equals("")) {
            textview.setText(wholeStr);
        } else {
            try {
                final StringFormatUtil
                        mFormatUtiltop1 = new StringFormatUtil(textview.getContext(), wholeStr, highlightStr,
                        R.color.colorAccent).fillColor();
                textview.setText(mFormatUtiltop1.getResult() == null ? wholeStr : mFormatUtiltop1.getResult());
            } catch (Exception e) {
                e.printStackTrace();
                textview.setText(wholeStr);
            }
        }
    }

    public static <T extends TextView> void TextChangeHtmlColor(T textview, String wholeString, String highlightStr) {
        // The conversion runs before the empty check, so both branches and the fallback show the
        // converted text.
        CharSequence wholeStr = StringUtils.stringToHtmlCustomerTagHandler(wholeString);
        if (StringUtils.stringisEmpty(highlightStr).equals("")) {
            textview.setText(wholeStr);
        } else {
            try {
                final StringFormatUtil
                        mFormatUtiltop1 = new StringFormatUtil(textview.getContext(), wholeStr, highlightStr,
                        R.color.colorAccent).fillColor();
                textview.setText(mFormatUtiltop1.getResult() == null ? wholeStr : mFormatUtiltop1.getResult());
            } catch (Exception e) {
                e.printStackTrace();
                textview.setText(wholeStr);
            }
        }
    }

    public static void TextChangeColorEmptyGone(TextView textview, String wholeStr, String highlightStr) {
        // Only this variant touches visibility, and only to hide; it never sets VISIBLE, so a
        // reused view that was hidden once must be shown again by the caller.
        if (StringUtils.stringisEmpty(wholeStr).isEmpty()) {
            textview.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.stringisEmpty(highlightStr).equals("")) {
            textview.setText(wholeStr);
        } else {
            try {
                final StringFormatUtil
                        mFormatUtiltop1 = new StringFormatUtil(textview.getContext(), wholeStr, highlightStr,
                        R.color.colorAccent).fillColor();
                textview.setText(mFormatUtiltop1.getResult() == null ? wholeStr : mFormatUtiltop1.getResult());
            } catch (Exception e) {
                e.printStackTrace();
                textview.setText(wholeStr);
            }
        }
    }
}
