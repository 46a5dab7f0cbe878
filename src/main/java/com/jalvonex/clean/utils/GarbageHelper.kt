/*
 * Formats byte counts into short strings using binary 1024 multiples. Unit labels come from string
 * resources through App.app, except the literal TB and KB. Every number passes through
 * toNoMoreThanDigits, so all shown values round down. A separate query sums storage totals via
 * StatFs.
 */
package com.jalvonex.clean.utils

import android.os.Environment
import android.os.StatFs
import clean.master.auto.space.saver.R
import com.jalvonex.clean.App
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object GarbageHelper {
    const val SIZE_KB: Long = 1024
    const val SIZE_MB: Long = 1024 * 1024
    const val SIZE_GB: Long = 1024 * 1024 * 1024
    /**
     * 1024L forces Long arithmetic; 1024^4 would overflow Int, while SIZE_GB still fits.
     */
    const val SIZE_TB: Long = 1024L * 1024 * 1024 * 1024

    /**
     * Picks the largest unit not exceeding size, e.g. 1536 gives "1.5 KB" and 1,600,000 gives "1.5
     * MB" (1.525… floored). Negative sizes hit the first branch and print as-is.
     */
    fun sizeFormat(size: Long, format: String = "0.#"): String {
        return when {
            size < SIZE_KB -> size.toString() + " " + getString(R.string.garbage_b)
            size in SIZE_KB until SIZE_MB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_KB,
                format
            ) + " " + getString(
                R.string.garbage_kb
            )

            size in SIZE_MB until SIZE_GB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_MB,
                format
            ) + " " + getString(
                R.string.garbage_mb
            )

            size in SIZE_GB until SIZE_TB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_GB,
                format
            ) + " " + getString(
                R.string.garbage_gb
            )

            size >= SIZE_TB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_TB,
                format
            ) + " " + "TB"
            else -> "0" + " " + getString(R.string.garbage_b)
        }
    }

    /**
     * Multiplies by the unit found in format, checked in order KB, MB, GB, TB; e.g. (2, "MB")
     * gives 2097152. An unmatched format returns size unchanged.
     */
    fun sizeFormatToB(size: Long, format: String): Long {
        return when {
            format.contains("KB", true) -> size * SIZE_KB
            format.contains("MB", true) -> size * SIZE_MB
            format.contains("GB", true) -> size * SIZE_GB
            format.contains("TB", true) -> size * SIZE_TB
            else -> size
        }
    }

    private fun getString(resId: Int): String {
        // Needs App.app to be initialized before any formatting call.
        return App.app.getString(resId)
    }

    /**
     * 数字转字符串，最多只显示format规定的位数
     * eg. toNoMoreThanDigits(1.12345) = "1.12"
     *
     * @param number 待转换的数字
     * @param format 格式，默认格式为"0.##"
     * @return String
     */
    fun toNoMoreThanDigits(number: Double, format: String = "0.##"): String {
        // The US locale fixes '.' as the decimal separator, whatever the device locale.
        val formatter = NumberFormat.getNumberInstance(Locale("en", "US")) as DecimalFormat
        formatter.applyLocalizedPattern(format)
        // FLOOR truncates toward negative infinity, so 1.99 with "0.#" gives "1.9", not "2".
        formatter.roundingMode = RoundingMode.FLOOR
        return formatter.format(number)
    }

    /**
     * @return total and used size
     */
    fun getStorageSizes(): LongArray {
        try {
            // Sums the data partition and, when mounted, external storage; "free" is the bytes
            // available to the app.
            var rootStat = StatFs(Environment.getDataDirectory().path)
            var total = rootStat.totalBytes
            var free = rootStat.availableBytes
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val sdCardStat = StatFs(Environment.getExternalStorageDirectory().path)
                total += sdCardStat.totalBytes
                free += sdCardStat.availableBytes
            }

            val used = total - free

            // Index 0 is total and index 1 is used, i.e. total minus available.
            return longArrayOf(total, used)
        } catch (e: Exception) {
            Logger.warn("Get storage total size exception.")
        }

        // Any failure in the StatFs calls yields zeros.
        return longArrayOf(0, 0)
    }

    /**
     * Keeps the numeric part to at most three digits by dropping decimals or moving to the next
     * unit.
     */
    fun sizeFormatWithin3Number(size: Long): String {
        return when {
            size < SIZE_KB -> {
                // Sizes 1000–1023 are shown in KB, e.g. 1000 gives "0.9 KB" because the "0.0"
                // pattern floors.
                if (size > 999) {
                    toNoMoreThanDigits(size.toDouble() / SIZE_KB, "0.0") + " " + "KB"
                } else {
                    "${size} ${getString(R.string.garbage_b)}"
                }
            }

            size in SIZE_KB until SIZE_MB -> {
                val tempKb = (size.toDouble() / SIZE_KB)
                when {
                    tempKb < 100.0 -> {
                        "${toNoMoreThanDigits(tempKb, "0.#")} ${getString(R.string.garbage_kb)}"
                    }

                    // From 100 to 999.5 KB there are no decimals, so 999.4 shows as "999".
                    tempKb < 999.5 -> {
                        "${toNoMoreThanDigits(tempKb, "0")} ${getString(R.string.garbage_kb)}"
                    }

                    else -> {
                        "${toNoMoreThanDigits(1.0, "0")} ${getString(R.string.garbage_mb)}"
                    }
                }
            }

            size in SIZE_MB until SIZE_GB -> {
                val tempMb = (size.toDouble() / SIZE_MB)
                when {
                    tempMb < 100.0 -> {
                        "${toNoMoreThanDigits(tempMb, "0.#")} ${getString(R.string.garbage_mb)}"
                    }

                    // The MB cut-off is 1000.0, unlike the 999.5 used for KB.
                    tempMb < 1000.0 -> {
                        "${toNoMoreThanDigits(tempMb, "0")} ${getString(R.string.garbage_mb)}"
                    }

                    else -> {
                        "${toNoMoreThanDigits(1.0, "0")} ${getString(R.string.garbage_gb)}"
                    }
                }
            }

            size in SIZE_GB until SIZE_TB -> {
                val tempGb = (size.toDouble() / SIZE_GB)
                when {
                    // From 100 GB upward the text is capped at "99+" followed by the GB label.
                    tempGb < 100.0 -> {
                        "${toNoMoreThanDigits(tempGb, "0.#")} ${getString(R.string.garbage_gb)}"
                    }

                    else -> {
                        "${toNoMoreThanDigits(99.0, "0")}+ ${getString(R.string.garbage_gb)}"
                    }
                }
            }

            else -> "0" + " " + getString(R.string.garbage_b)
        }
    }

    /**
     * Same thresholds as sizeFormat, but only the number is returned and the caller supplies the
     * unit.
     */
    fun sizeFormatLeft(size: Long, format: String = "0.#"): String {
        return when {
            size < SIZE_KB -> size.toString()
            size in SIZE_KB until SIZE_MB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_KB, format
            )

            size in SIZE_MB until SIZE_GB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_MB, format
            )

            size in SIZE_GB until SIZE_TB -> toNoMoreThanDigits(
                size.toDouble() / SIZE_GB, format
            )

            size >= SIZE_TB -> toNoMoreThanDigits(size.toDouble() / SIZE_TB, format)
            else -> "0"
        }
    }

    fun language(): String {
        // A constant; it never reads the device locale.
        return "en"
    }
}
