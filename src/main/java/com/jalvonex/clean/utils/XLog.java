/*
 * Wraps android.util.Log. The v, d, i, w and printException calls pass through only when isDebug
 * returns true, which it always does here. The e method logs at debug level without checking
 * isDebug.
 */
package com.jalvonex.clean.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class XLog {

    public static void v(String tag, String message) {
        if (XLog.isDebug()) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (XLog.isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (XLog.isDebug()) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (XLog.isDebug()) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printException(Throwable ex) {
        if (XLog.isDebug()) {
            ex.printStackTrace();
        }
    }

    public static boolean isDebug() {
        return true;
    }
}
