/*
 * Runs the inherited app-cache scan after turning off the scanning of apps outside the rules on
 * every call, and reports itself as VIDEO_APP_CACHE.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.model.Config

/**
 * App专清-视频垃圾
 */
class VideoAppCacheScanner(private val ruleConfigs: List<Config>) : AppCacheScanner(ruleConfigs) {
    override fun scan(callback: RubbishScanManager.IScanTaskCallBack?) {
        setNeedScanAppNotInRule(false)
        super.scan(callback)
    }

    override fun getScanType(): ScanType {
        return ScanType.VIDEO_APP_CACHE
    }
}
