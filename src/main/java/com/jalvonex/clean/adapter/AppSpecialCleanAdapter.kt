/*
 * Lists path strings, one row each, and fills a row in only once scanning is off and a scan result
 * for that path has been stored. updateScanResult stores the result keyed by path and refreshes
 * that row. clearResultMap drops every result and rebinds. Checking a finished row selects or
 * deselects all files in its Rubbish, reports the change through onSelectChanged, and redraws the
 * tri-state check box. getSelectedSize sums the selection over every stored result.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import clean.master.auto.space.saver.R
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.ui.IndeterminateCheckBox
import com.jalvonex.clean.utils.GarbageHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppSpecialCleanAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_app_special_clean) {
    /**
     * Keyed by path. getSelectedSize counts every entry, including paths that are not in data.
     */
    private val resultMap = HashMap<String, Rubbish>()
    var onSelectChanged: () -> Unit = { }
    /**
     * Each change rebinds all rows. While it is true, every row shows the spinner whatever results
     * exist.
     */
    var scanning: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Receives the row's path and is wired only on rows that have a result.
     */
    var onItemClick: (path: String) -> Unit = {}

    /**
     * Returns 0 when no results are stored.
     */
    fun getSelectedSize() = resultMap.values.fold(0L) { acc, item -> acc + item.selectedSize }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.isVisible = item != null
        if (item == null) return
        val ctx = helper.itemView.context
        // 找到itemView中的views
        val nodeName = helper.getView<TextView>(R.id.node_name)
        val checkBox = helper.getView<IndeterminateCheckBox>(R.id.check_box)
        val checkLayout = helper.getView<View>(R.id.check_layout)
        val nodeScanning = helper.getView<ProgressBar>(R.id.node_scanning)
        val nodeSize = helper.getView<TextView>(R.id.node_size)
        val arrowImage = helper.getView<ImageView>(R.id.arrow_img)
        // 显示item的名称
        nodeName.text = AppCleanerManager.getRubbishName(helper.itemView.context, item)
        // A row stays in the scanning look if either global scanning is on or this path has no
        // result yet.
        if (scanning || !resultMap.containsKey(item)) {
            /** 尚在扫描 */
            nodeScanning.isVisible = true
            checkBox.isVisible = false
            arrowImage.isVisible = false
            nodeSize.isVisible = false

            nodeName.setTextColor(ctx.resources.getColor(R.color.title_color))
            nodeSize.setTextColor(ctx.resources.getColor(R.color.title_color))
            // Listeners are cleared because holders are reused, and a previously finished row's
            // handlers would otherwise still fire.
            checkLayout.setOnClickListener(null)
            helper.itemView.setOnClickListener(null)
        } else {
            /** 扫描完毕 */
            nodeScanning.isVisible = false
            checkBox.isVisible = true
            arrowImage.isVisible = true
            nodeSize.isVisible = true
            // 显示受扫描文件的全部大小
            val rubbish = resultMap[item]
            // A missing result is shown as size 0.
            val rubbishSize = rubbish?.size ?: 0L
            nodeSize.text = GarbageHelper.sizeFormat(rubbishSize)

            // Captured at bind time, and the click handler below compares against this same list.
            val childList: List<CommonFile> = rubbish?.allFiles ?: emptyList()
            refreshCheckStatus(rubbish, checkBox, ctx, childList, nodeName, nodeSize)
            // checkLayout 和 checkBox 共用点击事件
            checkLayout.setOnClickListener { checkBox.performClick() }
            // checkbox 点击事件
            checkBox.setOnClickListener {
                // isChecked decides between selecting and deselecting every file of this result.
                if (checkBox.isChecked) {
                    rubbish?.selectAll()
                } else {
                    rubbish?.deselectAll()
                }
                // 通知外部 checkBox 的选中状态发生变化
                onSelectChanged()
                // 刷新 checkbox 状态
                refreshCheckStatus(rubbish, checkBox, ctx, childList, nodeName, nodeSize)
            }
            // itemView 点击事件
            helper.itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    private fun refreshCheckStatus(
            rubbish: Rubbish?, checkBox: IndeterminateCheckBox, context: Context,
            childList: List<CommonFile>, nodeName: TextView, nodeSize: TextView
    ) {
        val color: Int
        val selectedAllList = rubbish?.allSelectedFiles ?: emptyList()
        // Three cases. With nothing selected and the Rubbish not selected, the box is unchecked; a
        // null Rubbish also lands here. If the selected count differs from the file count, the box
        // is indeterminate. Otherwise it is checked. Example: 2 of 5 files selected gives
        // indeterminate, 5 of 5 gives checked, and rubbish.isSelected being true always gives
        // checked.
        if (selectedAllList.isEmpty() && rubbish?.isSelected != true) {
            // 没有文件 或者全部都没有被选中
            checkBox.setIndeterminate(false)
            checkBox.setChecked(false)
            color = context.resources.getColor(R.color.title_color)
        } else if (selectedAllList.size != childList.size && rubbish?.isSelected != true) {
            // 部分被选中, 显示短横线
            checkBox.setChecked(false)
            checkBox.setIndeterminate(true)
            color = context.resources.getColor(R.color.colorPrimary)
        } else {
            // 全部选中
            checkBox.setIndeterminate(false)
            checkBox.setChecked(true)
            color = context.resources.getColor(R.color.colorPrimary)
        }
        // 刷新采用色
        nodeName.setTextColor(color)
        nodeSize.setTextColor(color)
    }

    fun clearResultMap() {
        this.resultMap.clear()
        // After clearing, every row returns to the spinner because no path has a result.
        this.notifyDataSetChanged()
    }

    fun updateScanResult(path: String, result: Rubbish) {
        resultMap[path] = result
        // The result is stored even if the path is not listed. Only the first matching row is
        // refreshed, and an index of -1 skips the refresh.
        val position = this.data.indexOf(path)
        if (0 <= position) {
            notifyItemChanged(position)
        }
    }
}
