/*
 * Lists cleanable apps and shows each one's garbage size once it is known, with a spinner until
 * then. Sizes live in a ConcurrentHashMap keyed by package name. Each change finds the app's row
 * and posts its redraw through a main-looper Handler, because notifyItemChanged must run on the UI
 * thread, where convert reads the map again.
 */
package com.jalvonex.clean.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.ConcurrentHashMap

import clean.master.auto.space.saver.R

import com.brilatia.clean.appcleaner.AppCleanItem
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.ext.glideSimpleLoad
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppCleanAdapter : BaseQuickAdapter<AppCleanItem, BaseViewHolder>(R.layout.item_app_clean) {

    /**
     * No entry means the size is still unknown, and convert shows that as the progress spinner.
     */
    private val garbageSizeMap = ConcurrentHashMap<String, Long>()

    var onCleanClicked: (AppCleanItem) -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())

    fun updateGarbageSize(packageName: String, size: Long) {
        garbageSizeMap[packageName] = size
        updateItem(packageName)
    }

    fun clearGarbageSize(packageName: String) {
        // Removing the entry sends the row back to its scanning spinner.
        garbageSizeMap.remove(packageName)
        updateItem(packageName)
    }

    private fun updateItem(packageName: String) {
        // Only the first row with this package is redrawn; an unknown package gives -1, and
        // nothing is posted.
        val position = data.indexOfFirst { it.packageName == packageName }
        if (position >= 0) {
            handler.post {
                notifyItemChanged(position)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: AppCleanItem) {
        val icon = helper.getView<ImageView>(R.id.app_icon_iv)
        val name = helper.getView<TextView>(R.id.app_name_tv)
        val progress = helper.getView<ProgressBar>(R.id.scanning_progress)
        val clean = helper.getView<TextView>(R.id.clean_button)
        val download = helper.getView<TextView>(R.id.download_btn)
        val garbageSize = helper.getView<TextView>(R.id.garbage_size_tv)
        val garbageRoot = helper.getView<View>(R.id.garbage_info_root)

        icon.glideSimpleLoad(item.icon)
        name.text = item.name

        garbageRoot.visibility = View.VISIBLE
        download.visibility = View.GONE
        clean.visibility = View.VISIBLE

        val size = garbageSizeMap[item.packageName]
        if (size == null) {
            progress.visibility = View.VISIBLE
            garbageSize.visibility = View.GONE
        } else {
            progress.visibility = View.GONE
            garbageSize.visibility = View.VISIBLE
            garbageSize.text = GarbageHelper.sizeFormat(size)
        }
        // The listener reads onCleanClicked at click time, so replacing the callback after binding
        // still takes effect.
        clean.setOnClickListener {
            onCleanClicked(item)
        }
    }
}
