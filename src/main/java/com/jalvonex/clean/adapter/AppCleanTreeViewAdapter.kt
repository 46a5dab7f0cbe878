/*
 * Shows a cleanable-file tree in a RecyclerView under one fixed top node whose title comes from a
 * string resource. addRubbish replaces that node's children with nodes built recursively from a
 * Rubbish hierarchy, and notifyRubbishChanged rebuilds from the stored one. A shared cleanStatus
 * value is copied into every holder on bind. onDividerDraw adds bottom padding to rows that close
 * a group and draws a divider above each level-0 row after the first. The top node cannot be
 * clicked until addRubbish has run once.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.appcleaner.AppScanDataNodeViewHolder
import com.jalvonex.clean.appcleaner.AppScanFirstLevelNodeViewHolder
import com.jalvonex.clean.appcleaner.GarbageTreeViewHolder
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.utils.ViewUtils

class AppCleanTreeViewAdapter constructor(
        val context: Context,
        val rootNode: TreeNode = TreeNode.root()
) : TreeViewAdapter<GarbageTreeViewHolder>(context, rootNode) {
    companion object {
        const val FIRST_LEVEL_LAYOUT = 0
    }

    /**
     * Created once and attached to rootNode in init. Rebuilds only replace its children, so this
     * node object stays the same for the adapter's lifetime.
     */
    private val appCacheRubbishNode: GarbageTreeNode
    /**
     * Copied into each holder in onBindViewHolder and changed only through setCleanStatus.
     */
    private var cleanStatus: Int = 0
    /**
     * Holds the Rubbish last given to addRubbish. notifyRubbishChanged and
     * getSelectedRubbishesSize read it, and it stays null until the first addRubbish call.
     */
    var rubbish: Rubbish? = null
        private set
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * These defaults are replaced in init by dimension resources, converted to whole pixels with
     * toInt.
     */
    private var dividerPadding = 50
    private var dividerHeight = 3

    init {
        val title = context.getString(R.string.app_clean_cache_file)
        appCacheRubbishNode = GarbageTreeNode(title, 0, 5)
        dividerPaint.color = Color.parseColor("#0D000000")
        dividerPaint.style = Paint.Style.FILL
        this.dividerPadding = context.resources.getDimension(R.dimen.aegon_dp_16).toInt()
        this.dividerHeight = context.resources.getDimension(R.dimen.aegon_dp_1).toInt()
        // The cache node is attached before setRootNode, so the adapter receives a tree that
        // already contains it.
        rootNode.addChild(appCacheRubbishNode)
        setRootNode(rootNode)
        // Clicks stay off until addRubbish supplies content and turns them on.
        setClickable(false)
    }

    private fun setClickable(clickable: Boolean) {
        appCacheRubbishNode.isItemClickEnable = clickable
    }

    /**
     * viewType is ignored. The level-0 cache node gets the first-level holder, and every deeper
     * node gets the data holder.
     */
    override fun onCreateNodeViewHolder(parent: ViewGroup, viewType: Int, viewLevel: Int): GarbageTreeViewHolder = when {
        viewLevel > 0 -> AppScanDataNodeViewHolder(context, parent)
        else -> AppScanFirstLevelNodeViewHolder(context, parent)
    }

    override fun onBindViewHolder(holder: GarbageTreeViewHolder, position: Int) {
        // The status is set before super binds the holder, so the binding sees the current value.
        holder.cleanStatus = cleanStatus
        super.onBindViewHolder(holder, position)
    }

    override fun onDividerDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only rows currently laid out are visited, so padding and dividers are adjusted only for
        // visible rows.
        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            val treeNode = getItem(position)
            val nextNode = getItem(position + 1)
            val itemLayout = child.findViewById<ViewGroup>(R.id.item_layout)
            // A row is followed by a shallower one when it is the last of a group, for example
            // level 2 followed by level 1. Such a row gets 16dp bottom padding. Any other row is
            // reset to 0 because item views are recycled.
            if (nextNode != null && treeNode != null && treeNode.level > nextNode.level) {
                itemLayout?.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, ViewUtils.dp2px(16f))
            } else {
                itemLayout?.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, 0)
            }
            if (nextNode != null) {
                // When getItem returns null for the next position, neither a divider nor extra
                // padding is added. A divider is drawn only when the next row is level 0. It is
                // inset by dividerPadding on both sides and is dividerHeight tall, starting at
                // this row's bottom plus its bottom margin. Example: width 1080, no parent
                // padding, dividerPadding 48 gives left 48 and right 1032.
                if (nextNode.level == 0) {
                    val left = parent.paddingLeft + dividerPadding
                    val right = parent.measuredWidth - parent.paddingRight - dividerPadding
                    val childLayoutParams = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + childLayoutParams.bottomMargin
                    val bottom = top + dividerHeight

                    c.drawRect(left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            dividerPaint)
                }
            }
        }
    }

    fun setCleanStatus(status: Int) {
        // A repeated value causes no full rebind.
        if (cleanStatus != status) {
            cleanStatus = status
            notifyDataSetChanged()
        }
    }

    fun notifyRubbishChanged() {
        // Does nothing until addRubbish has been called at least once.
        if (rubbish != null) {
            addRubbish(rubbish!!)
        }
    }

    fun addRubbish(rubbish: Rubbish) {
        this.rubbish = rubbish
        // Clearing first keeps repeated calls from stacking duplicate children. Entries that
        // convert to null are skipped.
        appCacheRubbishNode.children.clear()
        for (rcr in rubbish.children) {
            val node = getNodeFromRubbish(rcr, appCacheRubbishNode)
            if (node != null) appCacheRubbishNode.addChild(node)
        }
        setClickable(true)
        notifyDataSetChanged()
    }

    /**
     * The second argument is the parent, and new nodes sit one level below it. So the cache node's
     * direct children are at level 1 and a group's children at level 2.
     */
    private fun getNodeFromRubbish(rubbish: Rubbish, appCacheRubbishNode: GarbageTreeNode): GarbageTreeNode? {
        if (rubbish.isGroup) {
            val groupNode = GarbageTreeNode(rubbish, appCacheRubbishNode.level + 1, 1)
            for (rcr in rubbish.children) {
                val node = getNodeFromRubbish(rcr, groupNode)
                // A child is kept only if it converted to a node and its size is above 0. The
                // group itself is returned even when nothing is kept.
                if (node != null && rcr.size > 0) groupNode.addChild(node)
            }

            return groupNode
        } else {
            // Non-group entries of size 0 are dropped. Others copy their selection state from the
            // Rubbish.
            if (rubbish.size == 0L) return null
            val fileNode = GarbageTreeNode(rubbish, appCacheRubbishNode.level + 1, 1)
            fileNode.setSelected(rubbish.isSelected)
            return fileNode
        }
    }

    /**
     * Returns 0 before any addRubbish call.
     */
    fun getSelectedRubbishesSize() = rubbish?.selectedSize ?: 0L
}
