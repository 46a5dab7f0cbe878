/*
 * Wraps a titled list of files whose selection state is kept in a Rubbish object. It offers
 * counts, bulk and single selection changes, and listener callbacks after each change. The counts
 * are recomputed from rubbish on every read, and each mutating method updates rubbish before it
 * notifies listeners.
 */
package com.brilatia.clean.adapter.appclean.filelist

import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.model.CommonFile

class AppCleanFileGroup(
    val title: String,
    val files: MutableList<CommonFile>,
    val rubbish: Rubbish,
    var expanded: Boolean = false
) {

    val selectedFileCount get() = files.count { rubbish.isFileSelected(it) }
    val selectedSize get() = files.sumOf { if (rubbish.isFileSelected(it)) it.length else 0L }
    /**
     * An empty group counts as all selected, since 0 == 0.
     */
    val isAllSelected get() = selectedFileCount == files.size

    fun selectAll() {
        if (files.isEmpty() || isAllSelected) return
        rubbish.selectAllFiles(files.toMutableList())
        // Listeners get a single event for the whole batch, and that event carries the first file.
        dispatchFileSelect(files.first(), true)
    }

    fun deselectAll() {
        val selectedFile = files.find { rubbish.isFileSelected(it) } ?: return
        rubbish.deselectAllFiles(files.toMutableList())
        dispatchFileSelect(selectedFile, false)
    }

    /**
     * This is a HashSet, so registering the same lambda instance twice keeps one entry, and
     * removal needs that same instance.
     */
    private val onSelectChangeListeners = HashSet<(CommonFile, Boolean) -> Unit>()

    fun addOnSelectChangeListener(listener: (file: CommonFile, selected: Boolean) -> Unit) {
        onSelectChangeListeners.add(listener)
    }

    fun removeOnSelectChangeListener(listener: (file: CommonFile, selected: Boolean) -> Unit) {
        onSelectChangeListeners.remove(listener)
    }

    private fun dispatchFileSelect(file: CommonFile, selected: Boolean) {
        onSelectChangeListeners.forEach {
            it(file, selected)
        }
    }

    fun toggleSelectStatus(file: CommonFile) {
        if (rubbish.isFileSelected(file)) {
            rubbish.deselectFile(file)
            dispatchFileSelect(file, false)
        } else {
            rubbish.selectFile(file)
            dispatchFileSelect(file, true)
        }
    }

    fun isSelected(file: CommonFile) = rubbish.isFileSelected(file)
}
