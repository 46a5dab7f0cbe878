/*
 * Finds duplicate files, shows them grouped by type and lets the user pick and delete them.
 * onCreate sets the layout, makes toolbar taps finish the screen, shows the loading view, starts
 * detection on the view model with the type adapter, then observes the view model's duplicateFiles
 * LiveData. Each emission recomputes the selected size and count, rebinds the select-all toggle
 * and the delete button, and hides loading. Edits made on the detail page come back through
 * onActivityResult and go to the view model, which can lead to the next emission.
 */
package com.jalvonex.clean.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.ui.clean.duplicate.DuplicateDetectUtils
import com.jalvonex.clean.ui.clean.duplicate.DuplicateTypeAdapter
import com.jalvonex.clean.ui.clean.duplicate.DuplicateViewModel
import com.jalvonex.clean.ui.clean.duplicate.getAllSelect
import com.jalvonex.clean.utils.FormatUtils
import com.jalvonex.clean.utils.JsonUtil
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.click
import com.jalvonex.clean.utils.ext.debugToast
import com.jalvonex.clean.utils.ext.string
import com.jalvonex.clean.utils.ext.visible
import com.google.gson.reflect.TypeToken

private const val TAG = "DuplicateCleanActivityLog|DuplicateCleanLog"

class DuplicateCleanActivity : BaseActivity() {
    /**
     * Scoped to this activity, so the adapter and the observer below share one instance.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this)[DuplicateViewModel::class.java]
    }
    /**
     * The adapter holds the view model, and the same adapter is passed to detectDuplicateFile, so
     * detection and list both work on it.
     */
    private val duplicateTypeAdapter: DuplicateTypeAdapter by lazy {
        DuplicateTypeAdapter(viewModel)
    }
    /**
     * Each lookup runs on first access, so none of these views may be touched before
     * setContentView in onCreate.
     */
    private val selectAll: TextView by lazy {
        findViewById(R.id.duplicate_select_all)
    }
    private val duplicateNum: TextView by lazy {
        findViewById(R.id.duplicate_select_num)
    }
    private val duplicateAllSize: TextView by lazy {
        findViewById(R.id.duplicate_select_size)
    }
    private val duplicateRecyclerView: RecyclerView by lazy {
        findViewById(R.id.duplicate_clean_list)
    }
    private val deleteAll: TextView by lazy {
        findViewById(R.id.duplicate_delete_all)
    }
    private val loading by lazy {
        findViewById<View>(R.id.file_empty_view)
    }
    /**
     * Stays true until the first LiveData emission has been handled; while true, changeSelectBnt
     * binds select-all to unSelectAll and leaves its text as the layout set it.
     */
    private var isFirstCallBack = true

    private val layoutResource: Int
        get() = R.layout.activity_duplicate_clean

    override fun initViews() {
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResource)
        initToolbar()
        // Runs after setContentView so the loading view and adapter-backed list exist when
        // detection starts.
        initDate()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        findViewById<View>(R.id.app_bar_layout).setOnClickListener {
            finish()
        }
        toolbar.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the detail page's request code that carries data updates the
        // list; the type, group position and edited file list go back to the view model.
        if (requestCode == DuplicateDetailActivity.DUPLICATE_DETAIL_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // A missing type extra becomes the text "null" through toString.
            val type = data.getStringExtra(DuplicateDetailActivity.DUPLICATE_FILE_TYPE).toString()
            val position = data.getIntExtra(DuplicateDetailActivity.DUPLICATE_FILES_POSITION, 0)
            // A missing files extra yields an empty list rather than null.
            val files: MutableList<FileCoreInfo> = (data.getStringExtra(DuplicateDetailActivity.DUPLICATE_FILES)?.let {
                JsonUtil.fromJson<MutableList<FileCoreInfo>>(it, object : TypeToken<MutableList<FileCoreInfo>>() {}.type)
            }) ?: arrayListOf()
            Logger.d(TAG, "onActivityResult, type:$type, position: $position, fileSiz: ${files.size}")
            viewModel.changeFromDetailPage(type, position, files)
        }
    }

    private fun initRecyclerView() {
        duplicateRecyclerView.layoutManager = LinearLayoutManager(this)
        duplicateRecyclerView.adapter = duplicateTypeAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun initDate() {
        // Loading stays visible until the first observer call hides it.
        loading.visibility = View.VISIBLE
        // The completion callback is empty; results arrive only through the duplicateFiles
        // observer.
        viewModel.detectDuplicateFile(duplicateTypeAdapter) { }
        addObserve()
    }

    @SuppressLint("SetTextI18n")
    private fun addObserve() {
        val mLiveData = viewModel.duplicateFiles
        mLiveData.observe(
            this
        ) {
            Logger.d(TAG, "重复文件检测变化. 重复类别数:${DuplicateDetectUtils.calcSelectDuplicateSizeAndNum(it)}")
            // first is the selected size passed to formatSize, second is the selected file count
            // shown in the counter.
            val selectDuplicateSizeAndNum = DuplicateDetectUtils.calcSelectDuplicateSizeAndNum(it)
            changeSelectBnt()
            duplicateAllSize.text = FormatUtils.formatSize(selectDuplicateSizeAndNum.first)
            duplicateNum.text = String.format(string(R.string.duplicate_file_num), selectDuplicateSizeAndNum.second)
            visible(deleteAll)
            loading.visibility = View.GONE

            // With nothing selected, the empty image shows and the delete button gets the disabled
            // background and a zero label.
            if (selectDuplicateSizeAndNum.second == 0) {
                findViewById<View>(R.id.file_empty_view_image).visibility = View.VISIBLE
                deleteAll.isClickable = false
                deleteAll.text = String.format(string(R.string.delete_select_garbage), 0)
                deleteAll.setBackgroundResource(R.drawable.round_select_green_button_bg_cant_click)
            } else {
                findViewById<View>(R.id.file_empty_view_image).visibility = View.GONE
                deleteAll.setBackgroundResource(R.drawable.round_select_green_button_bg)
                deleteAll.text = String.format(
                    string(R.string.delete_select_garbage),
                    FormatUtils.formatSize(selectDuplicateSizeAndNum.first)
                )
                // The listener is rebound on each emission with a non-zero count and reads
                // duplicateFiles at tap time, so the cleaning screen gets the selection current
                // when tapped.
                click(deleteAll) {
                    debugToast("准备删除")
                    val filesInfos = viewModel.duplicateFiles.value!!
                    CleaningActivity.startCleaning(
                        this,
                        getAllSelect(filesInfos).toTypedArray(),
                        "Duplicate Files",
                        CleaningSource.DUPLICATE
                    )
                }
            }
            // Set only after the first emission's work, so changeSelectBnt above still saw the
            // first-call case on that pass.
            isFirstCallBack = false
        }
    }

    /**
     * On the first emission, only the unSelectAll binding is made. Later, if the adapter reports
     * every item selected, the label reads deselect-all and a tap calls unSelectAll; otherwise it
     * reads select-all and a tap calls selectAll.
     */
    private fun changeSelectBnt() {
        if (isFirstCallBack) {
            click(selectAll) {
                viewModel.unSelectAll()
            }
            return
        }
        if (duplicateTypeAdapter.isAllSelect()) {
            selectAll.text = getString(R.string.deselect_all)
            click(selectAll) {
                viewModel.unSelectAll()
            }
        } else {
            selectAll.text = getString(R.string.select_all)
            click(selectAll) {
                viewModel.selectAll()
            }
        }
    }
}
