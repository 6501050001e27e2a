/*
 * Regex checks on input text, here whether a query is made only of ASCII letters.
 */
package com.mibemex.tool.pinyin;

import java.util.regex.Pattern;

/**
 * 输入内容的正则判断
 */
public class RegexUtils {
    private static final Pattern ENGLISH_ALPHABET = Pattern.compile("^[a-zA-Z]+$");

    /**
     * 是否全部是英文字母（用于按拼音查询）
     */
    public static boolean isEnglishAlphabet(String str) {
        // Null and "" return false, since at least one letter is required.
        return str != null && ENGLISH_ALPHABET.matcher(str).matches();
    }
}
