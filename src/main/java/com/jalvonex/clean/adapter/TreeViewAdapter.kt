/*
 * Flattens a tree of TreeNode objects into the rows a RecyclerView shows, and keeps that flat list
 * in step as nodes expand, collapse, change selection or are deleted. expandedNodeList holds the
 * visible nodes in depth-first order, leaving out the children of collapsed nodes, and every
 * position-based call reads from it. Subclasses create view holders from a node type and a node
 * level that are packed into one view type integer. Binding attaches click listeners that toggle
 * expansion or selection. Tree changes go through TreeHelper, and the node lists it returns are
 * spliced into or removed from the flat list with matching RecyclerView notifications.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class TreeViewAdapter<T : BaseNodeViewHolder>(
    private val context: Context,
    var root: TreeNode
) : RecyclerView.Adapter<T>() {

    /**
     * Visible nodes in display order; a row position is an index into this list, so every change
     * to it must be paired with the matching notify call.
     */
    private val expandedNodeList = mutableListOf<TreeNode>()

    private var onSelectListener: OnSelectedChangeListener? = null
    private var treeView: TreeView? = null

    init {
        // Filled at construction so getItemCount is correct before the first layout.
        buildExpandedNodeList()
    }

    override fun getItemCount(): Int = expandedNodeList.size

    /**
     * Packs type and level into one view type so holders are pooled per type-and-level pair; for
     * example type 2 at level 3 gives 2 * 10000 + 3 = 20003. Out-of-range positions get
     * Int.MIN_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < 0 || position >= expandedNodeList.size)
            Int.MIN_VALUE
        else
            getViewType(expandedNodeList[position]) * LEVEL_BASE + getViewLevel(expandedNodeList[position])
    }

    fun getViewType(treeNode: TreeNode): Int {
        return treeNode.type
    }

    fun getViewLevel(treeNode: TreeNode): Int {
        return treeNode.level
    }

    abstract fun onCreateNodeViewHolder(parent: ViewGroup, viewType: Int, viewLevel: Int): T

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        // Reverses the packing in getItemViewType: for 20003, 20003 % 10000 = 3 is the level and
        // 20003 / 10000 = 2 is the type, which only round-trips while the level stays between 0
        // and 9999.
        val viewLevel = viewType % LEVEL_BASE
        val viewHolder = onCreateNodeViewHolder(parent, viewType / LEVEL_BASE, viewLevel)
        // A holder created before setTreeView is called gets no tree view reference.
        if (null != treeView) {
            viewHolder.treeView = treeView!!
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: T, position: Int) {
        val itemView = viewHolder.itemView
        val node = getItem(position) ?: return
        // Stores the holder on the node so later selection changes can reach the visible row
        // directly.
        node.viewHolder = viewHolder
        // A nonzero trigger id limits expand/collapse clicks to that child view. Otherwise the
        // whole row toggles when the node allows item clicks, and the listener is cleared in the
        // other case so a recycled row does not keep a previous node's handler.
        if (viewHolder.toggleTriggerViewId != 0) {
            val view: View? = itemView.findViewById(viewHolder.toggleTriggerViewId)
            view?.let {
                it.setOnClickListener {
                    onNodeToggled(node)
                    viewHolder.onNodeToggled(node, node.isExpanded)
                }
            }

        } else {
            if (node.isItemClickEnable) {
                itemView.setOnClickListener {
                    onNodeToggled(node)
                    viewHolder.onNodeToggled(node, node.isExpanded)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
        if (viewHolder is CheckableNodeViewHolder) {
            setupCheckableItem(itemView, node, viewHolder)
        }

        viewHolder.bindView(node)
    }

    private fun buildExpandedNodeList() {
        expandedNodeList.clear()
        for (childNode in root.children) {
            insertNode(expandedNodeList, childNode)
        }
    }

    /**
     * Pre-order: the node is added first, then its children recursively, but only when it is
     * expanded, so a collapsed subtree adds a single row.
     */
    private fun insertNode(nodeList: MutableList<TreeNode>, treeNode: TreeNode) {
        nodeList.add(treeNode)
        if (!treeNode.hasChild) return
        if (treeNode.isExpanded) {
            for (childNode in treeNode.children) {
                insertNode(nodeList, childNode)
            }
        }

    }

    fun getItem(index: Int): TreeNode? =
        if (index < 0 || index >= expandedNodeList.size)
            null
        else
            expandedNodeList[index]

    private fun setupCheckableItem(
        nodeView: View,
        treeNode: TreeNode,
        viewBinder: CheckableNodeViewHolder
    ) {
        val checkableView = nodeView.findViewById<View>(viewBinder.checkableViewId())

        // Rows whose checkable id does not resolve to a Checkable view get no selection handling.
        if (checkableView !is Checkable) {
            return
        }
        val checkable = checkableView as Checkable
        checkable.isChecked = treeNode.isSelected
        // The click reads the check state the view holds when the click arrives and pushes it into
        // the tree.
        checkableView.setOnClickListener {
            selectNode(treeNode, checkable.isChecked, true)
        }
    }

    /**
     * Selection cascades both ways: the node and its descendants take the new state, then
     * TreeHelper decides which ancestors change. Each affected holder is told and its row is
     * refreshed, but the listener hears only about this node.
     */
    fun selectNode(treeNode: TreeNode, selected: Boolean, fromUser: Boolean) {
        treeNode.setSelected(selected)
        selectChildren(treeNode, selected)
        selectParentIfNeed(treeNode, selected)
        val holder = treeNode.viewHolder
        if (holder is CheckableNodeViewHolder) {
            holder.onNodeSelectedChanged(treeNode, selected, fromUser)
        }
        notifyItemChanged(treeNode)

        if (onSelectListener != null) {
            onSelectListener!!.onSelectedChange(treeNode, selected)
        }
    }

    private fun selectChildren(treeNode: TreeNode, selected: Boolean) {
        val nodes = TreeHelper.selectNodeAndChild(treeNode, selected)
        val index = expandedNodeList.indexOf(treeNode)
        for (child in nodes) {
            val holder = child.viewHolder
            if (holder is CheckableNodeViewHolder) {
                holder.onNodeSelectedChanged(child, selected, false)
            }
        }
        // Refreshes the node's own row plus the nodes.size rows that follow it.
        if (index != -1 && nodes.isNotEmpty())
            notifyItemRangeChanged(index, nodes.size + 1)
    }

    private fun selectParentIfNeed(treeNode: TreeNode, selected: Boolean) {
        val parents = TreeHelper.selectParentIfNeedWhenNodeSelected(treeNode, selected)
        if (parents.isEmpty()) return

        for (parent in parents) {
            val holder = parent.viewHolder
            if (holder is CheckableNodeViewHolder) {
                holder.onNodeSelectedChanged(parent, selected, false)
            }
            // Ancestors that are not currently visible get no row refresh.
            val index = expandedNodeList.indexOf(parent)
            if (index != -1)
                notifyItemChanged(index)
        }
    }

    private fun onNodeToggled(treeNode: TreeNode) {
        // Flips the flag, then splices the subtree's rows in or out of the flat list instead of
        // rebuilding the whole list.
        treeNode.isExpanded = !treeNode.isExpanded
        if (treeNode.isExpanded) {
            expandNode(treeNode)
        } else {
            collapseNode(treeNode)
        }
    }

    fun refreshView() {
        buildExpandedNodeList()
        notifyDataSetChanged()
    }

    private fun insertNodesAtIndex(index: Int, additionNodes: List<TreeNode>?) {
        // index is the row of the expanded node, and its newly visible descendants go directly
        // after it; a node missing from the list gives -1, and then nothing happens.
        if (index < 0 || index > expandedNodeList.size - 1 || null == additionNodes) return
        synchronized(expandedNodeList) {
            expandedNodeList.addAll(index + 1, additionNodes)
        }
        notifyItemRangeInserted(index + 1, additionNodes.size)
    }

    private fun removeNodesAtIndex(index: Int, removedNodes: List<TreeNode>?) {
        if (index < 0 || index > expandedNodeList.size - 1 || null == removedNodes) return
        // Removes the nodes TreeHelper returned by equality, then reports them as one block
        // starting just below the collapsed node.
        expandedNodeList.removeAll(removedNodes)
        notifyItemRangeRemoved(index + 1, removedNodes.size)
    }

    fun expandNode(treeNode: TreeNode?) {
        if (treeNode == null) return
        val nodes = TreeHelper.expandNode(treeNode, false)
        insertNodesAtIndex(expandedNodeList.indexOf(treeNode), nodes)
    }

    fun collapseNode(treeNode: TreeNode?) {
        if (treeNode == null) return
        val nodes = TreeHelper.collapseNode(treeNode, false)
        removeNodesAtIndex(expandedNodeList.indexOf(treeNode), nodes)
    }

    fun deleteNode(node: TreeNode) {
        // Nodes without a parent, such as the root, are never deleted.
        if (node.parent == null) {
            return
        }
        // delete from the tree
        val nodes = TreeHelper.getAllNodes(root)
        val pos = nodes.indexOf(node)
        if (pos != -1) {
            val parent = node.parent!!
            parent.removeChild(node)
        }
        // delete from UI
        collapseNode(node)
        val index = expandedNodeList.indexOf(node)
        if (index != -1) {
            expandedNodeList.remove(node)
            notifyItemRemoved(index)
        }
    }

    fun setTreeView(treeView: TreeView?) {
        this.treeView = treeView
    }

    fun notifyItemChanged(treeNode: TreeNode?) {
        if (treeNode == null) return
        val index = expandedNodeList.indexOf(treeNode)
        if (index >= 0 && index < itemCount) {
            notifyItemChanged(index)
        }
    }

    fun notifyParentItemChanged(treeNode: TreeNode?) {
        if (treeNode == null) return
        val index = expandedNodeList.indexOf(treeNode)
        if (index >= 0 && index < itemCount) {
            notifyItemChanged(index)
        }
        // Recurses through every ancestor, refreshing each visible one, until it reaches a node
        // with no parent.
        notifyParentItemChanged(treeNode.parent)
    }

    /**
     * Builds the new flat list separately and swaps it in under the lock, then redraws every row.
     */
    fun setRootNode(treeNode: TreeNode) {
        root = treeNode
        val list = mutableListOf<TreeNode>()
        for (childNode in root.children) {
            insertNode(list, childNode)
        }
        synchronized(expandedNodeList) {
            expandedNodeList.clear()
            expandedNodeList.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getItemPosition(treeNode: TreeNode?): Int {
        return treeNode?.let { expandedNodeList.indexOf(it) } ?: -1
    }


    /**
     * Called by TreeViewDivider on each draw pass; does nothing unless overridden.
     */
    open fun onDividerDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }

    protected fun layoutInflater(@LayoutRes resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot)
    }

    fun setOnSelectedChangeListener(listener: OnSelectedChangeListener) {
        this.onSelectListener = listener
    }

    interface OnSelectedChangeListener {

        fun onSelectedChange(treeNode: TreeNode, selected: Boolean)

    }

    companion object {
        /**
         * Multiplier for packing view type and level; levels must stay below it.
         */
        private val LEVEL_BASE = 10000
    }

}
