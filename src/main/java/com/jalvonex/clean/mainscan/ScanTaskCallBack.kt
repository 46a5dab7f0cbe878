/*
 * Turns raw scan events into a paced stream of found items with a progress value, all delivered on
 * the main thread. Found entities are buffered, and a debounced ADD message releases them in
 * batches. Directory changes nudge progress up to 90. On finish, FINISH messages step progress to
 * 100 every 10 ms while draining the buffer, then report completion once. Subclasses get results
 * through the two open overloads that take a progress value.
 */
package com.jalvonex.clean.mainscan

import android.os.Handler
import android.os.Looper
import pelmelix.fg.module.cleanV2.IScanTaskCallBack
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

open class ScanTaskCallBack : IScanTaskCallBack {

    private companion object {
        const val MESSAGE_WHAT_ADD = 0

        const val MESSAGE_WHAT_FINISH = 1
    }

    private var count = 0

    private var process = 0

    private var isFinished = false

    private var isFirstFound = true

    private var rubbishHolder: RubbishHolder? = null

    private val rubbishEntities = ArrayList<RubbishEntity?>()

    private var currentTime = 0L

    private val handler: Handler =
        Handler(Looper.getMainLooper()) {
            // A positive count left over skips this message. Both message kinds land here, and
            // isFinished, not what, picks the mode.
            if (count > 0) {
                return@Handler false
            }

            if (isFinished) {
                handleFinishProcess()
            } else {
                handleAddProcess()
            }
            false
        }

    override fun onScanStarted() {
        // NOP
    }

    open fun onRubbishFound(entity: RubbishEntity?, process: Int) {}

    private fun handleAddProcess() {
        // 发现垃圾项
        count = rubbishEntities.size / ((100 - kotlin.math.min(95, process)) / 2)

        if (count > 0) {
            process = kotlin.math.min(95, process + 1)
        }

        while (count-- > 0 && rubbishEntities.isNotEmpty()) {
            onRubbishFound(rubbishEntities.removeAt(0), process)
        }
        // If the scan finished while items were being added, control passes to finish mode.
        if (isFinished) {
            sendEmptyMessage(MESSAGE_WHAT_FINISH)
        }
    }

    private fun handleFinishProcess() {
        if (isFinished && process <= 100) {
            // For example, at process 91 with 20 items, 20 / 10 = 2 go out per step. At 100 the
            // divisor is 1, so all remaining items go. Once the buffer is empty, null is passed.
            count = (rubbishEntities.size / (101 - process))
            while ((count--) > 0) {
                onRubbishFound(
                    if (rubbishEntities.isNotEmpty()) {
                        rubbishEntities.removeAt(0)
                    } else {
                        null
                    },
                    process,
                )
            }
            // Bumping to 101 after the single completion report makes the check above reject any
            // later FINISH message.
            if (process == 100) {
                onScanFinished(rubbishHolder, process)
                process += 1
            } else {
                process += 1
                sendEmptyMessage(MESSAGE_WHAT_FINISH, 10)
            }
        }
    }

    private fun sendEmptyMessage(what : Int, delayed: Long = 0L) {
        // Dropping any pending message of the same kind makes this a debounce. A burst of calls
        // collapses into one message, timed from the last call.
        if (handler.hasMessages(what)) {
            handler.removeMessages(what)
        }
        handler.sendEmptyMessageDelayed(what, delayed)
    }

    final override fun onRubbishFound(entity: RubbishEntity?) {
        val rubbishCount = entity?.size ?: 0L
        // The first non-empty entity skips the buffer so something shows at once. Null entities
        // are not buffered but still re-arm the ADD timer.
        if (isFirstFound && rubbishCount > 0) {
            isFirstFound = false
            handler.post {
                onRubbishFound(entity, ++process)
            }
        } else {
            entity?.let { rubbishEntities.add(it) }
            sendEmptyMessage(MESSAGE_WHAT_ADD, 100)
        }
    }

    override fun onScanCanceled(holder: RubbishHolder?) {
        // NOP
    }

    final override fun onScanFinished(holder: RubbishHolder?) {
        rubbishHolder = holder
        isFinished = true
        sendEmptyMessage(MESSAGE_WHAT_FINISH)
    }

    override fun onScanError(code: Int, holder: RubbishHolder?) {
        // NOP
    }

    open fun onScanFinished(holder: RubbishHolder?, process : Int) {}

    final override fun onDirectoryChange(dirPath: String?, fileCount: Int) {
        // Throttled to at most one tick per 500 ms and held below 90. It re-reports the first
        // buffered item without removing it, or null, just to advance progress.
        if (System.currentTimeMillis() - currentTime > 500 && process < 90) {
            currentTime = System.currentTimeMillis()
            handler.post {
                process++
                onRubbishFound(if (rubbishEntities.isNotEmpty()) rubbishEntities.first() else null, process)
            }
        }
    }
}
