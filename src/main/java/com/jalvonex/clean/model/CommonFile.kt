package com.jalvonex.clean.model

/**
 * Common interface for file operations that can work with both java.io.File and DocumentFile
 */
interface CommonFile {
    val name: String
    val isDirectory: Boolean
    val isFile: Boolean
    fun listFiles(): List<CommonFile>
    fun delete(): Boolean
    fun deleteRecursively(): Boolean
    fun exists(): Boolean
    val length: Long
    val path: String
    val parent: String?
    fun getParentFile(): CommonFile?
    val lastModified: Long
    fun canRead(): Boolean
    fun canWrite(): Boolean
}
