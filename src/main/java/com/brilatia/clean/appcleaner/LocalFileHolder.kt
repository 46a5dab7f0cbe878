/*
 * Pairs a fixed file list with a mutable selected set; adding a file twice or removing an absent
 * one changes nothing.
 */
package com.brilatia.clean.appcleaner

import com.jalvonex.clean.model.CommonFile

class LocalFileHolder(val files: List<CommonFile>) {
    private val selectedFiles = hashSetOf<CommonFile>()

    fun selectFile(file: CommonFile) {
        selectedFiles.add(file)
    }

    fun deselectFile(file: CommonFile) {
        selectedFiles.remove(file)
    }
}
