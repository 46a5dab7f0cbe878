/*
 * Converts scan results to File objects and deletes files in the background, reporting progress to
 * a callback on the main thread. deleteFiles first sums the total size and calls startDelete. It
 * then deletes each existing, readable file or folder, calls processChange every step entries, and
 * calls deleteFinish with the overall result and the bytes counted.
 */
@file:JvmName("FileScanManagerKt")

package com.jalvonex.clean.manager

import androidx.lifecycle.LifecycleCoroutineScope
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.getFolderSize
import com.jalvonex.clean.utils.ext.then
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes the first path of each entry; null entries, null or empty path lists, and a null or empty
 * input all yield nothing.
 */
fun convert2Files(bigFileCache: List<SubBigfileInfo?>?): List<File> {
    val list = arrayListOf<File>()
    if (bigFileCache.isNullOrEmpty()) {
        return list
    }
    val iterator = bigFileCache.iterator()
    while (iterator.hasNext()) {
        val info = iterator.next()
        info?.pathList?.let {
            if (it.isNotEmpty()) {
                list.add(File(it.first()))
            }
        }
    }
    return list
}

/**
 * 删除文件
 * @param files:删除文件数组
 * @param lifecycleScope:生命周期
 * @param callback:删除回调
 */
fun deleteFiles(
    files: Array<CommonFile>,
    lifecycleScope: LifecycleCoroutineScope,
    callback: DeleteProcessCallback
) {
    // Progress throttle: with under 100 files every entry reports, with over 1000 every tenth
    // reports, otherwise one in size/100 reports; for example, 500 files gives a step of 5.
    var step = if (files.size < 100) {
        1
    } else if (files.size > 1000) {
        10
    } else {
        files.size / 100
    }
    lifecycleScope.launch(Dispatchers.IO) {
        var start = System.currentTimeMillis()
        val total = calcListSize(files)
        Logger.d("删除文件，计算大小", "calListSize cost: ${System.currentTimeMillis() - start}")
        var current = 0L
        var success = true
        start = System.currentTimeMillis()

        withContext(Dispatchers.Main) {
            callback.startDelete()
        }
        for ((index, file) in files.withIndex()) {
            if (!file.exists() || !file.canRead()) continue
            // The size is added before deletion, because the length and folder size can no longer
            // be read afterwards.
            current += if (file.isFile) file.length else file.getFolderSize()
            // The delete result is evaluated before the earlier success flag, so later deletions
            // still run after a failure, and one failure keeps success false.
            success = file.isFile.then(file.delete(), file.deleteRecursively()) && success
            if (index % step == 0) {
                withContext(Dispatchers.Main) {
                    callback.processChange(total, current, total - current)
                }
            }
        }
        withContext(Dispatchers.Main) {
            callback.deleteFinish(success, current)
        }
        val cost = System.currentTimeMillis() - start
        Logger.d("HomeFragmentLog", "删除结果: $success, 花费时间: ${cost}")
    }
}

private fun calcListSize(files: Array<File>): Long {
    var size: Long = 0
    for (file in files) {
        if (file.exists() && file.isFile && file.canRead()) {
            size += file.length()
        }
    }
    return size
}

private fun calcListSize(files: Array<CommonFile>): Long {
    return files.fold(0L) { sum: Long, next -> sum + (if (next.isFile) next.length else next.getFolderSize()) }
}
