/*
 * Binds the deeper rows of a garbage tree, whose value is either a RubbishEntity or a Rubbish.
 * Binding stores the node, sets the tri-state checkbox through the base class and tints the text
 * by partial selection. It fills the name from the entity's description, or looks the name up by
 * the Rubbish id, and shows the node's total size formatted. Level-2 rows keep their spacer views
 * as invisible indentation, while other levels collapse them. Toggling the row flips its selection
 * through the base class's changeSelected.
 */
package com.jalvonex.clean.appcleaner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.adapter.GarbageTreeNode
import com.jalvonex.clean.adapter.TreeNode
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.utils.GarbageHelper

import pelmelix.fg.module.cleanV2.RubbishEntity

/**
 * The default itemView inflates the third-level layout unattached; padding_view and margin_view
 * are nullable, so a layout without them still binds.
 */
class AppScanDataNodeViewHolder(val context: Context, parent: ViewGroup?, itemView: View = inflate(context, R.layout.garbage_third_level_item, parent)) :
        GarbageTreeViewHolder(itemView) {

    var paddingView: View? = itemView.findViewById(R.id.padding_view)
    var marginView: View? = itemView.findViewById(R.id.margin_view)
    var nodeSize: TextView = itemView.findViewById(R.id.node_size)
    var nodeName: TextView = itemView.findViewById(R.id.node_name)

    override fun bindView(treeNode: TreeNode) {
        // Nodes of any other type are ignored, so a recycled row keeps whatever the previous bind
        // showed.
        if (treeNode !is GarbageTreeNode) {
            return
        }
        treeNode.setChildParentView(nodeName)
        // Stored so the base class's changeSelected, used by the check layout click and by
        // toggling, acts on this node.
        this.treeNode = treeNode
        
        setCheckBoxStatus(treeNode)
        // Any partial selection gives the primary colour; otherwise it is black_60 instead of the
        // base default black_90.
        updateItemTextColor(treeNode.isSelectedSomeone)
        // INVISIBLE keeps the spacers' width so level-2 rows stay indented, and GONE drops that
        // width for every other level.
        if (treeNode.level == 2) {
            paddingView?.setVisibility(View.INVISIBLE)
            marginView?.setVisibility(View.INVISIBLE)
        } else {
            paddingView?.setVisibility(View.GONE)
            marginView?.setVisibility(View.GONE)
        }

        val value = treeNode.value
        // Values of other types leave the name and size text as they were from an earlier bind.
        if (value is RubbishEntity) {
            nodeName.text = value.description
            nodeSize.text = GarbageHelper.sizeFormat(treeNode.size())
        } else if (value is Rubbish) {
            nodeName.text = AppCleanerManager.getRubbishName(context, value.id)
            nodeSize.text = GarbageHelper.sizeFormat(treeNode.size())
        }
        report(treeNode, false)
    }

    override fun onNodeSelectedChanged(treeNode: TreeNode, selected: Boolean, fromUser: Boolean) {
        super.onNodeSelectedChanged(treeNode, selected, fromUser)
    
    }


    private fun updateItemTextColor(selected: Boolean) {
        val findColor = findColor(selected, R.color.black_60)
        nodeName.setTextColor(findColor)
        nodeSize.setTextColor(findColor)
    }

    /**
     * Expanding or collapsing a data row toggles its selection instead.
     */
    override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        changeSelected()
    }



    private fun report(treeNode: TreeNode, isClick: Boolean) {
        if (treeNode is GarbageTreeNode) {
            treeNode.parentView
        }
        val id = treeNode.level
    
    }

}
