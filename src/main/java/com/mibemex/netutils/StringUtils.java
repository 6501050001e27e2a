/*
 * Null-safe string helpers. Many methods first pass their input through stringisEmpty, so null
 * becomes "", and then parse numbers, strip zeros, join or split lists, or build styled text.
 * Number parsing never throws: stringToFloat, stringToDouble and stringToInt fall back to 0, and
 * the zero-aware formatters build on them. The HTML helpers hand text to Html.fromHtml.
 * stringToHtmlCustomerTagHandler first rewrites font tags into a private cfont tag so a TagHandler
 * can apply size and colour spans itself.
 */
package com.mibemex.netutils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.mibemex.model.PrintSheetID;
import com.utils.JSONUtil;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理：空值、数字文本、HTML 文本
 */
public class StringUtils {

    /**
     * null 返回 ""，其他原样返回（"null" 文本不变）
     */
    public static String stringisEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Only null and "" count as empty, so a blank "  " is returned as it is;
     * stringisEmptyToZer0Int still turns that into 0 because the trimmed parse fails.
     */
    public static String stringisEmptyToZer0(String str) {
        return stringisEmpty(str).isEmpty() ? "0" : str;
    }

    public static String stringisEmptyTo1(String str) {
        return stringisEmpty(str).isEmpty() ? "1" : str;
    }

    public static float stringisEmptyToZer0Float(String str) {
        // Empty input becomes "0" here, and any other non-number still yields 0 through
        // stringToFloat.
        return stringToFloat(stringisEmptyToZer0(str));
    }

    public static int stringisEmptyToZer0Int(String str) {
        return stringToInt(stringisEmptyToZer0(str));
    }

    /**
     * 数值为 0 时返回 ""（用于输入框不预填 0）
     */
    public static String stringZeroToEmpty(String str) {
        // The value is trimmed only for the test, so a non-zero value is returned untrimmed.
        // "0.00" and " 0 " become "", while "-0" is kept because isNumeric rejects the sign.
        String s = stringisEmpty(str).trim();
        if (isNumeric(s) && stringToDouble(s) == 0) {
            return "";
        }
        return stringisEmpty(str);
    }

    /**
     * 值为空或为 0 时返回 ""，否则返回 前缀+值
     */
    public static String stringZeroPrefix(String prefix, String value) {
        String s = stringisEmpty(value).trim();
        // For example, ("x", "5") gives "x5" and ("x", "0.0") gives "". A non-numeric value such
        // as "abc" is still prefixed, because the zero test only runs on numbers.
        if (s.isEmpty() || (isNumeric(s) && stringToDouble(s) == 0)) {
            return "";
        }
        return prefix + value;
    }

    public static String stringEmptyPrefix(String prefix, String value) {
        // Unlike stringZeroPrefix, "0" is not treated as empty here; only null and "" suppress the
        // prefix.
        return stringisEmpty(value).isEmpty() ? "" : prefix + value;
    }

    public static String stringEmptyPrefixSuffix(String prefix, String value, String suffix) {
        return stringisEmpty(value).isEmpty() ? "" : prefix + value + suffix;
    }

    public static boolean stringToBoolean(String str) {
        // Boolean.parseBoolean ignores case, so " TRUE " is true, and anything else, null
        // included, is false.
        return Boolean.parseBoolean(stringisEmpty(str).trim());
    }

    /**
     * 空或非数字返回 0
     */
    public static Float stringToFloat(String str) {
        try {
            return Float.parseFloat(stringisEmpty(str).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double stringToDouble(String str) {
        try {
            // Double.parseDouble also accepts forms such as "1e3" or "NaN", so those are not
            // mapped to 0.
            return Double.parseDouble(stringisEmpty(str).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 小数取整数部分（"5.0" -> 5），空或非数字返回 0
     */
    public static int stringToInt(String str) {
        String s = stringisEmpty(str).trim();
        try {
            // Integer text parses directly. Otherwise the double value is truncated toward zero,
            // so "5.9" gives 5 and "-5.9" gives -5. Values beyond the int range clamp to
            // Integer.MAX_VALUE or MIN_VALUE through the cast.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return (int) stringToDouble(s);
        }
    }

    /**
     * 非负数字（整数或小数），如 "12"、"1.5"；负数、空和文字不是
     */
    public static boolean isNumeric(String str) {
        // The whole string must match, so " 1" with a space, "1." and ".5" are all false.
        return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 去掉小数点后多余的 0："1234.300" -> "1234.3"，"1234.000" -> "1234"
     */
    public static String subNumberText(String text) {
        if (text == null) {
            return "";
        }
        String s = text.trim();
        if (s.contains(".")) {
            // The loop scans backward to the last character that is not '0', and because the text
            // contains '.' the scan always stops there. For example, "10.50" becomes "10.5" and
            // "10.00" stops at '.' and becomes "10". Text without a '.' such as "100" keeps its
            // integer zeros.
            for (int i = s.length(); i > 0; i--) {
                String str = s.substring(i - 1, i);
                if (!str.equals("0")) {
                    if (str.equals(".")) {
                        return s.substring(0, i - 1);
                    }
                    return s.substring(0, i);
                }
            }
        }
        return s;
    }

    public static String subText(String text) {
        return subNumberText(text);
    }

    public static String SubFloat(String text) {
        return subNumberText(stringisEmptyToZer0(text));
    }

    /**
     * 保留两位小数，去掉多余的 0
     */
    public static String numberFormatFloat(float f) {
        // String.valueOf keeps the float's short decimal text, so 1.005f rounds half-up to 1.01
        // and 2.50f gives "2.5". NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(f)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 减法 a - b，结果文本不带多余的 0
     */
    public static String Math_jian(String a, String b) {
        // Operands go through stringToDouble, so empty or non-numeric text counts as 0. They then
        // go through String.valueOf, so BigDecimal sees the text "0.3" rather than the binary
        // double, and "0.3" minus "0.1" gives exactly "0.2".
        BigDecimal x = new BigDecimal(String.valueOf(stringToDouble(a)));
        BigDecimal y = new BigDecimal(String.valueOf(stringToDouble(b)));
        return x.subtract(y).stripTrailingZeros().toPlainString();
    }

    public static String Math_jian(float a, float b) {
        return Math_jian(String.valueOf(a), String.valueOf(b));
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        // \s* also matches empty runs, which are replaced with nothing, so the net effect is
        // deleting every whitespace character.
        return stringisEmpty(str).replaceAll("\\s*", "");
    }

    public static String clearHtmlTag(String str) {
        // Removes everything from a '<' to the next '>'. An unmatched '<' stays, and entities such
        // as &amp; are not decoded.
        return stringisEmpty(str).replaceAll("<[^>]*>", "");
    }

    public static List<String> subList(String str, String regex) {
        List<String> list = new ArrayList<>();
        // regex is a regular expression, so "." or "|" must be escaped. Empty pieces are dropped,
        // so "a,,b," split on "," gives [a, b], and null gives an empty list.
        for (String s : stringisEmpty(str).split(regex)) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    public static String list2Sub(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        // list must not be null, and null elements are appended as "null". A separator is added
        // only once the builder has text, so empty strings at the front add nothing: ["", "a"]
        // joins to "a".
        for (String s : list) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * 各行的 PrintSheetID，用逗号连接
     */
    public static String getPrintSheetString(List list) {
        List<String> ids = new ArrayList<>();
        // Rows that are not a Map, and rows whose PrintSheetID is missing or empty, are skipped;
        // list itself must not be null.
        for (Object row : list) {
            if (row instanceof Map) {
                Object id = ((Map) row).get("PrintSheetID");
                if (id != null && !id.toString().isEmpty()) {
                    ids.add(id.toString());
                }
            }
        }
        return list2Sub(ids, ",");
    }

    /**
     * 取结果集第一项中 key 节点的打印单号，用逗号连接
     */
    public static String getPrintSheetIDToString(List list, String key, Class<? extends PrintSheetID> clazz) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Only the first element is read. Its string form is turned into a map, the value under
        // key is serialized back to JSON and parsed as a list of clazz, and each non-empty
        // getPrintSheetID is kept.
        Map<String, Object> map = JSONUtil.listKeyMap(list.get(0) + "");
        List<String> ids = new ArrayList<>();
        for (PrintSheetID p : JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(map.get(key)), clazz)) {
            if (!stringisEmpty(p.getPrintSheetID()).isEmpty()) {
                ids.add(p.getPrintSheetID());
            }
        }
        return list2Sub(ids, ",");
    }

    /**
     * 新对象，所有 String 字段为 ""
     */
    public static <T> T clearParams(Class<T> clazz) {
        try {
            // clazz needs an accessible no-argument constructor; any reflection failure is wrapped
            // in a RuntimeException.
            T t = clazz.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // The walk goes up to, but not including, Object, so inherited String fields
                    // are cleared too; static and final fields are left alone.
                    if (f.getType() == String.class && !Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                        f.setAccessible(true);
                        f.set(t, "");
                    }
                }
            }
            return t;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 十六进制文本转字符串，如 "414243" -> "ABC"
     */
    public static String toStringHex(String hex) {
        String s = stringisEmpty(hex);
        // An odd-length input drops its last character. Each pair of characters is parsed as one
        // byte, and the bytes are decoded as UTF-8. If any pair does not parse as hex, the input
        // is returned unchanged.
        byte[] bytes = new byte[s.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            return s;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * 去掉 EPC 前面的 4 位
     */
    public static String toSubString4(String str) {
        String s = stringisEmpty(str);
        // Strings of four characters or fewer come back whole, not empty.
        return s.length() > 4 ? s.substring(4) : s;
    }

    public static CharSequence stringToHtml(String str) {
        return Html.fromHtml(stringisEmpty(str));
    }

    public static CharSequence stringToMsg(String str) {
        return stringToHtml(str);
    }

    /**
     * FONT ignores case, but SIZE and COLOR do not, so only lower-case size= and color= attribute
     * names are picked up. Quotes around the values are optional.
     */
    private static final Pattern FONT = Pattern.compile("<font([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SIZE = Pattern.compile("size\\s*=\\s*['\"]?\\s*(\\d+)");
    private static final Pattern COLOR = Pattern.compile("color\\s*=\\s*['\"]?\\s*(#?\\w+)");

    /**
     * 支持 <font size='n' color='c'> 的 HTML 文本
     */
    public static CharSequence stringToHtmlCustomerTagHandler(String str) {
        // attrs holds one {size, color} pair per font tag, in document order. The whole tag is
        // replaced with a bare <cfont>, so other attributes are dropped and Html.fromHtml never
        // applies its own font handling.
        final Deque<String[]> attrs = new ArrayDeque<>();
        Matcher m = FONT.matcher(stringisEmpty(str));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Matcher size = SIZE.matcher(m.group(1));
            Matcher color = COLOR.matcher(m.group(1));
            attrs.add(new String[]{size.find() ? size.group(1) : null, color.find() ? color.group(1) : null});
            m.appendReplacement(sb, "<cfont>");
        }
        m.appendTail(sb);
        String html = sb.toString().replaceAll("(?i)</font>", "</cfont>");
        final Deque<Object[]> open = new ArrayDeque<>();
        // Html.fromHtml calls handleTag for tags it does not know. Each cfont opening takes the
        // next pair from attrs (first in, first out, matching tag order), and each closing pops
        // the latest start from open, which pairs nested tags. For example, <font size='18'>a<font
        // color='red'>b</font></font> gives a red span over "b" and an 18 dip size span over "ab".
        return Html.fromHtml(html, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (!tag.equalsIgnoreCase("cfont")) {
                    return;
                }
                if (opening) {
                    open.push(new Object[]{output.length(), attrs.poll()});
                } else if (!open.isEmpty()) {
                    Object[] o = open.pop();
                    int start = (Integer) o[0];
                    String[] a = (String[]) o[1];
                    // Empty content gets no span. An unknown colour name is caught and logged, so
                    // the rest of the text still renders.
                    if (a == null || start == output.length()) {
                        return;
                    }
                    if (a[0] != null) {
                        // true means the size is in device-independent pixels.
                        output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(a[0]), true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (a[1] != null) {
                        try {
                            output.setSpan(new ForegroundColorSpan(Color.parseColor(a[1])), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
