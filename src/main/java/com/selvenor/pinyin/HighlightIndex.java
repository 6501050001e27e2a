/*
 * Holds an immutable pair of start and end offsets for a highlight.
 */
package com.selvenor.pinyin;

/**
 * 高亮索引
 */
public class HighlightIndex {
    public final int start, end;

    public HighlightIndex(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
