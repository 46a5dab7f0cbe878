package com.jalvonex.clean.model

/**
 * Common interface for file operations that can work with both java.io.File and DocumentFile
 */
interface CommonFile {
    fun getName(): String
    fun isDirectory(): Boolean
    fun isFile(): Boolean
    /**
     * Nullable in the contract, though both implementations here never return null.
     */
    fun listFiles(): List<CommonFile>? 
    fun delete(): Boolean
    fun deleteRecursively(): Boolean
    fun exists(): Boolean
    fun getLength(): Long
    fun getPath(): String
    fun getParent(): String?
    fun getParentFile(): CommonFile?
    fun getLastModified(): Long
    fun canRead(): Boolean
    fun canWrite(): Boolean
}
