package com.jalvonex.clean.adapter

/**
 * Expansion and selection over a tree of TreeNode. The node lists returned are in display order
 * (depth first, parents before children) and never hold the node passed in.
 */
object TreeHelper {

    /** Every node below root, expanded or not. */
    fun getAllNodes(root: TreeNode): List<TreeNode> {
        val result = ArrayList<TreeNode>()
        for (child in root.children) {
            result.add(child)
            result.addAll(getAllNodes(child))
        }
        return result
    }

    fun expandAll(root: TreeNode) {
        root.isExpanded = true
        getAllNodes(root).forEach { it.isExpanded = true }
    }

    fun collapseAll(root: TreeNode) {
        root.isExpanded = false
        getAllNodes(root).forEach { it.isExpanded = false }
    }

    /** Expands the nodes of the given level. */
    fun expandLevel(root: TreeNode?, level: Int) {
        root ?: return
        getAllNodes(root).filter { it.level == level }.forEach { it.isExpanded = true }
    }

    fun collapseLevel(root: TreeNode?, level: Int) {
        root ?: return
        getAllNodes(root).filter { it.level == level }.forEach { it.isExpanded = false }
    }

    /**
     * Expands treeNode (and with includeChild every node below it) and returns the nodes that
     * now show under it: its children, and the children of those children that are expanded.
     */
    fun expandNode(treeNode: TreeNode, includeChild: Boolean): List<TreeNode>? {
        treeNode.isExpanded = true
        if (includeChild) {
            getAllNodes(treeNode).forEach { it.isExpanded = true }
        }
        return visibleNodes(treeNode)
    }

    /**
     * Collapses treeNode (and with includeChild every node below it) and returns the nodes that
     * showed under it until now.
     */
    fun collapseNode(treeNode: TreeNode, includeChild: Boolean): List<TreeNode>? {
        val shown = visibleNodes(treeNode)
        treeNode.isExpanded = false
        if (includeChild) {
            getAllNodes(treeNode).forEach { it.isExpanded = false }
        }
        return shown
    }

    /**
     * Selects or deselects treeNode and every node below it. Returns the nodes below it that
     * show while it is expanded (empty when collapsed), whose rows follow its own.
     */
    fun selectNodeAndChild(treeNode: TreeNode?, selected: Boolean): List<TreeNode> {
        treeNode ?: return emptyList()
        treeNode.setSelected(selected)
        getAllNodes(treeNode).forEach { it.setSelected(selected) }
        return if (treeNode.isExpanded) visibleNodes(treeNode) else emptyList()
    }

    /** The selected nodes below root. */
    fun getSelectedNodes(root: TreeNode?): List<TreeNode> {
        root ?: return emptyList()
        return getAllNodes(root).filter { it.isSelected }
    }

    /**
     * After treeNode's selection changed: each ancestor becomes selected when all its children
     * are, and deselected when one is not. Returns the ancestors (not the root) whose look may
     * have changed, nearest first.
     */
    fun selectParentIfNeedWhenNodeSelected(treeNode: TreeNode, selected: Boolean): List<TreeNode> {
        val result = ArrayList<TreeNode>()
        var parent = treeNode.parent
        while (parent != null && parent.parent != null) {
            parent.setSelected(selected && parent.children.all { it.isSelected })
            result.add(parent)
            parent = parent.parent
        }
        return result
    }

    private fun visibleNodes(treeNode: TreeNode): List<TreeNode> {
        val result = ArrayList<TreeNode>()
        for (child in treeNode.children) {
            result.add(child)
            if (child.isExpanded) {
                result.addAll(visibleNodes(child))
            }
        }
        return result
    }
}
