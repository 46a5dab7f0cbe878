/*
 * Scans a list of rule configs, each naming a path under the storage root, and reports one
 * RubbishCacheItem of type 1 for each config whose matching files total more than zero bytes. For
 * each config it takes one of two walks: a DocumentFile walk when FileUtil says the path needs
 * one, otherwise a plain java.io.File walk. Both walks use the same filter, which keeps files not
 * named ".nomedia", and a visitor that fills the item's four parallel lists. Cancellation is
 * checked once per config and ends the whole scan, skipping the final log line.
 */
package com.jalvonex.clean.manager

import android.text.TextUtils
import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import java.io.File

/**
 * 扫描广告
 *
 */
class AdScanner(private val ruleConfigs: List<Config>) : AbstractScanner() {

    /**
     * @param callback 返回扫描的结果
     */
    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        for (config in ruleConfigs) {
            // A fresh item per config, so sizes and path lists never carry over from one config to
            // the next.
            val rubbishCacheItem = RubbishCacheItem()
            // 开始初始化数据
            rubbishCacheItem.type = 1
            rubbishCacheItem.appName = config.appName
            rubbishCacheItem.size = 0
            // Every ad item is marked as suggested for cleaning.
            rubbishCacheItem.isSugest = true
            // 开始扫描路径.
            val path = getRootPath() + config.path // /storage/emulated/0/xxxxx;
            //有可能是需要使用documentFile查找文件的
            val embedded = FileUtil.shouldUseDocumentFileFindFile(path)
            if (embedded) {
                if (isCanceled()) {
                    XLog.i(TAG, "扫描被取消." + getScanType().name)
                    return
                }
                val documentFile = FileUtil.createDocumentFile(App.app, path)
                if (isDocumentFileExists(documentFile)) {
                    // The first lambda decides which entries are counted and visited; the trailing
                    // lambda runs for each accepted entry and appends path, length, last-modified
                    // time and isFile at the same index of the four lists, keeping them aligned.
                    // Entries whose path resolves to an empty string are left out of the lists.
                    val size = getDocumentFileDirSize(documentFile, { item -> item.isFile && item.name != ".nomedia" }) {
                        val filePath = FileUtil.getDocumentFilePath(it)
                        if (!TextUtils.isEmpty(filePath)) {
                            rubbishCacheItem.pathList.add(filePath)
                            rubbishCacheItem.pathLengthList.add(it.length())
                            rubbishCacheItem.pathLastModifyList.add(it.lastModified())
                            rubbishCacheItem.pathIsFileList.add(it.isFile)
                        }
                    }
                    // Size was set to 0 above, so the item's size equals the returned total; for
                    // example, files of 100 and 300 bytes give 400.
                    rubbishCacheItem.size = rubbishCacheItem.size + size
                    rubbishCacheItem.desc = config.name
                    //找到目录，需要判断目录的大小，如果目录存在且下面有数据文件才计算
                    if (rubbishCacheItem.size > 0) {
                        XLog.d(TAG, "回调找到垃圾：" + rubbishCacheItem.desc + ", 垃圾大小：" +
                                MemoryUtils.formatSize(rubbishCacheItem.size.toLong()) + ", 路径条数： " + rubbishCacheItem.pathList.size + ", 描述：" + rubbishCacheItem.desc + ", 是否建议清理：" + rubbishCacheItem.isSugest)
                        // With a null callback the find is only logged.
                        callback?.onRubbishFound(rubbishCacheItem)
                    }
                }
                // Skips the File branch, so a path handled as a DocumentFile is never scanned a
                // second time.
                continue
            }
            val rubbishFile = File(path)
            // A missing path reports nothing and moves on to the next config.
            if (rubbishFile.exists()) {
                if (isCanceled()) {
                    XLog.i(TAG, "扫描被取消." + getScanType().name)
                    return
                }
                val size = getDirSize(rubbishFile, { item -> item.isFile && item.name != ".nomedia" },
                        {
                            rubbishCacheItem.pathList.add(it.absolutePath)
                            rubbishCacheItem.pathLengthList.add(it.length())
                            rubbishCacheItem.pathLastModifyList.add(it.lastModified())
                            rubbishCacheItem.pathIsFileList.add(it.isFile)
                        })
                rubbishCacheItem.size = rubbishCacheItem.size + size
                rubbishCacheItem.desc = config.name
                //找到目录，需要判断目录的大小，如果目录存在且下面有数据文件才计算
                if (rubbishCacheItem.size > 0) {
                    XLog.d(TAG, "回调找到垃圾：" + rubbishCacheItem.desc + ", 垃圾大小：" +
                            MemoryUtils.formatSize(rubbishCacheItem.size.toLong()) + ", 路径条数： " + rubbishCacheItem.pathList.size + ", 描述：" + rubbishCacheItem.desc + ", 是否建议清理：" + rubbishCacheItem.isSugest)
                    callback?.onRubbishFound(rubbishCacheItem)
                }
            }
        }
        // Reached only when the loop completes without cancellation.
        XLog.i(TAG, "广告缓存扫描结束.")
    }

    override fun getScanType(): ScanType {
        return ScanType.AD_CACHE
    }

    companion object {
        private const val TAG = "RubbishScan_AdScanner"
    }

}
