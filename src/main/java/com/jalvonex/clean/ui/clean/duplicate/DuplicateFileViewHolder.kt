/*
 * Binds one group of duplicate files into a square grid cell, showing how many files the group
 * holds, the total size of its selected files, a selection icon and a preview picked by file type.
 * refresh is the single entry point: it fills the texts, sets the icon, resizes the cell, then
 * loads the preview. The view lookups are lazy, so each view is found on first use and reused when
 * the holder is recycled.
 */
package com.jalvonex.clean.ui.clean.duplicate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.utils.FormatUtils
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.FileType
import com.jalvonex.clean.utils.ext.dp2px
import com.jalvonex.clean.utils.ext.string
import com.jalvonex.clean.utils.ext.visible
import com.bumptech.glide.Glide

class DuplicateFileViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    val selectStatus: ImageView by lazy {
        itemView.findViewById(R.id.clean_file_duplicate_select_status)
    }

    private val duplicateSize: TextView by lazy {
        itemView.findViewById(R.id.clean_file_duplicate_size)
    }

    private val duplicateNum: TextView by lazy {
        itemView.findViewById(R.id.clean_file_duplicate_num)
    }

    private val itemRoot: View by lazy {
        itemView.findViewById(R.id.clean_file_root)
    }

    val duplicateImage: ImageView by lazy {
        itemView.findViewById(R.id.clean_file_image)
    }

    /**
     * The files list must not be empty for the picture, video and APK types, because first()
     * throws on an empty list. Any type outside the five listed leaves the preview as it was, so a
     * recycled holder keeps its earlier image.
     */
    fun refresh(selectStatus: SelectStatus, files: List<FileCoreInfo>, type: String) {
        // size
        duplicateNum.visible()
        duplicateNum.text = String.format(itemView.context.string(R.string.duplicate_all_num), files.size)
        duplicateSize.text = String.format(itemView.context.string(R.string.duplicate_all_size), calcSize(files))

        // 设置select状态
        setStatusImage(selectStatus)

        // 设置大小
        changePicSize()

        // 设置图片
        if (type == FileType.PICTURE.value) {
            setPicImage(files.first().path)
        } else if(type == FileType.VIDEO.value){
            setVideoImage(files.first().path)
        } else if(type == FileType.APK.value){
            setAPKImage(files.first().path)
        } else if(type == FileType.AUDIO.value){
            setSrcImage(R.drawable.icon_clean_audio)
        } else if(type == FileType.OTHER.value){
            setSrcImage(R.drawable.icon_clean_other_file)
        }
    }

    private fun changePicSize() {
        val context = App.app
        // Three cells fit across the screen after dp2px(102) is taken off. For example, if
        // widthPixels is 1080 and dp2px(102) returns 306, each cell is (1080 - 306) / 3 = 258 px
        // square.
        val size = ((context.resources.displayMetrics.widthPixels - context.dp2px(102)) / 3f).toInt()
        // Reassigning layoutParams, rather than only changing the object's fields, makes the view
        // apply the new size.
        itemRoot.layoutParams = itemRoot.layoutParams.also { layoutParams ->
            layoutParams.width = size
            layoutParams.height = size
        }
    }

    /**
     * Both SELECT and SELECTING show the selected icon, and every other status shows the
     * unselected one.
     */
    private fun setStatusImage(status: SelectStatus) {
        selectStatus.setImageResource(
            when(status) {
                SelectStatus.SELECT, SelectStatus.SELECTING -> R.drawable.clean_select
                else -> R.drawable.clean_unselect_pic
            }
        )
    }

    private fun setSrcImage(drawable: Int) {
        duplicateImage.setImageResource(drawable)
    }

    /**
     * Glide loads the preview from the file path and shows the default file icon if the load
     * fails. The code is the same as setPicImage.
     */
    private fun setVideoImage(path: String) {
        Glide.with(itemView.context)
            .load(path)
            .error(R.drawable.icon_clean_file_default)
            .into(duplicateImage)
    }

    /**
     * Uses the icon from the scan service when hasApkIcon reports one for this path, and the
     * generic APK drawable otherwise.
     */
    private fun setAPKImage(path: String) {
        if (AllFileScanServiceImpl.getInstance().hasApkIcon(path)) {
            duplicateImage.setImageDrawable(
                AllFileScanServiceImpl.getInstance().getApkIcon(path)
            )
        } else {
            duplicateImage.setImageResource(R.drawable.icon_clean_apk)
        }
    }

    private fun setPicImage(path: String) {
        Glide.with(itemView.context)
            .load(path)
            .error(R.drawable.icon_clean_file_default)
            .into(duplicateImage)
    }

    /**
     * Only files with isSelect set are counted. For example, files of 10, 20 and 30 bytes with
     * only the first two selected give 30 bytes, which is passed to formatSize.
     */
    private fun calcSize(value: List<FileCoreInfo>): String {
        var size = 0L
        for (fileCoreInfo in value) {
            if (fileCoreInfo.isSelect) {
                size += fileCoreInfo.size
            }
        }
        return FormatUtils.formatSize(size)
    }

}
