/*
 * Shows the garbage scan on a page that works with the shared scan manager. If the manager is
 * still scanning, the page is attached through the callback and follows progress as it arrives. If
 * scanning has ended, the stored result is drawn at once. The page must be found before the
 * callback can be handed out, because every callback method forwards to it.
 */
package com.jalvonex.clean

import android.os.Bundle
import android.view.View
import clean.master.auto.space.saver.R
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.mainscan.ScanTaskCallBack
import com.jalvonex.clean.ui.GarbageScanningPage
import com.jalvonex.clean.utils.Logger
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

class CleanMainActivity : BaseActivity() {

    val TAG = "CleanMainActivityLog"
    private lateinit var garbageScanningPage: GarbageScanningPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_scan_clean_activity)
        garbageScanningPage = findViewById(R.id.garbage_scanning_page)
        // The page enters its scanning and loading state before either branch, so a finished
        // result replaces that state straight away.
        garbageScanningPage.onScanStarted()
        garbageScanningPage.onLoad()
        // Example: if the user opens this screen halfway through a background scan, the live
        // callback is attached; if they open it after the scan ends, the cached tree is drawn with
        // progress 100.
        if (MainlyCleanManager.isScanning) {
            MainlyCleanManager.scanDisk(scanTaskCallBack)
            Logger.d(TAG, "--onScanning--")
        } else {
            garbageScanningPage.onScanFinished(MainlyCleanManager.scanResult,100)
            Logger.d(TAG, "--onScanFinish--")
        }
        // Tapping anywhere on the toolbar closes the screen.
        findViewById<View>(R.id.tool_bar).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "--onDestroy--")
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "--onResume--")
    }

    /**
     * Forwards found rubbish and the final result to the page; errors and cancellation end the
     * page's scanning state with the result collected so far.
     */
    val scanTaskCallBack = object : ScanTaskCallBack() {

        override fun onScanStarted() {
            Logger.debug("后台垃圾扫描开始")
        }

        override fun onRubbishFound(rubbish: RubbishEntity?, process: Int) {
            Logger.debug("后台垃圾扫描进度 process---page--:$process")
            garbageScanningPage.onRubbishFound(rubbish, process)
        }

        // This is the only finishing path that passes the scanner's own progress value through;
        // the error and cancel paths always report 100.
        override fun onScanFinished(rootNode: RubbishHolder?, process: Int) {
            Logger.info("后台垃圾扫描完成 allRubbishFileSize:" + rootNode?.suggetRubbishFileSize + "\ttime:" + Thread.currentThread().name)
            garbageScanningPage.onScanFinished(rootNode, process)
        }

        override fun onScanError(errorCode: Int, rootNode: RubbishHolder?) {
            Logger.debug("后台垃圾扫描错误 code:$errorCode")
            garbageScanningPage.onScanFinished(rootNode, 100)
        }

        override fun onScanCanceled(rootNode: RubbishHolder?) {
            Logger.info("后台垃圾扫描完成 onScanCanceled" + Thread.currentThread().name)
            garbageScanningPage.onScanFinished(rootNode, 100)
        }
    }
}
