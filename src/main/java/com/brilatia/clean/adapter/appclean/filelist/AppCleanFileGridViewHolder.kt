/*
 * Binds one file into a square grid cell. It shows the formatted size and sizes the cell to a
 * third of the screen width less a fixed margin. It then picks a thumbnail or a type icon from the
 * file type and wires the select checkbox and the cell click. Selection is read and flipped
 * through AppCleanFileGroup, and the checkbox icon is redrawn right after each flip.
 */
package com.brilatia.clean.adapter.appclean.filelist

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.model.DocumentFile
import com.jalvonex.clean.model.JavaFile
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.ViewUtils
import com.bumptech.glide.Glide

class AppCleanFileGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context
        get() = itemView.context;

    private val sizeTv by lazy {
        itemView.findViewById<TextView>(R.id.clean_file_size)
    }
    private val playIv by lazy {
        itemView.findViewById<ImageView>(R.id.app_clean_play_iv)
    }
    private val checkIv by lazy {
        itemView.findViewById<ImageView>(R.id.clean_file_select_status)
    }
    private val iconIv by lazy {
        itemView.findViewById<ImageView>(R.id.clean_file_image)
    }

    fun bind(file: CommonFile, fileGroup: AppCleanFileGroup) {
        val holder = this
        sizeTv.text = GarbageHelper.sizeFormatWithin3Number(file.length)
        // This is reset on every bind because holders are reused, and only video cells turn it
        // back on below.
        playIv.visibility = View.GONE
        val fileType = FileUtil.getFileType(file.path)
        val layoutParams = itemView.layoutParams
        // If ViewUtils.dp2px(98f) returned 294 on a 1080-pixel-wide screen, each side would be
        // (1080 - 294) / 3 = 262 pixels.
        val pixels = (iconIv.resources.displayMetrics.widthPixels - ViewUtils.dp2px(98f)) / 3
        layoutParams.height = pixels
        layoutParams.width = pixels
        // File types: 2 image, 3 audio, 4 video, 5 archive, 6 apk
        when (fileType) {
            2, 4 -> {
                // Images and videos get a Glide thumbnail, loaded from the file for a JavaFile or
                // from the uri for a DocumentFile.
                when (file) {
                    is JavaFile -> Glide.with(iconIv).load(file.file).into(iconIv)
                    is DocumentFile -> Glide.with(iconIv).load(file.uri).into(iconIv)
                }
                if (fileType == 4) {
                    playIv.visibility = View.VISIBLE
                }
            }
            3 -> iconIv.setImageResource(R.drawable.icon_clean_audio)
            5 -> iconIv.setImageResource(R.drawable.icon_clean_zip)
            6 -> {
                if (AllFileScanServiceImpl.getInstance().hasApkIcon(file.path)) {
                    iconIv.setImageDrawable(AllFileScanServiceImpl.getInstance().getApkIcon(file.path))
                } else {
                    iconIv.setImageResource(R.drawable.icon_clean_apk)
                }
            }
            else -> iconIv.setImageResource(R.drawable.icon_clean_other_file)
        }

        // It is local so it captures this bind's file and fileType, and it runs now and after each
        // toggle to keep the icon in step with the group's selection state.
        fun refreshCheckIv() {
            val selected = fileGroup.isSelected(file)
            var resourceId = R.drawable.clean_unselect
            if (selected) {
                resourceId = R.drawable.clean_select
            } else if (fileType == 2 || fileType == 4) {
                resourceId = R.drawable.clean_unselect_pic
            }
            holder.checkIv.setImageResource(resourceId)
        }
        refreshCheckIv()
        // setOnClickListener replaces the listener from the previous bind, so a reused holder
        // toggles only its current file.
        checkIv.setOnClickListener {
            fileGroup.toggleSelectStatus(file)
            refreshCheckIv()
        }
        itemView.setOnClickListener {
            // If the context is not an Activity, the click does nothing.
            val activity = holder.context as? Activity ?: return@setOnClickListener
            com.jalvonex.clean.utils.FileUtil.showFileInfo(activity, file.path)
        }
    }

}
