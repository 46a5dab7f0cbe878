/*
 * Base holder for tree rows. It keeps an optional TreeView through which subclasses request
 * refreshes of a node or its parent. Those requests are silently dropped while treeView is null.
 */
package com.jalvonex.clean.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项的ViewHolder
 */
abstract class BaseNodeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    var treeView: com.jalvonex.clean.adapter.TreeView? = null

    fun notifyItemChanged(node: TreeNode) {
        if (treeView != null) {
            treeView!!.notifyItemChanged(node)
        }
    }

    fun notifyParentItemChanged(node: TreeNode) {
        if (treeView != null) {
            treeView!!.notifyParentItemChanged(node)
        }
    }

    val toggleTriggerViewId = 0

    open fun onNodeToggled(node: TreeNode, expand: Boolean) {}

    /**
     * 将数据与View进行绑定
     * @param node 树的节点
     */
    abstract fun bindView(node: TreeNode)
}
