/*
 * Identifies which feature started a cleaning run. The value is passed between screens by its name
 * and handed to the result page.
 */
package com.jalvonex.clean.ui.activity

/**
 * 选中来源
 */
enum class CleaningSource {
    /**
     * 未知来源
     */
    NONE,

    /**
     * 重复文件
     */
    DUPLICATE,

    /**
     * 通用App清理
     */
    APP_CLEAN,

    /**
     * 大文件清理
     */
    BIG_FILE_CLEAN,

    /**
     * 电量优化
     */
    BATTERY_OPT,

    /**
     * 电量优化即刻清理
     */
    BATTERY_OPT_IMMEDIATE;

    companion object {
        /**
         * Matches names exactly and is case-sensitive, so "DUPLICATE" gives DUPLICATE while
         * "duplicate" or an unknown name gives NONE instead of throwing.
         */
        fun findSourceByName(name: String): CleaningSource {
            return when (name) {
                APP_CLEAN.name -> APP_CLEAN
                BIG_FILE_CLEAN.name -> BIG_FILE_CLEAN
                BATTERY_OPT.name -> BATTERY_OPT
                BATTERY_OPT_IMMEDIATE.name -> BATTERY_OPT_IMMEDIATE
                DUPLICATE.name -> DUPLICATE
                else -> NONE
            }
        }
    }
}
