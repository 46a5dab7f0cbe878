package com.jalvonex.clean.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the device's time zone.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Today as "yyyyMMdd", e.g. "20240131": one distinct text per day, used in per-day keys.
     */
    public static String getCurrentTimeYyyyMmDdStr() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The given time in milliseconds as "yyyy-MM-dd", e.g. "2024-01-31".
     */
    public static String getCurrentTimeYyyyMmDD(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
