/*
 * Binds one CommonFile row of the file list to its views. It shows the name and formatted size,
 * picks an icon from the type code FileUtil returns for the path, and draws the check image from
 * the file's selection state in its AppCleanFileGroup. Tapping the check toggles that state in the
 * group and redraws it in place. Tapping the row opens file info, but only when the view's context
 * is an Activity. The views are found lazily once per holder and reused across binds.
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
import com.jalvonex.clean.utils.Logger
import com.bumptech.glide.Glide

class AppCleanFileListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameTv: TextView by lazy { itemView.findViewById(R.id.clean_file_name) }
    private val sizeTv: TextView by lazy { itemView.findViewById(R.id.clean_file_size) }
    private val checkIv: ImageView by lazy { itemView.findViewById(R.id.clean_file_select_status) }
    private val iconIv: ImageView by lazy { itemView.findViewById(R.id.clean_file_image) }
    private val context: Context get() = itemView.context

    fun bind(
        file: CommonFile,
        fileGroup: AppCleanFileGroup
    ) {
        nameTv.text = file.name
        sizeTv.text = GarbageHelper.sizeFormat(file.length)
        // File type codes as returned by FileUtil.getFileType
        when (FileUtil.getFileType(file.path)) {
            2, 4 -> {
                // A file of any other CommonFile kind leaves iconIv unchanged in this branch.
                if (file is JavaFile) {
                    Glide.with(iconIv).load(file.file).into(iconIv)
                } else if (file is DocumentFile) {
                    Glide.with(iconIv).load(file.uri).into(iconIv)
                }
            }

            3 -> iconIv.setImageResource(R.drawable.icon_clean_audio)
            6 -> {
                Logger.d("hasApkIcon", "2," + file.path)
                // Uses the icon the scan service already holds for this path when there is one,
                // and otherwise the generic drawable.
                if (AllFileScanServiceImpl.getInstance().hasApkIcon(file.path)) {
                    iconIv.setImageDrawable(
                        AllFileScanServiceImpl.getInstance().getApkIcon(file.path)
                    )
                } else {
                    iconIv.setImageResource(R.drawable.icon_clean_apk)
                }
            }

            5 -> iconIv.setImageResource(R.drawable.icon_clean_zip)
            else -> iconIv.setImageResource(R.drawable.icon_clean_other_file)
        }

        // Draws the state before the listeners are attached, so a recycled holder never shows the
        // previous file's check.
        refreshCheckIv(this, fileGroup, file)
        // Each bind replaces the listener, so the click always acts on the file and group from the
        // latest bind.
        checkIv.setOnClickListener {
            fileGroup.toggleSelectStatus(file)
            // The holder is not rebound after a toggle, so the check is redrawn here directly.
            refreshCheckIv(this, fileGroup, file)
        }

        itemView.setOnClickListener {
            val context = context
            // FileUtil.showFileInfo takes an Activity, so a click under any other context does
            // nothing.
            if (context is Activity) {
                FileUtil.showFileInfo(context, file.path)
            }
        }
    }

    private fun refreshCheckIv(
        holder: AppCleanFileListViewHolder,
        group: AppCleanFileGroup,
        file: CommonFile
    ) {
        // Each branch sets the colour filter first and then yields the drawable id that
        // setImageResource receives.
        holder.checkIv.setImageResource(
            if (group.isSelected(file)) {
                holder.checkIv.setColorFilter(0)
                R.drawable.clean_select
            } else {
                holder.checkIv.setColorFilter(-1)
                R.drawable.clean_unselect
            }
        )
    }
}
