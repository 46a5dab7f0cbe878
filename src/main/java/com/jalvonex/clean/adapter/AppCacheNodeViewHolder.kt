/*
 * Draws one second-level row of the garbage tree: a name, app icon, size, check box and expand
 * arrow. bindView accepts only a GarbageTreeNode, hides every status view, and then shows the ones
 * the current cleanStatus calls for. Because of that order, a recycled row never keeps views from
 * the node it showed before. Toggling a node animates the arrow to the same angles that bindView
 * sets without animation, so both paths agree.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.CleanStatus
import com.jalvonex.clean.GarbageAppIconHelper
import com.jalvonex.clean.appcleaner.GarbageTreeViewHolder
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger

import pelmelix.fg.module.cleanV2.RubbishEntity

/**
 * When no view is passed in, the row inflates the second-level item layout into parent.
 */
class AppCacheNodeViewHolder(context: Context, parent: ViewGroup?, itemView: View = GarbageTreeViewHolder.inflate(context, R.layout.garbage_second_level_item, parent)) : GarbageTreeViewHolder(itemView) {

    var nodeName: TextView = itemView.findViewById(R.id.node_name)
    var appImage: ImageView = itemView.findViewById(R.id.node_app)
    var nodeScanning: TextView = itemView.findViewById(R.id.node_scanning)

    var nodeSize: TextView = itemView.findViewById(R.id.node_size)
    var arrowImage: ImageView = itemView.findViewById(R.id.arrow_img)

    override fun bindView(treeNode: TreeNode) {
        // Only garbage tree nodes are bound; any other node leaves the row as it was.
        if (treeNode is GarbageTreeNode) {
            treeNode.setChildParentView(nodeName)
        } else {
            return
        }

        this.treeNode = treeNode
        setCheckBoxStatus(treeNode)
        // The name and size share one colour, picked from whether isSelectedSomeone is set.
        updateItemTextColor(treeNode.isSelectedSomeone)

        val data = treeNode.value
        if (data is String) {
            nodeName.text = data
        } else if (data is RubbishEntity) {
            nodeName.text = data.appName
        }

        // The reset must come first, because updateItemCleanStatus only turns views on; without
        // it, views from the node this holder showed before would stay visible.
        resetItemCleanStatusNone()
        updateItemCleanStatus(treeNode)
        report(treeNode, false)
    }

    private fun updateItemTextColor(selected: Boolean) {
        val text_color = findColor(selected)
        nodeName.setTextColor(text_color)
        nodeSize.setTextColor(text_color)
    }

    private fun updateItemCleanStatus(treeNode: GarbageTreeNode) {
        val rubbish = treeNode.value as? RubbishEntity

        // 1: scanning, 2: scan finished
        when (cleanStatus) {
            // While scanning, only the scanning label shows; a status matching neither branch
            // keeps everything hidden from the reset.
            CleanStatus.SCANNING -> {
                nodeScanning.visibility = View.VISIBLE
            }
            CleanStatus.SCANNING_FINISH -> {
                checkBox.visibility = View.VISIBLE
                nodeSize.visibility = View.VISIBLE
                appImage.visibility = View.VISIBLE

                nodeScanning.visibility = View.GONE
                nodeSize.text = GarbageHelper.sizeFormat(treeNode.size())


                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without
                // children stay aligned. An expanded node starts at 180 degrees, the angle the
                // toggle animation ends at.
                arrowImage.visibility = (if (treeNode.hasChild) View.VISIBLE else View.INVISIBLE)
                arrowImage.rotation = (if (treeNode.isExpanded) 180f else 0f)

                if (rubbish != null) {
                    showAPKIcon(rubbish, treeNode)
                }
            }
        }
    }

    val arrowImage_2: View
        get() = arrowImage

    private fun showAPKIcon(rubbish: RubbishEntity, treeNode: GarbageTreeNode) {
        // Type 2 nodes load the icon from the first rubbishKey entry, and others from the
        // installed package name. In either case an empty value is logged and no icon is loaded.
        if (treeNode.type == 2) {
            if (rubbish.rubbishKey.isEmpty()) {
                Logger.info("Show apk icon: uninstall apk is empty")
                return
            }
            GarbageAppIconHelper.showApkIcon(appImage, rubbish.rubbishKey.first())
        } else {
            if (rubbish.packageName.isNullOrEmpty()) {
                Logger.info("Show apk icon: install apk package name is empty")
                return
            }
            GarbageAppIconHelper.showApkIcon(appImage, packageName = rubbish.packageName)
        }
    }

    private fun resetItemCleanStatusNone() {
        appImage.visibility = View.GONE
        checkBox.visibility = View.GONE
        arrowImage.visibility = View.GONE
        nodeSize.visibility = View.GONE
        nodeScanning.visibility = View.GONE
    }

    override fun onNodeSelectedChanged(treeNode: TreeNode, selected: Boolean, userInitiated: Boolean) {
        super.onNodeSelectedChanged(treeNode, selected, userInitiated)
        if (userInitiated) {
            report(treeNode, true)
        }
    }

    override fun onNodeToggled(treeNode: TreeNode, expanded: Boolean) {
        if (expanded) {
            arrowImage_2.animate().rotation(180f).setDuration(200).start()
        } else {
            arrowImage_2.animate().rotation(0f).setDuration(200).start()
        }
        if (treeNode.type == 2) {
            changeSelected()
        } else {
            report(treeNode, true)
        }
    }

    private fun report(treeNode: TreeNode?, isClick: Boolean) {
        if (treeNode is GarbageTreeNode) {
            treeNode.parentView
        }
    }

    companion object
}
