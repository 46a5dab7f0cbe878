/*
 * Holds the state of a screen that lists duplicate files. parseData reads the file type, a
 * position and a JSON list of FileCoreInfo from the launching Intent into the files LiveData. It
 * must run before layoutManager or the selection methods, which read type and files. layoutManager
 * picks a four-column grid for pictures and videos and a vertical list for everything else. The
 * selection methods change isSelect on the list's objects in place and never post a new value to
 * the LiveData.
 */
package com.brilatia.clean.duplicatedetail

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvonex.clean.ui.activity.DuplicateDetailActivity
import com.jalvonex.clean.ui.clean.duplicatedetail.DuplicateDetailAdapter
import com.jalvonex.clean.utils.JsonUtil
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.FileType
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

private const val TAG = "DuplicateDetailActivityLog|DuplicateDetailLog"

class DuplicateDetailViewModel(private val application: Application) :
    AndroidViewModel(application) {

    companion object {
        private const val LINE_SIZE = 4
    }

    lateinit var adapter: DuplicateDetailAdapter

    var type: String = FileType.OTHER.value
        private set

    var position: Int = 0
        private set

    val files = MutableLiveData<MutableList<FileCoreInfo>>()

    fun parseData(intent: Intent, adapter: DuplicateDetailAdapter) {
        this.adapter = adapter

        // A missing extra becomes the string "null" through toString(), and that matches none of
        // the FileType branches in layoutManager.
        type = intent.getStringExtra(DuplicateDetailActivity.DUPLICATE_FILE_TYPE).toString()
        position = intent.getIntExtra(DuplicateDetailActivity.DUPLICATE_FILES_POSITION, 0)
        // If the extra is absent, or JsonUtil.fromJson yields null, the Elvis falls back to an
        // empty list, so files.value is non-null after parsing.
        files.value = intent.getStringExtra(DuplicateDetailActivity.DUPLICATE_FILES)?.let {
            // The anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so the JSON is read as FileCoreInfo items.
            val type: Type = object : TypeToken<MutableList<FileCoreInfo>>() {}.type
            JsonUtil.fromJson<MutableList<FileCoreInfo>>(it, type)
        } ?: mutableListOf()

        Logger.d(TAG, "parse, type:$type, position: $position, fileSiz: ${files.value?.size}")
    }


    fun layoutManager(activity: Activity): RecyclerView.LayoutManager {
        return when {
            type == FileType.PICTURE.value -> {
                generateGridLayoutManager(activity)
            }
            type == FileType.VIDEO.value -> {
                generateGridLayoutManager(activity)
            }
            type == FileType.APK.value -> {
                LinearLayoutManager(activity)
            }
            type == FileType.AUDIO.value -> {
                LinearLayoutManager(activity)
            }
            else -> {
                LinearLayoutManager(activity)
            }
        }
    }

    private fun generateGridLayoutManager(activity: Activity): GridLayoutManager {
        return GridLayoutManager(activity, LINE_SIZE).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header needs all LINE_SIZE spans. Every other position takes one span,
                    // so with four columns positions 1–4 fill the second row and 5–8 the third.
                    return when (position) {
                        0 -> {
                            //headerView 占满一行
                            LINE_SIZE
                        }
                        else -> {
                            1
                        }
                    }
                }
            }
        }
    }

    fun changeSelect(position: Int) {
        // The position indexes files directly, so a value outside the list makes get throw.
        files.value?.get(position)?.apply {
            isSelect = !isSelect
        }
    }

    fun isAllSelect(): Boolean {
        // An unset or empty list counts as all selected. The non-local return exits at the first
        // entry that is not selected.
        return files.value?.let {
            it.forEachIndexed { _, fileCoreInfo ->
                if (!fileCoreInfo.isSelect) {
                    return false
                }
            }
            return true
        } ?: return true
    }

    fun unSelectAll() {
        changeAllSelect(false)
    }

    fun selectAll() {
        changeAllSelect(true)
    }

    private fun changeAllSelect(target: Boolean) {
        // Flags are set on the existing objects and files.value is not reassigned, so LiveData
        // observers are not notified by this call.
        files.value?.let { fileCoreInfoList ->
            fileCoreInfoList.forEachIndexed { index, _ ->
                files.value!![index].isSelect = target
            }
        }
    }
}
