/*
 * Reads the theme's list divider drawable, then on each draw pass hands the canvas to the attached
 * TreeViewAdapter's onDividerDraw so that the adapter decides what to draw. With no adapter set,
 * it draws nothing beyond the default.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class TreeViewDivider(val context: Context) :
    RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null
    private var adapter: TreeViewAdapter<*>? = null

    init {
        val array = context.obtainStyledAttributes(ATTRS)
        divider = array.getDrawable(0)
        array.recycle()
    }

    fun setAdapter(adapter: TreeViewAdapter<*>) {
        this.adapter = adapter
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        adapter?.onDividerDraw(c, parent, state)
    }

    companion object {
        private val ATTRS = intArrayOf(
            android.R.attr.listDivider
        )
    }
}
