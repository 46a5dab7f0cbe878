package com.jalvonex.clean.ui.clean.duplicate

import com.jalvonex.clean.utils.ext.FileCoreInfo

private const val MIN_LEN = 8

/**
 * Sets isSelect on every file except the first of each group, but counts all files. For example,
 * groups of 3 and 2 files change 3 flags and return 5.
 */
fun changeAllSelect(
    mutableMap: MutableMap<String, MutableMap<String, MutableList<FileCoreInfo>>>,
    target: Boolean
): Int {
    var total = 0
    mutableMap.entries.forEach { fileMapEntry ->
        fileMapEntry.value.entries.forEach { fileListEntry ->
            // The first file of each duplicate group is kept as is
            fileListEntry.value.forEachIndexed { index, fileCoreInfo ->
                total++
                if (index != 0) {
                    fileCoreInfo.isSelect = target
                }
            }
        }
    }
    return total
}

/**
 * Collects paths in map iteration order. The result is empty when nothing is selected.
 */
fun getAllSelect(mutableMap: MutableMap<String, MutableMap<String, MutableList<FileCoreInfo>>>): List<String> {
    var result = arrayListOf<String>()

    mutableMap.entries.forEach { fileMapEntry ->
        fileMapEntry.value.entries.forEach { fileListEntry ->
            fileListEntry.value.forEach { fileCoreInfo ->
                if (fileCoreInfo.isSelect) {
                    result.add(fileCoreInfo.path)
                }
            }
        }
    }

    return result
}
