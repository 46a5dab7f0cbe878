/*
 * Base for storage scanners. Subclasses supply the scan type and the scan itself, and share one
 * cancel flag. Two size helpers are provided: one walks a plain file tree, the other recurses
 * through document-file wrappers with a filter and a found-file callback. Both stop early on
 * cancel and return the partial total. On an error they log it and keep the sum reached so far.
 */
package com.jalvonex.clean.manager

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.jalvonex.clean.utils.CollectionUtils
import com.jalvonex.clean.utils.DocumentFileWrapper
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.XLog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractScanner {

    private var TAG = "RubbishScan_AbstractScanner"

    /**
     * Atomic, so a cancel from another thread is seen by the scanning thread. Nothing here resets
     * it, so a canceled instance stays canceled.
     */
    private var isCanceled = AtomicBoolean(false)

    open fun cancel() {
        isCanceled.set(true)
    }

    open fun isCanceled() = isCanceled.get()

    /**
     * ルートパス
     */
    protected fun getRootPath(): String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * スキャン種別を返す
     */
    abstract fun getScanType() : ScanType

    /**
     * スキャンを実行する
     */
    abstract fun scan(callback: RubbishScanManager.IScanTaskCallBack? = null)

    /**
     * 指定したフォルダ内の指定した条件を満たすファイルの合計サイズを求める
     * @param dir フォルダ
     * @param filter 追加条件
     * @param alsoDo 実行する処理
     * @return 合計サイズ
     */
    fun getDirSize(dir: File, filter: (File) -> Boolean = { it.isFile }, alsoDo: ((File) -> Unit)? = null): Long {
        var result = 0L
        // A plain file bypasses the filter: it is always passed to alsoDo and its length returned.
        if (dir.isFile) {
            alsoDo?.invoke(dir)
            result = dir.length()
        } else {
            try {
                // The walk also yields the directories themselves. The default filter keeps only
                // files, so directory entries add nothing.
                dir.walkTopDown().filter(filter).forEach {
                    result += it.length()
                    alsoDo?.invoke(it)
                    // Cancel is checked after a file is counted, so the file in progress is still
                    // included in the result.
                    if (isCanceled()) {
                        return result
                    }
                }
            } catch (e: Throwable) {
                XLog.d(TAG, "get size error")
            }
        }
        return result
    }

    /**
     * 指定したフォルダ内の指定した条件を満たすファイルの合計サイズを求める
     * @param dir フォルダ
     * @param filter 追加条件
     * @param callback ファイル発見時のコールバック
     * @return 合計サイズ
     */
    fun getDocumentFileDirSize(dir: DocumentFileWrapper?, filter: ScannerHelper.ScanDocumentFileFilter?, callback: ScannerHelper.ScanDocumentFileCallback?): Long {
        val TAGFunc = "getDocumentFileDirSize"
        // エラー処理
        if (dir == null) {
            // Each guard returns 0 and logs the stack of a fresh Exception to show which caller
            // passed bad input.
            XLog.e(TAG, "${TAGFunc}: file is null. error = ${Log.getStackTraceString(Exception())}")
            return 0L
        }
        var uri = dir.uri
        if (uri == null) {
            XLog.e(TAG, "${TAGFunc}: uri is null. error = ${Log.getStackTraceString(Exception())}")
            return 0L
        }
        var uriPath = uri.path
        if (TextUtils.isEmpty(uriPath)) {
            XLog.e(TAG, "${TAGFunc}: uri path is empty. error = ${Log.getStackTraceString(Exception())}")
            return 0L
        }

        // Android/data 直下の場合、システムデフォルトパスという文字列比較で確認するだけの処理です。
        // 詳しく確認したい場合、file のフルパスを確認したら良いと思います。
        if (uriPath!!.endsWith("Android/data")) {
            var path = FileUtil.getDocumentFilePath(dir)
            if (TextUtils.isEmpty(path) || TextUtils.equals(FileUtil.getDefaultAndroidDataPrefix(), path)) {
                XLog.e(TAG, "${TAGFunc}: 扫描路径，存在问题。 uri = ${dir.uri} , path = ${path}")
                return 0L
            }
        }

        // 計算ロジック
        var result = 0L
        if (dir.isFile) {
            // Unlike getDirSize, a single file is filtered here. A null filter accepts everything.
            if (filter != null && !filter.isTarget(dir)) {
                return result
            }

            callback?.fileFound(dir)
            result = dir.length()
        } else {
            try {
                // Errors from listing or recursion are logged by onFailure. Because runCatching is
                // inline, the return below leaves the whole method, not just the lambda.
                kotlin.runCatching {
                    val list = dir.listFiles()
                    if (CollectionUtils.isEmpty(list)) {
                        return@runCatching
                    }

                    for (file in list) {
                        // A directory's size is the sum of its children, and each child repeats
                        // the guards above. The cancel check after each child lets a nested cancel
                        // unwind level by level with partial sums.
                        result += getDocumentFileDirSize(file, filter, callback)
                        if (isCanceled()) {
                            return result
                        }
                    }
                }.onFailure {
                    XLog.e(TAG, "${TAGFunc}: error = ${Log.getStackTraceString(it)}")
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "${TAGFunc}: error = ${Log.getStackTraceString(e)}")
            }
        }
        return result
    }

    fun isDocumentFileExists(dir: DocumentFileWrapper?) : Boolean {
        // A null wrapper counts as not existing.
        return dir != null && dir.exists()
    }
}
