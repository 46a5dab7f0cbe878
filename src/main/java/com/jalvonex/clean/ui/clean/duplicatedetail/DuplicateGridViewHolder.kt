/*
 * Binds a file entry to a grid cell. It runs the base refresh, sets the selection icon from
 * isSelect and fills the size through a format string. Then each subclass sizes the cell through
 * changeViewSize.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View
import android.widget.ImageView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.utils.FormatUtils
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.string
import com.jalvonex.clean.utils.ext.then

abstract class DuplicateGridViewHolder(itemView: View) : DuplicateDetailViewHolder(itemView) {

    val duplicateImage: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.item_duplicate_detail_image)
    }
    override fun refresh(fileCoreInfo: FileCoreInfo) {
        super.refresh(fileCoreInfo)
        duplicateSelectBtn.setImageResource(
            fileCoreInfo.isSelect.then(R.drawable.clean_select, R.drawable.clean_unselect_pic))
        duplicateSize.text =
            itemView.context.string(R.string.duplicate_all_size)
                .format(FormatUtils.formatSize(fileCoreInfo.size))
        // Runs on every bind, so a reused holder gets its layout params set again each time.
        changeViewSize()
    }

    /**
     * 修改item的宽度，在不同的屏幕尺寸下，显示的效果不同
     */
    abstract fun changeViewSize()
}
