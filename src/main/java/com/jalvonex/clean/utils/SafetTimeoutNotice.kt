/*
 * Runs a callback once, timeOutThreshold milliseconds after scheduling, unless clearSendTimer is
 * called first. A new schedule cancels any pending one, and the lock guards the shared sendTimer.
 */
package com.jalvonex.clean.utils

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock

/**
 * desc : 安全线程 加锁的 超时回调
 */
class SafetTimeoutNotice(private val timeOutThreshold: Long) {

    private val timerLock = ReentrantLock()

    private var sendTimer: Timer? = null

    /**
     *  @param timeOutCallback: 如果 在指定时间内没有取消定时器，就会触发
     */
    fun scheduleTimeOut(timeOutCallback: () -> Unit) {
        if (null != sendTimer) {
            clearSendTimer()
        }
        timerLock.lock()
        val task = object : TimerTask() {
            override fun run() {
                timeOutCallback.invoke()
            }
        }
        // A cancelled Timer cannot schedule again, so each call creates a fresh one, and the
        // callback runs on that Timer's thread.
        val timer = Timer()
        timer.schedule(task, timeOutThreshold)
        sendTimer = timer
        timerLock.unlock()
    }


    fun clearSendTimer() {
        timerLock.lock()
        sendTimer?.run {
            cancel()
            purge()
        }
        sendTimer = null
        timerLock.unlock()
    }
}
