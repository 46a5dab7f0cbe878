/*
 * Stands in for the pelmelix SDK's log (pelmelix.common.utils.Log), which no package registry serves:
 * android.util.Log, switched by PELMELIXContext.setPELMELIXLogEnable.
 */
package pelmelix.common.utils;

public class Log {

    private static volatile boolean sEnable = false;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void i(String tag, String msg) {
        if (sEnable) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnable) android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sEnable) android.util.Log.e(tag, msg, t);
    }
}
