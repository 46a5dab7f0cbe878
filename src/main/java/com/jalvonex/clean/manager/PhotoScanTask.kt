/*
 * A Runnable that logs the start of a photo scan and then its finish with the elapsed
 * milliseconds; run does nothing else.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.utils.XLog

/**
 * Description : 本地照片扫描
 */
class PhotoScanTask : Runnable {
    companion object {
        const val TAG = "bigFile"
    }

    override fun run() {
        val start = System.currentTimeMillis()
        XLog.i(TAG, "PhotoScanTask begin to scan all photos begin...")
        XLog.i(TAG, "PhotoScanTask scan all photos finish, it cost ${System.currentTimeMillis() - start}ms!")
    }

}
