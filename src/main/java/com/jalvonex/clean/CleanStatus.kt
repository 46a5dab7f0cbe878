/*
 * Integer codes for the stages of a scan, from idle through scanning to cleaning finished.
 */
package com.jalvonex.clean

object CleanStatus {

    const val NONE = 0x0

    // 扫描中
    const val SCANNING = 0x1

    // 扫描完成
    const val SCANNING_FINISH = 0x2

    // 没有扫描到垃圾
    const val NOT_FOUND = 0x3

    // 清理中
    const val CLEANING = 0x4

    // 清理完成
    const val CLEAN_FINISH = 0x5
}
