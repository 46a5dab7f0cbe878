/*
 * Turns numbers and dates into display strings. These cover byte sizes and speeds in KB/MB/GB with
 * 1024 steps, compact counts with k/m suffixes, version labels, device-styled dates and times,
 * ages, percentages and grouped money. Most numeric formats use Settings.getLanguage() as the
 * locale. formatNumString keeps its two DecimalFormat objects in static fields and rebuilds them
 * when that locale reference changes.
 */
package com.jalvonex.clean.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public static String formatSize(long size){
        return formatSize(size,"%.2f");
    }

    /**
     * Anything below 1 MB is shown in KB, even a few bytes: 512 gives "0.50 KB", 1536 gives "1.50
     * KB", 5,242,880 gives "5.00 MB". A negative size gives null. pattern is the format specifier
     * applied to the scaled value.
     */
    public static String formatSize(long size,String pattern){
        if (size < 0) {
            return null;
        }
        if (size < 1024 * 1024) {
            return String.format(Settings.getLanguage(), pattern + " KB", size / 1024.0); // 不足一M时用K为单位
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Settings.getLanguage(), pattern + " MB", size / 1024.0 / 1024.0); // 不足1G时用M为单位
        } else {
            return String.format(Settings.getLanguage(), pattern + " GB", size / 1024.0 / 1024.0 / 1024.0); // 大于1G时用G为单位
        }
    }

    /**
     * Uses the same thresholds as formatSize with one decimal, but a negative value gives "0 KB/s"
     * instead of null.
     */
    public static String formatDownloadSpeed(long size){
        if (size < 0) {
            return "0 KB/s";
        }
        if (size < 1024 * 1024) {
            return String.format(Settings.getLanguage(), "%.1f KB/s", size / 1024.0); //in KB/s
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Settings.getLanguage(), "%.1f MB/s", size / 1024.0 / 1024.0); // in MB/s
        } else {
            return String.format(Settings.getLanguage(), "%.1f GB/s", size / 1024.0 / 1024.0 / 1024.0); //in GB/s
        }
    }

    /**
     * ("1.2", 5) gives "1.2 (5)", while a negative code drops the suffix, so ("1.2", -1) gives
     * "1.2".
     */
    public static String formatVersion(String versionname, int versionCode){
        if (versionname == null) {
            return null;
        }
        if(versionCode < 0) {
            return versionname;
        }
        return String.format(Settings.getLanguage(), "%s (%d)", versionname, versionCode);
    }

    public static String formatDate(Date date,String pattern){
        // A new SimpleDateFormat is built on each call, using the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    public static String formatDate(Context context, Date date){
        // The Android DateFormat helpers follow the device's date and 12/24-hour settings.
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context.getApplicationContext());
        return dateFormat.format(date);
    }

    public static String formatTime(Context context, Date date){
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context.getApplicationContext());
        return  timeFormat.format(date);
    }

    public static String formatDateTime(Context context, Date date){
        return String.format("%s %s", formatDate(context, date), formatTime(context, date));
    }

    /**
     * Divides by 1024 until the value is below 1024, up to EB, then keeps only the leading digit.
     * 5,000,000 becomes 4882.8 kB, then 4.77 MB, giving "4 MB". 150,000 becomes 146.5 kB, giving
     * "100 kB". 45 gives "40 B". Values from 1000 to 1023 in a unit show as "1000".
     */
    public static String formatSizeStatistics(long _length) {
        if (_length < 0) {
            return null;
        }
        String prefix = "B";
        double length = _length;
        if (length < 1024) {
            length = _length;
        } else if ((length = _length / 1024.0) < 1024) {
            prefix = "kB";
        } else if ((length /= 1024.0) < 1024) {
            prefix = "MB";
        } else if ((length /= 1024.0) < 1024) {
            prefix = "GB";
        } else if ((length /= 1024.0) < 1024) {
            prefix = "TB";
        } else if ((length /= 1024.0) < 1024) {
            prefix = "PB";
        } else if ((length /= 1024.0) < 1024) {
            prefix = "EB";
        }
        if (length < 10) {
            _length = (long) (length);
        } else if (length < 100) {
            _length = ((long) (length / 10)) * 10;
        } else if (length < 1000) {
            _length = ((long) (length / 100)) * 100;
        } else {
            _length = ((long) (length / 1000)) * 1000;
        }
        return _length + " " + prefix;
    }

    /**
     * Compared by reference in formatNumString, so the cached formats are rebuilt whenever
     * Settings.getLanguage() returns a different Locale object.
     */
    private static Locale lastFormatLanguage;

    private static DecimalFormat mFormat;
    private static DecimalFormat kFormat;

    public static String formatNumString(String recordCount) {
        return formatNumString(recordCount,true);
    }

    /**
     * Null or empty input gives "", and so does input that does not parse as a number. With
     * filterZero false, "0" gives "", while with true it is formatted. At 1000 or more in
     * magnitude, the value is scaled with one decimal: "1500" gives "1.5k", "2500000" gives
     * "2.5m", "-1500" gives "-1.5k".
     */
    public static String formatNumString(String recordCount,boolean filterZero) {
        if(lastFormatLanguage != Settings.getLanguage()) {
            mFormat = new DecimalFormat(".0m");
            kFormat = new DecimalFormat(".0k");
            lastFormatLanguage = Settings.getLanguage();
        }

        if(TextUtils.isEmpty(recordCount)) {
            return  "";
        }
        if(! filterZero && "0".equals(recordCount)) {
            return "";
        }

        try {
            Double fmtCount = Double.valueOf(recordCount);
            if(fmtCount <= -1000000) {
                return mFormat.format(fmtCount / 1000000);
            } else if(fmtCount <= -1000) {
                return kFormat.format(fmtCount / 1000);
            } else if (fmtCount < 1000){
                return new DecimalFormat("").format(fmtCount);
            } else if(fmtCount < 1000000) {
                return kFormat.format(fmtCount / 1000);
            } else {
                return mFormat.format(fmtCount / 1000000);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * cal holds the current time and now holds the birthday. A null birthday gives 0, and a future
     * one throws. The year difference drops by one when today's day of year is before the
     * birthday's: born on day 200 of 2000, checked on day 100 of 2024, the result is 23.
     */
    public static int getAge(Date birthDay) throws Exception {
        int age = 0;
        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        if (birthDay != null) {
            cal.setTime(new Date());

            now.setTime(birthDay);
            if (now.after(cal)) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }

            age = cal.get(Calendar.YEAR) - now.get(Calendar.YEAR);
            if (cal.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }

        }
        return age;
    }

    /**
     * Gives total as a whole percentage of used, and only when used is positive and total does not
     * exceed it: total 30, used 120 gives 25. Otherwise the result is 0, and a null argument
     * throws on unboxing.
     */
    public static int formatPercent(Long total, Long used){
        int percent = 0;
        if(used > 0 && total <= used){
            percent = (int) (total * 1.f / used * 100);
        }
        return percent;
    }

    /**
     * Positive amounts are grouped by thousands, e.g. 1234567 gives "1,234,567" with the default
     * locale's separator. Negative amounts keep the plain String.valueOf text, such as "-1234567".
     */
    public static String formatMoney(long money) {
        String string = String.valueOf(money);
        if (money == 0) {
            string = "0";
        } else if (money > 0) {
            string = new DecimalFormat("#,###").format(money);
        }
        return string;
    }

    /**
     * Uses the same thresholds as formatSize but returns only the unit, or "" when the size is
     * negative.
     */
    public static String findUnit(long size) {
        if(size < 0) {
            return "";
        }
        if (size < 1024 * 1024) {
            return "KB"; // 不足一M时用K为单位
        } else if (size < 1024 * 1024 * 1024) {
            return "MB"; // 不足1G时用M为单位
        } else {
            return "GB"; // 大于1G时用G为单位
        }
    }

    /**
     * Returns the whole number, truncated, in the unit findUnit would pick, e.g. 1,572,864 gives 1
     * (MB). Values below 1024 are returned unscaled, so 512 gives 512.
     */
    public static int spiltUnit(long size) {
        if(size < 1024) {
            return (int)(size);
        }
        if (size < 1024 * 1024) {
            return (int)(size / 1024.0); // 不足一M时用K为单位
        } else if (size < 1024 * 1024 * 1024) {
            return (int)(size / 1024.0 / 1024.0); // 不足1G时用M为单位
        } else {
            return  (int)(size / 1024.0 / 1024.0 / 1024.0); // 大于1G时用G为单位
        }
    }

}
