/*
 * Shows one app's rubbish files grouped by age and lets the user select and delete them. The
 * caller puts a Param in the companion field, and each new instance takes it once and clears it.
 * splitFiles sorts the files newest first and cuts them into age groups for the adapter. Group
 * selection listeners and the select-all toggle keep the delete button and its label current.
 * Deleting asks for confirmation, opens the cleaning screen, then removes the files from the
 * rubbish and the groups off the main thread before refreshing on the main thread.
 */
package com.jalvonex.clean.appcleaner

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R
import com.brilatia.clean.adapter.appclean.filelist.AppCleanFileGroup
import com.brilatia.clean.adapter.appclean.filelist.AppCleanFileGroupAdapter
import com.brilatia.clean.appcleaner.AppCleanItem
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.ui.AlertDialogBuilder
import com.jalvonex.clean.ui.activity.CleaningActivity
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.utils.GarbageHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppCleanFileListActivity : BaseActivity() {

    class Param(val rubbish: Rubbish, val appInfo: AppCleanItem)

    companion object {
        /**
         * Must be set before the activity is created, because it is read only once, during
         * construction.
         */
        var param: Param? = null
    }

    /**
     * Takes the handed-over value and resets the static to null, so a later or recreated instance
     * gets null rather than stale data.
     */
    private val initialParam = param.also {
        param = null
    }

    private val emptyView by lazy { findViewById<View>(R.id.empty_view) }
    private val contentRoot by lazy { findViewById<View>(R.id.content_root) }
    private val fileList by lazy { findViewById<RecyclerView>(R.id.file_list) }
    private val totalSizeTv by lazy { findViewById<TextView>(R.id.total_size_tv) }
    private val totalFileCountTv by lazy { findViewById<TextView>(R.id.total_file_count_tv) }
    private val selectAllTv by lazy { findViewById<TextView>(R.id.select_all) }
    private val cleanBtn by lazy { findViewById<TextView>(R.id.clean_button) }
    private val fileCleanTipTv by lazy { findViewById<TextView>(R.id.app_clean_file_clean_tip) }
    private val rootView by lazy { findViewById<View>(R.id.root_view) }
    private val toolbar by lazy { findViewById<View>(R.id.tool_bar) }
    internal val adapter by lazy { AppCleanFileGroupAdapter() }
    /**
     * Sums the length of every file in the rubbish, computed on first access; it is 0 when there
     * is no param.
     */
    private val totalGarbageSize: Long by lazy {
        var totalSize = 0L
        initialParam?.let {
            for (file in it.rubbish.allFiles) {
                totalSize += file.length
            }
        }
        totalSize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_clean_file_list)
    }

    override fun initViews() {
        val context = this
        // Falls back to an empty id when there is no param, and the toolbar title is replaced only
        // when a non-empty name comes back.
        val name = AppCleanerManager.getRubbishName(this, initialParam?.rubbish?.id ?: "")
        setSupportActionBar(toolbar as androidx.appcompat.widget.Toolbar)
        if (name.isNotEmpty()) {
            supportActionBar?.title = name
        }

        // Must run before the counts below and before bindEvents, since both read adapter.groups.
        splitFiles()

        fileCleanTipTv.text = getString(R.string.app_clean_special_clean_tip, initialParam?.appInfo?.name ?: "")
        fileList.adapter = adapter
        fileList.layoutManager = LinearLayoutManager(context)
        fileList.setItemViewCacheSize(4)

        // Each rubbish file lands in exactly one group, so these totals cover every file present
        // at open.
        val totalFileCount = adapter.groups.sumOf { it.files.size }
        var garbageSize = adapter.groups.sumOf { it.files.sumOf { f -> f.length } }

        val totalSizeFormat = GarbageHelper.sizeFormat(garbageSize)
        totalFileCountTv.text = getString(R.string.total_file_count, totalFileCount)
        totalSizeTv.text = totalSizeFormat
        refreshSelectedGarbage()
        if (adapter.groups.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            contentRoot.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            contentRoot.visibility = View.VISIBLE
        }
        // Listeners attach only to the groups that exist now, so this must follow splitFiles.
        bindEvents()
    }

    private fun bindEvents() {
        for (group in adapter.groups) {
            group.addOnSelectChangeListener(::onFileSelectChanged)
        }
        selectAllTv.setOnClickListener {
            // Toggles the selection: if every group is fully selected, all are cleared, otherwise
            // all are selected. With no groups, all() is true and nothing changes.
            val allSelected = adapter.groups.all { it.isAllSelected }
            if (allSelected) {
                for (group in adapter.groups) {
                    group.deselectAll()
                }
            } else {
                for (group in adapter.groups) {
                    group.selectAll()
                }
            }
            adapter.notifyDataSetChanged()
        }
        cleanBtn.setOnClickListener {
            val rubbish = initialParam?.rubbish ?: return@setOnClickListener
            val selectedFiles = rubbish.allSelectedFiles
            if (selectedFiles.isEmpty()) {
                return@setOnClickListener
            }
            // Checks one file first, so selecting the only file of one gives the singular title.
            // Selecting 5 of 12 gives the count title with 5.
            var text: String = when {
                selectedFiles.size == 1 -> getString(R.string.do_you_want_to_delete_1_file_title)
                selectedFiles.size == rubbish.allFiles.size -> getString(R.string.do_you_want_to_delete_all_files_title)
                else -> getString(R.string.do_you_want_to_delete_x_files_title, selectedFiles.size)
            }

            // The dialog cannot be dismissed by tapping outside, and deletion happens only on the
            // positive button.
            AlertDialogBuilder(this)
                .setTitle(text)
                .setMessage(R.string.the_files_cannot_be_restored_after_deletion)
                .setPositiveButton(R.string.delete) { _, _ ->
                    clean(rubbish, selectedFiles)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                }
                .setCancelable(false)
                .show()
                .setOnDismissListener {
                }
        }
    }

    /**
     * Starts the cleaning screen with the selected files first, then updates the local data in the
     * background.
     */
    fun clean(rubbish: Rubbish, selectedFiles: List<CommonFile>) {
        CleaningActivity.startCleaningByCommonFile(
            this,
            selectedFiles,
            getString(R.string.app_special_clean),
            CleaningSource.APP_CLEAN,
            true
        )
        lifecycleScope.launch(Dispatchers.IO) {
            println(rubbish.allFiles.size)
            rubbish.removeAllFiles(selectedFiles.toMutableList())
            println(rubbish.allFiles.size)
            // Removes the deleted files from each group's own list as well, so the groups and the
            // rubbish agree.
            for (groupData in adapter.groups) {
                groupData.files.removeAll(selectedFiles)
            }
            delay(1000)
            // After a one-second pause, groups left empty are dropped and the button is recomputed
            // on the main thread.
            withContext(Dispatchers.Main) {
                adapter.groups = adapter.groups.filter { it.files.isNotEmpty() }
                refreshSelectedGarbage()
            }
        }
    }

    /**
     * Ignores which file changed and recomputes the totals from all groups.
     */
    internal fun onFileSelectChanged(
        file: CommonFile,
        selected: Boolean
    ) {
        refreshSelectedGarbage()
    }

    private fun splitFiles() {
        // Taking one timestamp measures every file against the same instant.
        var now = System.currentTimeMillis()
        val rubbish = initialParam?.rubbish ?: return
        val list = rubbish.allFiles.toMutableList()
        if (list.size > 1) {
            // With the newest files first, ages only grow along the list, so one forward pass with
            // a rising timeLevel works.
            list.sortByDescending { it.lastModified }
        }
        val split = intArrayOf(7, 90, 180)// 7d, 90d, 180d

        val result = ArrayList<AppCleanFileGroup>()
        var files = ArrayList<CommonFile>()
        var selectFiles = HashSet<CommonFile>()
        var timeLevel = 0
        for (file in list) {
            // Whole days, truncated. For example, 8.9 days becomes 8.
            val duration = (now - file.lastModified) / 24 / 60 / 60 / 1000
            // Level 3 has no upper limit and holds everything older than 180 days.
            val maxDuration = if (timeLevel >= 3) Long.MAX_VALUE else split[timeLevel].toLong()
            // A strict comparison keeps a file exactly 7 days old in level 0. For ages 2, 10 and
            // 200, the 10 closes a week group holding the 2-day file and moves to level 1. The 200
            // closes that group and climbs to level 3.
            if (duration > maxDuration) {
                if (files.isNotEmpty()) {
                    result.add(AppCleanFileGroup(getGroupName(timeLevel), files, rubbish))
                    selectFiles = HashSet()
                    files = ArrayList()
                }
                // Climbs past every threshold below the age, possibly skipping levels that have no
                // files.
                while (timeLevel < 3 && split[timeLevel] < duration) {
                    timeLevel++
                }
            }
            files.add(file)
            if (rubbish.isFileSelected(file)) {
                selectFiles.add(file)
            }
        }
        if (files.isNotEmpty()) {
            result.add(AppCleanFileGroup(getGroupName(timeLevel), files, rubbish))
        }
        // The oldest group, last in the list, starts expanded.
        result.lastOrNull()?.expanded = true
        adapter.groups = result
    }

    private fun getGroupName(timeLevel: Int) = when (timeLevel) {
        0 -> getString(R.string.within_a_week)
        1 -> getString(R.string.within_3_months)
        2 -> getString(R.string.within_6_months)
        else -> getString(R.string._6_months_ago)
    }

    /**
     * The button is enabled only when the selected size is above zero, and it shows that size
     * formatted. The select-all label offers the opposite of the current state.
     */
    internal fun refreshSelectedGarbage() {
        val size = adapter.groups.sumOf { it.selectedSize }
        cleanBtn.isEnabled = size > 0
        cleanBtn.text = getString(R.string.delete_select_garbage, GarbageHelper.sizeFormat(size))
        val allSelected = adapter.groups.all { it.isAllSelected }
        if (allSelected) {
            selectAllTv.text = getString(R.string.unselect_all)
        } else {
            selectAllTv.text = getString(R.string.select_all)
        }
    }
}
