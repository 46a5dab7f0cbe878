package com.jalvonex.clean.manager

import android.content.pm.PackageManager
import com.jalvonex.clean.App
import com.jalvonex.clean.RubbishCacheItem
import com.jalvonex.clean.utils.APKUtils
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.XLog
import java.io.File

/**
 * 扫描存储卡上的安装包（.apk）
 *
 * Each package file is reported as its own item of type 2. It is suggested for cleaning when it
 * is broken or when the same or a newer version of its app is installed.
 */
class ApkScanner : AbstractScanner() {

    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        val apkPaths = try {
            FileUtil.scanApkFile(getRootPath())
        } catch (t: Throwable) {
            XLog.e(TAG, "安装包扫描出错: ${t.message}")
            emptyList<String>()
        }
        for (path in apkPaths) {
            if (isCanceled()) {
                XLog.i(TAG, "扫描被取消." + getScanType().name)
                return
            }
            val file = File(path)
            val info = APKUtils.getApkPackageInfo(path)
            val item = RubbishCacheItem()
            item.type = TYPE_APK
            item.pkg = info?.packageName ?: ""
            item.appName = info?.applicationInfo?.let {
                // An archive's label is read through its own path.
                it.sourceDir = path
                it.publicSourceDir = path
                App.app.packageManager.getApplicationLabel(it).toString()
            } ?: file.nameWithoutExtension
            item.isSugest = info == null || installedVersionCode(info.packageName) >= info.longVersionCode
            item.size = file.length()
            item.desc = file.name
            item.pathList.add(path)
            item.pathLengthList.add(item.size)
            item.pathLastModifyList.add(file.lastModified())
            item.pathIsFileList.add(true)
            if (item.size > 0) {
                callback?.onRubbishFound(item)
            }
        }
        XLog.i(TAG, "安装包扫描结束.")
    }

    /** -1 when the package is not installed. */
    private fun installedVersionCode(packageName: String): Long = try {
        App.app.packageManager.getPackageInfo(packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

    override fun getScanType(): ScanType {
        return ScanType.APK
    }

    companion object {
        private const val TAG = "RubbishScan_ApkScanner"
        private const val TYPE_APK = 2
    }
}
