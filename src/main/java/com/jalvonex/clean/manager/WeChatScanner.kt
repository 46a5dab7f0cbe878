/*
 * Scans the amended cleanup rule configs for one app's data directories and reports matching files
 * to the scan callback as RubbishCacheItem batches. scan amends the rules with AppDirHelper and
 * picks a file filter for each config key. It then submits one pool task per path, and each task
 * fills its own cache item, handing it on every CALLBACK_SIZE paths and once more at the end.
 * Paths that FileUtil says need DocumentFile access go through getDocumentFileDirSize, and the
 * rest go through getDirSize with java.io.File. scan blocks until the pool finishes or the wait
 * times out, and cancel shuts down the same pool.
 */
package com.jalvonex.clean.manager

import android.text.TextUtils
import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.RFTThreadPriority
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 微信数据目录扫描类
 */
class WeChatScanner(
    private val ruleConfigs: List<Config>
) :
    AbstractScanner() {
    /**
     * Shared by every task that scan submits; once scan or cancel has shut it down, it accepts no
     * new tasks.
     */
    val scanService: ScheduledExecutorService = ThreadServiceFactory.newScheduledThreadPool(
        SCAN_POOL_SIZE, "RubbishScan_WeChatScanner",
        RFTThreadPriority.THREAD_PRIORITY_BACKGROUND
    )

    /**
     * Returns only after all submitted path tasks finish or 600 seconds pass; results reach the
     * caller only through callback, and each report is skipped when callback is null.
     */
    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        XLog.i(TAG, "开始APP专清扫描. 原始规则条数" + ruleConfigs.size)
        // The amended list, not ruleConfigs, drives the whole scan; the two log lines compare
        // their sizes.
        val amendRuleConfigs = AppDirHelper().getWxCleanPaths(ruleConfigs)
        XLog.d(TAG, "修正后规则条数" + amendRuleConfigs.size)
        // The filter is chosen by key: chatImg and chatThumb split files on the th_ prefix, doc
        // and other split on FileUtil.isDocument, and every branch except useless also drops
        // .nomedia; only the java.io.File branch below uses it.
        amendRuleConfigs.forEach { config ->
            XLog.d(
                TAG,
                "正在扫描微信文件：key:${config.key}. 类型：${TYPE_TO_DESC_MAP[config.key]}. 路径条数：${config.paths.size}"
            )
            // 这里定义过滤方式
            val filter = when (config.key) {
                "useless" -> { file: File ->
                    (!file.absolutePath.contains("/$CACHE_DIR") || !file.absolutePath.contains("backupRecover")) && file.isFile
                }
                "emoji" -> { file: File -> !file.name.endsWith("_cover") && file.isFile && file.name != ".nomedia" }
                "chatImg" -> { file: File -> !file.name.startsWith("th_") && file.isFile && file.name != ".nomedia" }
                "chatThumb" -> { file: File -> file.name.startsWith("th_") && file.isFile && FileUtil.getFileExt(file.absolutePath)
                    .isNullOrEmpty() && file.name != ".nomedia" }
                "doc" -> { file: File -> FileUtil.isDocument(file.absolutePath) && file.isFile && file.name != ".nomedia" }
                "other" -> { file: File -> !FileUtil.isDocument(file.absolutePath) && file.isFile && file.name != ".nomedia" }
                else -> { file: File -> file.isFile && file.name != ".nomedia" }
            }
            // Each path is submitted as its own task to scanService, so callback is invoked from
            // the pool's threads, not from the thread that called scan.
            config.paths.forEach { path ->
                scanService.submit {
                    XLog.d(TAG, "开始扫描路径：${path.filepath}")
                    val filePath = path.filepath
                    // A local per task, so tasks never share an item; the lambdas below capture
                    // the variable itself, so they see it when it is reassigned after each batch.
                    var cacheItem = buildRubbishCacheItem(config)

                    /*
                    结果中如果发现大小为0的路径就过滤掉掉，如果所有的路径大小都为0，就不会回调给上层，否则会给太多空文件夹
                     */
                    if (FileUtil.shouldUseDocumentFileFindFile(filePath)) {
                        val documentFileWrapper =
                            FileUtil.createDocumentFile(App.app, filePath)
                        // Only existing DocumentFiles are walked, and here the key filter above is
                        // not used; ScannerHelper.isWeChatScannerTargetFile decides per file
                        // instead.
                        if (isDocumentFileExists(documentFileWrapper)) {
                            getDocumentFileDirSize(documentFileWrapper,
                                filter = { documentFile ->
                                    ScannerHelper.isWeChatScannerTargetFile(config, documentFile)
                                }
                            ) { documentFile ->
                                val realFilePath =
                                    FileUtil.getDocumentFilePath(documentFile)
                                // Files whose real path FileUtil cannot resolve are skipped, so
                                // they add to neither the size nor the path count.
                                if (!TextUtils.isEmpty(realFilePath)) {
                                    val length = documentFile.length()
                                    // The four lists grow together with one entry per file, so
                                    // index i in each describes the same path.
                                    cacheItem.pathList.add(realFilePath)
                                    cacheItem.pathLengthList.add(length)
                                    cacheItem.pathLastModifyList.add(documentFile.lastModified())
                                    cacheItem.pathIsFileList.add(documentFile.isFile)
                                    cacheItem.size += length
                                    // With CALLBACK_SIZE 100 and 250 matching files, items of 100
                                    // paths are sent at the 100th and 200th file, and the last 50
                                    // are left for the final report below.
                                    if (cacheItem.pathList.size % CALLBACK_SIZE == 0) {
                                        // When canceled, the full batch is not reported but is
                                        // still discarded by the reset below.
                                        if (!isCanceled()) {
                                            callback?.onRubbishFound(cacheItem)
                                            XLog.d(
                                                TAG,
                                                "回调找到垃圾：" + cacheItem.appName + ", 垃圾大小：" +
                                                        MemoryUtils.formatSize(cacheItem.size) + ", 路径条数： " +
                                                        "${cacheItem.pathList.size}" + ", 描述：" + cacheItem.desc + ", 是否建议清理：" + cacheItem.isSugest
                                            )
                                        }
                                        // A fresh item starts the next batch; this task never
                                        // touches the reported item again.
                                        cacheItem = buildRubbishCacheItem(config)
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing path leaves file null, so the let block is skipped and nothing
                        // is reported for this path.
                        var file: File? = File(filePath)
                        if (!file!!.exists()) {
                            file = null
                        }
                        file?.let {
                            XLog.d(TAG, "该文件夹存在，开始分析大小. ${path.filepath}")
                            // Same accumulation and batching as the DocumentFile branch, but here
                            // the key filter chosen above decides which files reach the lambda.
                            getDirSize(it, filter, { file ->
                                val length = file.length()
                                cacheItem.size += length
                                cacheItem.pathList.add(file.absolutePath)
                                cacheItem.pathLengthList.add(length)
                                cacheItem.pathLastModifyList.add(file.lastModified())
                                cacheItem.pathIsFileList.add(file.isFile)
                                if (cacheItem.pathList.size % CALLBACK_SIZE == 0) {
                                    if (!isCanceled()) {
                                        callback?.onRubbishFound(cacheItem)
                                        XLog.d(
                                            TAG,
                                            "回调找到垃圾：" + cacheItem.appName + ", 垃圾大小：" +
                                                    MemoryUtils.formatSize(cacheItem.size) + ", 路径条数： " +
                                                    "${cacheItem.pathList.size}" + ", 描述：" + cacheItem.desc + ", 是否建议清理：" + cacheItem.isSugest
                                        )
                                    }
                                    cacheItem = buildRubbishCacheItem(config)
                                }
                            })
                        }
                    }

                    // Reports the last partial batch; a zero-size remainder is dropped even if it
                    // lists paths, while the full batches above are sent regardless of their size.
                    if (cacheItem.size > 0) {
                        if (!isCanceled()) {
                            XLog.d(
                                TAG,
                                "回调找到垃圾：" + cacheItem.appName + ", 垃圾大小：" +
                                        MemoryUtils.formatSize(cacheItem.size) + ", 路径条数： " +
                                        "${cacheItem.pathList.size}" + ", 描述：" + cacheItem.desc + ", 是否建议清理：" + cacheItem.isSugest
                            )
                            callback?.onRubbishFound(cacheItem)
                        }
                    }
                }
            }
        }
        // shutdown lets already submitted tasks run to completion but takes no new ones, and
        // awaitTermination then blocks this thread for up to 600 seconds.
        scanService.shutdown()
        try {
            if (scanService.awaitTermination(600L, TimeUnit.SECONDS)) {
                XLog.i(TAG, "微信专清扫描正常执行完成！")
            } else {
                // On timeout the tasks are not stopped, so they may still call callback after scan
                // has returned.
                XLog.e(TAG, "微信专清扫描线程池超时！")
            }
        } catch (t: Throwable) {
            // An interruption while waiting is only logged, and scan still returns normally.
            XLog.printException(t)
        }
        XLog.i(TAG, "微信专清扫描结束.")
    }

    /**
     * Every item gets the same fixed package name; a key missing from the maps falls back to type
     * 9502728 and an empty desc and appName.
     */
    internal fun buildRubbishCacheItem(config: Config): RubbishCacheItem {
        val rubbishCacheItem = RubbishCacheItem()
        rubbishCacheItem.type = QB_TO_TMS_TYPE_MAP[config.key] ?: 9502728
        rubbishCacheItem.desc = TYPE_TO_DESC_MAP[config.key] ?: ""
        rubbishCacheItem.size = 0
        rubbishCacheItem.appName = TYPE_TO_DESC_MAP[config.key] ?: ""
        rubbishCacheItem.pkg = "com.tencent.mm"
        rubbishCacheItem.isSugest = getSuggestTypeByKey(config.key)
        return rubbishCacheItem
    }

    override fun getScanType(): ScanType {
        return ScanType.WX
    }

    /**
     * Shutting down the pool stops it from taking new tasks; tasks already submitted still run,
     * and isCanceled gates their reports.
     */
    override fun cancel() {
        super.cancel()
        scanService.shutdown()
    }

    /**
     * Only useless, snsCache and xcxCache are suggested for cleanup; every other key, including
     * unknown ones, yields false.
     */
    private fun getSuggestTypeByKey(key: String) : Boolean {
        when (key) {
            "useless" -> return true
            "snsCache" -> return true
            "xcxCache" -> return true
            else -> {
                return false
            }
        }
    }

    companion object {
        private const val TAG = "RubbishScan_WeChatScanner"

        private const val SCAN_POOL_SIZE = 10

        /**
         * Keyed by config key; the same text serves as both desc and appName of an item, and
         * unlisted keys get empty strings.
         */
        private val TYPE_TO_DESC_MAP = hashMapOf(
            "useless" to "微信缓存文件",
            "snsCache" to "朋友圈缓存",
            "xcxCache" to "小程序缓存",
            "chatThumb" to "微信缩略图",
            "chatImg" to "微信聊天图片",
            "emoji" to "微信聊天表情",
            "chatVideo" to "微信聊天视频",
            "doc" to "收到的文档",
            "other" to "收到的其他文件",
            "audio" to "微信语音",
        )

        // 和quickbool的类型对比表
        private val QB_TO_TMS_TYPE_MAP = hashMapOf(
            "useless" to 9502728,
            "snsCache" to 9502728,
            "xcxCache" to 9502728,
            "chatThumb" to 9502720,
            "chatImg" to 9502720,
            "emoji" to 9502728,
            "chatVideo" to 9502726,
            "doc" to 9502728,
            "other" to 9502728,
            "audio" to 9502727
        )

        /**
         * 回调间隔大小
         */
        private const val CALLBACK_SIZE = 100

        /**
         * 超时时间
         */
        private val TIMEOUT_MS = 125000L

        /**
         * Used by the useless filter, which looks for it as a substring of each file's absolute
         * path.
         */
        const val CACHE_DIR = "Android/data/com.tencent.mm/cache"
    }

}
