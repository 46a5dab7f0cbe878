/*
 * Binds one row of a duplicate-file list, showing a type name, the total size of its selected
 * files, select and fold icons, and a nested three-column file grid. The caller supplies the
 * adapter, select status and fold flag on every refresh, and the holder keeps no state beyond its
 * lazily found views.
 */
package com.jalvonex.clean.ui.clean.duplicate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.utils.FormatUtils
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.then
import com.jalvonex.clean.utils.ext.gone
import com.jalvonex.clean.utils.ext.visible

class DuplicateTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val selectBtn: ImageView by lazy {
        itemView.findViewById(R.id.duplicate_item_select)
    }
    private val typeName: TextView by lazy {
        itemView.findViewById(R.id.duplicate_item_type)
    }
    private val size: TextView by lazy {
        itemView.findViewById(R.id.duplicate_item_type_total_size)
    }
    val foldBtn: ImageView by lazy {
        itemView.findViewById(R.id.duplicate_item_fold_status)
    }
    private val fileRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.duplicate_item_list)
    }

    fun refresh(
        adapter: DuplicateFileAdapter,
        selectStatus: SelectStatus,
        isFold: Boolean,
        itemData: Map.Entry<String, Map<String, List<FileCoreInfo>>>
    ) {
        // 设置选择
        setSelectBtn(selectStatus)
        // 设置类型名称
        typeName.text = itemData.key
        // 设置已选中重复文件的总大小
        size.text = calcSize(itemData.value)
        // 设置收起和展开
        foldBtn.setImageResource(isFold.then(R.drawable.clean_fold, R.drawable.clean_unfold))
        // 设置文件列表
        if (!isFold) {
            // A false isFold hides the grid, while true attaches the adapter and shows the grid
            // next to the clean_fold icon.
            fileRecyclerView.gone()
        } else {
            // The layout manager and adapter are set again on each visible bind, so a recycled
            // holder takes the adapter passed for its new position.
            initFileRecyclerView(adapter)
            fileRecyclerView.visible()
        }
    }

    /**
     * 设置选择
     */
    private fun setSelectBtn(selectStatus: SelectStatus) {
        selectBtn.setImageResource(when (selectStatus) {
            SelectStatus.SELECT -> R.drawable.clean_select
            // SELECTING shares the selected icon, and any other status shows the unselected one.
            SelectStatus.SELECTING -> R.drawable.clean_select
            else -> R.drawable.clean_unselect
        })
    }

    /**
     * 设置文件列表
     */
    private fun initFileRecyclerView(adapter: DuplicateFileAdapter) {
        fileRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        fileRecyclerView.adapter = adapter
    }

    /**
     * 计算一组重复文件中已选中文件的总大小
     */
    private fun calcSize(files: Map<String, List<FileCoreInfo>>): String {
        var totalSize = 0L
        // Only selected files in all groups count, so selected 2048 and 1024 with an unselected
        // 4096 give 3072, and no selection gives 0.
        files.forEach { map ->
            map.value.forEach {
                if (it.isSelect) {
                    totalSize += it.size
                }
            }
        }
        return FormatUtils.formatSize(totalSize)
    }
}
