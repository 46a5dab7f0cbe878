/*
 * Copies entries of type 4 from a big-file list into a new list and sorts it, with one shared
 * instance held in the companion. The order is read from "file_sort_type" on each call: 1, the
 * default, sorts with ComparatorDown, and anything else sorts with ComparatorUp.
 */
package com.jalvonex.clean.manager

import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.utils.Settings
import java.util.ArrayList
import java.util.Collections

class TypeVideoFileManager : BigFileManager() {
    override fun filterFiles(origin: List<SubBigfileInfo>): ArrayList<SubBigfileInfo> {
        val sortType: Long = Settings.getLong("file_sort_type", 1)
        val data = ArrayList<SubBigfileInfo>()
        for (file in origin) {
            if (file.type == 4) {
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

    companion object {
        private val instance = TypeVideoFileManager()
        fun getInstance(): TypeVideoFileManager {
            return instance
        }
    }
}
