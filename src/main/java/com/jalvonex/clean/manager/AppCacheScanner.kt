/*
 * Scans app cache folders for junk files, reports them to a callback in batches and keeps running
 * totals. scan starts from the given rules. When enabled, it also adds default cache folders for
 * every user-installed app that has no rule. It then submits one task per cache entry to a
 * ten-thread pool. Each task turns its entry into relative paths, walks them through DocumentFile
 * access or plain File access, and passes each group of 100 matched files to the callback as a new
 * RubbishCacheItem. scan then shuts the pool down and blocks until the tasks end or the timeout
 * passes; cancel shuts it down early.
 */
package com.jalvonex.clean.manager

import android.content.pm.ApplicationInfo
import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.CacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.CollectionUtils
import com.jalvonex.clean.utils.DocumentFileWrapper
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.RFTThreadPriority
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

open class AppCacheScanner(private val ruleConfigs: List<Config>) : AbstractScanner() {

    companion object {
        /**
         * scan turns this into whole seconds, so 125000 ms becomes an awaitTermination of 125
         * seconds.
         */
        private const val TIMEOUT_MS = 125000L
        private const val TAG = "RubbishScan_AppCacheScanner"
        private const val SCAN_POOL_SIZE = 10
        private const val COMMON_DATA_DIR = "/Android/data/"
        private const val SELF_PACKAGE_NAME = "com.tencent.android.qqdownloader"
        /**
         * Batch size for the plain File branch: a callback fires each time an item's path list
         * reaches a multiple of this count. The DocumentFile branch uses a literal 100 instead.
         */
        private const val CALLBACK_SIZE = 100
        /**
         * Default folders for apps without a rule: each pair holds a subfolder under the app's
         * data directory and the description stored on its results.
         */
        private val COMMON_CACHE_DIRS = setOf(
            Pair("cache", "缓存"),
            Pair("files/cache", "缓存"),
            Pair("files/tbslog", "日志文件"),
            Pair("files/log", "日志文件")
        )
    }

    /**
     * Running totals across all tasks of this scanner; inside this class they change only through
     * addToTotals and are never reset.
     */
    var rubbishScanTotalSize = 0L
    var rubbishScanPathCount = 0

    /**
     * Synchronized because pool threads from different tasks report batches at the same time;
     * without the lock, concurrent += updates could be lost.
     */
    @Synchronized
    private fun addToTotals(size: Long, pathCount: Int) {
        rubbishScanTotalSize += size
        rubbishScanPathCount += pathCount
    }

    /**
     * Created once per scanner, and both scan and cancel shut it down; a shut-down executor
     * rejects new tasks, so an instance can run scan only once.
     */
    val scanService: ScheduledExecutorService =
        ThreadServiceFactory.newScheduledThreadPool(SCAN_POOL_SIZE, TAG, RFTThreadPriority.THREAD_PRIORITY_BACKGROUND)

    /**
     * When true, which is the default, scan also covers user-installed apps that have no rule; set
     * it with setNeedScanAppNotInRule before calling scan.
     */
    private var isNeedScanAppNotInRule = true

    fun Boolean?.ifTrue(predicate: () -> Unit) {
        if (this == true) {
            predicate()
        }
    }

    fun setNeedScanAppNotInRule(isNeed: Boolean) {
        this.isNeedScanAppNotInRule = isNeed
    }

    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        val helper = AppDirHelper()
        // Copy of the rules that default configs are appended to, so ruleConfigs itself stays
        // unchanged.
        val mutableList = ruleConfigs.toMutableList()
        // Package names that already have a rule, so no app gets a default config on top of its
        // rule.
        val pkgNameSet = ruleConfigs.map { it.pkgName }.toSet()
        XLog.d(TAG, "scan: isNeedScanAppNotInRule = $isNeedScanAppNotInRule")
        if (isNeedScanAppNotInRule) {
            // Only packages whose FLAG_SYSTEM bit is clear get a default entry, so system apps are
            // skipped.
            OSPackageManager.getInstalledPackages()
                .filter { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
                .forEach {
                    if (it.packageName !in pkgNameSet) {
                        val realPackName = it.packageName
                        // Apps without a label get an empty name here; buildRubbishCacheItem looks
                        // the label up again for each result.
                        val appName = OSPackageManager.getAppName(it.packageName) ?: ""
                        // One CacheItem per default folder; for example, package a.b gets paths
                        // such as /Android/data/a.b/cache and /Android/data/a.b/files/log.
                        val cacheItems = COMMON_CACHE_DIRS.map { cacheDir ->
                            CacheItem(
                                cacheDir.second, "$COMMON_DATA_DIR${it.packageName}/${cacheDir.first}"
                            )
                        }
                        mutableList.add(Config(appName, cacheItems, pkgName = realPackName))
                    }
                }
        }
        XLog.d(TAG, "scan: newRuleList.size = ${CollectionUtils.size(mutableList)}")
        // Each cache entry of each config becomes its own pool task, so up to ten folders are
        // walked in parallel and results arrive in no fixed order.
        mutableList.forEach { config ->
            XLog.d(TAG, "正在扫描应用：app = ${config.appName} , pkg = ${config.pkgName}")
            config.caches.forEach { cacheItem ->
                scanService.submit {
                    var ruleRubbishSize = 0L
                    XLog.d(TAG, "扫描路径：${cacheItem.name}..path = ${cacheItem.path}")
                    // File filter for the plain File branch: the one special package has its own
                    // rule, which still excludes .nomedia and non-files, while every other package
                    // also excludes .apk files.
                    val accept = when (config.pkgName) {
                        "com.tencent.mm" -> { file: File ->
                            val absolutePath = file.absolutePath
                            (!absolutePath.contains("/Android/data/com.tencent.mm/cache") || !absolutePath.contains("backupRecover"))
                                    && (file.isFile && file.name != ".nomedia")
                        }

                        else -> { file: File ->
                            (file.isFile && "apk" != FileUtil.getFileExtension(file.absolutePath) && file.name != ".nomedia")
                        }
                    }

                    // 初始化一个 RubbishCacheItem 实例，用于存储扫描结果
                    var rubbishCacheItem = buildRubbishCacheItem(config, cacheItem.name)

                    // A wildcard entry can expand to several relative paths; this loop checks
                    // cancellation only between paths.
                    for (relativePath in getRealRelativePath(helper, config.pkgName, cacheItem.path)) {
                        if (isCanceled()) {
                            // 如果扫描任务被取消，则跳过后续处理
                            break
                        }

                        // 获取文件或文件夹的绝对路径
                        val path = getRootPath() + relativePath
                        // 检查是否需要使用 DocumentFile 来查找文件
                        if (FileUtil.shouldUseDocumentFileFindFile(path)) {
                            // 使用 DocumentFile 来处理需要权限访问的文件
                            val documentFile = FileUtil.createDocumentFile(App.app, path)
                            // In this branch, files are matched by
                            // ScannerHelper.isAppCacheScannerTargetFile with the config, not by
                            // accept.
                            if (isDocumentFileExists(documentFile)) {
                                // 如果文件或文件夹存在，则记录日志
                                XLog.d(TAG, "该文件夹存在 -> $relativePath")

                                // 获取文件或文件夹的大小，并筛选出符合条件的垃圾文件
                                getDocumentFileDirSize(documentFile, {
                                    // 过滤条件：检查文件是否为目标垃圾文件
                                    ScannerHelper.isAppCacheScannerTargetFile(
                                        config, it
                                    )
                                }, { targetFileItem: DocumentFileWrapper ->
                                    val documentFilePath =
                                        FileUtil.getDocumentFilePath(targetFileItem)
                                    // Files whose DocumentFile path can't be resolved are skipped,
                                    // so they are neither listed nor counted.
                                    if (!documentFilePath.isNullOrEmpty()) {
                                        // 仅当文件路径存在时才继续处理
                                        val fileSize = targetFileItem.length()
                                        // 将文件路径添加到当前的 RubbishCacheItem 实例中
                                        rubbishCacheItem.pathList.add(documentFilePath)
                                        // 累加总的垃圾大小
                                        rubbishCacheItem.size += fileSize
                                        // 检查是否达到每100个文件的批量处理条件
                                        if (rubbishCacheItem.pathList.size % 100 == 0) {
                                            // 输出扫描进度
                                            XLog.d(TAG, "回调找到垃圾 documentFile：${rubbishCacheItem.appName}, 垃圾大小：${
                                                MemoryUtils.formatSize(rubbishCacheItem.size)
                                            }, 路径条数： ${rubbishCacheItem.pathList.size}")
                                            // 注意：如果整个流程已经取消，则不对缓存数据做更多的保存
                                            if (!isCanceled()) {
                                                // 调用回调函数通知扫描到的垃圾
                                                callback?.onRubbishFound(rubbishCacheItem)
                                                // 累加规则内的垃圾总大小
                                                ruleRubbishSize += rubbishCacheItem.size
                                                // 累加全局的垃圾总大小和扫描路径数量
                                                addToTotals(rubbishCacheItem.size, rubbishCacheItem.pathList.size)
                                                // 重置 RubbishCacheItem 实例以准备下一批次的扫描
                                                rubbishCacheItem = buildRubbishCacheItem(config, cacheItem.name)
                                            }
                                        }
                                    }
                                })
                            } else {
                                XLog.e(TAG, "该文件夹不存在 -> $relativePath")
                            }
                        } else {
                            // 常规文件系统访问
                            val file = File(path)
                            if (file.exists()) {
                                XLog.d(TAG, "该文件夹存在 -> $relativePath")
                                // In this branch a full batch is still totaled and replaced after
                                // cancellation; only the callback is held back.
                                getDirSize(file, accept) { targetFile: File ->
                                    val fileSize = targetFile.length()
                                    rubbishCacheItem.pathList.add(targetFile.absolutePath)
                                    rubbishCacheItem.size += fileSize
                                    // Example: 250 matching files trigger callbacks at 100 and 200
                                    // paths, each time with a fresh item; the last 50 are reported
                                    // after the loop.
                                    if (rubbishCacheItem.pathList.size % CALLBACK_SIZE == 0) {
                                        XLog.d(TAG, "回调找到垃圾：${rubbishCacheItem.appName}, 垃圾大小：${
                                            MemoryUtils.formatSize(rubbishCacheItem.size)
                                        }, 路径条数： ${rubbishCacheItem.pathList.size}")
                                        if (!isCanceled()) {
                                            callback?.onRubbishFound(rubbishCacheItem)
                                        }
                                        ruleRubbishSize += rubbishCacheItem.size
                                        addToTotals(rubbishCacheItem.size, rubbishCacheItem.pathList.size)
                                        // A new instance rather than a cleared list, so this task
                                        // never changes the item it just passed to the callback.
                                        rubbishCacheItem = buildRubbishCacheItem(config, cacheItem.name)
                                    }
                                }
                            }
                        }
                    }
                    // Leftover partial batch. It is dropped when its size is zero, so a remainder
                    // of only empty files is neither reported nor totaled. A non-empty remainder
                    // is totaled even after cancellation.
                    if (rubbishCacheItem.size > 0) {
                        XLog.d(TAG, "回调找到垃圾：${rubbishCacheItem.appName}, 垃圾大小：${
                            MemoryUtils.formatSize(rubbishCacheItem.size)
                        }, 路径条数： ${rubbishCacheItem.pathList.size}, 描述：${rubbishCacheItem.desc}, 是否建议清理：${rubbishCacheItem.isSugest}")
                        ruleRubbishSize += rubbishCacheItem.size
                        addToTotals(rubbishCacheItem.size, rubbishCacheItem.pathList.size)
                        if (!isCanceled()) {
                            callback?.onRubbishFound(rubbishCacheItem)
                        }
                    }
                }
            }
        }

        // shutdown only stops new submissions, and tasks already queued keep running.
        // awaitTermination blocks the caller until they finish or 125 seconds pass, and scan can
        // return while tasks are still running.
        scanService.shutdown()
        try {
            scanService.awaitTermination(TIMEOUT_MS / 1000, TimeUnit.SECONDS).let {
                if (it) {
                    XLog.i(TAG, "软件缓存扫描正常执行完成！")
                } else {
                    XLog.e(TAG, "软件缓存扫描线程池超时！")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        XLog.i(TAG, "软件缓存扫描结束.")
    }

    fun buildRubbishCacheItem(config: Config, cacheItemName: String): RubbishCacheItem {
        val rubbishCacheItem = RubbishCacheItem()
        // 0 when the package is installed now, otherwise 4; this check runs again for every batch
        // item.
        rubbishCacheItem.type =
            if (OSPackageManager.isPkgInstalled(config.pkgName)) 0 else 4
        rubbishCacheItem.pkg = config.pkgName
        val appName = OSPackageManager.getAppName(config.pkgName)
        // The installed app's label takes priority; the config name is the fallback, and it is
        // empty for default configs of apps without a label.
        rubbishCacheItem.appName = if (appName.isNullOrEmpty()) {
            config.appName
        } else {
            appName
        }
        rubbishCacheItem.size = 0
        rubbishCacheItem.isSugest = true
        rubbishCacheItem.desc = cacheItemName
        return rubbishCacheItem
    }

    override fun getScanType(): ScanType {
        return ScanType.APP_CACHE
    }

    /**
     * 将某些不好处理的预设扫描路径，处理成直接看得方便处理的路径列表
     */
    private fun getRealRelativePath(dirHelper: AppDirHelper, pkgName: String, configPath: String): List<String> {
        // This check is case-sensitive and only logs; the path is still used.
        if (configPath.contains("/android/data")) {
            XLog.e(TAG, "getRealRelativePath: error path, configPath = $configPath")
        }
        if (pkgName == "com.tencent.mm" && configPath.contains("*")) {
            return dirHelper.getRealRelativeMmUserDirs(configPath)
        } else if (configPath.endsWith("/*")) {
            return listOf(configPath.substring(0, configPath.length - 1))
        }
        return listOf(configPath)
    }

    /**
     * Marks the scan canceled in the base class before shutting the pool. Running tasks then stop
     * at their next isCanceled check, and queued tasks still start but find the flag set.
     */
    override fun cancel() {
        super.cancel()
        scanService.shutdown()
    }
}
