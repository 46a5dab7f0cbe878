/*
 * Turns the scan service's callback-based big-file scan into a suspending call that returns the
 * found files as File objects. suspendScanFiles either answers at once from the service's cached
 * results, or registers a callback and starts a scan when none is running. The callback's finish
 * event then resumes the caller. Every resume goes through resumeWithFiles, so events that arrive
 * after cancellation or after an earlier resume are dropped.
 */
package com.jalvonex.clean.manager

import android.os.IBinder
import com.jalvonex.clean.IFileScanCallback
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.utils.Logger
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Description : 处理所有的文件扫描
 *
 */
object FileScanManager {
    private const val TAG = "FileScanManager"

    /**
     * This is the shared exit point for the cache path, the scan-finished callback and the
     * scan-start failure path.
     */
    private fun resumeWithFiles(
        continuation: CancellableContinuation<List<File>>,
        list: List<File>
    ) {
        // 协程可能已被取消或已恢复，只在仍活跃时恢复
        if (continuation.isActive) {
            continuation.resume(list)
        }
    }

    /**
     * 挂起获取扫描到的文件数据
     * @param useCache 是否使用已有的扫描缓存
     */
    suspend fun suspendScanFiles(useCache: Boolean = true): List<File> =
        suspendCancellableCoroutine { continuation ->
            val haveCache = AllFileScanServiceImpl.getInstance().mBigFileCache.isNotEmpty()
            val scanning = AllFileScanServiceImpl.getInstance().isFileScanning
            Logger.d(
                "CusTag",
                "begin scan, useCache: $useCache, haveCache: $haveCache, isFileScanning:$scanning"
            )
            // The cache is used only when it is non-empty, the caller allows it and no scan is
            // running; otherwise the caller waits for the next scan-finished event.
            if (haveCache && useCache && !scanning) {
                val cacheList = AllFileScanServiceImpl.getInstance().mBigFileCache
                Logger.d(TAG, "use cache, cache size: ${cacheList.size}")
                resumeWithFiles(continuation, convert2Files(cacheList))
            } else {
                AllFileScanServiceImpl.getInstance()
                    .registerFileScanCallback(object : com.jalvonex.clean.IFileScanCallback {
                        override fun onScanProgressChanged(progress: Int) {
                            Logger.d(TAG, "scan change: $progress")
                        }

                        override fun onFileFound(currentSize: Long, fileInfo: SubBigfileInfo?) {
                            Logger.d(TAG, "scan file change: ${fileInfo?.pathList?.first()}")
                        }

                        override fun onScanFinished(fileList: List<SubBigfileInfo>?, hasCache: Int) {
                            Logger.d(TAG, "scan finish. size: ${fileList?.size}")
                            // A null list becomes an empty result, and convert2Files drops entries
                            // that have no path.
                            resumeWithFiles(continuation, convert2Files(fileList))
                        }

                        override fun onCleanFinished(isSuccess: Boolean) {

                        }

                        override fun asBinder(): IBinder? {
                            return null
                        }

                    })
                // If a scan is already running, no new scan is started; the callback registered
                // above waits for that scan's finish event.
                if (!AllFileScanServiceImpl.getInstance().isFileScanning) {
                    Logger.d(TAG, "start scan...")
                    try {
                        AllFileScanServiceImpl.getInstance().scanAllFiles()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        // If the scan fails to start, the caller is resumed with an empty list so
                        // it is not left suspended.
                        resumeWithFiles(continuation, emptyList())
                    }
                }
            }
        }

}
