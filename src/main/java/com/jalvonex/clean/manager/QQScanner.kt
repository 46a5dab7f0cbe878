/*
 * Scans QQ storage for removable files and reports one rubbish item per path group. The raw rules
 * are first corrected by AppDirHelper into groups keyed by "useless", "savedImg" or "qqDirs". Each
 * path in a group is measured either through DocumentFile or through java.io.File. Sizes add into
 * a single RubbishCacheItem, and each matched file is appended to four parallel lists: path,
 * length, last-modified and isFile. Only groups whose total is positive reach the callback, and a
 * cancel ends the scan at once.
 */
package com.jalvonex.clean.manager

import android.text.TextUtils
import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import com.jalvonex.clean.utils.createDocumentFile
import com.jalvonex.clean.utils.getDocumentFilePath
import com.jalvonex.clean.utils.shouldUseDocumentFileFindFile
import java.io.File

class QQScanner(private val ruleConfigs: List<Config>) : AbstractScanner() {
    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        XLog.i(TAG, "开始APP专清扫描. " + "原始规则条数" + ruleConfigs.size)
        // The corrected groups, not ruleConfigs, drive the loop, and their count can differ from
        // the raw rule count, so both counts are logged.
        val rulePathList = AppDirHelper().getQQCleanPaths(ruleConfigs)
        XLog.d(TAG, "修正后规则条数" + rulePathList.size)
        for (config in rulePathList) {
            XLog.d(TAG, "正在扫描QQ文件：key:" + config.key + ". 类型：" + TYPE_TO_DESC_MAP[config.key] + ". 路径条数：" + config.paths.size)
            // A new item per group keeps paths of different keys apart, while every path within
            // the group adds into this one item.
            val rubbishItem = RubbishCacheItem()
            // Keys missing from the map fall back to 9502728, the same code as "useless" and
            // "qqDirs"; only "savedImg" yields 9502720.
            rubbishItem.type = QB_TO_TMS_TYPE_MAP[config.key] ?: 9502728
            rubbishItem.appName = TYPE_TO_DESC_MAP[config.key] ?: ""
            rubbishItem.desc = ""
            rubbishItem.size = 0L
            rubbishItem.pkg = "com.tencent.mobileqq"
            rubbishItem.isSugest = getSuggestTypeByKey(config.key)
            // This filter is used only in the plain-file branch. Under "useless", files named
            // ".nomedia" are counted too, while every other key skips them.
            val filter: (File) -> Boolean
            if (config.key == "useless") {
                filter = { it ->
                    it.isFile
                }
            } else {
                filter = { it ->
                    it.isFile && it.name != ".nomedia"
                }
            }
            for (pathInfo in config.paths) {
                XLog.d(TAG, "开始扫描路径：" + pathInfo.filepath + "..")
                // The path decides whether it is walked through the DocumentFile API or as a plain
                // File.
                if (pathInfo.filepath.shouldUseDocumentFileFindFile()) { //高版本的文件
                    // Returning here skips the callback for the current group, but items of
                    // earlier groups have already been reported.
                    if (isCanceled()) {
                        XLog.i(TAG, "APP专清扫描取消.")
                        return
                    }
                    val file = App.app.createDocumentFile(pathInfo.filepath)
                    if (isDocumentFileExists(file)) {
                        // The first lambda selects matching files; the trailing one receives each
                        // match, and files whose document path is empty stay out of the four
                        // lists.
                        val size = getDocumentFileDirSize(file, {
                            ScannerHelper.isQQScannerTargetFile(config, it)
                        }) {
                            val path = it.getDocumentFilePath()
                            if (!TextUtils.isEmpty(path)) {
                                rubbishItem.pathList.add(path)
                                rubbishItem.pathLengthList.add(it.length())
                                rubbishItem.pathLastModifyList.add(it.lastModified())
                                rubbishItem.pathIsFileList.add(it.isFile)
                            }
                        }
                        // When nothing matched but the group is suggested, the directory itself is
                        // recorded with its own length. It is reported only if that length lifts
                        // the total above zero.
                        if (size == 0L && rubbishItem.isSugest) {
                            val length = file!!.length()
                            rubbishItem.size += length
                            rubbishItem.pathList.add(file.getDocumentFilePath())
                            rubbishItem.pathLengthList.add(file.length())
                            rubbishItem.pathLastModifyList.add(file.lastModified())
                            rubbishItem.pathIsFileList.add(file.isFile)
                        } else {
                            rubbishItem.size += size
                        }
                    }


                } else {
                    val file = File(pathInfo.filepath)
                    if (file.exists()) {
                        XLog.d(TAG, "该文件夹存在，开始分析大小. " + pathInfo.filepath)
                        // Cancellation is checked here only after the path is found to exist, so
                        // missing paths are passed over without a check.
                        if (isCanceled()) {
                            XLog.i(TAG, "APP专清扫描取消.")
                            return
                        }
                        // Each match is appended to all four lists together, so index i in every
                        // list describes the same file.
                        val size = getDirSize(file, filter) {
                            rubbishItem.pathList.add(it.absolutePath)
                            rubbishItem.pathLengthList.add(it.length())
                            rubbishItem.pathLastModifyList.add(it.lastModified())
                            rubbishItem.pathIsFileList.add(it.isFile)
                        }
                        if (size == 0L && rubbishItem.isSugest) {
                            val length = file.length()
                            rubbishItem.size += length
                            rubbishItem.pathList.add(file.absolutePath)
                            rubbishItem.pathLengthList.add(length)
                            rubbishItem.pathLastModifyList.add(file.lastModified())
                            rubbishItem.pathIsFileList.add(file.isFile)
                        } else {
                            rubbishItem.size += size
                        }
                    }
                }
            }

            // For example, a suggested "useless" group whose folders hold nothing and whose
            // directory lengths add up to 0 is dropped here.
            if (rubbishItem.size > 0) {
                XLog.d(TAG, "回调找到垃圾：${rubbishItem.appName}, " + "垃圾大小：" + MemoryUtils.formatSize(rubbishItem.size) + ", 路径条数： " + rubbishItem.pathList.size + ", 描述：" + rubbishItem.desc + ", 是否建议清理：" + rubbishItem.isSugest)
                callback?.onRubbishFound(rubbishItem)
            }
        }
        XLog.i(TAG, "APP专清扫描结束.")
    }

    /**
     * True only for "useless"; this one flag sets isSugest and also enables the directory fallback
     * above.
     */
    private fun getSuggestTypeByKey(key: String): Boolean {
        return key == "useless"
    }


    override fun getScanType(): ScanType {
        return ScanType.QQ
    }

    companion object {
        private const val TAG = "RubbishScan_QQScanner"
        private val QB_TO_TMS_TYPE_MAP = hashMapOf<String, Int>(
            "useless" to 9502728,
            "savedImg" to 9502720,
            "qqDirs" to 9502728
        )
        /**
         * Display names become appName, and an unknown key gives an empty name.
         */
        private val TYPE_TO_DESC_MAP = hashMapOf<String, String>(
            "useless" to "QQ无用文件",
            "savedImg" to "QQ保存图片",
            "qqDirs" to "收到的其他文件"
        )
    }
}
