package com.jalvonex.clean.utils.ext

/**
 * 文件的核心信息类
 */
data class FileCoreInfo(
    /**
     * 文件名
     */
    val name: String,

    /**
     * 文件大小
     */
    val size: Long,

    /**
     * 文件路径
     */
    val path: String,

    /**
     * 文件关键值
     */
    val keyValue: String,

    /**
     * mimeType 类型
     */
    val mimeType: String,

    /**
     * 文件扩展名
     */
    val extension: String,

    /**
     * 文件是否选中
     */
    var isSelect: Boolean = false

) {
    /** 返回一个只替换了 keyValue 的新对象，其余字段保持不变 */
    fun changeKeyValue(newKeyValue: String): FileCoreInfo = FileCoreInfo(name, size, path, newKeyValue, mimeType, extension, isSelect)

    /** 只输出 name、size、extension 和 keyValue 字段 */
    override fun toString(): String {
        // Objects that print identically may still differ in path, mimeType or isSelect, because
        // data class equals and hashCode compare every constructor field.
        return "name: $name,  size: $size  extension: $extension keyValue: $keyValue"
    }

}
