/*
 * Image grid holder that keeps the layout's own cell size.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View

/**
 * 重复的大的图片
 * 不修改item的尺寸
 */
class DuplicateImageBigViewHolder(itemView: View) : DuplicateImageViewHolder(itemView) {
    override fun changeViewSize() {
    }
}
