/*
 * Reuses the APK cleaning screen and its trimmed layout for images, swapping in the image file
 * manager, the image adapter and the picture title.
 */
package com.jalvonex.clean

import clean.master.auto.space.saver.R
import com.jalvonex.clean.adapter.BigFileAdapter
import com.jalvonex.clean.adapter.ImageFileAdapter
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.manager.TypeImageFileManager
import com.jalvonex.clean.utils.Logger

class ImageCleanActivity : APKCleanActivity() {

    companion object {
        const val TAG = "ImageCleanActivity"
    }

    override fun onResume() {
        super.onResume()
        // The parent's onResume has already logged under the APK tag, so each resume writes two
        // lines.
        Logger.d(TAG, "-----onResume--------${AllFileScanServiceImpl.getInstance().getFileSize()}")
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "-----onPause--------${AllFileScanServiceImpl.getInstance().getFileSize()}")
    }

    override fun getFileManager(): BigFileManager = TypeImageFileManager.getInstance()

    override fun getFileAdapter(): BigFileAdapter = ImageFileAdapter(this)

    override fun getToolBarTitle(): Int {
        return R.string.clean_picture
    }
}
