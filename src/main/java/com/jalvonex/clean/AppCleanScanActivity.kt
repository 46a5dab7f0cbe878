/*
 * Runs a scan-and-clean screen for one app. It reads a package name from the launching intent and
 * starts an AppCleanerManager scan in lifecycleScope. As the RubbishScanListener, it receives
 * results and moves to the UI thread before touching views. Rubbish whose path is "Cache" goes
 * into the tree adapter, and all other rubbish goes to the special-clean list and to
 * specialRubbishMap, keyed by id. onSelectedChange adds up the selections from both adapters to
 * set the clean button, and clean() gathers the selected files from both sources for
 * CleaningActivity.
 */
package com.jalvonex.clean

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.brilatia.clean.appcleaner.AppCleanItem
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefine
import com.brilatia.clean.appcleaner.core.RubbishScanListener
import com.jalvonex.clean.adapter.AppCleanTreeViewAdapter
import com.jalvonex.clean.adapter.AppSpecialCleanAdapter
import com.jalvonex.clean.adapter.TreeNode
import com.jalvonex.clean.adapter.TreeView
import com.jalvonex.clean.adapter.TreeViewAdapter
import com.jalvonex.clean.appcleaner.AppCleanFileListActivity
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.appcleaner.core.RubbishGroup
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.ui.AlertDialogBuilder
import com.jalvonex.clean.ui.activity.CleaningActivity
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger
import kotlinx.coroutines.launch
import kotlin.math.abs

class AppCleanScanActivity : BaseActivity(), RubbishScanListener, TreeViewAdapter.OnSelectedChangeListener {
  companion object {
    const val KEY_PACKAGE_NAME = "package_name"
    const val KEY_APP_NAME = "app_name"
  }

  /**
   * onCreate finishes the activity when this extra is null or empty, so no scan is started without
   * it.
   */
  private val pkgName by lazy {
    intent.getStringExtra(KEY_PACKAGE_NAME)
  }
  private val appName by lazy {
    intent.getStringExtra(KEY_APP_NAME)
  }
  /**
   * Resolved on first access. It is null when pkgName is null or the manager returns no rule, and
   * initViews then falls back to a fixed Image/Video list.
   */
  private val rule by lazy {
    pkgName?.let { AppCleanerManager.getRule(it) }
  }
  private val treeViewAdapter by lazy {
    AppCleanTreeViewAdapter(this)
  }
  private val specialCleanAdapter by lazy {
    AppSpecialCleanAdapter()
  }
  private val treeView by lazy {
    findViewById<TreeView>(R.id.recommend_clean_tree_view)
  }
  private val toolbar by lazy {
    findViewById<Toolbar>(R.id.tool_bar)
  }
  private val appBarLayout by lazy {
    findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.app_bar_layout)
  }
  private val garbageSize by lazy {
    findViewById<com.jalvonex.clean.ui.GarbageSizeView>(R.id.garbage_size)
  }
  private val cleaningTips by lazy {
    findViewById<TextView>(R.id.cleaning_tips)
  }
  private val cleanButtonLayout by lazy {
    findViewById<com.jalvonex.clean.ui.RoundFrameLayout>(R.id.garbage_clean_layout)
  }
  private val cleanButton by lazy {
    findViewById<TextView>(R.id.garbage_clean)
  }
  private val scanProgress by lazy {
    findViewById<ProgressBar>(R.id.scan_progress)
  }
  private val rootView by lazy {
    findViewById<View>(R.id.root_view)
  }
  /**
   * Total selected bytes across the tree and the special list. It is rewritten by each
   * onSelectedChange call that gets past the scanning guard.
   */
  private var selectedRubbishSize = 0L
  private val specialCleanRv by lazy {
    findViewById<RecyclerView>(R.id.special_clean_list)
  }
  /**
   * Keeps the latest non-Cache rubbish for each id, and a later find with the same id replaces the
   * earlier one. clean() and the item click handler both read it.
   */
  private val specialRubbishMap = hashMapOf<String, Rubbish>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_app_clean_scan)
    val pkg = pkgName
    if (pkg.isNullOrEmpty()) {
      finish()
      return
    }
    // The scan runs asynchronously, and its results arrive through this activity's listener
    // methods, not as a return value.
    lifecycleScope.launch {
      AppCleanerManager.scan(listOf(pkg), this@AppCleanScanActivity)
    }
    // has cache clean function ?
    val hasCleanFun = pkgName?.let { AppCleanerManager.getRule(it) }?.rubbish?.any { it.getPath() == "Cache" } ?: false
    // When the rule has no Cache entry, both adapters start in the finished state. Otherwise they
    // stay in scanning until onScanFinish clears it.
    if (!hasCleanFun) {
      treeViewAdapter.setCleanStatus(CleanStatus.SCANNING_FINISH)
      specialCleanAdapter.scanning = false
    } else {
      treeViewAdapter.setCleanStatus(CleanStatus.SCANNING)
      specialCleanAdapter.scanning = true
    }
    scanProgress.visibility = View.VISIBLE
    garbageSize.rubbishSize = 0
  }

  override fun initViews() {
    treeView.adapter = treeViewAdapter
    treeView.isNestedScrollingEnabled = false
    treeViewAdapter.setOnSelectedChangeListener(this)
    appBarLayout.setPadding(0, 0, 0, 0)
    // The offset is negative while collapsing, hence abs. Once it reaches totalScrollRange the bar
    // is fully collapsed and the toolbar gets a solid background.
    appBarLayout.addOnOffsetChangedListener { layout, i ->
      if (abs(i) >= layout.totalScrollRange) {
        toolbar.setBackgroundColor(resources.getColor(R.color.window_background_list))
      } else {
        toolbar.setBackgroundColor(Color.TRANSPARENT)
      }
      Logger.info("onOffsetChanged verticalOffset[$i]")
      garbageSize.setScaleText(i)
    }
    toolbar.setTitleTextColor(resources.getColor(R.color.title_color))
    toolbar.title = getString(R.string.app_special_clean, appName)
    cleanButtonLayout.delegate?.backgroundColor = ContextCompat.getColor(this, R.color.colorPrimary)
    treeView.setBackgroundColor(Color.WHITE)
    specialCleanRv.adapter = specialCleanAdapter
    // Vertical scrolling is turned off, so the list does not scroll by itself and moves with its
    // parent instead.
    specialCleanRv.layoutManager = object : LinearLayoutManager(this@AppCleanScanActivity) {
      override fun canScrollVertically(): Boolean {
        return false
      }
    }
    specialCleanRv.isNestedScrollingEnabled = false
    specialCleanRv.itemAnimator = null
    val rule = rule
    if (rule == null) {
      specialCleanAdapter.setList(listOf("Image", "Video"))
    } else {
      // Each rule entry except id "Cache" becomes a row, because Cache results are shown in the
      // tree view.
      specialCleanAdapter.setList(
          rule.rubbish
              .asSequence()
              .filter {
                it.id != "Cache"
              }
              .map {
                it.id
              }
              .toList()
      )
    }
    bindEvents()
  }

  /**
   * Collects a report ID for each selected child of the tree's rubbish and each selected entry of
   * specialRubbishMap, via convertRubbishID2ReportID.
   */
  private fun updateCleanButtonParams() {
    val rubbishIDList = arrayListOf<String>()
    treeViewAdapter.rubbish
        ?.children
        ?.filter {
          it.hasAnyOneSelected
        }
        ?.forEach {
          rubbishIDList.add(AppCleanerManager.convertRubbishID2ReportID(it.id))
        }
    specialRubbishMap.values.filter {
      it.hasAnyOneSelected
    }.forEach {
      rubbishIDList.add(AppCleanerManager.convertRubbishID2ReportID(it.id))
    }
  }

  private fun bindEvents() {
    // A selection change in the special list runs the same recompute as a tree change, passing the
    // tree's root node.
    specialCleanAdapter.onSelectChanged = {
      onSelectedChange(treeViewAdapter.rootNode, false)
    }
    // If the scan has not found rubbish for this id, a placeholder Rubbish built from the id alone
    // is opened instead.
    specialCleanAdapter.onItemClick = {
      AppCleanerManager.startFileListActivity(this,
          AppCleanFileListActivity.Param(specialRubbishMap[it] ?: Rubbish(it, RubbishDefine(it, false), "", false),
              AppCleanItem(appName ?: "", "", pkgName ?: "")))
    }
    updateCleanButtonParams()
    cleanButton.setOnClickListener {
      updateCleanButtonParams()
      // Any selection in the special list needs confirmation before deleting. A selection made
      // only in the tree cleans at once.
      if (specialCleanAdapter.getSelectedSize() > 0) {
        showDeleteConfirmDialog()
      } else {
        clean()
      }
    }
  }

  private fun showDeleteConfirmDialog() {
    AlertDialogBuilder(this)
        .setTitle(R.string.app_clean_delete_non_recommend_files_title)
        .setMessage(getString(R.string.app_clean_delete_non_recommend_files_content, appName))
        .setPositiveButton(R.string.delete) { _, _ ->
          clean()
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
        }
        .setCancelable(false)
        .show()
  }

  /**
   * Tree rubbish comes first, then every special rubbish. Only allSelectedFiles of each is added,
   * so unselected entries contribute nothing.
   */
  private fun clean() = lifecycleScope.launch {
    val deleteList = arrayListOf<CommonFile>()
    val rubbish = treeViewAdapter.rubbish
    val rubbishList = arrayListOf<Rubbish>()
    rubbish?.apply { rubbishList.add(this) }
    rubbishList.addAll(specialRubbishMap.values)
    rubbishList.forEach {
      deleteList.addAll(it.allSelectedFiles)
    }
    CleaningActivity.startCleaningByCommonFile(this@AppCleanScanActivity, deleteList, getString(R.string.app_special_clean), CleaningSource.APP_CLEAN, true)
    // 使缓存的扫描结果失效，之后的扫描不会再读到已删除的文件
    pkgName?.let { AppCleanerManager.markScanResultCacheOutOfDate(it) }
  }

  override fun onRuleScanStart(rule: CleanRule) {
    super.onRuleScanStart(rule)
  }

  /**
   * The path "Cache" picks the destination. The adapter update and the map write both run on the
   * UI thread, in order with onSelectedChange.
   */
  override fun onRubbishFound(rule: CleanRule, rubbish: Rubbish, progress: Int) {
    runOnUiThread {
      if (rubbish.path == "Cache") {
        treeViewAdapter.addRubbish(rubbish)
      } else {
        specialCleanAdapter.updateScanResult(rubbish.id, rubbish)
        specialRubbishMap[rubbish.id] = rubbish
      }
    }
  }

  /**
   * The shown size is replaced by the group's total, overriding the running sum built in
   * onRubbishFileFound.
   */
  override fun onRuleScanFinish(rule: CleanRule, rubbishGroup: RubbishGroup) {
    runOnUiThread {
      onSelectedChange(treeViewAdapter.rootNode, true)
      garbageSize.rubbishSize = rubbishGroup.totalSize
      scanProgress.visibility = View.GONE
      scanProgress.progress = 100
    }
  }

  override fun onRuleNotFound(packageName: String) {
    super.onRuleNotFound(packageName)
  }

  override fun onScanStart() {
    super.onScanStart()
  }

  /**
   * The scanning flag is cleared before onSelectedChange, so the guard at its start lets this
   * recompute through.
   */
  override fun onScanFinish(timeout: Boolean) {
    runOnUiThread {
      super.onScanFinish(timeout)
      specialCleanAdapter.scanning = false
      treeViewAdapter.setCleanStatus(CleanStatus.SCANNING_FINISH)
      onSelectedChange(treeViewAdapter.rootNode, true)
    }
  }

  /**
   * Adds each file's length to the shown size and writes progress into the button text. The bar
   * counts down, so a progress of 30 gives a bar value of 70.
   */
  override fun onRubbishFileFound(rule: CleanRule, rubbishDefine: RubbishDefine, file: CommonFile, progress: Int) {
    runOnUiThread {
      Logger.debug("发现了垃圾文件：${file.path}")
      garbageSize.rubbishSize = garbageSize.rubbishSize + file.length
      Logger.debug("====> 垃圾大小：${GarbageHelper.sizeFormat(garbageSize.rubbishSize, "0.0")}")
      cleanButton.text = getString(R.string.garbage_scanning_junk) + " $progress%"
      scanProgress.progress = 100 - progress
    }
  }

  /**
   * Returns early while the special list is scanning, which keeps the scan progress text on the
   * button. For example, 2 MB selected in the tree and nothing in the list gives a clickable,
   * selected button at alpha 1.0, while a total of 0 leaves it unclickable at 0.6.
   */
  override fun onSelectedChange(treeNode: TreeNode, isSelected: Boolean) {
    if (specialCleanAdapter.scanning) return
    selectedRubbishSize = treeViewAdapter.getSelectedRubbishesSize() + specialCleanAdapter.getSelectedSize()
    cleanButton.isClickable = selectedRubbishSize > 0
    cleanButton.isSelected = cleanButton.isClickable
    cleanButton.text = getString(R.string.delete_select_garbage, GarbageHelper.sizeFormat(selectedRubbishSize))
    cleanButtonLayout.alpha = if (cleanButton.isSelected) 1.0f else 0.6f
  }

  override fun onResume() {
    super.onResume()
    // Each time the activity resumes, this recomputes the button state and redraws the whole
    // special list.
    onSelectedChange(treeViewAdapter.rootNode, false)
    specialCleanAdapter.notifyDataSetChanged()
  }
}
