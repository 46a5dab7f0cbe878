/*
 * Hands out shared Handlers. One is bound to the main looper; the others are created lazily, each
 * on its own HandlerThread named after a HandlerId and cached in handlerMap. getBeaconHandler and
 * getDefaultHandler memoize their handlers under the class lock.
 */
package com.jalvonex.clean.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HandlerUtils {

    public static final String TAG = "HandlerUtils";

    /**
     * volatile lets the double-checked locking in getMainHandler publish a fully built Handler to
     * other threads.
     */
    private static volatile Handler mManiHandler;
    public static final Object MAIN_HANDLER_LOCK = new Object();

    public static Handler getMainHandler() {
        if (mManiHandler == null) {
            synchronized (MAIN_HANDLER_LOCK) {
                if (mManiHandler == null) {
                    mManiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mManiHandler;
    }

    private enum HandlerId {
        BeaconReportHandler, ReportHandler, DefaultReportHandler,
    }

    private static Handler beaconHandler;
    private static Handler defaultHandler;
    private static Map<HandlerId, Handler> handlerMap = Collections
            .synchronizedMap(new HashMap<HandlerId, Handler>());

    private static Handler getHandler(HandlerId handlerId) {
        Logger.d(TAG, "getHandler(" + handlerId.name()
                + ") exists at cache:" + handlerMap.containsKey(handlerId));
        if (handlerMap.containsKey(handlerId)) {
            return handlerMap.get(handlerId);
        }
        Handler handler = null;
        try {
            HandlerThread thread = new HandlerThread(handlerId.name());
            thread.start();
            // getLooper() waits until the thread has prepared its looper and returns null if the
            // thread is not alive. In that case the thread is quit and nothing is cached, so null
            // comes back and a later call tries again.
            Looper looper = thread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
                handlerMap.put(handlerId, handler);
            } else {
                thread.quit();
            }

        } catch (StackOverflowError e) {
            Logger.printException(e);
        }
        return handler;
    }

    /**
     * Synchronized on the class like getDefaultHandler, so concurrent first calls create only one
     * thread; a null result leaves the field unset for a retry.
     */
    public static synchronized Handler getBeaconHandler() {
        if (beaconHandler == null) {
            beaconHandler = getHandler(HandlerId.BeaconReportHandler);
        }
        return beaconHandler;
    }

    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            defaultHandler = getHandler(HandlerId.DefaultReportHandler);
        }
        return defaultHandler;
    }

    public static boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
