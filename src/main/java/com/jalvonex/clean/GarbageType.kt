/*
 * Integer constants for garbage categories; the values are not contiguous, and 3 is unassigned.
 */
package com.jalvonex.clean

object GarbageType {

    // app缓存
    const val APP_CACHE = 0

    // 系统缓存
    const val SYSTEM_CACHE = 1

    // 废弃的安装包
    const val OBSOLETE_APKS = 2

    // 应用残留
    const val RESIDUAL_FILES = 4

    // 可节省的空间
    const val APP_CLEAN_CACHE = 5
}
