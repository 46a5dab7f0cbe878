package com.jalvonex.clean.utils

import android.content.Context
import com.jalvonex.clean.model.CommonFile

/**
 * The size of a file, or the total size of the files below a folder.
 */
fun CommonFile.getFolderSize(): Long =
    if (isFile) length else listFiles().sumOf { it.getFolderSize() }

fun String.shouldUseDocumentFileFindFile(): Boolean = FileUtil.shouldUseDocumentFileFindFile(this)

fun Context.createDocumentFile(path: String): DocumentFileWrapper? = FileUtil.createDocumentFile(this, path)

fun DocumentFileWrapper.getDocumentFilePath(): String = FileUtil.getDocumentFilePath(this)
