/*
 * Converts text to upper-case pinyin with pinyin4j, one entry per non-whitespace character. It
 * stores three results on PinYinOrder items: the full pinyin, the first letter of each syllable,
 * and a group letter. getOrderCity fills these through getOrderCityNoOrder, then sorts by full
 * pinyin with the '#' group last. The items passed in are changed in place; only the returned list
 * is new.
 */
package com.mibemex.tool.pinyin;

import com.mibemex.model.PinYinOrder;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 汉字转拼音（大写、无声调），并给PinYinOrder列表填入拼音、首字母后按拼音排序
 */
public class PinYinUtil {
    /**
     * Shared output format, set once in the static block; WITH_V writes ü as V.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 单个字符的拼音；不是汉字时返回该字符的大写，多音字取第一个读音
     */
    private static String charToPinYin(char c) {
        try {
            // pinyin4j returns null for characters that are not Chinese. These fall back to the
            // character in upper case, so digits and letters keep their place in the result.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (pinyins != null && pinyins.length > 0 && pinyins[0] != null) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return String.valueOf(c).toUpperCase();
    }

    private static List<String> toPinYinList(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Whitespace is skipped, so "a b" yields ["A", "B"] and names with and without spaces
            // compare alike.
            if (!Character.isWhitespace(c)) {
                list.add(charToPinYin(c));
            }
        }
        return list;
    }

    /**
     * 转为大写全拼，例："长沙a1" 转为 "ZHANGSHAA1"（多音字取第一个读音）
     */
    public static String transformPinYin(String str) {
        StringBuilder sb = new StringBuilder();
        for (String s : toPinYinList(str)) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 按字段内容填入拼音后按拼音排序，首字母不是A-Z的("#")排在最后
     *
     * @param field 取值的属性名，按get+field取值（见PinYinOrder.isCheckString）
     * @return 排好序的新列表
     */
    public static <T extends PinYinOrder> List<T> getOrderCity(List<T> list, String field) {
        List<T> result = getOrderCityNoOrder(list, field);
        Collections.sort(result, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                boolean other1 = "#".equals(o1.getPinyinFirst());
                boolean other2 = "#".equals(o2.getPinyinFirst());
                // Items in the '#' group go after all A–Z items. Within a group, order follows the
                // full pinyin via String.compareTo, and Collections.sort is stable, so equal
                // pinyin keeps the input order.
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                return o1.getNamePinYin().compareTo(o2.getNamePinYin());
            }
        });
        return result;
    }

    /**
     * 只填入拼音，不改变顺序
     *
     * @return 新列表，顺序同传入的列表
     */
    public static <T extends PinYinOrder> List<T> getOrderCityNoOrder(List<T> list, String field) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            // Null items are dropped from the result; each remaining item is modified before it is
            // added.
            if (item == null) {
                continue;
            }
            setPinYin(item, item.isCheckString(field));
            result.add(item);
        }
        return result;
    }

    private static void setPinYin(PinYinOrder item, String name) {
        List<String> pinyinList = toPinYinList(name);
        StringBuilder full = new StringBuilder();
        StringBuilder first = new StringBuilder();
        // namePinyinList is replaced rather than appended to, so calling this twice on an item
        // does not duplicate entries.
        item.namePinyinList = new ArrayList<>();
        for (String s : pinyinList) {
            item.namePinyinList.add(s);
            full.append(s);
            first.append(s.charAt(0));
        }
        item.setNamePinYin(full.toString());
        item.setMatchPin(first.toString());
        // For example, "a b" gives full "AB", matchPin "AB" and group "A". A null or all-blank
        // name, or one starting with a digit such as "1", gets group "#".
        char c = full.length() > 0 ? full.charAt(0) : '#';
        item.setPinyinFirst(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
    }
}
