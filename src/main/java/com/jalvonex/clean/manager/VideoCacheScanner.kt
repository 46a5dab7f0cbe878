/*
 * Scans configured video-app cache folders and reports each folder whose measured size is positive
 * to the scan callback as one RubbishCacheItem. scan walks the rule configs. For rules keyed
 * "useless" it joins every listed path onto getRootPath() and measures it either through
 * DocumentFile access or through plain java.io.File, as FileUtil.shouldUseDocumentFileFindFile
 * decides. A per-entry lambda handed to the size helper fills the item's parallel path, length,
 * modified-time and is-file lists. Cancellation is checked before each path.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.DocumentFileWrapper
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.XLog
import java.io.File

/**
 * 视频APP缓存扫描
 */
class VideoCacheScanner(private val ruleConfigs: List<Config>): AbstractScanner() {

    companion object {
        private const val TAG = "RubbishScan_VideoCacheScanner"
        private const val RULE_NAME_VIDEO_USELESS: String = "视频应用临时缓存"
        private const val RULE_KEY_VIDEO_AIQIYI: String = "aiqiyi"
        private const val RULE_NAME_VIDEO_AIQIYI: String = "爱奇艺视频缓存"
        private const val RULE_KEY_VIDEO_QQLIVE: String = "qqlive"
        private const val RULE_NAME_VIDEO_QQLIVE: String = "腾讯视频缓存"
        private const val RULE_KEY_VIDEO_YOUKU: String = "youku"
        private const val RULE_NAME_VIDEO_YOUKU: String = "优酷视频缓存"

        /**
         * Maps a rule key to the display name stored in appName; a key missing here gives an empty
         * appName.
         */
        private val VIDEO_KEY_TO_NAME_MAP = hashMapOf(
            "useless" to RULE_NAME_VIDEO_USELESS,
            RULE_KEY_VIDEO_AIQIYI to RULE_NAME_VIDEO_AIQIYI,
            RULE_KEY_VIDEO_QQLIVE to RULE_NAME_VIDEO_QQLIVE,
            RULE_KEY_VIDEO_YOUKU to RULE_NAME_VIDEO_YOUKU
        )

    }


    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        for (videoScanRule in ruleConfigs) {
            XLog.i(TAG, "正在扫描视频缓存：${videoScanRule.key}..")
            // Only configs keyed "useless" enter the path loop; any other config is only logged.
            if (videoScanRule.key == "useless") {
                for (filePath in videoScanRule.paths) {
                    XLog.i(TAG, "扫描路径：${filePath.name}..")
                    //支持扫描中断
                    if (isCanceled()) {
                        XLog.i(TAG, "扫描被取消.")
                        // Returning here also skips the remaining rules and the closing log line.
                        return
                    }

                    // A new item is built per path, so every path is reported separately; size
                    // starts at 0, so a path that is missing or measures empty is never reported.
                    val item = RubbishCacheItem().apply {
                        type = 0
                        appName = VIDEO_KEY_TO_NAME_MAP[videoScanRule.key] ?: ""
                        size = 0
                        isSugest = videoScanRule.key == "useless"
                    }
                    // For example, a root of /storage/emulated/0 and a filepath of a/cache give
                    // /storage/emulated/0/a/cache.
                    val path = getRootPath() + File.separator + filePath.filepath
                    if (FileUtil.shouldUseDocumentFileFindFile(path)) {
                        val df = FileUtil.createDocumentFile(App.app, path)
                        if (isDocumentFileExists(df)) {
                            // Entries whose resolved path is null or empty are not added, and all
                            // four lists grow together, so index i describes the same entry in
                            // each list.
                            var callBack: (DocumentFileWrapper) -> Unit = {
                                //文件存在，扫描文件大小
                                FileUtil.getDocumentFilePath(it)?.takeIf { p -> !p.isNullOrEmpty() }?.let { p ->
                                    item.pathList.add(p)
                                    item.pathLengthList.add(it.length())
                                    item.pathLastModifyList.add(it.lastModified())
                                    item.pathIsFileList.add(it.isFile())
                                }

                            }
                            // The filter passes only file entries, and the returned total replaces
                            // the initial 0.
                            item.size = getDocumentFileDirSize(df,filter = {it.isFile()},callBack)
                            item.desc = filePath.name
                        }
                    }
                    else {
                        // takeIf turns a missing path into null, which skips measurement.
                        val f = File(path).takeIf { it.exists() }
                        if (f != null) {
                            //文件存在，扫描文件大小
                            XLog.d(TAG, "文件存在...")
                            var callBack: (File) -> Unit = {
                                item.pathList.add(it.absolutePath)
                                item.pathLengthList.add(it.length())
                                item.pathLastModifyList.add(it.lastModified())
                                item.pathIsFileList.add(it.isFile)
                            }
                            // No filter is passed here, unlike the document branch above.
                            item.size = getDirSize(f, alsoDo = callBack)
                            item.desc = filePath.name
                        }
                    }

                    // 回调
                    item.size.takeIf { it > 0 }?.let {
                        XLog.d(
                            TAG,
                            "回调找到垃圾：${item.appName}, " +
                                    "垃圾大小：${MemoryUtils.formatSize(item.size)}, " +
                                    "路径条数： ${item.pathList.size}, " +
                                    "描述：${item.desc}, " +
                                    "是否建议清理：${item.isSugest}"
                        )
                        // Reached only for a positive size; with a null callback the item is built
                        // and logged but not delivered.
                        callback?.onRubbishFound(item)
                    }
                }
            }
        }
        XLog.i(TAG, "视频缓存扫描结束.")
    }

    override fun getScanType(): ScanType {
        return ScanType.VIDEO
    }
}
