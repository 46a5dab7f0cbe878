/*
 * Lists the files of one duplicate group from DuplicateDetailViewModel in a RecyclerView. The
 * count and rows are read from the view model's files value on each call, and a null value counts
 * as empty. getItemViewType turns the group's type into a DuplicateDetailHolderType ordinal, which
 * onCreateViewHolder maps back to a holder. A tap on a row's select button goes to changeSelect.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.clean.duplicatedetail.DuplicateDetailViewModel
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.FileType
import com.jalvonex.clean.utils.ext.click
import com.jalvonex.clean.utils.ext.then

class DuplicateDetailAdapter(private val viewModel: DuplicateDetailViewModel) : RecyclerView.Adapter<DuplicateDetailViewHolder>() {

    private fun size(): Int = viewModel.files.value?.size ?: 0

    private fun type(): String = viewModel.type

    private fun files(): MutableList<FileCoreInfo> = viewModel.files.value ?: arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateDetailViewHolder =
        DuplicateDetailHolderType.onCreateViewHolder(parent, viewType)

    override fun getItemCount(): Int = size()

    override fun onBindViewHolder(holder: DuplicateDetailViewHolder, position: Int) {
        // Skips binding for a position beyond the list's current size.
        if (position >= size()) return
        val fileCoreInfo = files()[position]
        holder.refresh(fileCoreInfo)

        // The listener captures this bound position. A tap toggles that index in the view model,
        // then notifyItemChanged rebinds just this row to show the new state.
        holder.duplicateSelectBtn.click {
            viewModel.changeSelect(position)
            notifyItemChanged(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first picture or video is shown with the large layout
        return when (type()) {
            // Example: in a picture group, position 0 gets PICTURE_BIG and position 3 gets
            // PICTURE.
            FileType.PICTURE.value -> (position == 0).then(DuplicateDetailHolderType.PICTURE_BIG.ordinal, DuplicateDetailHolderType.PICTURE.ordinal)
            FileType.VIDEO.value -> (position == 0).then(DuplicateDetailHolderType.VIDEO_BIG.ordinal, DuplicateDetailHolderType.VIDEO.ordinal)
            FileType.APK.value -> DuplicateDetailHolderType.APK.ordinal
            FileType.AUDIO.value -> DuplicateDetailHolderType.AUDIO.ordinal
            else -> DuplicateDetailHolderType.OTHER.ordinal
        }
    }
}
