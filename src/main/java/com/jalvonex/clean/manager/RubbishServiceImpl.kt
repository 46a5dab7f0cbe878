/*
 * Runs a disk rubbish scan through RubbishScanManager and relays its progress and results to
 * remote callbacks registered through this binder stub. deepScanRubbish resets the shared totals
 * on a handler thread, arms a timeout and hands mScanTaskCallBack to the scan manager. That
 * callback adds each found item to mRubbishCache, mTotalRubbishSize and the per-type Bundle, and
 * broadcasts every find. A scan can end by finishing, by error, by timeout or by cancel, and
 * hasDoCallback lets only the first of these send the final result. Separately, scan4App collects
 * one package's items into mAppRubbishCache, and clearAppRubbish hands that stored list to the
 * manager for cleaning.
 */
package com.jalvonex.clean.manager

import android.os.Bundle
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils
import com.jalvonex.clean.IRubbishTmsSdkCallback
import com.jalvonex.clean.IRubbishTmsSdkScan
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.utils.HandlerUtils
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import pelmelix.fg.module.cleanV2.RubbishHolder

class RubbishServiceImpl : IRubbishTmsSdkScan.Stub() {

    private val TAG = "RubbishScan_ServiceImpl"

    @Volatile
    private var isCanceledLastTime: Boolean = false

    private var mCurrentScanProgress: Int = 0
    /**
     * Running sum of item sizes for the current deep scan. It is reset by initScanData and again
     * by onScanStarted, and is written under mCacheLock.
     */
    private var mTotalRubbishSize: Long = 0
    /**
     * Items found by the current deep scan, guarded by mCacheLock. Readers get a copy through
     * getDeepScanRubbishCache.
     */
    private var mRubbishCache: ArrayList<RubbishCacheItem> = ArrayList()
    /**
     * Per-package item lists filled by scan4App. clearAppRubbish removes an entry before cleaning
     * it, so each stored list is cleaned at most once.
     */
    internal val mAppRubbishCache = mutableMapOf<String, MutableList<RubbishCacheItem>>()

    /**
     * Maps a type number, as a string key, to the summed size of that type. Under the
     * TYPE_DUMP_APK_NUM key it holds a count of type 2 items rather than a size.
     */
    private val mRubbishCategoryData: Bundle = Bundle()

    /**
     * Shared by deep scans and scan4App. An app scan only clears it if its own compareAndSet
     * claimed it.
     */
    internal val isRubbishScanning = AtomicBoolean(false)
    private val mCacheLock = Any()
    private val mRubbishCategoryLock = Any()
    private val mCallbackList = RemoteCallbackList<IRubbishTmsSdkCallback>()

    private val scanManager = RubbishScanManager()

    /**
     * 125000 ms, which is 125 seconds from the start of scanDisk until mScanTimeoutRunnable forces
     * the scan to end.
     */
    private var scanDiskTimeoutMs = 125000L

    /**
     * Batch size for replaying results. Because a batch is flushed once it holds at least 1 item,
     * every item goes out in its own onPartionResult call. Three items give three single-item
     * calls, then a final empty call with progress 100.
     */
    val CACHE_RUBBISH_CALLBACK_PARTION = 1
    /**
     * Evaluates to 101, a key that no type number is expected to share, so the type 2 count cannot
     * mix with the type sizes.
     */
    val TYPE_DUMP_APK_NUM = 1 + 100

    /**
     * False from the start of each deep scan until the first final broadcast. It is set by
     * notifyTmsScanFinishedOnce and by notifyTmsScanCanceled.
     */
    @Volatile
    private var hasDoCallback: Boolean = false

    /**
     * Posted on the default handler when a scan starts, and removed on finish, error or cancel. If
     * it fires, it stops the disk scan, frees the scanning flag and sends the final result with
     * whatever has been collected so far.
     */
    private val mScanTimeoutRunnable = Runnable {
        XLog.e(TAG, "垃圾扫描超时!!!")
        scanManager.cancelScan(ScanType.DISK)
        isRubbishScanning.set(false)
        notifyTmsScanFinishedOnce(mTotalRubbishSize, deepScanRubbishCache)
    }

    override fun registerRubbishDeepCallback(callback: IRubbishTmsSdkCallback?) {
        if (null != callback) {
            mCallbackList.register(callback)
            // Right after registering, every client, not only the new one, gets the current total
            // with a null item, so a client that joins mid-scan sees progress at once.
            notifyTmsRubbishFound(mTotalRubbishSize, null)
        }
    }

    override fun unregisterRubbishDeepCallback(callback: IRubbishTmsSdkCallback?) {
        if (null != callback) {
            mCallbackList.unregister(callback)
        }
    }

    @Synchronized
    private fun notifyTmsRubbishFound(currentSize: Long, rubbishInfo: RubbishCacheItem?) {
        XLog.d(TAG, "通知找到垃圾开始.. " + MemoryUtils.formatSize(currentSize))
        // Walks the clients from last to first. A RemoteException from one client is logged and
        // the loop moves on to the others.
        var n = mCallbackList.beginBroadcast()
        while (n > 0) {
            n--
            try {
                mCallbackList.getBroadcastItem(n)
                        .onRubbishFound(currentSize, rubbishInfo, categoryData)
            } catch (e: RemoteException) {
                XLog.e(TAG, "通知垃圾扫描完成的回调异常！")
                e.printStackTrace()
            }

        }
        mCallbackList.finishBroadcast()
        XLog.d(TAG, "通知找到垃圾结束.")
    }

    /**
     * Replays a list as one-item batches whose progress is idx*100/size. With 4 items the batches
     * report 0, 25, 50 and 75, then a final empty batch reports 100, followed by onScanFinished.
     * An empty list skips the loop, so there is no division by zero.
     */
    @Synchronized
    private fun notifyTmsHitCache(currentSize: Long, rubbishList: List<RubbishCacheItem>) {
        val size = rubbishList.size
        var idx = 0
        val callbackList = ArrayList<RubbishCacheItem>()
        var itemTotalSize: Long = 0
        var rubbishInfo: RubbishCacheItem
        synchronized(mRubbishCategoryLock) {
            // The category Bundle is rebuilt from the list so its totals match exactly the items
            // being replayed.
            mRubbishCategoryData.clear()
        }

        while (idx < size) {
            rubbishInfo = rubbishList[idx]
            callbackList.add(rubbishInfo)
            addCategorySize(rubbishInfo.type, rubbishInfo.size)
            itemTotalSize += rubbishInfo.size
            if (callbackList.size >= CACHE_RUBBISH_CALLBACK_PARTION) {
                notifyPartialResult(itemTotalSize, idx * 100 / size, categoryData, callbackList)
                callbackList.clear()
            }
            idx++
        }
        notifyPartialResult(itemTotalSize, 100, categoryData, callbackList)

        notifyTmsScanFinished(currentSize)
    }

    /**
     * With a list, it first replays the items like notifyTmsHitCache, but each batch carries
     * progress -100 and only the closing batch carries 100. Then it broadcasts onScanFinished to
     * every client.
     */
    @Synchronized
    private fun notifyTmsScanFinished(currentSize: Long, rubbishList: List<RubbishCacheItem>? = null) {
        if (null != rubbishList) {
            val size = rubbishList!!.size
            var idx = 0
            val callbackList = ArrayList<RubbishCacheItem>()
            var itemTotalSize: Long = 0
            var rubbishInfo: RubbishCacheItem
            synchronized(mRubbishCategoryLock) {
                // Clearing first keeps the sizes already added live by addCategorySize from being
                // counted a second time during the replay.
                mRubbishCategoryData.clear()
            }

            while (idx < size) {
                rubbishInfo = rubbishList[idx]
                callbackList.add(rubbishInfo)
                addCategorySize(rubbishInfo.type, rubbishInfo.size)
                itemTotalSize += rubbishInfo.size
                if (callbackList.size >= CACHE_RUBBISH_CALLBACK_PARTION) {
                    notifyPartialResult(itemTotalSize, -100, categoryData, callbackList)
                    callbackList.clear()
                }
                idx++
            }
            // This closing call is made even when the list is empty, giving one empty batch at
            // 100.
            notifyPartialResult(itemTotalSize, 100, categoryData, callbackList)
        }

        // The outer try/finally makes sure finishBroadcast runs even if something other than a
        // RemoteException is thrown mid-broadcast.
        try {
            var n = mCallbackList.beginBroadcast()
            while (n > 0) {
                n--
                try {
                    mCallbackList.getBroadcastItem(n).onScanFinished(currentSize)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
        } catch (e: Throwable) {
            XLog.e(TAG, "通知垃圾扫描完成的回调异常！")
            e.printStackTrace()
        } finally {
            mCallbackList.finishBroadcast()
        }
    }

    /** Clients get one onScanFinished per scan, from whichever end of it comes first. */
    @Synchronized
    private fun notifyTmsScanFinishedOnce(currentSize: Long, rubbishList: List<RubbishCacheItem>?) {
        // The flag is set only after the broadcast. Because the method is synchronized, a
        // concurrent caller waits and then sees true.
        if (!hasDoCallback) {
            notifyTmsScanFinished(currentSize, rubbishList)
            hasDoCallback = true
        }
    }

    @Synchronized
    private fun notifyTmsScanCanceled() {
        XLog.i(TAG, "尝试回调垃圾清理取消. 移除超时监听")
        // The timeout is removed first so it cannot fire after a cancel. The flag is set before
        // broadcasting, so the timeout, an error or a finish path arriving later will not repeat
        // the result.
        HandlerUtils.getDefaultHandler().removeCallbacks(mScanTimeoutRunnable)
        if (hasDoCallback) {
            XLog.i(TAG, "已经回调过，本次不回调.")
        } else {
            hasDoCallback = true
            notifyTmsScanFinished(mTotalRubbishSize, deepScanRubbishCache)
        }
    }

    @Synchronized
    private fun notifyPartialResult(currentSize: Long, progress: Int, categorySizes: Bundle, rubbishList: ArrayList<RubbishCacheItem>) {
        XLog.d(TAG, "通知部分结果开始..")
        try {
            // A RemoteException from a single client is ignored without logging, so the remaining
            // clients still receive the batch.
            var n = mCallbackList.beginBroadcast()
            while (n > 0) {
                n--
                try {
                    mCallbackList.getBroadcastItem(n)
                            .onPartionResult(currentSize, progress, categorySizes, rubbishList)
                } catch (e: RemoteException) {
                }
            }
        } catch (t: Throwable) {
            XLog.e(TAG, "通知垃圾扫描中间结果的回调异常！")
            t.printStackTrace()
        } finally {
            mCallbackList.finishBroadcast()
        }
        XLog.d(TAG, "通知部分结果结束..")
    }

    /**
     * Returns the live Bundle itself, not a copy. The lock covers only the read of the reference.
     */
    private val categoryData: Bundle
        get() {
            synchronized(mRubbishCategoryLock) {
                return mRubbishCategoryData
            }
        }

    /**
     * Adds size to the type's key, and for type 2 also adds one to the count key. For example, two
     * type 2 items of 500 each leave "2" at 1000 and "101" at 2.
     */
    private fun addCategorySize(type: Int, size: Long) {
        synchronized(mRubbishCategoryLock) {
            var keyName = type.toString()
            var selfTotal: Long = 0
            selfTotal = mRubbishCategoryData.getLong(keyName, 0) + size
            mRubbishCategoryData.putLong(keyName, selfTotal)
            // Items of type 2 are also counted under the TYPE_DUMP_APK_NUM key
            if (type == 2) {
                keyName = TYPE_DUMP_APK_NUM.toString()
                var currenFileNumber: Long
                currenFileNumber = mRubbishCategoryData.getLong(keyName) + 1
                mRubbishCategoryData.putLong(keyName, currenFileNumber)
            }
        }
    }

    /**
     * Clears the totals, the item list and the category Bundle before a new deep scan, each under
     * its own lock.
     */
    private fun initScanData() {
        XLog.d(TAG, "垃圾扫描初始化，清空缓存数据和状态..")
        synchronized(mCacheLock) {
            mTotalRubbishSize = 0
            mRubbishCache.clear()
        }
        synchronized(mRubbishCategoryLock) { mRubbishCategoryData.clear() }
        mCurrentScanProgress = 0
        isCanceledLastTime = false
    }

    override fun deepScanRubbish() {
        XLog.d(TAG, "尝试启动垃圾扫描..")
        // If a scan is already running the request is dropped. Otherwise the flag is set here, and
        // the scan work runs later on the beacon handler.
        if (isRubbishScanning.get()) {
            XLog.i(TAG, "正在扫描中, 返回.")
            return
        }
        isRubbishScanning.set(true)
        HandlerUtils.getBeaconHandler().post(Runnable {
            isDeepScanCacheValidate()
            initScanData()
            try {
                // Any disk scan still running is stopped before the flag reset and the new
                // timeout, so a stale run does not feed the fresh totals.
                scanManager.cancelScan(ScanType.DISK)
                hasDoCallback = false
                // The timeout is armed before scanDisk, so a scan that never reports back still
                // ends and still notifies clients.
                HandlerUtils.getDefaultHandler().postDelayed(mScanTimeoutRunnable, scanDiskTimeoutMs)
                scanManager.scanDisk(mScanTaskCallBack)
            } catch (t: Throwable) {
                // When starting the scan throws, clients get a final result once, with size 0 and
                // no items.
                isRubbishScanning.set(false)
                notifyTmsScanFinishedOnce(0, null)
                XLog.e(TAG, "垃圾扫描抛出异常！" + t.message)
            }
        })
    }

    /**
     * One callback object is reused for every deep scan. suggestSize and type2Size feed only the
     * summary log in onScanFinished.
     */
    private val mScanTaskCallBack = object : RubbishScanManager.IScanTaskCallBack {
        private var suggestSize: Long = 0
        private val type2Size = HashMap<Int, Long>()

        override fun onScanError(errorCode: Int, rubbishHolder: RubbishHolder?) {
            notifyTmsScanFinishedOnce(mTotalRubbishSize, deepScanRubbishCache)
            XLog.e(TAG, "扫描出错。onScanError。移除超时监听.")
            HandlerUtils.getDefaultHandler().removeCallbacks(mScanTimeoutRunnable)
            isRubbishScanning.set(false)
        }

        // This sends no final result. Clients get that from cancelDeepScanRubbish through
        // notifyTmsScanCanceled, or from the timeout.
        override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
            XLog.e(TAG, "扫描已被取消！移除超时监听.")
            HandlerUtils.getDefaultHandler().removeCallbacks(mScanTimeoutRunnable)
            isRubbishScanning.set(false)
        }

        override fun onScanStarted() {
            suggestSize = 0
            synchronized(mCacheLock) {
                mTotalRubbishSize = 0
                mRubbishCache.clear()
            }
            type2Size.clear()
        }

        override fun onDirectoryChange(directory: String?, flag: Int) {

        }

        // Updates the per-type log totals, the overall total and the item list together under
        // mCacheLock. For example, items of type 3 sized 10 and 20 leave type2Size[3] at 30.
        override fun onRubbishFound(rubbishItem: RubbishCacheItem) {
            synchronized(mCacheLock) {
                if (rubbishItem.isSugest) {
                    suggestSize += rubbishItem.size
                }
                val totalSizeTemp = type2Size[rubbishItem.type]
                if (totalSizeTemp != null) {
                    type2Size.put(rubbishItem.type, totalSizeTemp + rubbishItem.size)
                } else {
                    type2Size.put(rubbishItem.type, rubbishItem.size)
                }
                mTotalRubbishSize += rubbishItem.size
                mRubbishCache.add(rubbishItem)
            }
            // Runs outside mCacheLock because it takes mRubbishCategoryLock on its own.
            addCategorySize(rubbishItem.type, rubbishItem.size)
            XLog.d(TAG, "扫到垃圾：" + rubbishItem.appName + " , " + rubbishItem.pkg + " , "
                    + rubbishItem.desc + " , " + rubbishItem.type + " : " + MemoryUtils.formatSize(rubbishItem.size)
                    + " , mTotalRubbishSize = " + MemoryUtils.formatSize(mTotalRubbishSize))

            notifyTmsRubbishFound(mTotalRubbishSize, rubbishItem)
        }

        override fun onScanFinished(rubbishHolder: RubbishHolder?) {
            XLog.e(TAG, "扫描结束. 总垃圾大小：" + MemoryUtils.formatSize(mTotalRubbishSize) + ", 建议清理大小：" + MemoryUtils.formatSize(suggestSize))
            for (entry in type2Size.entries) {
                XLog.i(TAG, "类型：" + entry.key + "， 大小：" + MemoryUtils.formatSize(entry.value))
            }
            XLog.e(TAG, "扫描已完成.  移除超时监听.")
            HandlerUtils.getDefaultHandler().removeCallbacks(mScanTimeoutRunnable)
            mCurrentScanProgress = 100
            // Takes a copy of the items so the replay works on a fixed list.
            val deepScanRubbishCache = deepScanRubbishCache
            notifyTmsScanFinishedOnce(mTotalRubbishSize, deepScanRubbishCache)
            try {
                saveCache()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Clearing the flag in finally frees it for a new scan even if saveCache throws.
                isRubbishScanning.set(false)
            }
        }
    }

    private fun saveCache() {
        XLog.d(TAG, "saveCache")
        synchronized(mCacheLock) {
            XLog.d(TAG, "saveCache delete Old db cache")
        }
    }

    private fun saveSelectedCache() {
        try {
            val size = mRubbishCache.size
            if (size == 0) return

            for (item in mRubbishCache) {
                if (item.isSugest) {
                    item.size
                }
            }
        } catch (e: Exception) {
            XLog.printException(e)
        }

    }

    /**
     * The copy is made under the lock, so later changes to mRubbishCache do not show up in a list
     * a caller already holds.
     */
    override fun getDeepScanRubbishCache(): ArrayList<RubbishCacheItem> {
        return synchronized(mCacheLock) { ArrayList(mRubbishCache) }
    }

    override fun getDeepScanRubbishCacheSize(): Long {
        return mTotalRubbishSize
    }

    /**
     * Stops the disk scan, sends the final result at most once with what was collected, then frees
     * the scanning flag.
     */
    override fun cancelDeepScanRubbish() {
        XLog.i(TAG, "尝试取消深度扫描..")
        scanManager.cancelScan(ScanType.DISK)
        isCanceledLastTime = true

        notifyTmsScanCanceled()

        isRubbishScanning.set(false)
        mCurrentScanProgress = 0
    }

    override fun isRubbishDeepScaning(): Boolean {
        return isRubbishScanning.get()
    }

    override fun clearDeepScanCache() {
    }

    override fun isDeepScanCacheValidate(): Boolean {
        return false
    }

    private fun loadRubbishCache() {
        synchronized(mCacheLock) {
        }
    }

    /**
     * appNameMap is seeded with the caller's name. getStrictAppName prefers the name from
     * OSPackageManager and falls back to that map, then to an empty string.
     */
    override fun scan4App(appName: String, packageName: String) {
        XLog.i(TAG, "针对单个APP扫描 $appName: $packageName")
        val appNameMap = hashMapOf<String, String>()
        appNameMap[packageName] = appName

        fun getStrictAppName(packageName: String): String {
            var appName = OSPackageManager.getAppName(packageName)
            if (appName.isEmpty()) {
                appName = appNameMap[packageName] ?: ""
            }
            return appName
        }

        scanManager.scan4app(packageName, object : RubbishScanManager.IScanTaskCallBack {
            var uninstallRubbishSize = 0L
            var ownsScanFlag = false
            override fun onScanStarted() {
                // Drops any list left from an earlier scan of this package, so results do not pile
                // up across scans.
                mAppRubbishCache.remove(packageName)
                // Claims the flag only if no other scan holds it. ownsScanFlag makes sure the end
                // callbacks release only a claim made here.
                ownsScanFlag = isRubbishScanning.compareAndSet(false, true)
            }

            override fun onDirectoryChange(directory: String?, flag: Int) {
                super.onDirectoryChange(directory, flag)
            }

            override fun onRubbishFound(rubbishItem: RubbishCacheItem) {
                if (!appNameMap.containsKey(packageName)) {
                    val name = rubbishItem.appName
                    appNameMap[packageName] = name
                }
                uninstallRubbishSize += rubbishItem.size
                if (mAppRubbishCache[packageName] == null) {
                    mAppRubbishCache[packageName] = mutableListOf()
                }
                mAppRubbishCache[packageName]?.add(rubbishItem)
            }

            override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
                XLog.i(TAG, ">> 扫描取消..")
                if (ownsScanFlag) isRubbishScanning.set(false)
            }

            override fun onScanError(errorCode: Int, rubbishHolder: RubbishHolder?) {
                XLog.i(TAG, ">> 扫描出错，无规则路径，$errorCode")
                if (ownsScanFlag) isRubbishScanning.set(false)

                reportAppScanResult(packageName, 3)
                notifyAppScanResult(packageName, getStrictAppName(packageName), 0, 3)
            }

            override fun onScanFinished(rubbishHolder: RubbishHolder?) {
                if (ownsScanFlag) isRubbishScanning.set(false)
                XLog.i(TAG, "共扫描到 $appName 的垃圾: ${MemoryUtils.formatSize(uninstallRubbishSize)}")
                // Result codes used here: 1 means rubbish was found, 2 means none was found, and
                // onScanError reports 3.
                var canClean = 2
                if (uninstallRubbishSize > 0) {
                    canClean = 1
                }

                reportAppScanResult(packageName, canClean)
                notifyAppScanResult(packageName, getStrictAppName(packageName), uninstallRubbishSize, canClean)
            }

        })
    }

    /**
     * The title comes from OSPackageManager, falling back to the passed appName when that is
     * empty.
     */
    internal fun notifyAppScanResult(packageName: String, appName: String, rubbishSize: Long, can_clean: Int) {
        var title = OSPackageManager.getAppName(packageName)
        if (TextUtils.isEmpty(title)) {
            title = appName
        }

        if (TextUtils.isEmpty(title)) {

        }
    }

    override fun clearAppRubbish(packageName: String) {
        XLog.d(TAG, "clearAppRubbish:$packageName")
        // Removing the entry first means a second call for the same package reports 2 and cleans
        // nothing.
        val store = mAppRubbishCache.remove(packageName)
        if (store == null) {
            reportAppCleanResult(packageName, 2)
            return
        }
        // The total is summed before cleaning, so the finish log can report how much was removed.
        var allRubbishFileSize = 0L
        for (item in store) {
            allRubbishFileSize += item.size
        }
        val set = store

        scanManager.cleanRubbish(set, object : RubbishScanManager.ICleanTaskCallBack {
            override fun onCleanStarted() {
                super.onCleanStarted()
            }

            override fun onCleanProcessChange(progress: Int, path: String?) {
                super.onCleanProcessChange(progress, path)
            }

            override fun onCleanFinished() {
                reportAppCleanResult(packageName, 1)
                var appName = OSPackageManager.getAppName(packageName)
                notifyAppCleanFinish(packageName, appName, allRubbishFileSize)
            }

            override fun onCleanCanceled() {
                super.onCleanCanceled()
            }

            override fun onCleanError(errorCode: Int) {
                // Clean outcomes use the same codes as scans: 1 cleaned, 2 nothing stored, 3
                // error.
                reportAppCleanResult(packageName, 3)
            }

        })
    }

    private fun notifyAppCleanFinish(packageName: String, appName: String, rubbishSize: Long) {
        XLog.d(TAG, "已清除${appName}残余垃圾 : " + MemoryUtils.formatSize(rubbishSize))
    }

    private fun reportAppScanResult(packageName: String, result: Int) {
    }

    private fun reportAppCleanResult(packageName: String, result: Int) {
    }

    companion object {

        /**
         * A single shared instance, created when the class is initialized and returned by
         * getInstance.
         */
        private val instance = RubbishServiceImpl()

        fun getInstance(): RubbishServiceImpl {
            return instance
        }
    }

}
