/*
 * TextView that renders HTML with font sizes. setHtmlText wraps every font tag that has a size in
 * a custom fsizeN tag, Html.fromHtml parses the result, and SizeTagHandler turns each fsizeN pair
 * into a size span. The font tag itself is kept, so its other attributes are left to
 * Html.fromHtml.
 */
package com.mibemex.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示HTML文本的TextView，支持&lt;font size='N' color='...'&gt;：size按sp处理
 */
public class HtmlTextView extends TextView {
    private static final Pattern FONT_TAG = Pattern.compile("(?i)<font\\b([^>]*)>|</font\\s*>?");
    private static final Pattern SIZE_ATTR = Pattern.compile("(?i)\\bsize\\s*=\\s*['\"]?(\\d+)['\"]?");
    private static final String SIZE_TAG = "fsize";

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        // Null or empty text clears the view without parsing.
        if (html == null || html.isEmpty()) {
            setText("");
            return;
        }
        setText(Html.fromHtml(markFontSize(html), null, new SizeTagHandler()));
    }

    /**
     * 把带size的font标签包进自定义标签&lt;fsizeN&gt;，由SizeTagHandler设置字号
     */
    private static String markFontSize(String html) {
        // The stack keeps one entry per open font, with "" for a font without a size, so each
        // closing tag is matched to its own opening. For example, <font size='20'>Hi</font>
        // becomes <fsize20><font size='20'>Hi</font></fsize20>.
        Matcher m = FONT_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        Deque<String> open = new ArrayDeque<>();
        while (m.find()) {
            String replacement;
            if (m.group(0).startsWith("</")) {
                // A closing tag with nothing open stays a plain </font>. The pattern also accepts
                // a closing tag missing its '>' and writes it back complete.
                String size = open.isEmpty() ? "" : open.pop();
                replacement = size.isEmpty() ? "</font>" : "</font></" + SIZE_TAG + size + ">";
            } else {
                Matcher sm = SIZE_ATTR.matcher(m.group(1));
                String size = sm.find() ? sm.group(1) : "";
                open.push(size);
                replacement = (size.isEmpty() ? "" : "<" + SIZE_TAG + size + ">") + m.group(0);
            }
            // quoteReplacement keeps any '$' or '\' in the matched tag from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        // 未闭合的font标签
        while (!open.isEmpty()) {
            // Closing fsize tags are added innermost first, so every fsize start gets an end.
            String size = open.pop();
            if (!size.isEmpty()) {
                sb.append("</").append(SIZE_TAG).append(size).append(">");
            }
        }
        return sb.toString();
    }

    private static class SizeTagHandler implements Html.TagHandler {
        private final Deque<Integer> starts = new ArrayDeque<>();

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // The size travels in the tag name because Html.TagHandler receives no attributes. A
            // name that does not parse as a number after the prefix is ignored.
            String lower = tag.toLowerCase();
            if (!lower.startsWith(SIZE_TAG)) {
                return;
            }
            int size;
            try {
                size = Integer.parseInt(lower.substring(SIZE_TAG.length()));
            } catch (NumberFormatException e) {
                return;
            }
            if (opening) {
                // A new handler is made for each setHtmlText call, so this stack starts empty each
                // time. Empty ranges get no span, and true marks the size as dip.
                starts.push(output.length());
            } else if (!starts.isEmpty()) {
                int start = starts.pop();
                if (start < output.length()) {
                    output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
