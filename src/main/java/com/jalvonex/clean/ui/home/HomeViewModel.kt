package com.jalvonex.clean.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.MemoryUtils

/**
 * The storage figures of the home page, read from StatFs once. Each *SpaceText holds the number the
 * matching generate*SpaceText text starts with, e.g. "12.5" for "12.5GB", which the page enlarges.
 */
class HomeViewModel : ViewModel() {

    private val used: Long
    private val usable: Long

    init {
        val sizes = GarbageHelper.getStorageSizes()
        used = sizes[1]
        usable = sizes[0] - sizes[1]
    }

    /** The junk found so far, as a number; nothing is found before a scan. */
    val quickCleanText: LiveData<String> = MutableLiveData(MemoryUtils.formatSizeJustNum(0))

    private val usedSpaceText = MutableLiveData(MemoryUtils.formatSizeJustNum(used))
    private val usableSpaceText = MutableLiveData(MemoryUtils.formatSizeJustNum(usable))

    fun getUsedSpaceText(): LiveData<String> = usedSpaceText

    fun getUsableSpaceText(): LiveData<String> = usableSpaceText

    fun generateUsedSpaceText(): String = MemoryUtils.formatSize(used)

    fun generateUsableSpaceText(): String = MemoryUtils.formatSize(usable)
}
