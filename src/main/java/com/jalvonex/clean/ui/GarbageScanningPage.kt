/*
 * Shows a junk-file scan. It has a collapsing header with a size readout and a progress bar, a
 * tree list of found rubbish backed by a GarbageTreeViewAdapter, and a clean button. The host
 * calls onLoad, then onScanStarted, then onRubbishFound repeatedly, then onScanFinished, which
 * loads the RubbishHolder into the adapter. Selection changes in the adapter call back into
 * onSelectedChange, which updates the button's label, clickability and opacity. A tap on the
 * button notifies onCleanClickListener and asks for confirmation. On confirm it starts
 * CleaningActivity with the selected files.
 */
package com.jalvonex.clean.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import clean.master.auto.space.saver.R

import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.CleanStatus
import com.jalvonex.clean.adapter.GarbageTreeViewAdapter
import com.jalvonex.clean.adapter.TreeNode
import com.jalvonex.clean.adapter.TreeView
import com.jalvonex.clean.adapter.TreeViewAdapter
import com.jalvonex.clean.ui.activity.CleaningActivity
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger
import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

class GarbageScanningPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    View.OnClickListener,
    TreeViewAdapter.OnSelectedChangeListener {

    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var garbageSize: GarbageSizeView? = null
    private var scanProgress: ProgressBar? = null
    private var cleaningTips: TextView? = null
    private var cleanButtonLayout: RoundFrameLayout? = null
    private var cleanButton: TextView? = null
    var onCleanClickListener: OnClickListener? = null
    private var adapter: GarbageTreeViewAdapter? = null
    var treeView: TreeView? = null
    /**
     * Set to true when deleteFiles launches cleaning. Nothing in this class resets it.
     */
    var needUpdateList = false

    init {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_scan, this)
        appBarLayout = findViewById(R.id.scan_appbar_layout)
        toolbar = findViewById(R.id.scan_tool_bar)
        garbageSize = findViewById(R.id.garbage_size)
        scanProgress = findViewById(R.id.scan_progress)
        cleaningTips = findViewById(R.id.cleaning_tips)
        cleanButtonLayout = findViewById(R.id.garbage_clean_layout)
        cleanButton = findViewById<TextView>(R.id.garbage_clean)
            ?.apply {
                setOnClickListener(this@GarbageScanningPage)
            }


        adapter = GarbageTreeViewAdapter(context)
            .apply {
                setOnSelectedChangeListener(this@GarbageScanningPage)
            }

        treeView = findViewById<TreeView>(R.id.garbage_tree_view)?.apply {

            setAdapter(this@GarbageScanningPage.adapter)
        }

        // Makes the toolbar taller by the status bar height, so its content sits below the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight: Int = StatusBarUtil.getStatusBarHeight(context)
            toolbar?.run {
                setMinimumHeight(getMinimumHeight() + statusBarHeight)
            }
        }

        // The offset is zero when the bar is expanded and reaches minus totalScrollRange when it
        // is fully collapsed. The toolbar is shown only then, for example at an offset of -300
        // with a range of 300.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (abs(i) >= appBarLayout.totalScrollRange) {
                toolbar?.visibility = View.VISIBLE
            } else {
                toolbar?.visibility = View.INVISIBLE
            }
            Logger.info("onOffsetChanged verticalOffset[$i]....${toolbar?.visibility}")
            // The size view scales its text from the same offset.
            garbageSize?.setScaleText(i)
        })

        val delegate = cleanButtonLayout?.delegate
        delegate?.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))

    }

    override fun onClick(v: View) {
        if (v.id == R.id.garbage_clean) {
            // The external listener is notified before the confirmation dialog, whether or not the
            // user confirms.
            onCleanClickListener?.onClick(v)
            Logger.debug("---onClick---")
            dealWhenDelete()
        }
    }

    private fun dealWhenDelete() {
        val selectedCount = adapter?.getSelectFileCount()
        val allCount = adapter?.getAllFileCount()
        // The dialog appears when the adapter is missing or at least one file is selected. With
        // zero selected, the tap does nothing.
        if (selectedCount == null || selectedCount != 0) {
            val positiveListener =
                DialogInterface.OnClickListener { dialog, which -> deleteFiles() }
            val negativeListener =
                DialogInterface.OnClickListener { dialog, which -> }

            // The single-file branch is checked first. Selecting 1 of 1 files therefore gets the
            // one-file title, and 3 of 3 gets the all-files title, as does any other count.
            val title = when (selectedCount) {
                1 -> {
                    context.getString(R.string.do_you_want_to_delete_1_file_title)
                }
                allCount -> {
                    context.getString(R.string.do_you_want_to_delete_all_files_title)
                }
                else -> {
                    context.getString(R.string.do_you_want_to_delete_all_files_title)
                }
            }

            HtmlAlertDialogBuilder(context, false)
                .setTitle(title)
                .setMessage(context.getString(R.string.the_files_cannot_be_restored_after_deletion))
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setPositiveButton(R.string.delete, positiveListener)
                .show()
        }
    }

    override fun onSelectedChange(treeNode: TreeNode, selected: Boolean) {
        // Selection is judged by total selected bytes, not file count. At 0 bytes the button
        // ignores taps and shows at 0.6 opacity.
        cleanButton?.isClickable = (adapter?.selectedRubbishesSize ?: 0L) > 0L
        cleanButton?.isSelected = cleanButton?.isClickable ?: false
        cleanButton?.text = context.getString(
            R.string.garbage_clean_junk,
            GarbageHelper.sizeFormat(adapter?.selectedRubbishesSize ?: 0L)
        )
        cleanButtonLayout?.alpha = if (cleanButton?.isSelected ?: false) 1f else 0.6f
    }

    /**
     * The bar starts full at 100 and counts down as onRubbishFound reports progress.
     */
    fun onLoad() {
        garbageSize?.cleanRubbish()
        cleanButton?.isClickable = false
        // The button is marked selected so it shows the active style while taps stay disabled
        // during the scan.
        cleanButton?.isSelected = true
        scanProgress?.progress = 100
        scanProgress?.visibility = View.VISIBLE
        cleanButton?.text = context.getString(R.string.garbage_loading)
        adapter?.setCleanStatus(CleanStatus.SCANNING)
    }

    fun onScanStarted() {
        adapter?.setCleanStatus(CleanStatus.SCANNING)
    }

    fun onRubbishFound(entity: RubbishEntity?, process: Int) {
        if (entity != null) {
            garbageSize?.apply {
                // Each found entity adds its size to the running total in the header.
                rubbishSize = rubbishSize + entity.size
            }
        }
        Logger.debug("On rubbish found process[$process]")
        cleanButton?.text = context.getString(R.string.garbage_scanning_junk) + ' ' + "$process%"
        // The bar shows remaining work. For example, process 30 sets it to 70.
        scanProgress?.progress = 100 - process
    }

    fun onScanFinished(holder: RubbishHolder?, progress: Int) {
        adapter?.setCleanStatus(CleanStatus.SCANNING_FINISH)
        // Results load only when the holder has a size above zero. Otherwise the progress bar
        // stays visible and the list is left empty.
        if (holder != null && holder.getAllRubbishFileSize() > 0) {
            adapter?.run {
                addRubbishHolder(holder)
                // Calls the selection callback directly, so the button reflects the holder's
                // preselected files without waiting for a tap.
                this@GarbageScanningPage.onSelectedChange(rootNode, holder.getSelectedRubbishFileSize() > 0)
            }
            garbageSize?.run {
                // The header is reset to the holder's total, replacing the sum built up in
                // onRubbishFound.
                rubbishSize = holder.getAllRubbishFileSize()
            }
            scanProgress?.visibility = View.GONE
        }
    }

    fun cleanRubbishFileSize(): Long {
        return adapter?.cleanRubbishFileSize() ?: 0
    }


    fun getSelectedRubbishesSize(): Long {
        return adapter?.selectedRubbishesSize ?: 0
    }

    fun getSelectedRubbishes(): RubbishHolder? {
        return adapter?.selectedRubbishes
    }

    fun notifyRubbishChanged() {
        adapter?.notifyRubbishChanged()
    }

    fun getAllRubbishFileSize(): Long {
        return garbageSize?.getAllRubbishFileSize() ?: 0
    }

    fun deleteFiles() {
        needUpdateList = true
        // Requires the view's context to be a BaseActivity and the adapter to be set. Otherwise
        // the cast or the non-null assertion below throws.
        val activity = context as BaseActivity
        CleaningActivity.startCleaning(
            activity,
            adapter?.getSelectFileList()?.toTypedArray()!!,
            resources.getString(R.string.garbage_junk_cleaner),
            CleaningSource.BIG_FILE_CLEAN
        )
    }

    private fun reportCleanClick() {}

}
