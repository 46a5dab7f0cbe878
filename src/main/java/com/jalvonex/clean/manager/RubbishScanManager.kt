/*
 * Loads garbage-cleaning rules from a JSON file, then runs scanners over them and deletes the
 * paths they report. initRule parses the file and rewrites lowercase "/android/data" prefixes; the
 * scan methods then read the parsed rules. scanDisk and scanVideoAppCaches run scanners on a
 * private four-thread pool and block for up to 125 seconds. scan4app runs one scanner on the
 * calling thread. Every running scanner is recorded in a shared list under one lock, so cancelScan
 * can find and stop it by scan type. Progress, errors and completion go back to the caller through
 * the two callback interfaces.
 */
package com.jalvonex.clean.manager

import android.text.TextUtils
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.CacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.model.Path
import com.jalvonex.clean.model.RubbishRule
import com.jalvonex.clean.model.RubbishRuleItem
import com.jalvonex.clean.utils.CollectionUtils
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.RFTThreadPriority
import com.jalvonex.clean.utils.RubbishConst
import com.jalvonex.clean.utils.XLog
import com.google.gson.Gson
import pelmelix.fg.module.cleanV2.RubbishHolder
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 1、根据配置规则的磁盘扫描逻辑及处理；
 * 2、根据输入的APP包名，单独扫描处理该APP的垃圾文件（微信和QQ使用专用扫描器）；
 */
class RubbishScanManager {
    companion object {
        private const val TAG = "RubbishScan_Manager"
        private const val SCAN_POOL_SIZE = 4
        /**
         * Only these two packages get their own rule key; scan4app sends every other package name
         * to the general app-cache rule.
         */
        private val PKG_2_RULE_KEY_MAP = hashMapOf(
            RubbishConst.WECHAT_PKG_NAME to RubbishConst.RULE_KEY_WX_CACHE,
            RubbishConst.QQ_PKG_NAME to RubbishConst.RULE_KEY_QQ_CACHE
        )
    }

    /**
     * Guards scanningTask and the cancel flags that pool threads write, so registering and
     * cancelling a scanner never interleave.
     */
    private val scanTaskLock = Any()
    /**
     * Holds the scanners now running; cancelScan stops the ones whose getScanType matches.
     */
    private val scanningTask = mutableListOf<AbstractScanner>()
    private var rubbishRule: RubbishRule? = null
    /**
     * The scan methods divide this by 1000, so the pool wait is 125 seconds.
     */
    private var timeoutMs = 125000L

    /**
     * Must run before any scan; until it does, rubbishRule is null and scanDisk and
     * scanVideoAppCaches report SCAN_RESULT_HAS_NO_RULE.
     */
    fun initRule(rulePath: String) {
        val jsonStr = FileUtil.read(rulePath)
        rubbishRule = Gson().fromJson<RubbishRule>(jsonStr, RubbishRule::class.java)
        convertPath(rubbishRule)
    }

    /**
     * Normalises three places in each config: each cache item's path, the single config path and
     * each entry in the path list.
     */
    private fun convertPath(rubbishRule: RubbishRule?) {
        if (CollectionUtils.isEmpty(rubbishRule)) {
            XLog.e(TAG, "convertPath: rubbishRule is empty.")
            return
        }
        rubbishRule?.forEach {
            //规则中的路径统一修正为 /Android/data
            val configList = it.configs
            if (!CollectionUtils.isEmpty(configList)) {
                configList!!.forEach { config ->
                    val cacheItems = config.caches
                    if (!CollectionUtils.isEmpty(cacheItems)) {
                        cacheItems!!.forEach { cacheItem ->
                            cacheItem.path = convertPathValue(cacheItem.path)
                        }
                    }
                    val pathStr = config.path
                    if (!TextUtils.isEmpty(pathStr)) {
                        // The bare assertion lets the compiler treat the local pathStr as non-null
                        // in the next line.
                        pathStr!!
                        config.path = convertPathValue(pathStr)
                    }
                    val pathList = config.paths
                    if (!CollectionUtils.isEmpty(pathList)) {
                        pathList!!.forEach { pathBean ->
                            pathBean.filepath = convertPathValue(pathBean.filepath)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a leading lowercase prefix is rewritten: "/android/data/x/cache" becomes
     * "/Android/data/x/cache". A path already starting "/Android/data", or an empty string, is
     * returned unchanged.
     */
    private fun convertPathValue(configPath: String): String {
        if (!TextUtils.isEmpty(configPath) && configPath!!.startsWith("/android/data")) {
            return configPath.replaceFirst("/android/data", "/Android/data")
        }
        return configPath
    }

    /**
     * 扫描磁盘(按规则)
     * */
    fun scanDisk(callback: IScanTaskCallBack? = null) {
        // Null and empty rule lists both end here, before onScanStarted, so the callback gets only
        // the error.
        if (rubbishRule.isNullOrEmpty()) {
            XLog.e(TAG, "扫描失败，垃圾清理规则为空！")
            callback?.onScanError(RubbishConst.SCAN_RESULT_HAS_NO_RULE)
            return
        }

        // Each pool task ORs its scanner's cancel state in here under scanTaskLock; one cancelled
        // scanner is enough to suppress onScanFinished.
        var isScanCanceled: Boolean = false
        callback?.onScanStarted()
        val startTime = System.currentTimeMillis()
        // A new pool is made on each call and shut down below, so separate calls never share
        // threads.
        val executorService: ScheduledExecutorService = ThreadServiceFactory.newScheduledThreadPool(
            SCAN_POOL_SIZE, TAG, RFTThreadPriority.THREAD_PRIORITY_BACKGROUND
        )

        rubbishRule?.forEach {
            XLog.e(TAG, "当前扫描的规则类型：${it.name}")
            // Only the ad, app-cache and video rule names start a scanner; rules with any other
            // name are skipped.
            when (it.name) {
                RubbishConst.RULE_KEY_AD_CACHE -> {
                    XLog.i(TAG, "正在扫描广告缓存..")
                    executorService.submit {
                        val adScanner: AdScanner = AdScanner(it.configs)
                        // The scanner is registered before scan() starts so that cancelScan can
                        // reach it while it runs.
                        addScanTask(adScanner)
                        adScanner.scan(callback)
                        synchronized(scanTaskLock) { isScanCanceled = isScanCanceled or adScanner.isCanceled() }
                        // If cancelScan already removed this scanner, this remove finds nothing.
                        removeScanTask(adScanner)
                    }
                }
                RubbishConst.RULE_KEY_APP_CACHE -> {
                    XLog.i(TAG, "正在扫描应用缓存..")
                    executorService.submit {
                        val appCacheScanner: AppCacheScanner = AppCacheScanner(it.configs)
                        addScanTask(appCacheScanner)
                        appCacheScanner.scan(callback)
                        synchronized(scanTaskLock) { isScanCanceled = isScanCanceled or appCacheScanner.isCanceled() }
                        removeScanTask(appCacheScanner)
                    }
                }
                RubbishConst.RULE_KEY_VIDEO_CACHE -> {
                    XLog.i(TAG, "正在扫描视频缓存..")
                    executorService.submit {
                        val videoCacheScanner: VideoCacheScanner = VideoCacheScanner(it.configs)
                        addScanTask(videoCacheScanner)
                        videoCacheScanner.scan(callback)
                        synchronized(scanTaskLock) { isScanCanceled = isScanCanceled or videoCacheScanner.isCanceled() }
                        removeScanTask(videoCacheScanner)
                    }
                }
            }
        }

        XLog.e(TAG, "正在扫描安装包文件..")
        //apk包扫描处理。
        executorService.submit {
            val scanner = ApkScanner()
            addScanTask(scanner)
            scanner.scan(callback)
            synchronized(scanTaskLock) { isScanCanceled = isScanCanceled or scanner.isCanceled() }
            removeScanTask(scanner)
        }
        // shutdown stops new submissions but lets queued tasks finish; awaitTermination below then
        // blocks the caller.
        executorService.shutdown()

        try {
            val flag = executorService.awaitTermination(
                timeoutMs / 1000, TimeUnit.SECONDS
            )
            // A false result means the 125-second limit passed; the method goes on to the
            // completion callback all the same, and tasks may still be running.
            if (flag) {
                XLog.i(TAG, "垃圾扫描正常执行完成！cost = ${System.currentTimeMillis() - startTime}")
            } else {
                XLog.e(TAG, "垃圾扫描线程池超时！cost = ${System.currentTimeMillis() - startTime}")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // When any scanner was cancelled, this method sends no final callback.
        if (!isScanCanceled) {
            callback?.onScanFinished()
        }
    }

    /**
     * 扫描单个应用的缓存
     * */
    fun scan4app(packageName: String, callback: IScanTaskCallBack? = null) {
        var isScanCanceled: Boolean = false
        callback?.onScanStarted()

        // Example: the WeChat package maps to RULE_KEY_WX_CACHE, while an unknown package maps to
        // RULE_KEY_APP_CACHE.
        val key = PKG_2_RULE_KEY_MAP[packageName] ?: RubbishConst.RULE_KEY_APP_CACHE
        // Runs on the calling thread. With no rules, or no rule under the key, nothing is scanned,
        // but onScanStarted and onScanFinished are still sent.
        rubbishRule?.find { it.name == key }?.let {
            when (packageName) {
                RubbishConst.WECHAT_PKG_NAME -> {
                    val weChatScanner: WeChatScanner = WeChatScanner(it.configs)
                    addScanTask(weChatScanner)
                    weChatScanner.scan(callback)
                    isScanCanceled = weChatScanner.isCanceled()
                    removeScanTask(weChatScanner)
                }
                RubbishConst.QQ_PKG_NAME -> {
                    val qqScanner: QQScanner = QQScanner(it.configs)
                    addScanTask(qqScanner)
                    qqScanner.scan(callback)
                    isScanCanceled = qqScanner.isCanceled()
                    removeScanTask(qqScanner)
                }
                else -> {
                    // takeIf turns an empty match list into null, so an app with no config of its
                    // own falls through to the log line.
                    val rules = it.configs.filter { rule ->
                        rule.pkgName == packageName
                    }.takeIf { list ->
                        list.isNotEmpty()
                    }
                    if (rules != null) {
                        val appScanner = AppCacheScanner(rules)
                        addScanTask(appScanner)
                        // Set before scan() so that this scanner stays inside the matched configs
                        // for this one package.
                        appScanner.setNeedScanAppNotInRule(false)
                        appScanner.scan(callback)
                        isScanCanceled = appScanner.isCanceled()
                        removeScanTask(appScanner)
                    } else {
                        XLog.e(TAG, "暂无此APP的规则: $packageName")
                    }
                }
            }
        }

        // Unlike scanDisk, this method reports a cancel through onScanCanceled.
        if (!isScanCanceled) {
            callback?.onScanFinished()
        } else {
            callback?.onScanCanceled()
        }
    }

    /**
     * 扫描应用列表的视频缓存
     * */
    fun scanVideoAppCaches(apps: List<String>?, callback: IScanTaskCallBack? = null) {
        // Null and empty app lists are both rejected here, before onScanStarted.
        if (CollectionUtils.isEmpty(apps)) {
            XLog.e(TAG, "scanVideoAppCaches: 扫描失败，待扫描应用信息为空！")
            callback?.onScanError(RubbishConst.SCAN_RESULT_PARAM_ERROR)
            return
        }
        if (rubbishRule.isNullOrEmpty()) {
            XLog.e(TAG, "scanVideoAppCaches: 扫描失败，垃圾清理规则为空！")
            callback?.onScanError(RubbishConst.SCAN_RESULT_HAS_NO_RULE)
            return
        }

        var isScanCanceled: Boolean = false
        callback?.onScanStarted()
        val executorService: ScheduledExecutorService = ThreadServiceFactory.newScheduledThreadPool(
            SCAN_POOL_SIZE, TAG, RFTThreadPriority.THREAD_PRIORITY_BACKGROUND
        )
        //过滤出本次扫描的应用规则列表
        val scanAppConfigs = mutableListOf<Config>()
        // Only configs under the app-cache rule whose pkgName appears in apps are kept. Example:
        // with apps ["a","b"] and app-cache configs for "a" and "c", only "a" is scanned.
        rubbishRule?.forEach {
            XLog.d(TAG, "scanVideoAppCaches: 当前扫描的规则类型：${it.name}")
            when (it.name) {
                RubbishConst.RULE_KEY_APP_CACHE -> {
                    XLog.i(TAG, "scanVideoAppCaches: 正在扫描应用缓存..")
                    it.configs.forEach{ config ->
                        if (apps?.contains(config.pkgName) == true){
                            XLog.i(TAG, "scanVideoAppCaches: 扫描规则获取成功：${config.pkgName}")
                            scanAppConfigs.add(config)
                        }
                    }
                }
            }
        }

        // This error comes after onScanStarted has already been sent, so the callback sees a start
        // followed by an error.
        if (CollectionUtils.isEmpty(scanAppConfigs)){
            XLog.e(TAG, "scanVideoAppCaches: 扫描失败，待扫描应用的规则信息为空！")
            callback?.onScanError(RubbishConst.SCAN_RESULT_HAS_NO_RULE)
            return
        }
        
        XLog.i(TAG, "scanVideoAppCaches: 真实启动扫描，待扫描应用不为空。 scanAppConfigs = $scanAppConfigs")
        // All matched configs go to one scanner, so only one of the pool's threads is used.
        executorService.submit {
            val videoAppCacheScanner: VideoAppCacheScanner = VideoAppCacheScanner(scanAppConfigs)
            addScanTask(videoAppCacheScanner)
            videoAppCacheScanner.scan(callback)
            isScanCanceled = isScanCanceled or videoAppCacheScanner.isCanceled()
            removeScanTask(videoAppCacheScanner)
        }
        executorService.shutdown()
        try {
            val flag = executorService.awaitTermination(
                timeoutMs / 1000, TimeUnit.SECONDS
            )
            if (flag) {
                XLog.i(TAG, "scanVideoAppCaches: 垃圾扫描正常执行完成！")
            } else {
                XLog.e(TAG, "scanVideoAppCaches: 垃圾扫描线程池超时！")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        XLog.d(TAG, "scanVideoAppCaches: 结束. apps = $apps, callback = $callback , isScanCanceled = $isScanCanceled")
        // As in scanDisk, a cancelled scan gets no final callback from here.
        if (!isScanCanceled){
            callback?.onScanFinished()
        }
    }

    /**
     *  取消该类型的扫描或清理
     *  @param type 被取消的任务类型
     */
    fun cancelScan(type: ScanType) {
        // filter builds a copy of the list, so removing entries from scanningTask inside forEach
        // does not change the list being iterated.
        synchronized(scanTaskLock) {
            when (type) {
                // DISK stops the app-cache, ad and video scanners that scanDisk starts; scanners
                // of any other type keep running.
                ScanType.DISK -> {
                    scanningTask.filter {
                        it.getScanType() == ScanType.APP_CACHE
                                || it.getScanType() == ScanType.AD_CACHE
                                || it.getScanType() == ScanType.VIDEO
                    }.forEach {
                        it.cancel()
                        scanningTask.remove(it)
                    }
                }
                ScanType.VIDEO_APP_CACHE -> {
                    scanningTask.filter {
                        it.getScanType() == ScanType.VIDEO_APP_CACHE
                    }.forEach {
                        it.cancel()
                        scanningTask.remove(it)
                    }
                }
                else -> {
                    scanningTask.filter {
                        it.getScanType() == type
                    }.forEach {
                        it.cancel()
                        scanningTask.remove(it)
                    }
                }
            }
        }
    }

    private fun addScanTask(task: AbstractScanner) {
        synchronized(scanTaskLock) {
            scanningTask.add(task)
        }
    }

    private fun removeScanTask(task: AbstractScanner) {
        synchronized(scanTaskLock) {
            scanningTask.remove(task)
        }
    }

    /**
     *  清理垃圾
     * */
    fun cleanRubbish(rubbishList: List<RubbishCacheItem>, callback: ICleanTaskCallBack) {
        // Runs on the calling thread and deletes every path of every item in list order. It never
        // reports progress, errors or cancels: onCleanFinished follows the last delete.
        callback.onCleanStarted()
        rubbishList.forEach {
            val pathList = it.pathList
            pathList.forEach {
                FileUtil.deleteFileOrDir(it)
            }
        }
        callback.onCleanFinished()
    }

    /**
     *  清理回调
     * */
    interface ICleanTaskCallBack {

        fun onCleanStarted() {}

        fun onCleanProcessChange(percent: Int, processStr: String?) {}

        fun onCleanError(errCode: Int) {}

        fun onCleanCanceled() {}

        fun onCleanFinished() {}
    }

    /**
     *  扫描回调
     * */
    interface IScanTaskCallBack {

        /**
         *  扫描工作开始回调
         * */
        fun onScanStarted() {
            // 默认什么都不做
        }

        /**
         *  扫描出错回调
         * */
        fun onScanError(errCode: Int, rubbishHolder: RubbishHolder? = null) {
            // 默认什么都不做
        }

        /**
         *  扫描到垃圾
         * */
        fun onRubbishFound(rubbishItem: RubbishCacheItem) {
            // 默认什么都不做
        }

        /**
         *  扫描目录变化
         * */
        fun onDirectoryChange(current: String?, currentTotalCount: Int) {

        }

        /**
         *  扫描工作取消
         * */
        fun onScanCanceled(rubbishHolder: RubbishHolder? = null) {

        }

        /**
         *  扫描工作完成
         * */
        fun onScanFinished(rubbishHolder: RubbishHolder? = null) {
            // 默认什么都不做
        }
    }
}
