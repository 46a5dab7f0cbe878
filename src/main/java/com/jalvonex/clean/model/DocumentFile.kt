/*
 * Adapts an androidx DocumentFile to CommonFile so storage-access entries can be handled like
 * plain files. Most properties are lazy, so each provider query runs on first read and its value
 * is then kept for the wrapper's lifetime, without seeing later changes. Child and parent lookups
 * wrap their results in new instances.
 */
package com.jalvonex.clean.model

import android.net.Uri
import java.net.URLDecoder

class DocumentFile(private val file: androidx.documentfile.provider.DocumentFile) : CommonFile {
    override val isDirectory: Boolean by lazy { file.isDirectory }
    override val name: String by lazy { file.name ?: "" }
    override val path: String by lazy {
        var result = file.uri.toString()
        result = result.removePrefix("content://com.android.externalstorage.documents/tree/primary%3A")
        result = URLDecoder.decode(result, "utf-8")
        // keep only the part after the last ':'
        val index = result.lastIndexOf(":")
        if (index >= 0) {
            result = result.substring(index + 1)
        }
        result
    }
    override val parent: String? by lazy {
        val result = file.parentFile?.uri?.toString()
        if (result != null) {
            // Like path, this is prefix-stripped, decoded and then cut at the last ':'.
            URLDecoder.decode(result.removePrefix("content://com.android.externalstorage.documents/tree/primary%3A"), "utf-8")
                .substringAfterLast(":")
        } else {
            null
        }
    }
    override val lastModified: Long by lazy { file.lastModified() }
    override val length: Long by lazy { file.length() }

    /**
     * Anything that is not a directory counts as a file.
     */
    override val isFile: Boolean get() = !isDirectory
    override fun listFiles(): List<CommonFile> = file.listFiles().map { DocumentFile(it) }
    override fun getParentFile(): CommonFile? = file.parentFile?.let { DocumentFile(it) }
    override fun delete(): Boolean = file.delete()
    override fun deleteRecursively(): Boolean = file.delete()
    override fun exists(): Boolean = file.exists()
    override fun canRead(): Boolean = file.canRead()
    override fun canWrite(): Boolean = file.canWrite()
    
    val uri: Uri get() = file.uri
    
    override fun toString(): String = "DocumentFile(path='${path}')"
}
