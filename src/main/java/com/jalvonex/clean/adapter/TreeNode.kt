/*
 * A generic tree node that holds any payload, a level, a type that defaults to the level, and its
 * index among its siblings. addChild links a child back to its parent and sets its index.
 * Selection is stored on each node. The isSelectedAll and isSelectedSomeone getters recurse over
 * the descendants, and isSelectedAll also writes its result back into isSelected. updateChildren
 * replaces the children and carries the expansion flags over by traversal position.
 */
package com.jalvonex.clean.adapter

/**
 * Simple tree node.
 * [value] the payload of the node
 * [level] the level of the node
 */
open class TreeNode @JvmOverloads constructor(var value: Any?, var level: Int = 0, var type: Int = level) {
    var index = 0
    var parent: TreeNode? = null
    val children: MutableList<TreeNode> = ArrayList()
    var viewHolder: BaseNodeViewHolder? = null
    var isExpanded = false
    var isSelected = false
        private set
    var isItemClickEnable = true
    val hasChild: Boolean get() {
        return children.isNotEmpty()
    }

    /**
     * Combines level and index, so level 2 and index 3 give "2,3"; nodes at the same level under
     * different parents can share an id.
     */
    val id: String
        get() = "$level,$index"

    val isSelectedAll: Boolean
        get() {
            return if (children.isEmpty()) {
                isSelected
            } else {
                var result = true
                for (child in children) {
                    if (!child.isSelectedAll) {
                        result = false
                        break
                    }
                }
                // Storing the result marks a parent as selected once every descendant leaf is
                // selected, and as unselected otherwise.
                isSelected = result
                result
            }
        }

    val isSelectedSomeone: Boolean
        get() {
            return if (children.isEmpty()) {
                isSelected
            } else {
                var result = false
                for (child in children) {
                    if (child.isSelectedSomeone) {
                        result = true
                        break
                    }
                }
                result
            }
        }

    fun addChild(treeNode: TreeNode) {
        children.add(treeNode)
        // The index is the child's position when it is added; removeChild does not renumber the
        // remaining siblings.
        treeNode.index = children.size - 1
        treeNode.parent = this
    }

    fun removeChild(treeNode: TreeNode) {
        if (children.isNotEmpty()) {
            children.remove(treeNode)
        }
    }

    val isLastChild: Boolean
        get() {
            if (parent == null) {
                return false
            }
            val siblings = parent!!.children
            return siblings.isNotEmpty() && siblings.indexOf(this) == siblings.size - 1
        }
    val isRoot: Boolean
        get() = parent == null
    val selectedChildren: List<TreeNode>
        get() {
            val result: MutableList<TreeNode> = ArrayList()
            for (child in children) {
                if (child.isSelected) {
                    result.add(child)
                }
            }
            return result
        }

    fun setChildren(children: List<TreeNode>) {
        this.children.clear()
        if (children.isEmpty()) {
            return
        }
        for (child in children) {
            addChild(child)
        }
    }

    fun updateChildren(children: List<TreeNode>) {
        val expand = TreeHelper.getAllNodes(this)
        val es = ArrayList<Boolean>()
        for (node in expand) {
            es.add(node.isExpanded)
        }
        this.children.clear()
        this.children.addAll(children)


        val revert = TreeHelper.getAllNodes(this)
        // Expansion flags are restored by position, in the order TreeHelper.getAllNodes returns,
        // only when the node count is unchanged; otherwise the new nodes keep their own flags.
        if (revert.size == es.size) {
            for (i in 0 until revert.size) {
                val node = revert[i]
                node.isExpanded = es[i]
            }
        }
    }

    open fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    companion object {
        const val MAX_VIEW_LEVE_VALUE = 10000

        /**
         * root node
         */
        fun root(): TreeNode {
            return TreeNode(null)
        }
    }
}
