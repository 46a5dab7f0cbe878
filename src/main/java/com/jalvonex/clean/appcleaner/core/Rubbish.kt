/*
 * Models a tree of cleanable items: a node with no children holds files directly, while a group
 * node passes every query and change down to its children. A childless node tracks selection in
 * one of two ways: the `selected` flag marks all its files, and the `selectedFiles` set marks
 * individual files while the flag is off. The size, selected-size and checkbox-state getters
 * recurse through children and combine the answers from the childless nodes. The mutators walk
 * down to those nodes and switch between the two selection modes. Sizes are recomputed from
 * CommonFile.length on every read.
 */
package com.jalvonex.clean.appcleaner.core

import com.brilatia.clean.appcleaner.core.RubbishDefine
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.utils.FormatUtils
import java.util.LinkedList

class Rubbish constructor(
        val id: String, val define: RubbishDefine, val ruleID: String,
        private var selected: Boolean,
        val files: MutableList<CommonFile> = mutableListOf(),
        val children: List<Rubbish> = emptyList()) {
    /**
     * Fixed at construction from the children passed in.
     */
    val isGroup: Boolean = children.isNotEmpty()
    /**
     * Per-file picks, consulted only while `selected` is false; entries are only added if they
     * belong to `files`.
     */
    private val selectedFiles = HashSet<CommonFile>()

    val path: String
        get() = define.getPath()

    /**
     * 获取勾选文件的大小.
     */
    val selectedSize: Long
        get() {
            // Sums the lengths from allSelectedFiles, so a group reports the total of its
            // descendants' selected files.
            var v = 0L
            for (sf in allSelectedFiles) {
                v += sf.length
            }
            return v
        }

    /**
     * 获取本级所有文件(含所有递归子文件)
     */
    val allFiles: List<CommonFile>
        get() {
            // A node with its own files reports only those and ignores its children; otherwise it
            // flattens every child's allFiles.
            if (files.isNotEmpty()) {
                return files
            }
            return children.flatMap {
                it.allFiles
            }
        }

    /**
     * 获取本及所有选中文件的列表(含递归子层级)
     */
    val allSelectedFiles: List<CommonFile>
        get() {
            // At a childless node the flag wins: when it is set, every file counts and
            // selectedFiles is ignored.
            if (children.isEmpty()) {
                return if (selected) {
                    files
                } else {
                    selectedFiles.toList()
                }
            }
            return children.flatMap {
                it.allSelectedFiles
            }
        }

    /**
     * 获取文件大小
     */
    val size: Long
        get() {
            var v = 0L
            // Uses the same precedence as allFiles, e.g. own files of 10 and 20 bytes give 30
            // whatever the children hold.
            if (files.isNotEmpty()) {
                for (sf in files) {
                    v += sf.length
                }
            } else {
                for (c in children) {
                    v += c.size
                }
            }
            return v
        }

    override fun toString(): String {
        // Reading size here walks the whole subtree.
        return "Rubbish(id='$id', selected=$selected, fileCount=${files.size}, childCount=${children.size}, size=${FormatUtils.formatSize(size)})"
    }

    /**
     * 是否已选中
     */
    val isSelected: Boolean
        get() {
            return if (children.isEmpty()) {
                // A node with no picks and no flag is unselected even when it has no files; 3
                // picks out of 3 files counts as selected.
                selected || (selectedFiles.isNotEmpty() && selectedFiles.size == files.size)
            } else {
                // A group is selected only when every child is; the first unselected child returns
                // false at once.
                var selected = true
                for (c in children) {
                    selected = if (!c.isSelected) {
                        return false
                    } else {
                        true
                    }
                }
                selected
            }
        }

    /**
     * 是否已选中了部分
     */
    val hasAnyOneSelected: Boolean
        get() { return if (children.isNotEmpty()) {
            // A group answers true if any child does; a childless node answers true if it is
            // flagged and has files, or if any single file is picked.
            for (c in children) {
                if (c.hasAnyOneSelected) {
                    return true
                }
            }
            false
        } else {
            (selected && files.isNotEmpty()) || selectedFiles.isNotEmpty()
        } }

    /**
     * 半选状态主要用在当下一级子项有已勾选，也有未选的状态.
     */
    val isIndeterminateSelected: Boolean
        get() {
            if (children.isEmpty()) {
                // Some but not all files are picked and the flag is off, e.g. 1 of 3 gives true
                // while 3 of 3 gives false.
                return !selected && selectedFiles.isNotEmpty() && selectedFiles.size < files.size;
            }

            var hasSelected = false;
            var hasUnselected = false;
            // A child in the partial state, or a mix of fully selected and unselected children,
            // makes the group partial; all selected or all unselected gives false.
            for (c in children) {
                if (c.isIndeterminateSelected) {
                    return true
                } else if (c.isSelected) {
                    hasSelected = true
                } else {
                    hasUnselected = true
                }

                if (hasSelected && hasUnselected) {
                    return true
                }
            }
            return false
        }

    /**
     * 全选
     */
    fun selectAll() {
        if (children.isEmpty()) {
            // Clears the per-file set so the flag alone decides, keeping the two modes from
            // overlapping.
            selected = true
            selectedFiles.clear()
        } else {
            for (c in children) {
                c.selectAll()
            }
        }
    }

    /**
     * 全不选
     */
    fun deselectAll() {
        if (children.isEmpty()) {
            // Both modes are reset so no file stays selected.
            selected = false
            selectedFiles.clear()
        } else {
            for (c in children) {
                c.deselectAll()
            }
        }
    }

    /**
     * 选中文件
     */
    fun selectFile(file: CommonFile) {
        // The found-all result is dropped.
        selectAllFiles(mutableListOf(file))
    }

    /**
     * 选中所有传入的文件。如果传入的文件全部在本级(或某一子级)中找到并选中，则返回true.
     */
    fun selectAllFiles(files: List<CommonFile>): Boolean {
        // Adds each passed file that this node holds and returns true only if every one was found;
        // the flag is left unchanged.
        if (children.isEmpty()) {
            val notFoundFiles = LinkedList<CommonFile>()
            for (file in files) {
                if (this.files.contains(file)) {
                    selectedFiles.add(file)
                } else {
                    notFoundFiles.add(file)
                }
            }
            return notFoundFiles.isEmpty()
        } else {
            // Stops at the first child that found every file, but earlier children keep what they
            // picked: with f1 in one child and f2 in another, both get picked and the result is
            // false.
            for (c in children) {
                if (c.selectAllFiles(files)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Removes the given files from the selection in every childless node of the subtree.
     */
    fun deselectAllFiles(files: List<CommonFile>) {
        if (children.isEmpty()) {
            for (file in files) {
                deselectFile(file)
            }
        } else {
            for (c in children) {
                c.deselectAllFiles(files)
            }
        }
    }

    /**
     * 不选中文件。
     */
    fun deselectFile(file: CommonFile): Boolean {
        if (children.isEmpty()) {
            if (files.contains(file)) {
                // Converts a flagged node to per-file mode: flagged a,b,c with b deselected
                // becomes flag off and selectedFiles {a,c}.
                if (selected) {
                    selected = false;
                    selectedFiles.addAll(files)
                    selectedFiles.remove(file)
                } else {
                    selectedFiles.remove(file)
                }
            }
        } else {
            for (c in children) {
                // The search stops at the first child that returns true.
                if (c.deselectFile(file)) {
                    return true;
                }
            }
        }
        return false
    }

    /**
     * 判断文件是否已被选中
     */
    fun isFileSelected(file: CommonFile): Boolean {
        if (children.isEmpty()) {
            // A file is selected either through the flag, provided this node holds it, or through
            // the per-file set.
            if (selected && files.contains(file)) {
                return true
            } else if (selectedFiles.contains(file)) {
                return true
            }
        } else {
            for (c in children) {
                if (c.isFileSelected(file)) {
                    return true;
                }
            }
        }
        return false
    }

    fun removeAllFiles(files: List<CommonFile>): Boolean {
        if (children.isEmpty()) {
            // Every held file is removed from both files and selectedFiles, and any file not held
            // makes the result false even though the others are still removed.
            var failed = false;
            for (file in files) {
                if (this.files.contains(file)) {
                    this.files.remove(file)
                    selectedFiles.remove(file)
                } else {
                    failed = true
                }
            }
            return !failed
        } else {
            // As with selectAllFiles, files spread over several children are removed from each of
            // them, yet the result is false.
            for (c in children) {
                if (c.removeAllFiles(files)) {
                    return true
                }
            }
            return false
        }
    }
}
