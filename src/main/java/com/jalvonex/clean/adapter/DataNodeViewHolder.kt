/*
 * Binds one garbage tree node to the third-level row, which is inflated by default when no view is
 * passed. Binding skips anything that is not a GarbageTreeNode, keeps the node, syncs the checkbox
 * and text color with the node's selection, and fills name and size from whichever entry type the
 * node holds.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.appcleaner.GarbageTreeViewHolder
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.utils.GarbageHelper

import pelmelix.fg.module.cleanV2.RubbishEntity

class DataNodeViewHolder constructor(
    context: Context,
    parent: ViewGroup?,
    itemView: View = inflate(
        context,
        R.layout.garbage_third_level_item,
        parent
    )
) : GarbageTreeViewHolder(itemView) {
    var nodeName: TextView
    var nodeSize: TextView
    var paddingView: View? = null
    var marginView: View? = null
    override fun bindView(treeNode: TreeNode) {
        if (treeNode !is GarbageTreeNode) return
        treeNode.setChildParentView(nodeName)
        treeNode.let { this.treeNode = it }
        treeNode.let { setCheckBoxStatus(it) }
        updateItemTextColor(treeNode.isSelectedSomeone)
        // Level-2 rows hide the spacer views with INVISIBLE so their space stays as an indent;
        // other levels use GONE and the space collapses.
        if (treeNode.level == 2) {
            paddingView?.visibility = View.INVISIBLE
            marginView?.visibility = View.INVISIBLE
        } else {
            paddingView?.visibility = View.GONE
            marginView?.visibility = View.GONE
        }
        val value = treeNode.value
        // A RubbishEntity is named by its description and a Rubbish by its id; for either, the
        // size text is the node's size() formatted, and any other value leaves both texts as they
        // were.
        if (value is RubbishEntity) {
            nodeName.setText(value.description)
            nodeSize.setText(GarbageHelper.sizeFormat(treeNode.size()))
        } else if (value is Rubbish) {
            nodeName.setText(value.id)
            nodeSize.setText(GarbageHelper.sizeFormat(treeNode.size()))
        }
        report(treeNode, false)
    }

    override fun onNodeSelectedChanged(
        treeNode: TreeNode,
        selected: Boolean,
        fromUser: Boolean
    ) {
        super.onNodeSelectedChanged(treeNode, selected, fromUser)

    }

    private fun updateItemTextColor(flag: Boolean) {
        val color = findColor(
            flag,
            R.color.black_60
        )
        nodeName.setTextColor(color)
        nodeSize.setTextColor(color)
    }

    /**
     * Toggling this row only refreshes its selected state through changeSelected; there is no
     * expand handling here.
     */
    override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        changeSelected()
    }

    private fun report(treeNode: TreeNode, isClick: Boolean) {
        if (treeNode is GarbageTreeNode) {
            treeNode.parentView
        }
        treeNode.level
    }

    /**
     * Runs after the field initializers above, so the null defaults of paddingView and marginView
     * are overwritten with the found views.
     */
    init {
        nodeName = itemView.findViewById(R.id.node_name)
        nodeSize = itemView.findViewById(R.id.node_size)
        paddingView = itemView.findViewById(R.id.padding_view)
        marginView = itemView.findViewById(R.id.margin_view)
    }
}
