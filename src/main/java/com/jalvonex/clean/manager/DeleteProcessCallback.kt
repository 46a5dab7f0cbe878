package com.jalvonex.clean.manager

/**
 * @Description: 删除文件处理进度回调
 */
interface DeleteProcessCallback {
    /**
     * 开始删除
     */
    fun startDelete()

    /**
     * 删除垃圾进度
     * @param total 总大小
     * @param alreadyDeleted 已经删除大小
     * @param remaining 剩余大小
     */
    fun processChange(total: Long, alreadyDeleted: Long, remaining: Long)

    /**
     * 删除完成
     * @param success 是否删除成功
     * @param alreadyDeleted 已经删除大小
     */
    fun deleteFinish(success: Boolean, alreadyDeleted: Long)
}
