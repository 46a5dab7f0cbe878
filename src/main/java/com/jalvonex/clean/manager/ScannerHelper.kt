package com.jalvonex.clean.manager

import com.jalvonex.clean.model.Config
import com.jalvonex.clean.utils.DocumentFileWrapper
import com.jalvonex.clean.utils.FileUtil

/**
 * The file filters of the scanners for folders reached through DocumentFile (Android/data on
 * Android 11 and later): the same rules the scanners apply to java.io.File.
 */
object ScannerHelper {

    fun interface ScanDocumentFileFilter {
        fun isTarget(file: DocumentFileWrapper): Boolean
    }

    fun interface ScanDocumentFileCallback {
        fun fileFound(file: DocumentFileWrapper)
    }

    private const val NO_MEDIA = ".nomedia"

    /** As AppCacheScanner's filter: WeChat keeps its cache backups, other apps keep their .apk files. */
    fun isAppCacheScannerTargetFile(config: Config, file: DocumentFileWrapper): Boolean {
        if (!file.isFile || file.name == NO_MEDIA) return false
        val path = FileUtil.getDocumentFilePath(file) ?: ""
        return if (config.pkgName == "com.tencent.mm") {
            !path.contains("/Android/data/com.tencent.mm/cache") || !path.contains("backupRecover")
        } else {
            "apk" != FileUtil.getFileExtension(path)
        }
    }

    /** As QQScanner's filter: every file for "useless", else every file but .nomedia. */
    fun isQQScannerTargetFile(config: Config, file: DocumentFileWrapper): Boolean {
        return file.isFile && (config.key == "useless" || file.name != NO_MEDIA)
    }

    /** As WeChatScanner's filter, chosen by the rule key. */
    fun isWeChatScannerTargetFile(config: Config, file: DocumentFileWrapper): Boolean {
        if (!file.isFile) return false
        val name = file.name ?: ""
        val path = FileUtil.getDocumentFilePath(file) ?: name
        return when (config.key) {
            "useless" -> !path.contains("/${WeChatScanner.CACHE_DIR}") || !path.contains("backupRecover")
            "emoji" -> !name.endsWith("_cover") && name != NO_MEDIA
            "chatImg" -> !name.startsWith("th_") && name != NO_MEDIA
            "chatThumb" -> name.startsWith("th_") && FileUtil.getFileExt(path).isNullOrEmpty() && name != NO_MEDIA
            "doc" -> FileUtil.isDocument(path) && name != NO_MEDIA
            "other" -> !FileUtil.isDocument(path) && name != NO_MEDIA
            else -> name != NO_MEDIA
        }
    }
}
