/*
 * Abstract tree node holder: subclasses must return their checkable view's id and may override the
 * empty selection-change hook.
 */
package com.jalvonex.clean.adapter

import android.view.View

import androidx.annotation.IdRes

abstract class CheckableNodeViewHolder : BaseNodeViewHolder {
    constructor(itemView: View) : super(itemView) {

    }

    @IdRes
    abstract fun checkableViewId(): Int

    open fun onNodeSelectedChanged(
        treeNode: TreeNode,
        selected: Boolean,
        fromUser: Boolean
    ) {

    }

}
