/*
 * Pairs each row kind with its layout resource and the holder built on it. The adapter reports a
 * constant's ordinal as the view type. onCreateViewHolder looks that ordinal up in values(),
 * inflates the layout into the parent without attaching it, and hands the view to the builder.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import clean.master.auto.space.saver.R

/**
 * The declaration order is the view type numbering, so reordering or inserting constants changes
 * which number selects which layout.
 */
enum class DuplicateDetailHolderType(val layoutId: Int, val builder: (itemView: View) -> DuplicateDetailViewHolder) {
    PICTURE(R.layout.item_duplicate_detail_pic, { itemView -> DuplicateImageViewHolder(itemView) }),
    VIDEO(R.layout.item_duplicate_detail_video, { itemView -> DuplicateVideoViewHolder(itemView) }),
    APK(R.layout.item_duplicate_detail_apk, { itemView -> DuplicateApkViewHolder(itemView) }),
    AUDIO(R.layout.item_duplicate_detail_audio, { itemView -> DuplicateAudioViewHolder(itemView) }),
    OTHER(R.layout.item_duplicate_detail_other, { itemView -> DuplicateOtherViewHolder(itemView) }),
    PICTURE_BIG(R.layout.item_duplicate_detail_pic_big, { itemView -> DuplicateImageBigViewHolder(itemView) }),
    VIDEO_BIG(R.layout.item_duplicate_detail_video_big, { itemView -> DuplicateVideoBigViewHolder(itemView) }),;

    companion object {
        /**
         * An index outside 0 to 6 makes the values() lookup throw.
         */
        fun onCreateViewHolder(parent: ViewGroup, index: Int): DuplicateDetailViewHolder {
            return values()[index].builder.invoke(
                LayoutInflater.from(parent.context)
                    .inflate(values()[index].layoutId, parent, false)
            )
        }
    }
}
