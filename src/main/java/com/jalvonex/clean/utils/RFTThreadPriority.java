/*
 * Lists the android.os.Process thread priority levels; each constant holds the platform value of
 * the same name, which getThreadPriority returns.
 */
package com.jalvonex.clean.utils;

/**
 * 优先级
 */
public enum  RFTThreadPriority {

    THREAD_PRIORITY_DEFAULT(android.os.Process.THREAD_PRIORITY_DEFAULT),
    THREAD_PRIORITY_LOWEST(android.os.Process.THREAD_PRIORITY_LOWEST),
    THREAD_PRIORITY_BACKGROUND(android.os.Process.THREAD_PRIORITY_BACKGROUND),
    THREAD_PRIORITY_FOREGROUND(android.os.Process.THREAD_PRIORITY_FOREGROUND),
    THREAD_PRIORITY_DISPLAY(android.os.Process.THREAD_PRIORITY_DISPLAY),
    THREAD_PRIORITY_URGENT_DISPLAY(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY),
    THREAD_PRIORITY_VIDEO(android.os.Process.THREAD_PRIORITY_VIDEO),
    THREAD_PRIORITY_AUDIO(android.os.Process.THREAD_PRIORITY_AUDIO),
    THREAD_PRIORITY_URGENT_AUDIO(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

    /**
     * Lower numbers mean higher priority on Android. For example, THREAD_PRIORITY_URGENT_AUDIO is
     * -19, DEFAULT is 0 and LOWEST is 19.
     */
    private final int mThreadPriority;

    RFTThreadPriority(int priority) {
        mThreadPriority = priority;
    }

    /**
     * Returns the thread priority in integer
     *
     * @return the thread priority
     */
    public int getThreadPriority() {
        return mThreadPriority;
    }
}
