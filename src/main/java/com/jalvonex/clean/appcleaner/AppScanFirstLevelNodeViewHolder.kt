/*
 * Binds the top-level rows of the app scan tree, whose value is a String label, and shows the row
 * according to the cleanStatus the caller sets on the holder. Each bind first hides the checkbox,
 * arrow, size and progress view. During SCANNING it then shows only the progress view, and at
 * SCANNING_FINISH it shows the checkbox, the formatted size and the expand arrow. Expanding
 * animates the arrow to 180 degrees over 200 ms and asks the tree view to scroll to the node, and
 * collapsing turns the arrow back to 0. Selection changes go through the base class, which
 * notifies the parent row.
 */
package com.jalvonex.clean.appcleaner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.CleanStatus
import com.jalvonex.clean.adapter.GarbageTreeNode
import com.jalvonex.clean.adapter.TreeNode
import com.jalvonex.clean.utils.GarbageHelper

/**
 * The default itemView inflates the first-level layout without attaching it to the parent.
 */
class AppScanFirstLevelNodeViewHolder(val context: Context, parent: ViewGroup?, itemView: View = inflate(context, R.layout.garbage_app_scan_first_level_item, parent)) :
        GarbageTreeViewHolder(itemView) {


    var nodeName: TextView = itemView.findViewById(R.id.node_name)
    var nodeSize: TextView = itemView.findViewById(R.id.node_size)
    var nodeScanning: View = itemView.findViewById(R.id.node_scanning)
    var arrowImage: ImageView = itemView.findViewById(R.id.arrow_img)


    /**
     * Nullable accessor over arrowImage, used by the toggle animation.
     */
    fun getArrowImage_2(): View? {
        return arrowImage
    }


    override fun bindView(treeNode: TreeNode) {
        if (treeNode !is GarbageTreeNode) {
            return
        }
        treeNode.setChildParentView(nodeName)
        this.treeNode = treeNode
        setCheckBoxStatus(treeNode)
        val value = treeNode.value
        // Values that are not Strings keep the earlier name text.
        if (value is String) {
            nodeName.text = value
        }
    
        // Everything is hidden first so a recycled row shows nothing stale. With cleanStatus 0 the
        // row stays bare apart from the name.
        resetItemCleanStatusNone()
        updateItemCleanStatus(treeNode)
    
            // Primary colour when any descendant is selected, black_90 otherwise.
            updateItemTextColor(treeNode.isSelectedSomeone)
        if (cleanStatus == CleanStatus.SCANNING_FINISH) {
            report(treeNode, false)
        }
    }

    private fun updateItemTextColor(selected: Boolean) {
        val color = findColor(selected)
        nodeName.setTextColor(color)
        nodeSize.setTextColor(color)
    }


    // cleanStatus 1: still scanning, 2: scan finished and size known
    private fun updateItemCleanStatus(treeNode: GarbageTreeNode) {
        // Any other value, including 0, adds nothing after the reset.
        when (cleanStatus) {
            CleanStatus.SCANNING -> {
                nodeScanning.visibility = View.VISIBLE
            }
            CleanStatus.SCANNING_FINISH -> {
                checkBox.visibility = View.VISIBLE
                nodeSize.visibility = View.VISIBLE
                nodeScanning.visibility = View.GONE
                nodeSize.text = GarbageHelper.sizeFormat(treeNode.size())
                // Childless nodes hide the arrow but keep its space in the layout.
                arrowImage.visibility = if (treeNode.hasChild) View.VISIBLE else View.INVISIBLE

                // Setting the final angle directly on bind matches where the toggle animation
                // ends, so a recycled row points the right way without animating.
                arrowImage.rotation = if (treeNode.isExpanded) 180f else 0f
            }
        }
    }

    private fun resetItemCleanStatusNone() {
        checkBox.visibility = View.GONE
        arrowImage.visibility = View.GONE
        nodeSize.visibility = View.GONE
        nodeScanning.visibility = View.GONE

    }

    override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        if (expand) {
            getArrowImage_2()?.animate()?.rotation(180f)?.setDuration(200L)?.start()
        } else {
            getArrowImage_2()?.animate()?.rotation(0f)?.setDuration(200L)?.start()
        }
        if (expand) {
            // Only expanding scrolls; collapsing leaves the list position alone.
            treeView?.scrollToPosition(treeNode)
        }
        report(treeNode, true)
    }

    override fun onNodeSelectedChanged(treeNode: TreeNode, selected: Boolean, fromUser: Boolean) {
        // The base call notifies the parent row so its aggregate checkbox can refresh.
        super.onNodeSelectedChanged(treeNode, selected, fromUser)

        if(fromUser){
        report(treeNode, true)
        }
    }

    private fun report(treeNode: TreeNode, isClick: Boolean) {
    }


}
