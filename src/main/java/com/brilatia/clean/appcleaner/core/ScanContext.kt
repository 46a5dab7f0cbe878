/*
 * Tracks one scan, timed from construction. It forwards each newly reported regular file to the
 * listener while the continuation is active, skips paths seen before, and adds sizes toward a
 * capped progress estimate.
 */
package com.brilatia.clean.appcleaner.core

import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.utils.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.math.roundToInt

class ScanContext(
    val continuation: CancellableContinuation<*>,
    val listener: RubbishScanListener,
    val guessTotalSize: Long,
    val maxScanSeconds: Int
) {
    private var completed = false
    private val startTime = System.currentTimeMillis()
    private val scannedTime: Long get() = System.currentTimeMillis() - startTime
    /**
     * Uses whole seconds, so with maxScanSeconds 10 this turns true at 11000 ms, not 10001.
     */
    val isTimeout: Boolean get() = scannedTime / 1000 > maxScanSeconds
    val canContinueScan: Boolean get() = isActive && !isTimeout

    val isActive: Boolean get() = continuation.isActive
    private var scannedSize = 0L
    /**
     * Capped at 99: 500 of a guessed 2000 bytes gives 25, 2500 gives 99, and a zero guess gives
     * 99.
     */
    val progress: Int
        get() = guessTotalSize.takeIf { it != 0L }
            ?.let { (scannedSize.toDouble() / it * 100).roundToInt() }
            ?.coerceAtMost(99)
            ?: 99

    private val scanned = HashSet<String>()

    /**
     * Synchronized so that concurrent reporters update scanned and scannedSize consistently.
     */
    @Synchronized
    fun onGarbageFileFound(rule: CleanRule, define: RubbishDefine, file: CommonFile) {
        if (file.path in scanned) {
            Logger.d("ScanContext", "已扫描过的文件：$file")
            return
        }
        if (file.isFile) {
            scanned.add(file.path)

            scannedSize += file.length

            if (continuation.isActive) {
                listener.onRubbishFileFound(rule, define, file, progress)
            }
        }
    }
}
