/*
 * Shows one AppCleanFileGroup as a collapsible header with title, total size, file count and a
 * three-state checkbox, above a nested RecyclerView of its files. bind moves the select-change
 * listener from the previous group to the new one, so the checkbox follows selection changes made
 * elsewhere; the window attach and detach callbacks re-add and remove that listener on the current
 * group. Tapping the checkbox toggles selection of the whole group, and tapping the header flips
 * group.expanded, after which refreshExpandStatus builds either a three-column grid or a linear
 * list for the nested view.
 */
package com.brilatia.clean.adapter.appclean.filelist

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.ui.IndeterminateCheckBox
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.GarbageHelper

class AppCleanFileGroupViewHolder(
        itemView: View,
        val recycledViewPool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(itemView) {

    private val checkBox by lazy { itemView.findViewById<IndeterminateCheckBox>(R.id.check_box) }
    private val titleTv by lazy { itemView.findViewById<TextView>(R.id.node_name) }
    private val fileList by lazy { itemView.findViewById<RecyclerView>(R.id.app_clean_file_list) }
    private val headerRoot by lazy { itemView.findViewById<View>(R.id.header_root) }
    private val arrow by lazy { itemView.findViewById<View>(R.id.arrow_img) }
    private val sizeTv by lazy { itemView.findViewById<TextView>(R.id.file_size) }
    private val fileCountTv by lazy { itemView.findViewById<TextView>(R.id.file_count) }

    private val checkLayout by lazy { itemView.findViewById<View>(R.id.check_layout) }

    private val context: Context get() = itemView.context

    /**
     * Group shown by this holder, null until the first bind; listener removal in bind and the
     * window callbacks acts on it.
     */
    private var currentGroup: AppCleanFileGroup? = null

    private fun refreshCheckbox() {

        val selected = currentGroup?.selectedFileCount ?: 0
        val total = currentGroup?.files?.size ?: 0

        // With 5 files, 0 selected gives unchecked, 3 gives indeterminate and 5 gives checked; an
        // empty group has 0 selected, so it shows unchecked.
        when {
            selected == 0 -> {
                checkBox.isIndeterminate = false
                checkBox.isChecked = false
            }
            selected < total -> {
                checkBox.isChecked = false
                checkBox.isIndeterminate = true
            }
            else -> {
                checkBox.isIndeterminate = false
                checkBox.isChecked = true
            }
        }
    }

    fun bind(group: AppCleanFileGroup) {

        // Detach from the old group first so a recycled holder does not redraw its checkbox for a
        // group it no longer shows.
        currentGroup?.removeOnSelectChangeListener(::onSelectChanged)
        currentGroup = group

        titleTv.text = group.title

        // Size is the sum of every file's length, formatted by GarbageHelper.
        sizeTv.text = GarbageHelper.sizeFormat(group.files.sumOf { it.length })
        fileCountTv.text = context.getString(R.string.total_file_count, group.files.size)

        refreshCheckbox()

        group.addOnSelectChangeListener(::onSelectChanged)

        // The checkbox area and the checkbox itself both toggle the whole group.
        checkLayout.setOnClickListener { toggleSelectStatus(group, this) }

        checkBox.setOnClickListener { toggleSelectStatus(group, this) }

        // An empty group stops here. It gets no expand state, its list is hidden and the header
        // click listener is cleared, so it cannot be expanded from here.
        if (group.files.isEmpty()) {
            arrow.rotation = 0F
            fileList.visibility = View.GONE
            headerRoot.setOnClickListener(null)
            return
        }

        refreshExpandStatus(group, this)

        // The expanded flag lives on the group, so it survives this holder being recycled and
        // rebound.
        headerRoot.setOnClickListener {
            group.expanded = !group.expanded
            refreshExpandStatus(group, this)
        }
    }

    /**
     * Which file changed is ignored; any change recomputes the checkbox from the group's counts.
     */
    private fun onSelectChanged(file: CommonFile, selected: Boolean) {
        refreshCheckbox()
    }

    fun onDetachedFromWindow() {
        currentGroup?.removeOnSelectChangeListener(::onSelectChanged)
    }

    fun onAttachedToWindow() {
        currentGroup?.addOnSelectChangeListener(::onSelectChanged)
    }

    companion object {
        /**
         * If every file is selected it clears all, otherwise (none or some selected) it selects
         * all. The nested adapter is then redrawn so per-file rows match; it is null while the
         * group has never been expanded, hence the safe call.
         */
        private fun toggleSelectStatus(group: AppCleanFileGroup, holder: AppCleanFileGroupViewHolder) {
            if (group.isAllSelected) {
                group.deselectAll()
            } else {
                group.selectAll()
            }
            holder.fileList.adapter?.notifyDataSetChanged()
        }

        private fun refreshExpandStatus(group: AppCleanFileGroup, holder: AppCleanFileGroupViewHolder) {
            if (group.expanded) {

                // Use the grid only when the first (up to 10) files are all of file type 4 or 2
                val files = group.files.subList(0, Math.min(10, group.files.size))
                // With 3 files all three are checked; with 25 only the first 10 decide the layout.
                val allPics = files.all {
                    val type = FileUtil.getFileType(it.path)
                    type == 4 || type == 2
                }

                holder.arrow.rotation = 180F
                holder.fileList.visibility = View.VISIBLE

                // The grid takes the aegon_dp_40 start padding and the list aegon_dp_36; top, end
                // and bottom padding are kept.
                if (allPics) {
                    holder.fileList.setRecycledViewPool(holder.recycledViewPool)
                    holder.fileList.setPaddingRelative(
                            holder.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_40),
                            holder.fileList.paddingTop,
                            holder.fileList.paddingEnd,
                            holder.fileList.paddingBottom
                    )
                    // A new adapter and layout manager are made on every expand and on every
                    // rebind of an expanded group.
                    holder.fileList.adapter = AppCleanFileGridAdapter(group)
                    holder.fileList.layoutManager = GridLayoutManager(holder.context, 3)
                } else {
                    holder.fileList.setPaddingRelative(
                            holder.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_36),
                            holder.fileList.paddingTop,
                            holder.fileList.paddingEnd,
                            holder.fileList.paddingBottom
                    )
                    holder.fileList.setRecycledViewPool(holder.recycledViewPool)
                    holder.fileList.adapter = AppCleanFileListAdapter(group)
                    holder.fileList.layoutManager = LinearLayoutManager(holder.context)
                }
            } else {
                // Collapsing only hides the list; the adapter stays attached, so
                // toggleSelectStatus can still notify it.
                holder.arrow.rotation = 0F
                holder.fileList.visibility = View.GONE
            }
        }
    }
}
