/*
 * Lists file-type sections for duplicate cleaning, where each entry maps a type key to groups of
 * files. Three lists run parallel to data by position: the fold flags, the select statuses and one
 * child DuplicateFileAdapter per type. initData fills all three before data is assigned. Binding
 * recomputes a section's status from its files and passes everything to the holder. A select tap
 * advances the status and reports full select or unselect to the view model, and a fold tap flips
 * the flag and rebinds the same holder.
 */
package com.jalvonex.clean.ui.clean.duplicate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.click
import com.jalvonex.clean.utils.ext.debugToast
import com.jalvonex.clean.utils.ext.then

class DuplicateTypeAdapter(val viewModel: DuplicateViewModel) : RecyclerView.Adapter<DuplicateTypeViewHolder>() {

    /**
     * The outer key is the type string, and each list in the inner map holds the files of one
     * group.
     */
    private var data: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>> = emptyList()
    /**
     * Starts as true for types returned by getFlatTypes, then flips on each fold tap.
     */
    private val flatStatusList = mutableListOf<Boolean>()
    private val selectStatusList = mutableListOf<SelectStatus>()
    private val duplicateFileAdapters = mutableListOf<DuplicateFileAdapter>()

    /**
     * Each init step appends to its list and never clears it, so the lists match data only while
     * each entry is added once.
     */
    fun initData(data: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>>) {
        initFlatStatusList(data)
        initSelectStatusList(data)
        initCleanFileAdapters(data)
        this.data = data
    }

    private fun initFlatStatusList(newData: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>>) {
        val typeStatus = viewModel.getFlatTypes()
        newData.forEach { entry ->
            flatStatusList.add(typeStatus.contains(entry.key))
        }
    }

    private fun initSelectStatusList(newData: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>>) {
        newData.forEach { entry ->
            selectStatusList.add(SelectStatus.getSelectStatus(entry.value))
        }
    }

    private fun initCleanFileAdapters(newData: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>>) {
        newData.forEach { entry ->
            duplicateFileAdapters.add(DuplicateFileAdapter(entry.key, entry.value.entries.toMutableList(), viewModel))
        }
        // Passed only after the loop, so the view model gets the adapter for every type.
        viewModel.setFileAdapters(duplicateFileAdapters)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateTypeViewHolder {
        return DuplicateTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_duplicate_file_type, parent, false))
    }

    private fun refreshHolder(
        duplicateTypeAdapter: DuplicateTypeAdapter,
        position: Int,
        duplicateTypeViewHolder: DuplicateTypeViewHolder,
        entry: Map.Entry<String, Map<String, List<FileCoreInfo>>>
    ) {
        // The stored status is rebuilt from the files on every refresh, so any status set by a tap
        // lasts only until the next bind.
        selectStatusList[position] = SelectStatus.getSelectStatus(entry.value)

        // 更新状态
        duplicateTypeViewHolder.refresh(
            duplicateFileAdapters[position],
            selectStatusList[position],
            flatStatusList[position],
            entry
        )
    }

    override fun onBindViewHolder(holder: DuplicateTypeViewHolder, position: Int) {
        if (checkPositionIllegal(position)) return

        // 更新状态
        refreshHolder(this, position, holder, data[position])

        // 点击事件
        // select 按钮
        holder.selectBtn.click {
            // Only SELECT or UN_SELECT lead to a view model call in changeStoreData. Any other
            // status that nextStatus returns changes only the stored value.
            selectStatusList[position] = selectStatusList[position].nextStatus()
            holder.selectBtn.context.debugToast("select click ${selectStatusList[position]}")
            changeStoreData(position)
        }
        // fold 按钮
        holder.foldBtn.click {
            // Rebinding this holder directly redraws the section without notifying the adapter.
            flatStatusList[position] = !flatStatusList[position]
            holder.selectBtn.context.debugToast("fold click ${flatStatusList[position]}")
            refreshHolder(this, position, holder, data[position])
        }
    }


    private fun changeStoreData(position: Int) {
        val selectStatus = selectStatusList[position]

        // 变成全选择或者全不选择
        if (selectStatus == SelectStatus.SELECT) {
            // The flag, the position and the type key tell the view model which section to set
            // entirely selected or unselected.
            viewModel.typeClickChangeStatus(true, position, data[position].key)
        }
        if (selectStatus == SelectStatus.UN_SELECT) {
            viewModel.typeClickChangeStatus(false, position, data[position].key)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A true result makes onBindViewHolder skip the bind. For example, with three entries,
     * position 3 is skipped, and so is any position when one parallel list has a different length.
     */
    private fun checkPositionIllegal(position: Int): Boolean {
        if (position >= data.size) return true
        if (data.size != duplicateFileAdapters.size) return true
        if (data.size != selectStatusList.size) return true
        if (data.size != flatStatusList.size) return true
        return false
    }


    /**************************************************** 选择状态相关 ****************************************************/

    fun isAllSelect(): Boolean {
        // Returns true for an empty list, since there is no status to fail the check.
        selectStatusList.forEach { status ->
            if (status != SelectStatus.SELECT) {
                return false
            }
        }
        return true
    }

    fun changeAllSelectStatus(isSelect: Boolean) {
        for (index in selectStatusList.indices) {
            // Only the stored statuses change. There is no view model call and no adapter
            // notification here.
            selectStatusList[index] = isSelect.then(SelectStatus.SELECT, SelectStatus.UN_SELECT)
        }
    }


    /**************************************************** flat 相关 ****************************************************/

    fun updateData(data: List<Map.Entry<String, Map<String, List<FileCoreInfo>>>>) {

    }

    /**
     * Gives the positions whose fold flag is set. For example, flags [true, false, true] give [0,
     * 2].
     */
    fun findFlats(): List<Int> {
        val flatList = mutableListOf<Int>()
        flatStatusList.forEachIndexed { index, type ->
            if (type) {
                flatList.add(index)
            }
        }
        return flatList
    }
}
