/*
 * Keeps only entries of type 2 from a big-file list and returns them as a new, sorted list, with
 * one shared instance held in the companion. The "file_sort_type" setting chooses the order: 1,
 * the default, applies ComparatorDown, and any other value applies ComparatorUp.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.utils.Settings
import java.util.ArrayList
import java.util.Collections

class TypeImageFileManager : BigFileManager() {
    companion object {
        private val instance = TypeImageFileManager()
        fun getInstance(): TypeImageFileManager {
            return instance
        }
    }


    override fun filterFiles(origin: List<SubBigfileInfo>): ArrayList<SubBigfileInfo> {

        val sortType: Long = Settings.getLong("file_sort_type", 1);

        val data = ArrayList<SubBigfileInfo>()
        for (file in origin) {
            if (file.type == 2) {
                data.add(file)
            }
        }
        if (sortType == 1L) {
            Collections.sort(data, BigFileCleanActivity.ComparatorDown())
        } else {
            Collections.sort(data, BigFileCleanActivity.ComparatorUp())
        }
        return data
    }
}
