/*
 * Builds a scheduled pool whose thread factory wraps each task so that the new thread first sets
 * its own priority and then runs the pool's worker.
 */
package com.jalvonex.clean.manager

import android.os.Process
import com.jalvonex.clean.utils.RFTThreadPriority
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread pools for the scanners: threads are named "<name>-<n>" and run at the given priority.
 */
object ThreadServiceFactory {

    fun newScheduledThreadPool(corePoolSize: Int, name: String, priority: RFTThreadPriority): ScheduledExecutorService {
        // One counter per pool, so each pool numbers its threads from 1, and numbers stay unique
        // when threads are created concurrently.
        val count = AtomicInteger()
        val factory = ThreadFactory { runnable ->
            Thread({
                // Process.setThreadPriority changes the calling thread, so it must run inside the
                // new thread rather than in the factory.
                Process.setThreadPriority(priority.threadPriority)
                runnable.run()
            }, "$name-${count.incrementAndGet()}")
        }
        return ScheduledThreadPoolExecutor(corePoolSize, factory)
    }
}
