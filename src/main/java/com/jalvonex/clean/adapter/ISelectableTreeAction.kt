package com.jalvonex.clean.adapter

/**
 * 功能描述: 增加 选择功能<p>
 */
interface ISelectableTreeAction : ITreeAction {

    /** 选中所有节点 */
    fun selectAll()

    /** 取消选中所有节点. */
    fun deselectAll()

    /**
     * 选中传入的节点
     * @param treeNode 选中的节点
     * @param fromUser 是否由用户操作触发
     */
    fun selectNode(treeNode: TreeNode, fromUser: Boolean)

    /**
     * 取消选择节点
     * @param treeNode 取消选中的节点
     * @param fromUser 是否由用户操作触发
     */
    fun deselectNode(treeNode: TreeNode, fromUser: Boolean)

    /**
     * @return 选中的节点集合
     */
    fun selectedNodes(): List<TreeNode>
}
