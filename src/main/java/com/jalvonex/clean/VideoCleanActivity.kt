/*
 * Video version of the APK cleaning screen: it hands its base class the video file manager, a
 * video adapter and the video title. It logs the shared scan service's file size on resume and on
 * pause.
 */
package com.jalvonex.clean

import clean.master.auto.space.saver.R
import com.jalvonex.clean.adapter.BigFileAdapter
import com.jalvonex.clean.adapter.VideoFileAdapter
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.manager.TypeVideoFileManager
import com.jalvonex.clean.utils.Logger

class VideoCleanActivity : APKCleanActivity() {

    override fun onResume() {
        super.onResume()

        Logger.d(TAG, "-----onResume--------" + AllFileScanServiceImpl.getInstance().getFileSize())
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "-----onPause--------" + AllFileScanServiceImpl.getInstance().getFileSize())
    }

    /**
     * Returns the shared singleton rather than a new manager, so every call sees the same
     * instance.
     */
    override fun getFileManager(): BigFileManager {
        return TypeVideoFileManager.getInstance()
    }

    override fun getFileAdapter(): BigFileAdapter {
        return VideoFileAdapter(this)
    }

    override fun getToolBarTitle(): Int {
        return R.string.clean_video
    }

    companion object {

        const val TAG = "VideoCleanActivity"
    }
}
