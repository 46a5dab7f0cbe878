/*
 * Holds the big-file list offered for cleaning and the selection made on it. fillData takes the
 * scan cache from AllFileScanServiceImpl and replaces list with the entries at or above the size
 * threshold stored in Settings, sorted by the stored sort type. The selection and size queries all
 * read that current list. One shared instance is available through getInstance, and reading
 * fileSize calls fillData, so list is rebuilt as a side effect.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.utils.Settings
import java.util.ArrayList
import java.util.Collections

open class BigFileManager{
    var list: ArrayList<SubBigfileInfo> = ArrayList()

    fun fillData(){
        var data = AllFileScanServiceImpl.getInstance().mBigFileCache
        list = filterFiles(data)
    }

    fun selectAll(){
        // Toggles: if every item is selected, all are cleared; otherwise all are selected. On an
        // empty list getSelectAll is true, so nothing changes.
        val isSelectAll = !getSelectAll()
        for(data in list){
            data.isSelect = isSelectAll
        }
    }

    fun getSelectAll() : Boolean {
        for(data in list){
            if(!data.isSelect){
                return false
            }
        }
        return true
    }

    fun getSelectFileCount() : Int{
        var controlSize = 0
        for(data in list){
            if(data.isSelect){
                controlSize++
            }
        }
        return controlSize
    }

    fun getSelectFileSize():Long{
        var controlSize:Long = 0
        for(data in list){
            if(data.isSelect){
                controlSize += data.size
            }
        }
        return controlSize
    }

    fun getDeleteSelectFiles():Array<String>{
        val deletePaths = ArrayList<String>()
        for (data in list){
            if (data.isSelect){
                // Only the first path of each selected item is returned, so selected items need a
                // non-empty pathList.
                deletePaths.add(data.pathList.get(0))
            }
        }
        return deletePaths.toTypedArray()
    }

    open fun filterFiles(origin: List<SubBigfileInfo>): ArrayList<SubBigfileInfo>{
        val fileSizeLevel = Settings.getLong(
            "file_length_level",
            BigFileCleanActivity.FILE_LENGTH_LEVEL_1
        )
        val fileSortType = Settings.getLong("file_sort_type", 1L)

        val result = ArrayList<SubBigfileInfo>()
        for (data in origin){
            // Threshold defaults to FILE_LENGTH_LEVEL_1; sort type 1, also the default, sorts with
            // ComparatorDown, and any other value with ComparatorUp.
            if (data.size >= fileSizeLevel){
                result.add(data)
            }
        }
        if (fileSortType == 1L){
            Collections.sort(result, BigFileCleanActivity.ComparatorDown())
        }else{
            Collections.sort(result, BigFileCleanActivity.ComparatorUp())
        }
        return result
    }

    /**
     * Total bytes of the filtered list after refilling it from the cache; it ignores the
     * selection.
     */
    val fileSize: Long get() {
        fillData()
        var allFileSize:Long = 0
        for (data in this.list){
            allFileSize += data.size
        }
        return allFileSize
    }

    companion object {
        private val instance = BigFileManager()
        fun getInstance():BigFileManager{
            return instance
        }
    }

}
