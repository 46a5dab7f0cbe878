/*
 * Works out a tri-state checkbox value for duplicate groups. duplicateFilesIsSelect rates one
 * group and ignores its first file. getSelectStatus combines the ratings of all groups in a type.
 * Both return SELECTING early as soon as selected and unselected entries are found together.
 */
package com.jalvonex.clean.ui.clean.duplicate

import com.jalvonex.clean.utils.ext.FileCoreInfo

enum class SelectStatus {
    SELECT, SELECTING, UN_SELECT;

    companion object {

        /**
         * An empty map gives SELECT. For example, groups rated SELECT then UN_SELECT return
         * SELECTING at the second group, and any group rated SELECTING ends the scan at once.
         */
        fun getSelectStatus(value: Map<String, List<FileCoreInfo>>): SelectStatus {
            var containsSelect = false
            var containsUnSelect = false
            var result = SELECT
            value.forEach { (_, files) ->
                val status = duplicateFilesIsSelect(files)
                when (status) {
                    UN_SELECT -> {
                        if (containsSelect) {
                            return SELECTING
                        }
                        containsUnSelect = true
                        result = UN_SELECT
                    }

                    SELECT -> {
                        if (containsUnSelect) {
                            return SELECTING
                        }
                        containsSelect = true
                        result = SELECT
                    }

                    SELECTING -> return SELECTING

                }
            }
            return result
        }

        fun duplicateFilesIsSelect(value: List<FileCoreInfo>): SelectStatus {
            var unSelectInfo = false
            var selectInfo = false
            var result = SELECT
            // Groups with zero or one file have nothing past index 0 and stay SELECT. For example,
            // [first, selected, unselected] returns SELECTING at index 2.
            value.forEachIndexed { index, fileCoreInfo ->
                if (index == 0) {
                    return@forEachIndexed
                }
                if (!fileCoreInfo.isSelect) {
                    //SELECTING
                    if (selectInfo) {
                        return SELECTING
                    }
                    //UN_SELECT
                    unSelectInfo = true
                    result = UN_SELECT
                } else {
                    //SELECTING
                    if (unSelectInfo) {
                        return SELECTING
                    }
                    //SELECT
                    selectInfo = true
                    result = SELECT
                }
            }
            return result
        }
    }
}
