/*
 * Declares the operations on a TreeNode tree: expanding or collapsing one node, one level or every
 * node, listing nodes, and adding or deleting nodes.
 */
package com.jalvonex.clean.adapter

interface ITreeAction {
    fun toggleNode(treeNode: TreeNode)
    fun collapseNode(treeNode: TreeNode)
    fun expandNode(treeNode: TreeNode)
    fun expandAll()
    fun collapseAll()
    fun expandLevel(level: Int)
    fun collapseLevel(level: Int)
    fun allNodes(): List<TreeNode?>
    fun addNode(parent: TreeNode, treeNode: TreeNode)
    fun deleteNode(node: TreeNode)
}
