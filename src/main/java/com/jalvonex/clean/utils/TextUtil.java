/*
 * Static helpers for Android UI text: they turn counts into short strings with 万/亿 units, split
 * and join comma-separated text into lists, sets and maps, parse numbers and booleans with
 * fallbacks, format decimals to fixed places, and merge query parameters into URLs. The parsers
 * and URL codecs catch their own exceptions and fall back to a default or the unchanged input,
 * logging through XLog; the colon map parsers do not catch. mergeUrl, joinMapToString and
 * splitStringToMap share the UTF-8 encode and decode helpers. The only shared data besides
 * constants is the downloadStrings table, filled by a static block.
 */
package com.jalvonex.clean.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    private final static String EMPTY = "";
    public final static String TRUE = "true";
    public final static String FALSE = "false";
    public static final String DEFAULT_SPLIT = ",";

    public static final String HUAWEI_PUSH_VIA_PREFIX = "ANDROIDCSPUSH.YYB.HUAWEIFUWUQIGENGXIN";
    /**
     * Indexes 0 to 2 are the trailing words getDownloadNum picks by version % 3, where index 2
     * adds nothing; indexes 3 to 5 are its units for plain counts, ten-thousands and
     * hundred-millions. The array is public and writable, so a change made elsewhere alters every
     * later call.
     */
    public static String[] downloadStrings = new String[6];

    public final static Spanned EMPTY_SPANNED = new SpannableString(EMPTY);

    private static final String TAG = "TextUtil";

    static {
        try {
            downloadStrings[0] = "下载";
            downloadStrings[1] = "更新";
            downloadStrings[2] = "";
            downloadStrings[3] = "次";
            downloadStrings[4] = "万次";
            downloadStrings[5] = "亿次";
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Case-sensitive match against "true": "TRUE" and null both give false.
     */
    public final static boolean stringEqTrue(String string) {
        return isStringEqual(string, TextUtil.TRUE);
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     *
     * @param str 输入字符串
     * @return 去除特殊字符串
     */
    public static String replaceBlank(String str) {
        // Null and empty both map to the empty string, so callers never get null back.
        if (TextUtils.isEmpty(str)) {
            return TextUtil.EMPTY;
        } else {
            // \\s is the regex whitespace class, so spaces, tabs, CR, LF, form feeds and vertical
            // tabs are all removed, including inside the text: "a b\n" gives "ab".
            return str.replaceAll("\\s", TextUtil.EMPTY);
        }
    }

    /**
     * 格式化下载次数显示
     */
    public static String getDownloadNum(long count, int version) {
        // Negative counts give null rather than a string, so callers must check for it.
        if (count < 0) {
            return null;
        }
        DecimalFormat df;
        double num;
        StringBuilder builder = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        if (count < 10000) {
            df = new DecimalFormat("#0");
            num = count;
            suffix.append(downloadStrings[3]);
        } else if (count < 100000) {
            // From 10,000 up to 100,000 one decimal place is kept with DecimalFormat's default
            // half-even rounding: 12,345 gives 1.2345, shown as "1.2" plus the ten-thousand unit.
            num = count / 10000.0;
            df = new DecimalFormat("#0.0");
            suffix.append(downloadStrings[4]);
        } else if (count < 100000000) {
            // Integer division runs before widening to double, so the remainder is dropped instead
            // of rounded: 123,456 gives 12, not 12.3.
            num = count / 10000;
            df = new DecimalFormat("#0");
            suffix.append(downloadStrings[4]);
        } else if (count < 1000000000) {
            // From 100,000,000 up to 1,000,000,000 one decimal is shown in hundred-millions, e.g.
            // 150,000,000 gives "1.5".
            num = count / 100000000.0;
            df = new DecimalFormat("#0.0");
            suffix.append(downloadStrings[5]);
        } else {
            // Same truncating integer division as the ten-thousand branch: 2,560,000,000 gives 25.
            num = count / 100000000;
            df = new DecimalFormat("#0");
            suffix.append(downloadStrings[5]);
        }
        // version % 3 picks the trailing word; a negative version gives a negative index and
        // throws ArrayIndexOutOfBoundsException.
        suffix.append(downloadStrings[(version % 3)]);
        builder.append(df.format(num)).append(suffix);
        return builder.toString();
    }

    /**
     * 格式化下载次数显示
     */
    public static String getCountString(long count) {
        // Same tiers and rounding as getDownloadNum, but with fixed units and no unit below
        // 10,000: 9,999 gives "9999", 12,345 gives "1.2万" and 123,456 gives "12万".
        if (count < 0) {
            return null;
        }
        DecimalFormat df;
        double num;
        StringBuilder builder = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        if (count < 10000) {
            df = new DecimalFormat("#0");
            num = count;
        } else if (count < 100000) {
            num = count / 10000.0;
            df = new DecimalFormat("#0.0");
            suffix.append("万");
        } else if (count < 100000000) {
            num = count / 10000;
            df = new DecimalFormat("#0");
            suffix.append("万");
        } else if (count < 1000000000) {
            num = count / 100000000.0;
            df = new DecimalFormat("#0.0");
            suffix.append("亿");
        } else {
            num = count / 100000000;
            df = new DecimalFormat("#0");
            suffix.append("亿");
        }
        builder.append(df.format(num)).append(suffix);
        return builder.toString();
    }

    public static final Set<String> stringToSet(String input, String spliter) {
        // A fresh set is returned on every path, never null, so callers may add to it.
        HashSet<String> result = new HashSet<>();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(spliter)) {
            return result;
        }
        // split treats spliter as a regular expression, so "." or "|" must be escaped by the
        // caller; trailing empty pieces are dropped by split and the rest are skipped below.
        // Duplicates collapse and order is lost: "b,a,,b" with "," gives {a, b}.
        String[] elements = input.split(spliter);
        if (elements == null || input.length() == 0) {
            return result;
        }
        for (String elem : elements) {
            if (!TextUtils.isEmpty(elem)) {
                result.add(elem);
            }
        }
        return result;
    }

    /**
     * 格式化下载次数显示
     */
    public static String getCountNum(long count) {
        // Caps the badge text: 1000 becomes "999+", while 0 and negatives are returned as plain
        // numbers.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Like getCountString, but every tier from 10,000 up keeps one decimal and rounds toward
     * negative infinity, so the shown figure never exceeds the count: 15,999 gives "1.5万" instead
     * of "1.6万". The upper tiers still divide as integers first, so 123,456 gives "12.0万".
     */
    public static String getFormatCountString(long count) {
        if (count < 0) {
            return null;
        }
        DecimalFormat df;
        double num;
        StringBuilder builder = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        if (count < 10000) {
            df = new DecimalFormat("#0");
            num = count;
        } else if (count < 100000) {
            num = count / 10000.0;
            df = new DecimalFormat("#0.0");
            suffix.append("万");
        } else if (count < 100000000) {
            num = count / 10000;
            df = new DecimalFormat("#0.0");
            suffix.append("万");
        } else if (count < 1000000000) {
            num = count / 100000000.0;
            df = new DecimalFormat("#0.0");
            suffix.append("亿");
        } else {
            num = count / 100000000;
            df = new DecimalFormat("#0.0");
            suffix.append("亿");
        }
        // FLOOR must be set before format is called; it has no effect on the whole-number tier
        // because count is already integral.
        df.setRoundingMode(RoundingMode.FLOOR);
        builder.append(df.format(num)).append(suffix);
        return builder.toString();
    }

    /**
     * Each element, including the last, is followed by a comma and null elements print as "null":
     * [a, b] gives "a,b,". A null or empty list gives the empty string.
     */
    public static <T> String list2String(List<T> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (T t : list) {
                builder.append(t + DEFAULT_SPLIT);
            }
        }
        return builder.toString();
    }

    /**
     * Array form of the list overload, with the same trailing comma after every element.
     */
    public static <T> String list2String(T[] list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (T t : list) {
                builder.append(t + DEFAULT_SPLIT);
            }
        }
        return builder.toString();
    }

    public static ArrayList<String> string2List(String string) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            // split drops trailing empty pieces and empty middle ones are skipped, so "a,,b,"
            // gives [a, b]; whitespace around items is kept.
            String[] strs = string.split(",");
            for (int i = 0; i < strs.length; i++) {
                String str = strs[i];
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    /**
     * Unlike string2List, empty pieces keep their position as defaultValue, and unparsable pieces
     * become defaultValue too: "1,,x,3," gives [1, d, d, 3], since split has already dropped the
     * trailing empty piece.
     */
    public static ArrayList<Long> stringToLongList(String str, long defaultValue) {
        ArrayList<Long> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                String tmpStr = strs[i];
                if (!TextUtils.isEmpty(tmpStr)) {
                    arrayList.add(parseLongValue(tmpStr, defaultValue));
                } else {
                    arrayList.add(defaultValue);
                }
            }
        }
        return arrayList;
    }

    /**
     * Keeps one entry per non-trailing piece like stringToLongList; only empty pieces get
     * defaultValue, since parseBooleanValue returns false for any other text that is not "true"
     * ignoring case.
     */
    public static ArrayList<Boolean> stringToBooleanList(String str, boolean defaultValue) {
        ArrayList<Boolean> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                String tmpStr = strs[i];
                if (!TextUtils.isEmpty(tmpStr)) {
                    arrayList.add(parseBooleanValue(tmpStr, defaultValue));
                } else {
                    arrayList.add(defaultValue);
                }
            }
        }
        return arrayList;
    }

    public static ArrayList<String> string2ListIgnoreSpace(String string) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            String[] strs = string.split(",");
            for (int i = 0; i < strs.length; i++) {
                String str = strs[i];
                // Trimming before the emptiness test drops pieces made only of spaces: " a , ,b"
                // gives [a, b].
                str = str.trim();
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    public static boolean listStringNotNull(List<String> list) {
        // Only the first element is checked, so ["", "x"] counts as empty and ["x", null] does
        // not.
        return list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0));
    }

    /**
     * 判断两个字符串是否相等，可处理null字符串
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return true：相等，false：不相等
     */
    public static boolean isStringEqual(String str1, String str2) {
        // Two nulls count as equal, one null against a non-null does not; swapping the arguments
        // never changes the result.
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    /**
     * 判断两个字符串是否相等，可处理null字符串
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return true：相等，false：不相等
     */
    public static boolean isStringEqualIgnoreCase(String str1, String str2) {
        // Same null rules as isStringEqual, with case folded by String.equalsIgnoreCase.
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null) {
            return str1.equalsIgnoreCase(str2);
        } else {
            return false;
        }
    }

    /**
     * @param str_val 要解析的字符串
     * @return 正常情况下返回的是 str_val 的Long 型，非法参数返回 0
     */
    public static long parseLongValue(String str_val) {
        long returnValue = 0;
        if (TextUtils.isEmpty(str_val)) {
            return returnValue;
        }

        try {
            // Long.parseLong rejects surrounding spaces, decimals and values beyond the long
            // range, all of which fall back to 0 after logging: " 5" and "9223372036854775808"
            // both give 0.
            returnValue = Long.parseLong(str_val);
        } catch (Exception e) {
            XLog.printException(e);
        }

        return returnValue;
    }

    /**
     * Same as the one-argument form but with a caller-chosen fallback, which lets callers tell a
     * parsed 0 from a failure when defaultValue is not 0.
     */
    public static long parseLongValue(String str_val, long defaultValue) {
        if (TextUtils.isEmpty(str_val)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(str_val);
        } catch (Exception e) {
            XLog.printException(e);
        }

        return defaultValue;
    }

    public static boolean parseBooleanValue(String str_val, boolean defaultValue) {
        if (TextUtils.isEmpty(str_val)) {
            return defaultValue;
        }

        try {
            // Boolean.parseBoolean never throws: "TRUE" gives true and "yes" gives false, so
            // defaultValue is used only for null or empty input.
            return Boolean.parseBoolean(str_val);
        } catch (Exception e) {
            XLog.printException(e);
        }

        return defaultValue;
    }

    /**
     * 解析整型值，错误返回0，为空返回0
     */
    public static int parseIntValue(String intStr) {
        return parseIntValue(intStr, 0);
    }

    /**
     * 解析整型值，错误返回默认值，为空反正默认值
     */
    public static int parseIntValue(String intStr, int defaultValue) {
        if (TextUtils.isEmpty(intStr)) {
            return defaultValue;
        }

        try {
            // Overflow and non-digit text such as "12.5" or "2147483648" fall back to
            // defaultValue.
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            XLog.printException(e);
        }

        return defaultValue;
    }

    public static byte parseByteValue(String str, byte defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // Accepts -128 to 127; "200" is out of range and yields defaultValue.
            return Byte.parseByte(str);
        } catch (Exception e) {
            XLog.printException(e);
        }

        return defaultValue;
    }

    public static byte parseByteValue(Integer intValueObj, byte defaultValue) {
        if (intValueObj == null) {
            return defaultValue;
        }

        try {
            // byteValue narrows by keeping the low eight bits, so out-of-range values wrap instead
            // of failing: 300 gives 44 and 128 gives -128; defaultValue is used only for null.
            return intValueObj.byteValue();
        } catch (Exception e) {
            XLog.printException(e);
        }

        return defaultValue;
    }

    /**
     * Left-pads to three digits: 7 gives "007", 42 gives "042", and 1234 stays "1234" since longer
     * values are not cut.
     */
    public static String parseSlotId(int status) {
        if (status < 0) {
            return "000";
        }
        StringBuilder builder = new StringBuilder();
        if (status < 10) {
            builder.append("00");
        } else if (status < 100) {
            builder.append("0");
        }
        builder.append(status);
        return builder.toString();
    }

    public static String parseStatusId(int status) {
        if (status < 0) {
            return "00";
        }
        // %02d pads to at least two digits: 5 gives "05", 123 gives "123".
        return String.format("%02d", status);
    }

    /**
     * Splits on the literal delimiter, not a regex, and keeps leading and inner empty pieces while
     * removing trailing ones: "a,,b,," with "," gives [a, "", b] and ",a" gives ["", a]. Returns
     * null for null input or an empty delimiter.
     */
    public static String[] split(String str, String delimiter) {
        if (str == null || delimiter == null || delimiter.length() == 0) {
            return null;
        }
        final ArrayList<String> buffer = new ArrayList<String>();

        for (int offset = 0; ; ) {
            final int index = str.indexOf(delimiter, offset);
            if (index < 0) {
                buffer.add(str.substring(offset));
                break;
            } else {
                buffer.add(str.substring(offset, index));
                // Skipping the whole delimiter lets multi-character delimiters work: "a--b" with
                // "--" gives [a, b].
                offset = index + delimiter.length();
            }
        }

        // Walk back from the end removing empty pieces; an input made only of delimiters, or an
        // empty string, leaves an empty array.
        for (int index = buffer.size() - 1; index >= 0; index--) {
            if (buffer.get(index).length() != 0) {
                break;
            }
            buffer.remove(index);
        }
        return buffer.toArray(new String[0]);
    }

    /**
     * Null elements are written as "null" and empty ones still get a separator, so [a, "", b] with
     * "-" gives "a--b"; an empty list gives "" and a null list gives null.
     */
    public static String join(String splitor, List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            String string = stringList.get(i);
            sb.append(string);
            if (i != stringList.size() - 1) {
                sb.append(splitor);
            }
        }
        return new String(sb);
    }

    /**
     * 使用UrlEncode过滤特殊字符
     *
     * @param splitor    间隔符
     * @param stringList 元素列表
     * @return 返回以splitor分隔的字符串
     */
    public static String joinWithURLEncode(String splitor, List<String> stringList) {
        if (stringList == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            String string = stringList.get(i);
            if (!TextUtils.isEmpty(string)) {
                // The one-argument URLEncoder.encode uses the platform default charset, unlike the
                // UTF-8 helpers below; spaces become "+".
                string = URLEncoder.encode(string);
                // The separator goes only before an item that follows an already written one, so
                // skipped null or empty items leave no doubled separators: [a, "", b] with ","
                // gives "a,b".
                if (sb.length() > 0) {
                    sb.append(splitor);
                }
                sb.append(string);
            }
        }
        return new String(sb);
    }

    /**
     * Null and empty both become the literal text "null"; any other value is returned unchanged.
     */
    public static String formatBeaConString(String oldString) {
        if (!TextUtils.isEmpty(oldString)) {
            return oldString;
        }
        return "null";
    }

    public static String trimMultiPrefixSpace(String rawContent) {
        if (rawContent == null) {
            return rawContent;
        }

        // split drops trailing empty lines and every kept line gets a "\n" appended, so "  a \n
        // b\n\n" gives "a\nb\n"; trim strips each line's leading and trailing whitespace.
        String[] rawLines = rawContent.split("\n");
        String finalContentStr = "";
        for (String rawLine : rawLines) {
            if (rawLine != null) {
                String line = rawLine.trim();
                int i = 0;
                for (; i < line.length(); i++) {
                    if (line.charAt(i) != ' ') {
                        break;
                    }
                }
                if (i < line.length()) {
                    line = line.substring(i);
                }
                finalContentStr += line + "\n";
            }
        }

        return finalContentStr;
    }

    public static String trimPrefixSpace(String input) {
        if (input == null) {
            return null;
        }

        // The result is the trimmed input: "  a b " gives "a b", and null stays null.
        String str = input.trim();
        int i = 0;
        for (; i < str.length(); i++) {
            if (str.charAt(i) != ' ') {
                break;
            }
        }
        if (i < str.length()) {
            str = str.substring(i);
        }

        return str;
    }

    /**
     * 对double类型的数保留指定位数
     *
     * @param number   格式化前的数
     * @param decimals 数的小数点位数
     * @return 格式化后的更新结果
     */
    public static String formatToString(double number, int decimals) {
        // decimals <= 0 rounds to a whole number. Otherwise the fraction is rounded to the
        // requested places and its digits are taken one at a time from the rounded value, so
        // 3.14159 with 2 gives "3.14".
        StringBuilder result = new StringBuilder();
        if (decimals <= 0) {
            return result.append((int) Math.round(number)).toString();
        }
        if (decimals == 1) {
            // With one place, a positive fraction of .95 or more rounds to a whole unit, so the
            // integer part is raised here: 2.97 writes "3" and the fraction loop then writes "0",
            // giving "3.0".
            if (number >= ((int) number) + 0.95) {
                result.append(((int) number) + 1);
            } else {
                result.append((int) number);
            }
        } else {
            // For two or more places, carry is 1 when the rounded fraction fills a whole unit,
            // else 0: 2.996 with 2 rounds 99.6 to 100, carry 1, so the integer part becomes 3 and
            // the result is "3.00". signum applies the carry away from zero for negatives.
            long carry = Math.abs(Math.round((number - ((int) number)) * Math.pow(10, decimals))) / (long) Math.pow(10, decimals);
            result.append((int) number + (int) Math.signum(number) * carry);
        }
        result.append(".");
        double r = 1;
        for (int i = 0; i < decimals; i++) {
            r *= 10;
        }
        double t = Math.round((number - ((int) number)) * r) / r;
        // The sign is carried by the integer part, or put in front when that part is zero, so the
        // fraction digits are written unsigned.
        t = Math.abs(t);
        if (number < 0 && result.charAt(0) != '-' && t > 0) {
            result.insert(0, '-');
        }
        // t becomes the fraction in units of the last place; a carried full unit such as 100 for
        // two places prints as "00" because % 10 keeps only the last digit of each quotient.
        t = Math.round(t * r);
        for (int i = 0; i < decimals; i++) {
            r /= 10;
            int digit = (int) (((long) (t / r)) % 10);
            result.append(digit);
        }
        return result.toString();
    }

    /**
     * 对float类型的数保留指定位数
     *
     * @param number   格式化前的数
     * @param decimals 数的小数点位数
     * @return 格式化后的更新结果
     */
    public static String formatToString(float number, int decimals) {
        return formatToString((double) number, decimals);
    }

    /**
     * The percent sign is appended as is and the number is not multiplied by 100, so 12.345f with
     * 1 gives "12.3%".
     */
    public static String formatToPercentString(float number, int decimals) {
        return formatToString(number, decimals) + "%";
    }

    /**
     * 计算字体高度
     *
     * @param paint 传入paint
     * @return 计算结果
     */
    public static int getFontHeight(Paint paint) {
        if (null != paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // top is negative, measured from the baseline, so descent - top spans the full line
            // extent; it is rounded up and padded by 2 pixels. A null paint gives 0.
            return (int) Math.ceil(fm.descent - fm.top) + 2;
        }
        return 0;
    }

    /**
     * 获取一个短句最适合字体高度
     */
    public static int getExactlyDigitalHeight(Paint textPaint) {
        if (null == textPaint) {
            return 0;
        }
        float baseline;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative above the baseline, so negating it gives the height from the baseline
        // up to the usual top of glyphs, enough for digits, which have no descenders.
        baseline = -fontMetrics.ascent;
        return (int) Math.ceil(baseline);
    }

    /**
     * 取得map里面的字符串，这个map是 String,Integer类型的
     *
     * @param m 输入为map
     * @return 取得map中的值转换为字符串
     */
    public static String getMapToString(Map<String, Integer> m) {
        // Entries are written as key:value joined by commas in the map's key order, e.g.
        // "a:1,b:2"; a null value prints "null". m must not be null.
        Set<String> k = m.keySet();

        String[] key = k.toArray(new String[k.size()]);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < key.length; i++) {
            if (String.valueOf(m.get(key[i])).trim().length() > 0) {
                sb.append(key[i]);
                sb.append(":");
                sb.append(String.valueOf(m.get(key[i])).trim());
            }
            if (i != key.length - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    public static Map<String, Integer> getStringToMap(String string) {
        // Reverses getMapToString: "a:1,b:2" gives {a=1, b=2}. A piece without a colon throws
        // ArrayIndexOutOfBoundsException and a non-integer value throws NumberFormatException;
        // neither is caught, and a null string throws at split.
        String[] elements = string.split(",");
        Map<String, Integer> m = new HashMap<String, Integer>();
        for (int i = 0; i < elements.length; i++) {
            String[] keyval = elements[i].split(":");
            m.put(keyval[0], Integer.valueOf(keyval[1]));
        }

        return m;
    }

    public static String mapToString(Map<String, String> m) {
        Set<String> k = m.keySet();

        String[] key = k.toArray(new String[k.size()]);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < key.length; i++) {
            // Values blank after trimming are left out of the text; a null value throws at trim.
            if (m.get(key[i]).trim().length() > 0) {
                sb.append(key[i]);
                sb.append(":");
                sb.append(m.get(key[i]).trim());
            }

            if (i != key.length - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    public static Map<String, String> stringToMap(String string) {
        // Pieces split on commas, then on colons; only the first two colon parts are used, so
        // "a:1:2" maps a to "1", and a piece without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] elements = string.split(",");
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < elements.length; i++) {
            String[] keyval = elements[i].split(":");
            m.put(keyval[0], keyval[1]);
        }

        return m;
    }

    public static String encodeUrl(String input) {
        if ((input == null) || input.isEmpty()) {
            return "";
        }

        try {
            // UTF-8 form encoding: spaces become "+" and reserved or non-ASCII characters become
            // %XX bytes, e.g. "a b&c" gives "a+b%26c". On failure the input comes back unchanged.
            input = URLEncoder.encode(input, StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            XLog.e(TAG, "encodeUrl: " + ex);
        }
        return input;
    }

    public static String decodeUrl(String input) {
        if ((input == null) || input.isEmpty()) {
            return "";
        }

        try {
            // Decodes "+" to a space and %XX sequences as UTF-8; a malformed escape such as "%zz"
            // throws IllegalArgumentException, which is caught, so the raw input is returned.
            input = URLDecoder.decode(input, StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            XLog.e(TAG, "decodeUrl: " + ex);
        }
        return input;
    }

    public static String mergeUrl(String oldUrl, Map<String, String> params) {
        return mergeUrl(oldUrl, params, false);
    }

    public static String mergeUrl(String oldUrl, Map<String, String> params, boolean overSkipEmpty) {
        if ((params == null) || params.isEmpty()) {
            return oldUrl;
        }

        String baseUrl;
        String anchor;
        int sharpIndex = oldUrl.indexOf('#');
        Map<String, String> parameters = new LinkedHashMap<>();
        int questionIndex = oldUrl.indexOf('?');
        // A '?' at index 0 is not taken as a query start, so such a URL goes through the else
        // branch with no existing parameters.
        if (questionIndex > 0) {
            String queryStr;
            baseUrl = oldUrl.substring(0, questionIndex);
            // The query ends at a '#' that follows the '?'; otherwise it runs to the end.
            if (sharpIndex > questionIndex) {
                queryStr = oldUrl.substring(questionIndex + 1, sharpIndex);
            } else {
                queryStr = oldUrl.substring(questionIndex + 1);
            }

            if (!queryStr.isEmpty()) {
                String[] params_array;
                // '&' wins as the separator; ';' is used only when no '&' appears after index 0,
                // so "a=1;b=2&c=3" gives the pieces "a=1;b=2" and "c=3".
                if (queryStr.indexOf('&') > 0) {
                    params_array = queryStr.split("&");
                } else if (queryStr.indexOf(';') > 0) {
                    params_array = queryStr.split(";");
                } else {
                    params_array = new String[]{queryStr};
                }

                for (String parm : params_array) {
                    int j = parm.indexOf('=');
                    // A piece with no '=' is kept undecoded as a key with an empty value, and is
                    // written back as "key=" after encoding.
                    if (j < 0) {
                        parameters.put(parm, "");
                        continue;
                    }
                    String k = decodeUrl(parm.substring(0, j));
                    String v = decodeUrl(parm.substring(j + 1));
                    // LinkedHashMap keeps first-seen order; a repeated key keeps its first
                    // position but takes its last value.
                    parameters.put(k, v);
                }
            }

        } else {
            if (sharpIndex > 0) {
                baseUrl = oldUrl.substring(0, sharpIndex);
            } else {
                baseUrl = oldUrl;
            }
        }

        if (overSkipEmpty) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (TextUtils.isEmpty(param.getValue())) {
                    parameters.remove(param.getKey());
                } else {
                    parameters.put(param.getKey(), param.getValue());
                }
            }
        } else {
            // putAll replaces existing values in place and appends new keys after them in params'
            // order; a null value is later written as an empty string by encodeUrl.
            parameters.putAll(params);
        }

        StringBuilder strBuilder = new StringBuilder(baseUrl);
        boolean firstParam = true;
        for (Map.Entry<String, String> it : parameters.entrySet()) {
            if (firstParam) {
                strBuilder.append('?');
                firstParam = false;
            } else {
                strBuilder.append('&');
            }
            strBuilder.append(encodeUrl(it.getKey()));
            strBuilder.append('=');
            strBuilder.append(encodeUrl(it.getValue()));
        }

        if (sharpIndex > 0) {
            anchor = oldUrl.substring(sharpIndex + 1);
            // Without the decode, an existing "%20" would be encoded again as "%2520"; the round
            // trip still turns escaped spaces into "+", so "a%20b" becomes "a+b".
            anchor = encodeUrl(decodeUrl(anchor));
            strBuilder.append('#');
            strBuilder.append(anchor);
        }
        return strBuilder.toString();
    }

    /**
     * 将map拼装成一个 URL 格式的字符串.比如: key1=value&key2=value
     *
     * @param delimiter 各个参数之间的定界字符、字符串
     * @param query     各个key-value对
     * @return URL格式的字符串.
     */
    public static String joinMapToString(final CharSequence delimiter, Map<String, Object> query) {
        // Returns null, not an empty string, when CollectionUtils reports the map empty.
        if (CollectionUtils.isEmpty(query)) return null;
        StringBuilder mapStr = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Entries with an empty key or a value whose text is empty are skipped; a null value
            // throws at toString. The delimiter goes only between written pairs: {a=1, b="", c="x
            // y"} with "&" gives "a=1&c=x+y".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value.toString())) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    mapStr.append(delimiter);
                }
                mapStr.append(encodeString(key)).append("=").append(encodeString(value.toString()));
            }
        }

        return mapStr.toString();
    }

    /**
     * encode string
     * <pre>
     * > 使用UTF-8对字符串进行编码
     */
    public static String encodeString(String input) {
        // Same UTF-8 encoding as encodeUrl, with the same empty result for null or empty input.
        if (null == input || input.isEmpty()) {
            return EMPTY;
        }
        try {
            input = URLEncoder.encode(input, StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            XLog.e(TAG, "encodeStr: " + ex);
        }
        return input;
    }

    /**
     * 将字符串参数解析成map
     *
     * @param str 如key1=value&key2=value
     * @return 参数map
     */
    public static Map<String, String> splitStringToMap(String str) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(str))
            return map;

        // Only pieces with exactly one '=' and text on both sides are kept: "k=" splits to one
        // part and "k=a=b" to three, so both are dropped. Values are URL-decoded, keys are not:
        // "a=1&b=x%20y&c" gives {a=1, b=x y}.
        String[] params = str.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] keyval = params[i].split("=");
            if (keyval.length == 2) {
                map.put(keyval[0], decodeString(keyval[1]));
            }
        }

        return map;
    }

    /**
     * 以UTF-8解码URL编码后的字符串
     *
     * @param content 源字符串
     * @return 解码后的字符串
     */
    public static String decodeString(String content) {
        if ((content == null) || content.isEmpty()) {
            return "";
        }

        try {
            // Same decoding as decodeUrl; a malformed escape leaves content unchanged.
            content = URLDecoder.decode(content, Charset.forName("UTF-8").name());
        } catch (Exception ex) {
            XLog.e(TAG, "encodeStr: " + ex);
        }
        return content;
    }

    public static byte[] parseByteArray(String content) {
        if (content == null) {
            return null;
        }

        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        return content.getBytes();
    }

    /**
     * 返回一个字符串所占字节的长度 2 于中文或全角字符 1其余
     *
     * @param content 源字符串
     * @return 所占长度
     */
    public static int calculatePlaces(String content) {
        if (content == null) {
            return 0;
        }
        char[] temp = content.toCharArray();
        int n = 0;
        for (int i = 0; i < temp.length; i++) {
            // Characters from U+0391 through U+FFE5 count 2, covering Greek, CJK and full-width
            // forms; 0 to 255 count 1; the rest, such as U+0100 to U+0390, count 0. "a中" gives 3,
            // and each half of a surrogate pair counts 2, so one emoji gives 4.
            if (temp[i] >= 0x0391 && temp[i] <= 0xffe5) {
                n += 2;
            } else if (temp[i] >= 0 && temp[i] <= 255) {
                n += 1;
            }
        }
        return n;
    }

    public static int getStringLen(String str){
        return str!=null?str.length():0;
    }
    /**
     * 根据给定的格式和整型参数，生成显示用字符串，如果生成失败，返回defaultResult
     *
     * @return 根据指定表达式生成显示用的比较字符串
     */
    public static String formatStringWithInt(String strExpression, int comparableScore, String defaultResult) {
        String result = defaultResult;
        try {
            if (!TextUtils.isEmpty(strExpression)) {
                // A pattern that does not fit one int, such as "%s%s", throws and leaves
                // defaultResult, while "%d%%" with 80 gives "80%". An empty pattern also returns
                // defaultResult.
                result = String.format(strExpression, comparableScore);
            }
        } catch (Exception exception) {
            XLog.printException(exception);
        }

        return result;
    }

    /**
     * Convert a string to lowercase
     *
     * @param str String to be convert
     * @return Converted String
     */
    public static String strToLowerCase(String str) {
        if (null == str) {
            return EMPTY;
        }
        // Uses the default locale, so results can differ in locales with special case rules.
        return str.toLowerCase();
    }

    /**
     * 设置高亮显示部分
     *
     * @param completeTxt 完整字符
     * @param highColor   高亮部分的颜色
     * @param needLights  至少需要一个高亮的item
     */
    public static Spannable getHighLineSpannable(String completeTxt, int highColor, String... needLights) {
        SpannableString spannableString = new SpannableString(completeTxt);
        if (CollectionUtils.isEmpty(needLights)) {
            return spannableString;
        }

        Pattern pattern = null;
        for (int i = 0; i < needLights.length; i++) {
            // Each entry is compiled as a regular expression, so characters like "." or "+" act as
            // regex syntax; every match of every entry gets its own span, and overlapping matches
            // stack.
            pattern = Pattern.compile(needLights[i]);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                setColorSpannable(spannableString, matcher, highColor);
            }
        }
        return spannableString;
    }

    private static void setColorSpannable(SpannableString spannableString, Matcher matcher, int highColor) {
        int start = matcher.start();
        int end = matcher.end();
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of a match takes the
        // color, while text inserted at its start does not.
        spannableString.setSpan(new ForegroundColorSpan(highColor), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * 当字符串为null时替换为空字符串
     */
    public static String replaceNullWithEmptyString(String str) {
        return str == null ? EMPTY : str;
    }
}
