/*
 * Drives the duplicate-file screen: it scans storage, groups duplicates by type, and keeps the
 * selection state of those groups in step with a type-level adapter and one file adapter per type.
 * detectDuplicateFile must run first, because it stores the type adapter and publishes the result
 * map that the selection methods read. Selection changes edit FileCoreInfo.isSelect in place
 * inside that map. They then notify the matching adapter rows and reassign the LiveData to itself
 * so observers see the change. File adapters are looked up by the type's position, so
 * setFileAdapters must supply them in the same order as the map's keys.
 */
package com.jalvonex.clean.ui.clean.duplicate

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jalvonex.clean.manager.FileScanManager
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.FileType

import kotlinx.coroutines.launch

class DuplicateViewModel(
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Set only by detectDuplicateFile; selectAll, unSelectAll and the notify helpers throw if they
     * are called before it.
     */
    private lateinit var duplicateTypeAdapter: DuplicateTypeAdapter

    //文件adapter集合,用作找出对应的文件分类adapter
    private var duplicateFileAdapters: List<DuplicateFileAdapter> = mutableListOf()

    //Map<类型, Map<文件，List<相似文件>>>
    val duplicateFiles = MutableLiveData<Map<String, Map<String, List<FileCoreInfo>>>>()


    fun detectDuplicateFile(
        duplicateFileTypeAdapter: DuplicateTypeAdapter,
        emptyCallBack: () -> Unit
    ) {
        duplicateTypeAdapter = duplicateFileTypeAdapter
        // Runs in viewModelScope, so the work is cancelled with the view model and the LiveData
        // value is set on the main thread.
        viewModelScope.launch {
            val files = FileScanManager.suspendScanFiles()
            Logger.d(
                TAG,
                "root file num: ${files.size}, begin detection"
            )
            val startTime = System.currentTimeMillis()
            val fileInfo = DuplicateDetectUtils.detection(files)
            val spentTime = System.currentTimeMillis() - startTime
            Logger.d(
                TAG,
                "detection success. cost: $spentTime"
            )

            // Selection is applied to the detected groups before they are published, so observers
            // receive the already-marked state.
            changeAllSelect(fileInfo, true)
            duplicateFiles.value = fileInfo
            initTypeAdapterData()
            // The callback fires after the type adapter has been given zero entries, so the list
            // is already cleared before any empty-state handling.
            if (fileInfo.isEmpty()) {
                emptyCallBack.invoke()
            }
        }
    }

    private fun initTypeAdapterData() {
        duplicateTypeAdapter.initData(duplicateFiles.value!!.entries.toMutableList())
        duplicateTypeAdapter.notifyItemRangeChanged(
            0,
            duplicateFiles.value!!.entries.toMutableList().size
        )
    }

    fun setFileAdapters(cleanFileAdapters: MutableList<DuplicateFileAdapter>) {
        duplicateFileAdapters = cleanFileAdapters
    }

    fun getFlatTypes(): List<String> {
        return mutableListOf(
            FileType.PICTURE.value,
            FileType.APK.value
        )
    }

    fun typeClickChangeStatus(
        isSelect: Boolean,
        position: Int,
        type: String
    ) {
        changeSelectByType(isSelect, type)
        notifyViewByTypeClick(position, type)
    }

    private fun changeSelectByType(
        isSelect: Boolean,
        type: String
    ) {
        // Index 0 of every group is skipped, so a type-level toggle never changes the first file
        // of a duplicate set; changeSelectByFile and SelectStatus follow the same rule.
        duplicateFiles.value?.get(type)?.entries?.forEach { map ->
            map.value.forEachIndexed { index, fileCoreInfo ->
                if (index != 0) {
                    fileCoreInfo.isSelect = isSelect
                }
            }
        }
    }

    fun fileClickChangeStatus(
        isSelect: Boolean,
        position: Int,
        type: String,
        fileKey: String
    ) {
        changeSelectByFile(isSelect, type, fileKey)
        val typePosition = findTypePosition(type)
        notifyViewByFileClick(typePosition, position)
    }

    private fun findTypePosition(type: String): Int {
        // Returns the key's index in the map's iteration order, which is also the index of its
        // file adapter. For example, keys [picture, apk] with type apk give 1. An absent type or
        // an unset map gives -1, and the callers then skip the adapter refresh.
        if (duplicateFiles.value == null || !duplicateFiles.value!!.containsKey(type)) {
            return -1
        }
        duplicateFiles.value?.keys.let { keys ->
            keys?.forEachIndexed { index, s ->
                if (type == s) {
                    return index
                }
            }
        }
        return -1
    }

    private fun changeSelectByFile(
        isSelect: Boolean,
        type: String,
        fileKey: String
    ) {
        duplicateFiles.value?.get(type)?.get(fileKey)?.forEachIndexed { index, fileCoreInfo ->
            if (index != 0) {
                fileCoreInfo.isSelect = isSelect
            }
        }
    }

    fun selectAll() {
        changeAllSelect(duplicateFiles.value!!, true)
        duplicateTypeAdapter.changeAllSelectStatus(true)
        notifyViewBySelectAll()
    }

    fun unSelectAll() {
        changeAllSelect(duplicateFiles.value!!, false)
        duplicateTypeAdapter.changeAllSelectStatus(false)
        notifyViewBySelectAll()
    }

    /**
     * 从详情页面返回刷新
     */
    fun changeFromDetailPage(type: String, position: Int, files: List<FileCoreInfo>) {
        // Replaces the group at the given position within the type, matched by iteration order; an
        // out-of-range position replaces nothing. The cast requires the stored inner map to be
        // mutable at runtime.
        duplicateFiles.value?.get(type)?.entries?.forEachIndexed { index, map ->
            if (index == position) {
                val parentName = map.key
                (duplicateFiles.value!![type]!! as MutableMap<String, List<FileCoreInfo>>)[parentName] = files
            }
        }
        val typePosition = findTypePosition(type)
        notifyViewByDetailPage(typePosition, position)
    }

    private fun notifyViewByTypeClick(position: Int, type: String) {
        duplicateTypeAdapter.notifyItemChanged(position)
        // The position here is the type's index; it picks both the type row and that type's file
        // adapter.
        duplicateFileAdapters[position].notifyItemRangeChanged(
            0,
            duplicateFiles.value?.get(type)?.size ?: 0
        )
        // Reassigning the same map re-emits it, because the edits above changed entries in place
        // and LiveData would not otherwise notify observers.
        duplicateFiles.value = duplicateFiles.value
    }

    private fun notifyViewByFileClick(typePosition: Int, position: Int) {
        if (typePosition != -1) {
            duplicateTypeAdapter.notifyItemChanged(typePosition)
            duplicateFileAdapters[typePosition].notifyItemChanged(position)
        }
        duplicateFiles.value = duplicateFiles.value
    }

    private fun notifyViewBySelectAll() {
        duplicateTypeAdapter.notifyItemRangeChanged(
            0,
            duplicateFiles.value?.size ?: 0
        )
        // Only the file adapters at the positions returned by findFlats are fully redrawn.
        duplicateTypeAdapter.findFlats().forEach { typePosition ->
            duplicateFileAdapters[typePosition.toInt()].notifyDataSetChanged()
        }
        duplicateFiles.value = duplicateFiles.value
    }

    private fun notifyViewByDetailPage(typePosition: Int, position: Int) {
        if (typePosition != -1) {
            duplicateTypeAdapter.notifyItemChanged(typePosition)
            duplicateFileAdapters[typePosition].notifyItemChanged(position)
        }
        duplicateFiles.value = duplicateFiles.value
    }

}
