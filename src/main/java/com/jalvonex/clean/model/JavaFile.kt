/*
 * Wraps java.io.File as a CommonFile. Name, path and parent are read at construction, and the
 * parent wrapper is built then too, so each instance wraps its whole ancestor chain up to the
 * root. Type, size and timestamp are lazy and are cached on first read.
 */
package com.jalvonex.clean.model

import java.io.File

class JavaFile(val file: File) : CommonFile {
     override val isDirectory: Boolean by lazy { file.isDirectory }
     override val isFile: Boolean by lazy { file.isFile }
     override val name: String = file.name
     override val path: String = file.absolutePath
     override val parent: String? = file.parent
     private val parentFile: CommonFile? = file.parentFile?.let { JavaFile(it) }
     override val lastModified: Long by lazy {file.lastModified()}
     override val length: Long by lazy {file.length()}
     override fun listFiles(): List<CommonFile> {
          // File.listFiles returns null for a non-directory or unreadable path; that case becomes
          // an empty list.
          return file.listFiles()?.map { JavaFile(it) } ?: emptyList()
     }
     override fun delete(): Boolean = file.delete()
     override fun deleteRecursively(): Boolean = file.deleteRecursively()
     override fun exists(): Boolean = file.exists()
     override fun getParentFile(): CommonFile? = parentFile
     override fun canRead(): Boolean = file.canRead()
     override fun canWrite(): Boolean = file.canWrite()
     
     
     override fun toString(): String = "JavaFile(path='${path}')"
}
