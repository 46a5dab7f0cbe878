/*
 * Loads the entry's path into the grid image with Glide and shows a default icon if loading fails.
 * It also sizes each cell as a square, one quarter of the screen width after spacing.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import clean.master.auto.space.saver.R
import com.jalvonex.clean.App
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.dp2px
import com.bumptech.glide.Glide

open class DuplicateImageViewHolder(itemView: View) : DuplicateGridViewHolder(itemView) {

    override fun refresh(fileCoreInfo: FileCoreInfo) {
        super.refresh(fileCoreInfo)
        Glide.with(itemView.context).load(fileCoreInfo.path)
            .error(R.drawable.icon_clean_file_default).into(duplicateImage)
    }

    override fun changeViewSize() {
        val app: App = App.app as App
        val view: DisplayMetrics = app.resources.displayMetrics
        // 56 = padding 16 * 2 +  8(图片间隔)* 3
        val width: Int = ((view.widthPixels - app.dp2px(56)) / 4f).toInt()

        val lp: ViewGroup.LayoutParams = duplicateItemRoot.layoutParams

        lp.width = width
        lp.height = width
        duplicateItemRoot.layoutParams = lp
    }
}
