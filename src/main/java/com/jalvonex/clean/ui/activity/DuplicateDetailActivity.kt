/*
 * Shows one group of duplicate files as a list and hands the group back to the screen that opened
 * it. startDuplicateDetail packs the type, the group's position and the files as JSON into an
 * intent, then starts this screen for a result. onCreate lets DuplicateDetailViewModel read that
 * intent and fill the adapter, then wires the toolbar. The toolbar back button and the system back
 * key both go through backData. backData returns the same three extras under RESULT_OK, with the
 * files as the view model now holds them.
 */
package com.jalvonex.clean.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R
import com.brilatia.clean.duplicatedetail.DuplicateDetailViewModel
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.ui.clean.duplicatedetail.DuplicateDetailAdapter
import com.jalvonex.clean.utils.JsonUtil
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.click

private const val TAG = "DuplicateDetailActivityLog|DuplicateCleanLog"

class DuplicateDetailActivity : BaseActivity() {
    /**
     * Created on first use. The lazy adapter is built from it, so touching the adapter also
     * creates the view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DuplicateDetailViewModel::class.java)
    }
    private val filesRecyclerView: RecyclerView by lazy {
        findViewById(R.id.duplicate_detail_files)
    }
    private val backBtn: View by lazy {
        findViewById(R.id.duplicate_toolbar_back)
    }
    private val toolbarText: TextView by lazy {
        findViewById(R.id.duplicate_toolbar_text)
    }
    private val selectAllBtn: TextView by lazy {
        findViewById(R.id.duplicate_toolbar_select_all)
    }

    private val adapter: DuplicateDetailAdapter by lazy {
        DuplicateDetailAdapter(viewModel)
    }

    /**
     * Goes through backData so that the system back key returns the same result as the toolbar
     * button.
     */
    override fun onBackPressed() {
        backData()
        super.onBackPressed()
    }

    /**
     * parseData runs first because it reads the launching intent and fills the adapter. Attaching
     * the adapter and reading viewModel.type for the toolbar come after it.
     */
    private fun initDate() {
        viewModel.parseData(intent, adapter)
        filesRecyclerView.layoutManager = viewModel.layoutManager(this)
        filesRecyclerView.adapter = adapter

        backBtn.click {
            backData()
        }
        selectAllBtn.click {
            changeSelectBnt()
        }
        toolbarText.text = viewModel.type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResource)
        initDate()
    }

    /**
     * Uses the keys that startDuplicateDetail used, so the caller can match the returned group by
     * type and position. A null file list is sent as an empty JSON list rather than left out.
     */
    private fun backData() {
        val intent = Intent()
        intent.putExtra(DUPLICATE_FILE_TYPE, viewModel.type)
        intent.putExtra(DUPLICATE_FILES_POSITION, viewModel.position)
        intent.putExtra(
            DUPLICATE_FILES, JsonUtil.toJson(
                viewModel.files.value ?: arrayListOf<FileCoreInfo>()
            )
        )

        Logger.d(
            TAG, "backData, type:${viewModel.type}, position: ${viewModel.position}, fileSiz: ${viewModel.files.value?.size}"
        )
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * Toggles between all and none. If every file is already selected, it clears them all and
     * shows the select_all label. Otherwise it selects all and shows deselect_all. The full
     * refresh then redraws every row with its new state.
     */
    private fun changeSelectBnt() {
        if (viewModel.isAllSelect()) {
            selectAllBtn.text = getString(R.string.select_all)
            viewModel.unSelectAll()
        } else {
            selectAllBtn.text = getString(R.string.deselect_all)
            viewModel.selectAll()
        }
        adapter.notifyDataSetChanged()
    }

    private val layoutResource: Int
        get() = R.layout.activity_duplicate_detail

    companion object {
        const val DUPLICATE_DETAIL_REQUEST_CODE = 111111
        const val DUPLICATE_FILE_TYPE = "duplicate_file_type"
        const val DUPLICATE_FILES_POSITION = "duplicate_files_position"
        const val DUPLICATE_FILES = "duplicate_files"

        /**
         * The files travel as a JSON string under DUPLICATE_FILES. The result comes back to the
         * given activity's onActivityResult with DUPLICATE_DETAIL_REQUEST_CODE.
         */
        fun startDuplicateDetail(
            activity: Activity,
            type: String,
            position: Int,
            files: List<FileCoreInfo>
        ) {
            val duplicateIntent =
                Intent(activity, DuplicateDetailActivity::class.java)
            duplicateIntent.putExtra(DUPLICATE_FILE_TYPE, type)
            duplicateIntent.putExtra(DUPLICATE_FILES_POSITION, position)
            duplicateIntent.putExtra(DUPLICATE_FILES, JsonUtil.toJson(files))
            Logger.d(
                TAG, "start, type:$type, position: $position, fileSiz: ${files.size}"
            )

            activity.startActivityForResult(
                duplicateIntent,
                DUPLICATE_DETAIL_REQUEST_CODE
            )

        }
    }
}
