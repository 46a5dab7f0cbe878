/*
 * Wraps either a section label or a scanned garbage item as a tree node, and derives the node's
 * selection, size and order from that value. Selection flows down into the data: setting it writes
 * a RubbishEntity's status, or selects or deselects everything in a Rubbish. The constructor seeds
 * the selection from the entity's current status. Size is computed recursively, so a parent's own
 * value stops counting once it has children. descendantsSort works bottom-up and leaves each
 * child's index equal to its new position.
 */
package com.jalvonex.clean.adapter

import android.view.View
import com.jalvonex.clean.appcleaner.core.Rubbish
import pelmelix.fg.module.cleanV2.RubbishEntity

open class GarbageTreeNode : TreeNode {

    /** 扫描建议名称. */
    open fun name(): String {
        val name: String
        if (value is String) {
            name = value as String
        } else if (value is RubbishEntity) {
            val info = (value as RubbishEntity).description
            name = info
        } else {
            name = value.toString()
        }
        return name
    }

    /** 条目的大小. */
    fun size(): Long {
        // Leaf nodes report their own value's size, and 0 for plain labels. Inner nodes report
        // only the sum of their GarbageTreeNode children: children of 10 and 20 give 30, whatever
        // the parent's own entity holds.
        if (children == null || (children.isEmpty())) {
            val `val` = value
            var size: Long = 0
            if (`val` is RubbishEntity) {
                size = `val`.size
            } else if (`val` is Rubbish) {
                size = `val`.size
            }
            return size
        }

        var size: Long = 0
        for (node in children) {
            if (node is GarbageTreeNode) {
                size += node.size()
            }
        }
        return size
    }

    var parentView: View? = null

    /**
     * 构造函数
     * @param value  Node 的值
     * @param level  结点的层级
     * @param type   结点的类型
     */
    constructor(value: Any, level: Int, type: Int) : super(value, level, type) {
        //初始化选中状态
        if (value is RubbishEntity) {
            setSelected(value.getStatus() == RubbishEntity.STATUS_SELECTED)
        }
    }


    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        //当前结点的是扫描建议垃圾，选中当前结点,下面的子节点全部选中
        val `val` = value
        if (`val` is RubbishEntity) {
            `val`.setStatus(if (selected) RubbishEntity.STATUS_SELECTED else RubbishEntity.STATUS_UNSELECTED)
        } else if (`val` is Rubbish) {
            if (selected) {
                `val`.selectAll()
            } else {
                `val`.deselectAll()
            }
        }
    }


    fun setChildParentView(parentView: View?) {
        children?.forEach { node ->
            if (node is GarbageTreeNode) {
                node.parentView = parentView
            }
        }
    }

    /** 将树的全部子节点进行排序，按名称，大小降序. */
    fun descendantsSort() {
        if (children.isEmpty()) {
            return
        }

        for (node in children) {
            if (node !is GarbageTreeNode) {
                continue
            }
            node.descendantsSort()
        }
        // The name sort runs first, then a stable size sort, so equal sizes keep their name order:
        // A(5), B(5), C(9) ends as C, A, B.
        descendantsSortByName()
        descendantsSortBySize()
    }

    private fun descendantsSortByName() {
        if (children.isEmpty()) {
            return
        }
        children.sortWith(compareBy<TreeNode> { if (it is GarbageTreeNode) it.name() else 0 })
        // Indices are rewritten after every sort so that each child's index matches its position
        // in the list.
        for (i in children.indices) {
            children[i].index = i
        }
    }

    private fun descendantsSortBySize() {
        if (children.isEmpty()) {
            return
        }
        val nodes = children
        if (nodes.size > 1) {
            children.sortWith(compareByDescending<TreeNode> { if (it is GarbageTreeNode) it.size() else 0L })
        }
        for (i in children.indices) {
            children[i].index = i
        }
    }

    companion object
}
