/*
 * Reads storage sizes from StatFs and turns byte counts into display strings in several styles.
 * The three readers multiply a block count by the block size of either the external storage
 * directory or the data directory. The formatters differ in unit, precision and cutoffs.
 * formatSize, formatSizeJustNum and formatSizeWord split at exact powers of 1024. Others switch
 * unit at 1024 or at 1000 while still dividing by 1024. Some number-only methods have a unit
 * method with the same cutoffs, so the number and its unit can be shown apart and still agree.
 */
package com.jalvonex.clean.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

public class MemoryUtils {

    public static final long ONE_KB_MIN = 1000;
    public static final long ONE_KB = 1024;
    /**
     * ONE_MB and ONE_GB are binary multiples of 1,048,576 and 1,073,741,824 bytes, and HALF_KB is
     * 512.
     */
    public static final long ONE_MB = ONE_KB * ONE_KB;
    public static final long ONE_GB = ONE_MB * ONE_KB;
    public static final long HALF_KB = ONE_KB / 2;
    public static final long HUNDRED = 100;
    /**
     * Used as a modulus in formatSizeMnotExceed4 to test whether a float is a whole number.
     */
    public static final float FLOAT_UNIT = 1.0f;

    /**
     * SD卡剩余空间
     */
    public static long getAvailableSDCardSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();

        // 获取可用的数据块数量
        long availableBlocks = stat.getAvailableBlocks();

        // Counts only the blocks available to apps, not all free blocks. The int block size is
        // widened before the product, so the multiplication runs in long.
        return availableBlocks * blockSize;
    }

    /**
     * ROM总大小
     */
    public static long getROMSize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());

            // 获取所有数据块数量
            long totalBlocks = stat.getBlockCountLong();
            // 获取单个数据块的大小(Byte)
            long blockSize = stat.getBlockSizeLong();

            // Uses the long variants of StatFs. Any exception, such as StatFs failing on the path,
            // goes to XLog.printException and the method returns 0.
            return totalBlocks * blockSize;
        } catch (Exception e) {
            XLog.printException(e);
        }

        return 0;
    }

    /**
     * ROM剩余空间
     */
    public static long getAvailableROMSize() {
        // Same calculation as getAvailableSDCardSize but for the data directory. Unlike
        // getROMSize, nothing is caught here, so a StatFs failure reaches the caller.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();

        // 获取可用的数据块数量
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * 格式化为MB，默认保留一位小数
     */
    public static String formatSizeJust4M(float size, boolean withUnit) {
        // Defaults to one decimal digit.
        return formatSizeJust4M(size, withUnit, 1);
    }

    public static String formatSizeJust4M(float size, boolean withUnit, int decimalDigits) {
        StringBuilder sb = new StringBuilder();
        // Divides twice by 1024 in float, so 1,572,864 bytes becomes 1.5 before
        // TextUtil.formatToString renders it.
        float fileS = size / (float) ONE_KB / (float) ONE_KB;
        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        sb.append(fileSizeString);
        if (withUnit) {
            sb.append("MB");
        }
        return sb.toString();
    }

    public static String formatDownloadInfo(float downloadedSize, float totalSize) {
        // Both sizes are in MB, but only the total carries the suffix, giving the form
        // downloaded/totalMB.
        return formatSizeJust4M(downloadedSize, false) + "/" + formatSizeJust4M(totalSize, true);
    }

    /**
     * KB
     * MB
     * GB
     */
    public static String formatSizeM(long size) {
        String fileSizeString = "";
        // Integer division drops the partial KB. Below 1000 KB the result is a whole number
        // followed by KB, e.g. 500,000 bytes gives 488KB.
        long kSize = size / ONE_KB;
        if (kSize < 1000) {
            fileSizeString += "KB";
            fileSizeString = (int) kSize + fileSizeString;
            return fileSizeString;
        }
        // The MB branch covers 1000 KB up to just under 1000 MB. Because the divisor is 1024, 1000
        // KB gives an mSize of about 0.98.
        float mSize = kSize / (float) ONE_KB;
        if (mSize >= 1000) {
            float gSize = mSize / (float) ONE_KB;
            // Rounds to hundredths with Math.round and appends the double's own text, e.g. 1.2345
            // becomes 1.23. Unlike the other branches, this one does not go through TextUtil.
            fileSizeString += Math.round(gSize * 100) / 100.0;
            fileSizeString += "GB";
            return fileSizeString;
        }
        // Formats from the raw byte count, not from the truncated kSize.
        return formatSizeJust4M(size, true);
    }

    public static String formatSizeM(long size, int decimalDigits) {
        String unit;
        // Output is always MB or GB, never KB, and GB starts at 1024 MB.
        float mSize = size * 1.0f / ONE_KB / ONE_KB;
        if (mSize >= 1024) {
            mSize = mSize / 1024;
            unit = "GB";
        } else {
            unit = "MB";
        }
        // Precision is capped at two digits.
        decimalDigits = decimalDigits > 2 ? 2 : decimalDigits;
        String fileSizeString = TextUtil.formatToString(mSize, decimalDigits);
        // Any input that renders as exactly 0.0, including a size of zero, is shown as 0.1.
        if (fileSizeString.equals("0.0")) {
            fileSizeString = "0.1";
        }
        fileSizeString += unit;
        return fileSizeString;
    }

    /**
     * 数字部分不超过4位
     * KB
     * MB
     * GB
     */
    public static String formatSizeMnotExceed4(long size, int decimalDigits) {
        String fileSizeString = "";
        long kSize = size / ONE_KB;
        // Same KB branch as formatSizeM(long).
        if (kSize < 1000) {
            fileSizeString += "KB";
            fileSizeString = (int) kSize + fileSizeString;
            return fileSizeString;
        }
        String unit;
        float mSize = kSize / (float) ONE_KB;
        // Unlike formatSizeM(long, int), GB starts once mSize reaches 1000, and mSize is built
        // from the truncated kSize.
        if (mSize >= 1000) {
            mSize = mSize / (float) ONE_KB;
            unit = "GB";
        } else {
            unit = "MB";
        }
        decimalDigits = decimalDigits > 2 ? 2 : decimalDigits;
        // A whole value such as 2.0 gets no decimals, and neither does any value from 100 up, such
        // as 150.7. Smaller fractional values such as 12.34 keep decimalDigits places, which keeps
        // the numeric part short.
        if (mSize % FLOAT_UNIT == 0) {
            fileSizeString = TextUtil.formatToString(mSize, 0);
        } else {
            if (mSize >= 100f) {
                fileSizeString = TextUtil.formatToString(mSize, 0);
            } else {
                fileSizeString = TextUtil.formatToString(mSize, decimalDigits);
            }
        }

        if (fileSizeString.equals("0.0")) {
            fileSizeString = "0.1";
        }
        fileSizeString += unit;
        return fileSizeString;
    }

    /**
     * 格式化单位,最小输出单位为M
     */
    public static String formatSizeM1(long size) {
        // size / ONE_KB is long division, so any bytes short of a whole KB are dropped before the
        // float step; 1,536 bytes counts as 1 KB.
        float fileS = (size / ONE_KB / (float) ONE_KB);
        String unit = "M";
        // G takes over from 1024 M.
        if (fileS >= 1024) {
            fileS = fileS / (float) 1024;
            unit = "G";
        }
        String fileSizeString = TextUtil.formatToString(fileS, 1); // 保留1位小数
        fileSizeString += unit;
        return fileSizeString;
    }

    /**
     * 格式化单位,输出M或G
     */
    public static String formatSizeMorG(long size) {
        String unit = "M";
        // Sizes under 10 KB skip the division and show a floor value of 0.01 M.
        float fileS = 0.01f;

        if (size >= 10 * ONE_KB) {
            fileS = (size / ONE_KB / (float) ONE_KB);
            if (fileS >= 1024) {
                fileS = fileS / (float) 1024;
                unit = "G";
            }
        }

        int decimalDigits = 1;
        if (unit.equals("M")) {
            // M shows two decimals below 1 and none from 1 up, while G keeps one decimal. For
            // example, 512 KB gives 0.5 M rendered with two decimals.
            decimalDigits = fileS < 1 ? 2 : 0;
        }

        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        fileSizeString += unit;
        return fileSizeString;
    }

    /**
     * 格式化单位,输出B、KB、MB或GB
     *
     * @param size B
     */
    public static String formatSizeKorMorG(long size) {
        // Under 200 bytes the raw count is returned with B. From 200 up the value is in KB, so 300
        // bytes reads as about 0.29KB.
        if (size < 200) {
            return size + "B";
        }

        String unit = "KB";
        float fileS = (size * 1.0f) / ONE_KB;
        // Each step divides by 1024 but triggers at 1000, so 1000 KB becomes about 0.98MB.
        if (fileS >= 1000) {
            fileS = fileS / ONE_KB;
            unit = "MB";

            if (fileS >= 1000) {
                fileS = fileS / ONE_KB;
                unit = "GB";
            }
        }

        // One decimal below 100 and none from 100 up.
        int decimalDigits = fileS < 100 ? 1 : 0;

        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        fileSizeString += unit;
        return fileSizeString;
    }

    /**
     * 不带单位，保留两位小数
     */
    public static String getFormatIntegerSize(long size) {
        // Below 512 bytes the byte count itself is returned. getFormatSizeUnit uses the same 512,
        // 1000 and 1000 cutoffs, so pairing the two gives a matching number and unit.
        if (size < HALF_KB) {
            return String.valueOf(size);
        }

        float fileS = (size * 1.0f) / ONE_KB;
        if (fileS >= 1000) {
            fileS = fileS / ONE_KB;
            if (fileS >= 1000) {
                fileS = fileS / ONE_KB;
            }
        }

        // Two decimals below 100 and none at 100 or more; for example, 150,000 bytes is 146.48 KB
        // and is shown with no decimals.
        int decimalDigits = fileS < 100 ? 2 : 0;

        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        return fileSizeString;
    }

    /**
     * 不带单位，保留一位小数
     */
    public static String getFormatIntegerSizeOneDecimal(long size) {
        if (size < HALF_KB) {
            return String.valueOf(size);
        }

        float fileS = (size * 1.0f) / ONE_KB;
        if (fileS >= 1000) {
            fileS = fileS / ONE_KB;
            if (fileS >= 1000) {
                fileS = fileS / ONE_KB;
            }
        }

        // Same scaling as getFormatIntegerSize, but with one decimal below 100.
        int decimalDigits = fileS < 100 ? 1 : 0;

        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        return fileSizeString;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(long size) {
        // Zero and negative sizes both return 0B.
        if (size <= 0) {
            return "0B";
        }
        if (size < ONE_KB) {
            // The bounds are exact binary multiples. For example, 1,536 bytes is 1.5KB, while
            // 2,048 bytes formats as 2.0KB and the replace turns it into 2KB.
            return String.format(Locale.getDefault(), "%.1fB", (double) size).replace(".0", "");
        } else if (size < ONE_MB) {
            double kiloByte = size / (double) ONE_KB;
            return String.format(Locale.getDefault(), "%.1fKB", kiloByte).replace(".0", "");
        } else if (size < ONE_GB) {
            double megaByte = size / (double) ONE_MB;
            return String.format(Locale.getDefault(), "%.1fMB", megaByte).replace(".0", "");
        } else {
            double gigaByte = size / (double) ONE_GB;
            return String.format(Locale.getDefault(), "%.1fGB", gigaByte).replace(".0", "");
        }
    }

    /**
     * Same tiers and rounding as formatSize but without the unit. formatSizeWord gives the
     * matching unit, including B for zero.
     */
    public static String formatSizeJustNum(long size) {
        if (size <= 0) {
            return "0";
        }
        if (size < ONE_KB) {
            return String.format(Locale.getDefault(), "%.1f", (double) size).replace(".0", "");
        } else if (size < ONE_MB) {
            double kiloByte = size / (double) ONE_KB;
            return String.format(Locale.getDefault(), "%.1f", kiloByte).replace(".0", "");
        } else if (size < ONE_GB) {
            double megaByte = size / (double) ONE_MB;
            return String.format(Locale.getDefault(), "%.1f", megaByte).replace(".0", "");
        } else {
            double gigaByte = size / (double) ONE_GB;
            return String.format(Locale.getDefault(), "%.1f", gigaByte).replace(".0", "");
        }
    }

    /**
     * 格式化单位,输出M或G，小于1M时为0M
     */
    public static String formatSizeMorGV2(long size) {
        String unit = "M";
        float fileS = 0.0f;

        // Under 1 MB the value stays 0 and reads 0M. M has no decimals and G has one, with G
        // starting at 1024 M.
        if (size >= 1 * ONE_MB) {
            fileS = (size / ONE_KB / (float) ONE_KB);
            if (fileS >= 1024) {
                fileS = fileS / (float) 1024;
                unit = "G";
            }
        }

        int decimalDigits = 1;
        if (unit.equals("M")) {
            decimalDigits = 0;
        }

        String fileSizeString = TextUtil.formatToString(fileS, decimalDigits);
        fileSizeString += unit;
        return fileSizeString;
    }

    public static String formatSizeWord(long size) {
        // Zero and negative sizes fall to B, which pairs with the 0 that formatSizeJustNum
        // returns.
        if (size <= 0) {
            return "B";
        }
        if (size < ONE_KB) {
            return "B";
        } else if (size < ONE_MB) {
            return "KB";
        } else if (size < ONE_GB) {
            return "MB";
        } else {
            return "GB";
        }
    }

    public static String getFormatSizeUnit(long size) {
        if (size < HALF_KB) {
            return "B";
        }

        float fileS = (size * 1.0f) / ONE_KB;
        if (fileS < 1000) {
            return "KB";
        }

        fileS = fileS / ONE_KB;
        if (fileS < 1000) {
            return "MB";
        }

        return "GB";
    }

    /**
     * Same cutoffs as getFormatSizeUnit, but with single-letter units.
     */
    public static String getFormatSizeUnit2(long size) {
        if (size < HALF_KB) {
            return "B";
        }

        float fileS = (size * 1.0f) / ONE_KB;
        if (fileS < 1000) {
            return "K";
        }

        fileS = fileS / ONE_KB;
        if (fileS < 1000) {
            return "M";
        }

        return "G";
    }

}
