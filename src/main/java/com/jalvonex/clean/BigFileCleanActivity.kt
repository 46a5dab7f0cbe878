package com.jalvonex.clean

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.adapter.BigFileAdapter
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.ui.HtmlAlertDialogBuilder
import com.jalvonex.clean.ui.activity.CleaningActivity
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.utils.HandlerUtils
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.Settings
import com.jalvonex.clean.utils.ViewUtils
import java.util.Comparator

open class BigFileCleanActivity : BaseActivity(), View.OnClickListener {
  lateinit var selectAllArea: View
  lateinit var selectFileCount: TextView
  lateinit var selectFileTotalSize: TextView
  lateinit var loadingView: View
  lateinit var bigFileAdapter: BigFileAdapter
  lateinit var bigFiles: RecyclerView
  lateinit var deleteButton: TextView
  var startTime: Long = 0
  lateinit var fileSizeChooser: TextView
  lateinit var fileSizeChooserImage: ImageView
  lateinit var sortChooser: TextView
  lateinit var sortChooserImage: ImageView

  var fileLengthLevel: Long = FILE_LENGTH_LEVEL_1
  var fileSortType: Long = FILE_SORT_TYPE_1
  var popupMenu: PopupWindow? = null
  var popupMenuSort: PopupWindow? = null
  var scanSize: Long = 0
  var needUpdateList = false
  lateinit var selectAllButton: TextView

  val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.tool_bar) }

  override fun onResume() {
    super.onResume()
    // Set by deleteFiles, so coming back from the cleaning screen reloads the list and the
    // selection totals once. The flag is cleared on every resume.
    if (needUpdateList) {
      updateFileList()
      updateSelectArea()
    }
    needUpdateList = false

  }

  override fun onPause() {
    super.onPause()
    Logger.d(TAG, "-----onPause--------" + AllFileScanServiceImpl.getInstance().fileSize.toString())
  }

  /**
   * fillData runs on the calling thread, which may be the scan callback's thread. The view work is
   * posted to the main thread. Reassigning the adapter rebinds every row.
   */
  fun updateFileList() {
    getFileManager().fillData()
    HandlerUtils.getMainHandler().post {
      bigFiles.adapter = bigFileAdapter
      if (bigFileAdapter.itemCount == 0) {
        showEmptyView()
      } else {
        showListView()
      }
    }
  }

  open fun getFileManager(): BigFileManager {
    return BigFileManager.getInstance()
  }

  open fun getFileAdapter():BigFileAdapter{
    return BigFileAdapter(this)
  }

  private fun updateSortText() {
    // Sort type 1 shows the "decrease" label with the arrow unrotated. Any other value shows
    // "increase" with the arrow turned 180°.
    if (fileSortType == FILE_SORT_TYPE_1) {
      sortChooser?.setText(getString(R.string.file_sort_decrease))
      sortChooserImage.setRotation(0F)
    } else {
      sortChooser?.setText(getString(R.string.file_sort_increase))
      sortChooserImage.setRotation(180F)
    }
  }

  private fun updateSizeFilterText() {
    // A level that matches none of the four leaves the label unchanged.
    if (fileLengthLevel == FILE_LENGTH_LEVEL_1) {
      fileSizeChooser?.text = "> " + resources.getString(R.string.mb_200)
    } else if (fileLengthLevel == FILE_LENGTH_LEVEL_2) {
      fileSizeChooser?.text = "> " + resources.getString(R.string.mb_500)
    } else if (fileLengthLevel == FILE_LENGTH_LEVEL_3) {
      fileSizeChooser?.text = "> " + resources.getString(R.string.mb_1g)
    } else if (fileLengthLevel == FILE_LENGTH_LEVEL_4) {
      fileSizeChooser?.text = "> " + resources.getString(R.string.mb_2g)
    }
  }

  override fun initViews() {
    selectAllArea = findViewById(R.id.select_all_area)
    selectFileCount = findViewById(R.id.file_count)
    selectFileTotalSize = findViewById(R.id.count_size)
    loadingView = findViewById(R.id.file_empty_view)
    bigFileAdapter = getFileAdapter()
    bigFiles = findViewById(R.id.files_list)
    selectAllButton = findViewById(R.id.select_all)
    deleteButton = findViewById(R.id.delete_button)
    bigFiles.layoutManager = LinearLayoutManager(this)
    selectAllButton.setOnClickListener {
      getFileManager().selectAll()
      bigFileAdapter.notifyDataSetChanged()
      updateSelectArea()
    }
    fileSizeChooser = findViewById(R.id.file_size_txt)
    fileSizeChooserImage = findViewById(R.id.file_size_image)
    sortChooser = findViewById(R.id.sort_txt)
    sortChooserImage = findViewById(R.id.sort_image)
    fileSizeChooser.setOnClickListener(this)
    fileSizeChooserImage.setOnClickListener(this)
    sortChooser.setOnClickListener(this)
    sortChooserImage.setOnClickListener(this)
    // While a scan is running, the list stays on the loading view until onScanFinished calls
    // updateFileList.
    if (AllFileScanServiceImpl.getInstance().isFileScanning) {
      startLoadingView()
    } else {
      updateFileList()
    }
    updateSelectArea()
    findViewById<View>(R.id.tool_bar_area).setOnClickListener { finish() }
    toolbar.setOnClickListener { finish() }
  }

  fun updateSelectArea() {
    // The delete button's state below is derived from these two totals.
    val fileCount = Integer.valueOf(getFileManager().getSelectFileCount())
    val fileCountSize = java.lang.Long.valueOf(getFileManager().getSelectFileSize())
    if (fileCount == 0) {
      selectAllButton.text = resources.getString(R.string.recommend_install_apps_select_all)
    } else {
      if (getFileManager().getSelectAll()) {
        selectAllButton.text = resources.getString(R.string.unselect_all)
      } else {
        selectAllButton.text = resources.getString(R.string.recommend_install_apps_select_all)
      }
    }
    selectFileCount.text = getString(R.string.total_file_count, fileCount)
    selectFileTotalSize.text = MemoryUtils.formatSize(fileCountSize)
    // Reuses the size text just formatted above, so both labels always show the same value.
    deleteButton.text = String.format(getString(R.string.delete_select_garbage), selectFileTotalSize.text)
    if (fileCount > 0) {
      deleteButton.alpha = 1f
    } else {
      deleteButton.alpha = 0.3f
    }
    // The listener captures this call's fileCount, so updateSelectArea must run after every
    // selection change, or a tap acts on a stale count.
    deleteButton.setOnClickListener { dealWhenDelete(fileCount) }
  }

  /**
   * With nothing selected, the button is dimmed and taps do nothing.
   */
  private fun dealWhenDelete(fileCount: Int) {// 点击清理
    if (fileCount == 0) {
      return
    }

    val onPositive = DialogInterface.OnClickListener { _, _ ->
      deleteFiles()
    }
    val OnNegative = DialogInterface.OnClickListener { dialog, which ->
    }

    val title: String
    if (fileCount == 1) {
      title = getString(R.string.do_you_want_to_delete_1_file_title)
    } else if (fileCount == bigFileAdapter.itemCount) {
      title = getString(R.string.do_you_want_to_delete_all_files_title)
    } else {
      title = getString(R.string.do_you_want_to_delete_x_files_title, fileCount)
    }

    HtmlAlertDialogBuilder(this, false).setTitle(title)
        .setMessage(getString(R.string.the_files_cannot_be_restored_after_deletion))
        .setNegativeButton(android.R.string.cancel, OnNegative)
        .setPositiveButton(R.string.delete, onPositive)
        .show()
        .setOnDismissListener { dialog -> }
  }

  fun deleteFiles() {
    needUpdateList = true
    CleaningActivity.startCleaning(
            this, getFileManager().deleteSelectFiles, resources.getString(R.string.big_file_scan),
            CleaningSource.BIG_FILE_CLEAN)
  }

  private fun startLoadingView() {
    selectAllArea.visibility = View.GONE
    loadingView.visibility = View.VISIBLE
    startTime = System.currentTimeMillis()
  }

  private fun showEmptyView() {
    selectAllArea.visibility = View.VISIBLE
    loadingView.visibility = View.GONE
    findViewById<View>(R.id.file_empty_view_image).visibility = View.VISIBLE
    // With an empty list, the select-all button ignores taps.
    selectAllButton.isClickable = false
  }

  private fun showListView() {
    selectAllArea.visibility = View.VISIBLE
    loadingView.visibility = View.GONE
    findViewById<View>(R.id.file_empty_view_image).visibility = View.GONE
    selectAllButton.isClickable = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_big_file_main)
    initDate()
    // Registered after initViews because the callback touches the views and the adapter. It is
    // unregistered in onDestroy.
    AllFileScanServiceImpl.getInstance().registerFileScanCallback(mScanCallBack)
  }

  fun initDate() {
    // With nothing stored, the list falls back to level 1 (200 MB) and sort type 1.
    fileLengthLevel = Settings.getLong(FILE_LENGTH_LEVEL, FILE_LENGTH_LEVEL_1)
    fileSortType = Settings.getLong(FILE_SORT_TYPE, FILE_SORT_TYPE_1)
    updateSortText()
    updateSizeFilterText()
  }

  override fun onDestroy() {
    super.onDestroy()
    AllFileScanServiceImpl.getInstance().unregisterFileScanCallback(mScanCallBack)
  }

  override fun onClick(v: View?) {
    when (v!!.id) {
      R.id.file_size_image, R.id.file_size_txt -> {
        // 选择大小类型
        if (popupMenu != null) {
          popupMenu!!.dismiss()
          return
        }
        // Only one popup is shown at a time, so opening this one closes the sort popup.
        if (popupMenuSort != null) {
          popupMenuSort!!.dismiss()
        }
        popupMenu = PopupWindow(fileSizeChooser, ViewUtils.dp2px(120f), ViewUtils.dp2px(198f))
        val mLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = mLayoutInflater.inflate(R.layout.file_size_select_chooser, null)
        popupMenu!!.contentView = contentView
        popupMenu!!.showAsDropDown(findViewById(R.id.view_drop_1))
        // Clearing the field on dismiss is what lets the toggle check above, and
        // closeAllPopupMenu, treat null as "closed".
        popupMenu!!.setOnDismissListener { popupMenu = null }
        popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_1).setOnClickListener(this)
        popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_2).setOnClickListener(this)
        popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_3).setOnClickListener(this)
        popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_4).setOnClickListener(this)

        // The level from Settings must be one of the four level values, or this lookup throws. The
        // row's id then selects which row is highlighted.
        val id = fileSizeMap[fileLengthLevel]!!
        setPopMenuStatus(popupMenu!!.contentView.findViewById<View>(id) as ViewGroup)
      }
      R.id.file_size_area_1, R.id.file_size_area_2, R.id.file_size_area_3, R.id.file_size_area_4 -> {
        // The level is stored as a string and read back through Settings.getLong in initDate.
        fileLengthLevel = fileSizeIdMap[v.id]!!
        Settings.putData(FILE_LENGTH_LEVEL, fileLengthLevel.toString())
        selectSelectPopView(v as ViewGroup)
        // Row clicks come only from the open popup's content, so popupMenu is non-null here.
        popupMenu!!.dismiss()
        updateSizeFilterText()
      }
      R.id.sort_image, R.id.sort_txt -> {
        // 选择排序类型
        if (popupMenuSort != null) {
          popupMenuSort!!.dismiss()
          return
        }
        if (popupMenu != null) {
          popupMenu!!.dismiss()
        }
        popupMenuSort = PopupWindow(sortChooser, ViewUtils.dp2px(180f), ViewUtils.dp2px(99f))
        val mLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = mLayoutInflater.inflate(R.layout.file_sort_select_chooser, null)
        popupMenuSort!!.contentView = contentView
        popupMenuSort!!.showAsDropDown(findViewById(R.id.view_drop_2))
        popupMenuSort!!.setOnDismissListener { popupMenuSort = null }
        popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_1).setOnClickListener(this)
        popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_2).setOnClickListener(this)

        val id = fileSortMap[fileSortType]!!
        setSortPopMenuStatus(popupMenuSort!!.contentView.findViewById<View>(id) as ViewGroup)
      }
      R.id.file_sort_area_1, R.id.file_sort_area_2 -> {
        fileSortType = fileSortIdMap[v.id]!!
        Settings.putData(FILE_SORT_TYPE, fileSortType.toString())
        selectSelectSortPopView(v as ViewGroup)
        popupMenuSort!!.dismiss()
        updateSortText()
      }
      else -> {
      }
    }
  }
  // 高亮选中项，隐藏其他项的勾选标记
  private fun setPopMenuStatus(v: ViewGroup) {
    popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_1).background = null
    popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_2).background = null
    popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_3).background = null
    popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_4).background = null
    (popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_1) as ViewGroup).getChildAt(1).visibility = View.GONE
    (popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_2) as ViewGroup).getChildAt(1).visibility = View.GONE
    (popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_3) as ViewGroup).getChildAt(1).visibility = View.GONE
    (popupMenu!!.contentView.findViewById<View>(R.id.file_size_area_4) as ViewGroup).getChildAt(1).visibility = View.GONE
    // Child 1 of each row is its check mark. All rows are reset above before only this row is
    // marked and tinted.
    v.getChildAt(1).visibility = View.VISIBLE
    val color = resources.getColor(R.color.colorPrimary30)
    v.setBackgroundColor(color)
  }

  private fun setSortPopMenuStatus(v: ViewGroup) {
    popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_1).background = null
    popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_2).background = null
    (popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_1) as ViewGroup).getChildAt(1).visibility = View.GONE
    (popupMenuSort!!.contentView.findViewById<View>(R.id.file_sort_area_2) as ViewGroup).getChildAt(1).visibility = View.GONE
    v.getChildAt(1).visibility = View.VISIBLE
    val color = resources.getColor(R.color.colorPrimary30)
    v.setBackgroundColor(color)
  }

  private fun selectSelectPopView(v: ViewGroup) {
    setPopMenuStatus(v)
    // During a scan, the refresh is left to onScanFinished so a half-filled list is not shown.
    if (!AllFileScanServiceImpl.getInstance().isFileScanning) {
      updateFileList()
    }
  }

  private fun selectSelectSortPopView(v: ViewGroup) {
    setSortPopMenuStatus(v)
    if (!AllFileScanServiceImpl.getInstance().isFileScanning) {
      updateFileList()
    }
  }

  var mScanCallBack: IFileScanCallback = object : IFileScanCallback {
    /**
     * 扫描过程中实时更新扫描文件大小
     *
     * @param currentSize 当前扫描到的文件大小
     * @param rubbishInfo 扫描到的文件对象
     */

    override fun onFileFound(currentSize: Long, rubbishInfo: SubBigfileInfo) {
      Logger.d(TAG, "-----onFileFound--------" + MemoryUtils.formatSize(currentSize))
      // Only recorded here. The list itself is refreshed when the scan finishes.
      scanSize = currentSize
    }

    override fun onScanFinished(rubbishList: List<SubBigfileInfo>, hasCache: Int) {
      Logger.d(TAG, "-----onScanFinished------hasCache--$hasCache,${Thread.currentThread()}, rubbishList:${rubbishList.size}, adapter:${bigFileAdapter.itemCount}")

      updateFileList()
    }


    override fun onCleanFinished(isSuccess: Boolean) {}

    override fun onScanProgressChanged(progress: Int) {
      Logger.d(TAG, "-----onScanProgressChanged--------$progress")
    }


    // This callback is used in-process, so it is not backed by a Binder.
    override fun asBinder(): IBinder? {
      return null
    }
  }

  override fun onBackPressed() {
    // Back closes any open popup first and leaves the screen only when none was open.
    if (!closeAllPopupMenu()) {
      super.onBackPressed()
    }
  }

  private fun closeAllPopupMenu(): Boolean {
    // Both popups are checked so a single back press closes every open one.
    var mHasOpenPop = false
    if (popupMenu != null) {
      popupMenu!!.dismiss()
      mHasOpenPop = true
    }
    if (popupMenuSort != null) {
      mHasOpenPop = true
      popupMenuSort!!.dismiss()
    }
    return mHasOpenPop
  }

  /**
   * Ascending by size. It uses explicit comparisons rather than subtracting the Long sizes, and
   * equal sizes compare as 0.
   */
  class ComparatorUp : Comparator<SubBigfileInfo> {

    override fun compare(lhs: SubBigfileInfo, rhs: SubBigfileInfo): Int {
      return if (rhs.size == lhs.size) 0 else if (rhs.size > lhs.size) -1 else 1
    }
  }

  /**
   * Descending by size: the mirror of ComparatorUp.
   */
  class ComparatorDown : Comparator<SubBigfileInfo> {

    override fun compare(lhs: SubBigfileInfo, rhs: SubBigfileInfo): Int {
      return if (rhs.size == lhs.size) 0 else if (rhs.size > lhs.size) 1 else -1
    }
  }

  companion object {

    const val TAG = "BigFileCleanActivity"

    const val FILE_LENGTH_LEVEL = "file_length_level"

    var FILE_LENGTH_LEVEL_1: Long = 200 * 1024 * 1024

    /**
     * 2 × 200 MB + 100 MB = 500 MB (524,288,000 bytes), which matches the "> 500 MB" label chosen
     * for this level.
     */
    var FILE_LENGTH_LEVEL_2: Long = 2 * FILE_LENGTH_LEVEL_1 + 100 * 1024 * 1024

    var FILE_LENGTH_LEVEL_3: Long = 1024L * 1024 * 1024

    /**
     * 2048 × 1024 × 1024 = 2^31, which does not fit in an Int, so the first factor must stay a
     * Long literal. The 200 MB and 1 GB products still fit in Int range.
     */
    var FILE_LENGTH_LEVEL_4: Long = 2048L * 1024 * 1024

    var fileSizeIdMap = HashMap<Int, Long>()

    var fileSizeMap = HashMap<Long, Int>()

    const val FILE_SORT_TYPE = "file_sort_type"

    const val FILE_SORT_TYPE_1: Long = 1

    const val FILE_SORT_TYPE_2: Long = 2

    var fileSortIdMap = HashMap<Int, Long>()

    var fileSortMap = HashMap<Long, Int>()

    /**
     * Each pair of maps must stay exact inverses. A new level or sort type needs an entry in both
     * maps plus a matching row in the popup layout, or the `!!` lookups in onClick throw.
     */
    init {
      fileSizeIdMap[R.id.file_size_area_1] = FILE_LENGTH_LEVEL_1
      fileSizeIdMap[R.id.file_size_area_2] = FILE_LENGTH_LEVEL_2
      fileSizeIdMap[R.id.file_size_area_3] = FILE_LENGTH_LEVEL_3
      fileSizeIdMap[R.id.file_size_area_4] = FILE_LENGTH_LEVEL_4

      fileSizeMap[FILE_LENGTH_LEVEL_1] = R.id.file_size_area_1
      fileSizeMap[FILE_LENGTH_LEVEL_2] = R.id.file_size_area_2
      fileSizeMap[FILE_LENGTH_LEVEL_3] = R.id.file_size_area_3
      fileSizeMap[FILE_LENGTH_LEVEL_4] = R.id.file_size_area_4


      fileSortIdMap[R.id.file_sort_area_1] = FILE_SORT_TYPE_1
      fileSortIdMap[R.id.file_sort_area_2] = FILE_SORT_TYPE_2

      fileSortMap[FILE_SORT_TYPE_1] = R.id.file_sort_area_1
      fileSortMap[FILE_SORT_TYPE_2] = R.id.file_sort_area_2
    }
  }

}
