/*
 * Base holder for the duplicate detail rows. It gives lazy lookups of the select button, row root
 * and size text, which the adapter and subclasses share. Its refresh only makes a tap on the row
 * root show the file's info. Overriding holders, such as the APK one, call it before filling their
 * own views.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.click

abstract class DuplicateDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each lookup runs once, on first access, and the result is kept for the holder's life.
     */
    val duplicateSelectBtn: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.item_duplicate_detail_select_status)
    }

    val duplicateItemRoot: View by lazy {
        itemView.findViewById<View>(R.id.duplicate_detail_file_root)
    }

    val duplicateSize: TextView by lazy {
        itemView.findViewById<TextView>(R.id.item_duplicate_detail_size)
    }

    open fun refresh(fileCoreInfo: FileCoreInfo) {
        // showFileInfo takes an Activity, so a row whose context is not an Activity gets no root
        // click handler.
        if (itemView.context is Activity) {
            duplicateItemRoot.click {
                FileUtil.showFileInfo(itemView.context as Activity, fileCoreInfo.path)
            }
        }
    }
}
