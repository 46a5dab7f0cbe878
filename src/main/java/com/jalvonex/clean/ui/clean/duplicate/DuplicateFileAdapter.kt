/*
 * Binds each duplicate group of one file type as a row, with a selection control and an image that
 * opens the group's detail screen. selectStatus runs parallel to files, holding one entry per
 * group. It is filled once at construction and recomputed from the group's files on every bind. A
 * tap on the selection control advances that group's status and reports select or unselect to
 * DuplicateViewModel, by position, type and group key. A tap on the image starts
 * DuplicateDetailActivity for a result with this group's files.
 */
package com.jalvonex.clean.ui.clean.duplicate

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R
import com.jalvonex.clean.ui.activity.DuplicateDetailActivity
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.click

class DuplicateFileAdapter(
    val type: String,
    val files: List<Map.Entry<String, List<FileCoreInfo>>>,
    val viewModel: DuplicateViewModel
) : RecyclerView.Adapter<DuplicateFileViewHolder>() {
    // In the class, since a file-private TAG may not stand beside the package's internal one.
    private companion object {
        const val TAG = "CleanFileAdapterLog|DuplicateCleanLog"
    }

    /**
     * Holds one status per entry of files, at the same index. checkPositionIllegal refuses to bind
     * while the two sizes differ.
     */
    private val selectStatus: MutableList<SelectStatus> = arrayListOf()

    init {
        refreshSelectStatus()
    }

    /**
     * Appends rather than replaces, so it yields one status per group only when the list starts
     * empty, as it does from init.
     */
    private fun refreshSelectStatus() {
        files.forEach {
            selectStatus.add(SelectStatus.duplicateFilesIsSelect(it.value))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateFileViewHolder {
        return DuplicateFileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_clean_file,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = files.size

    /**
     * The default implementation forwards to the two-argument onBindViewHolder, so a partial
     * update still does a full rebind.
     */
    override fun onBindViewHolder(
        holder: DuplicateFileViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun refreshHolder(
        adapter: DuplicateFileAdapter,
        i: Int,
        holder: DuplicateFileViewHolder
    ) {
        // The status is rebuilt from the group's files each time. Selections made elsewhere, such
        // as in the detail screen, therefore show on the next bind.
        adapter.selectStatus[i] = SelectStatus.duplicateFilesIsSelect(adapter.files[i].value)
        holder.refresh(
            adapter.selectStatus[i],
            adapter.files[i].value,
            adapter.type
        )
    }

    override fun onBindViewHolder(holder: DuplicateFileViewHolder, position: Int) {
        if (checkPositionIllegal(position)) {
            Logger.debug("CleanFileAdapter $position over ${files.size}")
        } else {
            refreshHolder(this@DuplicateFileAdapter, position, holder)

            // Each tap advances the row's status one step and reports it to the view model. This
            // adapter does not notify itself here.
            holder.selectStatus.click {
                selectStatus[position] = selectStatus[position].nextStatus()
                changeStoreData(position)
            }
            holder.duplicateImage.click {
                // Only an Activity context can start the detail screen for a result. With any
                // other context the tap does nothing.
                when (val context = holder.duplicateImage.context) {
                    is Activity -> {
                        DuplicateDetailActivity.startDuplicateDetail(context, type, position, files[position].value)
                    }
                }
            }
        }
    }

    /**
     * Only the SELECT and UN_SELECT outcomes reach the view model. Any other status from
     * nextStatus leaves the view model untouched.
     */
    private fun changeStoreData(position: Int) {
        if (selectStatus[position] == SelectStatus.SELECT) {
            viewModel.fileClickChangeStatus(
                true,
                position,
                type,
                files[position].key
            )
        }
        if (selectStatus[position] == SelectStatus.UN_SELECT) {
            viewModel.fileClickChangeStatus(
                false, position,
                type, files[position].key
            )
        }
    }

    /**
     * True when position is past the end, or when the status list is out of step with files, for
     * example 3 groups but 2 statuses.
     */
    private fun checkPositionIllegal(position: Int): Boolean =
        position >= files.size || files.size != selectStatus.size
}
