/*
 * Video grid holder that keeps the layout's own cell size.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View

/**
 * 重复的大的视频
 * 不修改item的尺寸
 */
class DuplicateVideoBigViewHolder(itemView: View) : DuplicateVideoViewHolder(itemView) {
    override fun changeViewSize() {
    }
}
