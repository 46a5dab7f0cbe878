/*
 * Logging calls return at once, but callers still build their message strings before calling.
 */
package com.jalvonex.clean.utils;

//日志输出已关闭，所有方法均为空实现
public class Logger {

    public static void d(String tag, String msg) {
    }

    public static void debug(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void info(String str) {
    }

    public static void info(String tag, String msg) {
    }

    public static void printException(Throwable e) {
    }

    public static void w(String tag, String msg) {
    }

    public static void warn(String str) {
    }
}
