/*
 * Reuses BigFileAdapter for the image-cleaning screen and changes only where the rows come from,
 * which is the list held by the TypeImageFileManager instance.
 */
package com.jalvonex.clean.adapter

import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.ImageCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.manager.TypeImageFileManager

class ImageFileAdapter(override val activity: ImageCleanActivity) : BigFileAdapter(activity) {

    override fun getDataList(): ArrayList<SubBigfileInfo> {
        return TypeImageFileManager.getInstance().list
    }
}
