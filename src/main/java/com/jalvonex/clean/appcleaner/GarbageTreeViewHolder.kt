/*
 * Serves as the base for garbage tree rows on top of CheckableNodeViewHolder. It holds the bound
 * node, a tri-state IndeterminateCheckBox found by the check_box id, and a cleanStatus int that
 * subclasses read while binding. Subclasses must set treeNode in bindView. Until they do, clicks
 * on the check layout do nothing, and afterwards they flip selection through treeView. After any
 * selection change the parent row is notified so its checkbox state can refresh.
 */
package com.jalvonex.clean.appcleaner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App
import com.jalvonex.clean.adapter.CheckableNodeViewHolder
import com.jalvonex.clean.adapter.TreeNode
import com.jalvonex.clean.ui.IndeterminateCheckBox

abstract class GarbageTreeViewHolder(val itemView: View) : CheckableNodeViewHolder(itemView) {

    /**
     * Optional tap area; when the layout lacks it no click listener is set.
     */
    var checkLayout: View? = itemView.findViewById(R.id.check_layout)

    /**
     * The cast fails at construction if the check_box view is not an IndeterminateCheckBox.
     */
    var checkBox: IndeterminateCheckBox = itemView.findViewById(checkableViewId()) as IndeterminateCheckBox
    /**
     * 0 means no status; subclasses compare it with CleanStatus values.
     */
    var cleanStatus: Int = 0
    /**
     * Stays null until a subclass bind sets it, and changeSelected does nothing while it is null.
     */
    protected var treeNode: TreeNode? = null

    init {
        checkLayout?.setOnClickListener {
            changeSelected()
        }
    }

    protected companion object {
        fun inflate(context: Context, res: Int, parent: ViewGroup?): View {
            // The parent only supplies layout params; the view is returned unattached.
            val view = LayoutInflater.from(context).inflate(res, parent, false)
            return view
        }
    }

    protected fun changeSelected() {
        val node = treeNode
        if (node != null) {
            // An unselected node gets selected, and a selected one deselected.
            if (!node.isSelected) {
                treeView?.selectNode(node, true)
            } else {
                treeView?.deselectNode(node, true)
            }
        }
    }

    override fun checkableViewId(): Int {
        return R.id.check_box
    }

    protected fun setCheckBoxStatus(treeNode: TreeNode) {
        if (checkBox !is IndeterminateCheckBox) {
            return
        }
        // All selected checks the box, some selected sets it indeterminate, and none unchecks it;
        // a node with isSelectedAll false and isSelectedSomeone true shows indeterminate.
        if (treeNode.isSelectedAll) {
            checkBox.isChecked = true
        } else if (treeNode.isSelectedSomeone) {
            checkBox.setIndeterminate(true)
        } else {
            checkBox.isChecked = false
        }
    }


    override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
    }

    override fun onNodeSelectedChanged(treeNode: TreeNode, selected: Boolean, fromUser: Boolean) {
        // The parent's checkbox depends on its children, so its row is re-notified; a node without
        // a parent notifies nothing.
        treeNode.parent?.let { p ->
            notifyParentItemChanged(p)
        }
    }

    protected fun getColor(colorRes: Int): Int {
        // Resolves against App.app, whereas findColor uses the row view's context.
        return ContextCompat.getColor(App.app, colorRes)
    }

    /**
     * Unselected rows use defaultColor, which is black_90 unless the caller passes another colour,
     * as the data row does with black_60.
     */
    fun findColor(selected: Boolean, defaultColor: Int = R.color.black_90): Int {
        var findColor = 0
        if (selected) {
            findColor = ContextCompat.getColor(itemView.context, R.color.colorPrimary)
        } else {
            findColor = ContextCompat.getColor(itemView.context, defaultColor)
        }
        return findColor
    }

}
