/*
 * Turns the big-file cleaning screen into an APK cleaner by supplying an APK file manager, an APK
 * adapter and its own title, and by hiding the file-size filter controls. The base screen asks for
 * the manager, adapter and title through the overrides below. Subclasses reuse the same trimmed
 * layout and replace only those three hooks.
 */
package com.jalvonex.clean

import android.view.View
import clean.master.auto.space.saver.R
import com.jalvonex.clean.adapter.AKPFileAdapter
import com.jalvonex.clean.adapter.BigFileAdapter
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.manager.TypeAPKFileManager
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ViewUtils

open class APKCleanActivity : BigFileCleanActivity() {

    companion object {
        const val TAG = "APKCleanActivity"
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "-----onResume--------${AllFileScanServiceImpl.getInstance().getFileSize()}")
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "-----onPause--------${AllFileScanServiceImpl.getInstance().getFileSize()}")
    }

    override fun initViews() {
        // The base screen must build its views first, because the lines below hide or re-pad views
        // that it creates.
        super.initViews()
        toolbar.setTitle(getToolBarTitle())
        fileSizeChooserImage.visibility = View.GONE
        fileSizeChooser.visibility = View.GONE
        findViewById<View>(R.id.view_drop_1).visibility = View.GONE
        // With the size chooser hidden, the sort chooser gets a 12dp left inset.
        sortChooser.setPadding(ViewUtils.dp2px(12f), 0, 0, 0)
    }

    override fun getFileManager(): BigFileManager = TypeAPKFileManager.getInstance()

    override fun getFileAdapter(): BigFileAdapter = AKPFileAdapter(this)

    open fun getToolBarTitle(): Int = R.string.clean_apks
}
