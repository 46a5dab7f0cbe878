/*
 * Shows a TreeNode hierarchy in a RecyclerView backed by a TreeViewAdapter, with expand, collapse,
 * select, add and delete operations. Whole-tree operations change node state through TreeHelper,
 * starting from the adapter's root, and then call refreshView. Single-node operations are passed
 * to the adapter. A TreeViewAdapter must be set through setAdapter first; until then the stored
 * adapter is null and most calls do nothing. Scrolling to a row below the visible range takes two
 * steps: smoothScrollToPosition starts the scroll, and onScrollChanged aligns the row's top once
 * it is attached.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TreeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle), ISelectableTreeAction, ITreeAction {
    var linearLayoutManager: LinearLayoutManager
    /**
     * 根节点. Read from the adapter, so a root set later with setRootNode counts here too.
     */
    private val root: TreeNode? get() = adapter?.root

    /**
     * 是否是条目移动
     */
    var isItemMove: Boolean = false
    /**
     * 数据列表
     */
    private var adapter: TreeViewAdapter<*>? = null
    /**
     * 分割线
     */
    private var divider: TreeViewDivider? = null
    /**
     * 定位条目
     */
    var scrollItemIndex = 0
    /**
     * 条目是否能被选中
     */
    var isItemSelectable = true


    init {
        //布局管理器
        linearLayoutManager = LinearLayoutManager(context)
        // With no item animator, adapter refreshes show without item animations.
        itemAnimator = null
        layoutManager = linearLayoutManager
        //分割线
        divider = TreeViewDivider(context)
        addItemDecoration(divider!!)
    }


    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        //判断是否是Adapter
        (adapter as? TreeViewAdapter<*>)?.let {
            this.adapter = it
            it.setTreeView(this)  //初始化treeview
            divider?.setAdapter(it)
        }
        super.setAdapter(adapter)
    }

    /**
     * 展开所有节点
     */
    override fun expandAll() {
        val root = root ?: return
        TreeHelper.expandAll(root)
        adapter?.refreshView()
    }

    override fun expandNode(treeNode: TreeNode) {
        adapter?.expandNode(treeNode)
    }

    /**
     * 展开等级
     */
    override fun expandLevel(level: Int) {
        TreeHelper.expandLevel(root, level)
        adapter?.refreshView()
    }

    /**
     * 收起所有节点
     */
    override fun collapseAll() {
        val root = root ?: return
        TreeHelper.collapseAll(root)
        adapter?.refreshView()
    }

    override fun collapseNode(treeNode: TreeNode) {
        adapter!!.collapseNode(treeNode)
    }

    /**
     * 收起等级
     */
    override fun collapseLevel(level: Int) {
        TreeHelper.collapseLevel(root, level)
        adapter?.refreshView()

    }

    /**
     * 切换节点
     */
    override fun toggleNode(treeNode: TreeNode) {
        // Chooses the operation from the node's current isExpanded flag, so a second call undoes
        // the first.
        if (treeNode.isExpanded) {
            collapseNode(treeNode)
        } else {
            expandNode(treeNode)
        }
    }

    override fun deleteNode(node: TreeNode) {
        adapter?.deleteNode(node)
    }

    /**
     * Attaches the child in the model and then redraws the whole list rather than inserting a
     * single row.
     */
    override fun addNode(parent: TreeNode, treeNode: TreeNode) {
        parent.addChild(treeNode)
        adapter?.refreshView()
    }


    /**
     * Returns a new empty list when there is no root or TreeHelper returns null.
     */
    override fun allNodes(): List<TreeNode> {
        return root?.let {
            TreeHelper.getAllNodes(it) ?: java.util.ArrayList()
        } ?: java.util.ArrayList()
    }

    /**
     * Selecting and deselecting both go through the adapter's selectNode, with true or false as
     * the state.
     */
    override fun selectNode(treeNode: TreeNode, fromUser: Boolean) {
        adapter?.apply {
            selectNode(treeNode, true, fromUser)
        }
    }

    override fun deselectNode(treeNode: TreeNode, fromUser: Boolean) {
        adapter?.apply {
            selectNode(treeNode, false, fromUser)
        }
    }

    override fun selectAll() {
        TreeHelper.selectNodeAndChild(root, true)
        adapter?.refreshView()
    }

    override fun deselectAll() {
        TreeHelper.selectNodeAndChild(root, false)
        adapter?.refreshView()
    }

    override fun selectedNodes(): List<TreeNode> {
        return TreeHelper.getSelectedNodes(root)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (isItemMove) {
            // Gives the target's index among the attached children. For example, with
            // scrollItemIndex 20 and first visible 15 it is child 5. The flag stays set until the
            // target is attached, so later scroll events keep checking.
            val n = scrollItemIndex - linearLayoutManager.findFirstVisibleItemPosition()
            if (n >= 0 && n < childCount) {
                isItemMove = false
                val top = getChildAt(n).top
                // Scrolling by the child's top offset moves the target row to the top edge.
                smoothScrollBy(0, top)
            }
        }
    }

    override fun scrollToPosition(n: Int) {
        scrollItemIndex = n
        val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastItem = linearLayoutManager.findLastVisibleItemPosition()
        // The first branch covers targets at or above the first visible row. The middle branch
        // covers targets on screen. The last branch covers targets below the last visible row.
        if (n <= firstItem) {
            smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            // The child index is n minus firstItem. For example, first 10 and n 13 give child 3.
            val top = getChildAt(n - firstItem).top
            smoothScrollBy(0, top)
        } else {
            // target is below the visible range; finish aligning it in onScrollChanged
            smoothScrollToPosition(n)
            isItemMove = true
        }
    }

    /**
     * 更新节点
     */
    fun notifyItemChanged(treeNode: TreeNode) {
        adapter?.notifyItemChanged(treeNode)
    }

    /**
     * 更新父节点
     */
    fun notifyParentItemChanged(treeNode: TreeNode) {
        adapter?.notifyParentItemChanged(treeNode)
    }

    /**
     *根据节点返回View
     */
    fun getItemView(treeNode: TreeNode?): View? {
        treeNode ?: return null
        // A missing adapter or an unknown node gives -1, which returns null.
        val position = adapter?.getItemPosition(treeNode) ?: -1
        if (position < 0) {
            return null
        }
        // Searches only the attached children, so a node whose row is off screen gives null.
        for (i in 0 until childCount) {
            getChildAt(i)?.apply {
                if (getChildAdapterPosition(this) == position) {
                    return this
                }
            }
        }
        return null
    }

    fun scrollToPosition(treeNode: TreeNode) {
        adapter?.apply {
            // An empty adapter or a node with no position leaves the scroll unchanged.
            if (itemCount > 0) {
                val index = getItemPosition(treeNode)
                if (index < 0) {
                    return
                }
                scrollToPosition(index)
            }
        }
    }
}
