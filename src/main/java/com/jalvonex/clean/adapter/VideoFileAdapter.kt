/*
 * Reuses BigFileAdapter for the video clean screen, taking its rows from
 * TypeVideoFileManager.getInstance().list.
 */
package com.jalvonex.clean.adapter

import com.jalvonex.clean.VideoCleanActivity
import com.jalvonex.clean.manager.TypeVideoFileManager

class VideoFileAdapter(override val activity: VideoCleanActivity) : BigFileAdapter(activity) {

    override fun getDataList() = TypeVideoFileManager.getInstance().list
}
