/*
 * Binds a top-level garbage category row whose visible parts follow the holder's cleanStatus. Each
 * bind hides the checkbox, arrow, size and scanning views, then shows the scanning view while
 * SCANNING, or the checkbox, formatted size and an arrow turned to match the node's expanded state
 * once SCANNING_FINISH; any other status leaves only the name showing. Expanding or collapsing
 * animates the arrow and, on expand, scrolls the tree to the node.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.CleanStatus
import com.jalvonex.clean.appcleaner.GarbageTreeViewHolder
import com.jalvonex.clean.utils.GarbageHelper

class FirstLevelNodeViewHolder constructor(
    val context: Context, parent: ViewGroup?,
    itemView: View = inflate(
        context,
        R.layout.garbage_first_level_item,
        parent
    )
) : GarbageTreeViewHolder(itemView) {
    var nodeName: TextView
    var nodeScanning: View
    var nodeSize: TextView
    var arrowImage: ImageView

    /**
     * Returns the arrow as a nullable View, which onNodeToggled reaches through safe calls when it
     * starts the animation.
     */
    fun getArrowImage(): View? {
        return arrowImage
    }

    override fun bindView(treeNode: TreeNode) {
        if (treeNode !is GarbageTreeNode) return
        treeNode.setChildParentView(nodeName)
        treeNode.let { this.treeNode = it }
        treeNode.let { setCheckBoxStatus(it) }
        val value = treeNode.value
        // Only a String value is shown as the name; any other value leaves the previous text in
        // place.
        if (value is String) {
            nodeName.setText(value)
        }
        // Everything is hidden first so a recycled holder never keeps views from another status.
        // The update then shows only what the current cleanStatus needs.
        resetItemCleanStatusNone()
        updateItemCleanStatus(treeNode)
        updateItemTextColor(treeNode.isSelectedSomeone)
        if (cleanStatus == CleanStatus.SCANNING_FINISH) {
            report(treeNode, false)
        }
    }

    private fun updateItemTextColor(flag: Boolean) {
        val color = findColor(flag)
        nodeName.setTextColor(color)
        nodeSize.setTextColor(color)
    }

    private fun updateItemCleanStatus(treeNode: GarbageTreeNode) {
        when (cleanStatus) {
            CleanStatus.SCANNING -> {
                nodeScanning.visibility = View.VISIBLE
            }
            CleanStatus.SCANNING_FINISH -> {
                checkBox.visibility = View.VISIBLE
                nodeSize.visibility = View.VISIBLE
                nodeScanning.visibility = View.GONE
                nodeSize.setText(GarbageHelper.sizeFormat(treeNode.size()))
                // INVISIBLE rather than GONE keeps the arrow's space in rows without children.
                arrowImage.setVisibility(if (treeNode.hasChild) View.VISIBLE else View.INVISIBLE)
                // Setting the angle directly uses the same end points as the toggle animation, 180
                // for expanded and 0 for collapsed, so a rebound row starts from the right angle.
                arrowImage.setRotation(if (treeNode.isExpanded) 180f else 0f)
            }
            else -> {
            }
        }
    }

    private fun resetItemCleanStatusNone() {
        checkBox.visibility = View.GONE
        arrowImage.setVisibility(View.GONE)
        nodeSize.setVisibility(View.GONE)
        nodeScanning.setVisibility(View.GONE)
    }

    override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        if (expand) {
            // Animates over 200 ms to the same angles bind sets, so the arrow ends where a later
            // rebind would put it.
            getArrowImage()?.animate()?.rotation(180f)?.setDuration(200)?.start()
        } else {
            getArrowImage()?.animate()?.rotation(0f)?.setDuration(200)?.start()
        }
        if (expand) {
            // The tree scrolls to this node only on expand; collapsing leaves the scroll position
            // alone.
            treeView?.scrollToPosition(treeNode)
        }
        report(treeNode, true)
    }

    override fun onNodeSelectedChanged(
        treeNode: TreeNode,
        selected: Boolean,
        fromUser: Boolean
    ) {
        super.onNodeSelectedChanged(treeNode, selected, fromUser)
        if (fromUser) {
            report(treeNode, true)
        }
    }

    private fun report(treeNode: TreeNode, isClick: Boolean) {}

    init {
        nodeName = itemView.findViewById(R.id.node_name)
        nodeScanning = itemView.findViewById(R.id.node_scanning)
        nodeSize = itemView.findViewById(R.id.node_size)
        arrowImage = itemView.findViewById(R.id.arrow_img)
    }
}
