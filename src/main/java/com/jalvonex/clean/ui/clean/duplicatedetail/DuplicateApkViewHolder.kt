/*
 * Binds a duplicate APK row: after the base refresh, it shows the icon that AllFileScanServiceImpl
 * holds for the file's path, or a fixed APK drawable when no icon is held.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View
import android.widget.ImageView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo

class DuplicateApkViewHolder(itemView: View) : DuplicateLinearViewHolder(itemView) {

    val duplicateImage: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.item_duplicate_detail_image)
    }

    override fun refresh(fileCoreInfo: FileCoreInfo) {
        super.refresh(fileCoreInfo)
        Logger.d("hasApkIcon","3,"+fileCoreInfo.path);
        // The icon is fetched only for paths that have a stored icon. In the other case the
        // placeholder is set, so a recycled row never keeps another APK's icon.
        if (AllFileScanServiceImpl.getInstance().hasApkIcon(fileCoreInfo.path)) {
            duplicateImage.setImageDrawable(AllFileScanServiceImpl.getInstance().getApkIcon(fileCoreInfo.path))
        } else {
            duplicateImage.setImageResource(R.drawable.icon_clean_apk)
        }
    }
}
