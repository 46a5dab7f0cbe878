/*
 * Shows a panel of up to four shortcut rows (app cleaning, battery optimisation, large files,
 * duplicate files) under a shared title. When show runs, it makes a row visible if that row is not
 * the feature the caller came from and its manager reports something to act on. Each visible row
 * gets a size or notice text and loads its icon from a remote image. show must run before anything
 * else, because it sets the lateinit source that every row check reads. Clicking a row finishes
 * the host Activity found at construction and launches the matching screen.
 */
package com.brilatia.aegon.garbage.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import clean.master.auto.space.saver.R
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.ui.activity.BatterOptManager
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.ui.clean.duplicate.DuplicateDetectUtils
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.coretools.Launcher
import com.jalvonex.clean.utils.ext.click
import com.jalvonex.clean.utils.ext.glideSimpleLoad
import com.jalvonex.clean.utils.ext.then
import com.jalvonex.clean.utils.ext.visible

@SuppressLint("SetTextI18n")
class CleanMoreFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A safe cast already gives null when the context is not an AppCompatActivity.
     */
    private val lifecycleScope = (context is AppCompatActivity).then(
        (context as? AppCompatActivity)?.lifecycleScope, null
    )

    /**
     * Shared header, made visible by any row that is shown.
     */
    private val title by lazy { findViewById<View>(R.id.clean_more_func_title) }

    /**
     * Root, icon and text of each row are looked up lazily, so the first access comes after
     * inflaterView has added the children in init.
     */
    private val appCleanRoot by lazy { findViewById<View>(R.id.clean_more_func_app_clean) }
    private val appCleanIcon by lazy { findViewById<ImageView>(R.id.clean_more_func_app_clean_icon) }
    private val appCleanSize by lazy { findViewById<TextView>(R.id.clean_more_func_app_clean_size) }

    private val batteryOptRoot by lazy { findViewById<View>(R.id.clean_more_func_battery_opt) }
    private val batteryOptIcon by lazy { findViewById<ImageView>(R.id.clean_more_func_battery_opt_icon) }
    private val batteryOptSize by lazy { findViewById<TextView>(R.id.clean_more_func_battery_opt_size) }

    private val largeFileRoot by lazy { findViewById<View>(R.id.clean_more_func_large_file) }
    private val largeFileIcon by lazy { findViewById<ImageView>(R.id.clean_more_func_large_file_icon) }
    private val largeFileSize by lazy { findViewById<TextView>(R.id.clean_more_func_large_file_size) }

    private val duplicateFileRoot by lazy { findViewById<View>(R.id.clean_more_func_duplicate) }
    private val duplicateFileIcon by lazy { findViewById<ImageView>(R.id.clean_more_func_duplicate_icon) }
    private val duplicateFileSize by lazy { findViewById<TextView>(R.id.clean_more_func_duplicate_size) }

    /**
     * Set only by show. The row checks are reached only through show, so they never read it
     * uninitialised.
     */
    private lateinit var source: CleaningSource

    /**
     * Stays null unless the context is an Activity or a ContextWrapper whose direct base is one.
     * Only one wrapper level is unwrapped. While it is null, row clicks do nothing.
     */
    private var activity: Activity? = null

    private fun isAppCleanShowing() = appCleanRoot.visibility == View.VISIBLE

    private fun isLargeFileShowing() = largeFileRoot.visibility == View.VISIBLE

    private fun isDuplicateFileShowing() = duplicateFileRoot.visibility == View.VISIBLE

    private fun isBatterySaveShowing() = batteryOptRoot.visibility == View.VISIBLE

    init {
        if (context is Activity) {
            activity = context
        } else if (context is ContextWrapper) {
            if (context.baseContext is Activity)
                activity = context.baseContext as Activity
        }
        // Inflating in the constructor means the lazy findViewById lookups find their views.
        inflaterView()
    }

    /**
     * Returns true when at least one row became visible. The panel itself is set VISIBLE whatever
     * the result, and clicks are bound on every call.
     */
    fun show(source: CleaningSource): Boolean {
        this.source = source
        visibility = View.VISIBLE
        val show = initView()
        bindClick()
        return show
    }

    /**
     * Every handler finishes the host Activity and then uses that same Activity as the launch
     * context.
     */
    private fun bindClick() {
        appCleanRoot.click {
            updateDTPageInfo(it)
            activity?.run {
                finish()
                Launcher.startAppCleanMainActivity(this)
            }
        }
        batteryOptRoot.click {
            updateDTPageInfo(it)
            activity?.run {
                finish()
                Launcher.jumpToBatteryOptActivity(activity!!)
            }
        }
        largeFileRoot.click {
            updateDTPageInfo(it)
            activity?.run {
                finish()
                // The large-file scan is started with an empty parameter map.
                Launcher.startScanCleanActivity(this, hashMapOf<String, String>())
            }
        }
        duplicateFileRoot.click {
            updateDTPageInfo(it)
            activity?.run {
                finish()
                Launcher.jumpToDuplicateActivity(activity!!)
            }
        }
    }

    /**
     * Each row initialiser is called before the ||, so all four rows are evaluated even after one
     * succeeds. Moving the call to the right of || would short-circuit and skip the remaining
     * rows. For example, app false, battery true, large false, duplicate false gives true, true,
     * true.
     */
    private fun initView(): Boolean {
        val appClean = initAppCleanSize()
        val batter = initBatterOptSize() || appClean
        val largeFile = initLargeFileSize() || batter
        val duplicate = initDuplicateFileSize() || largeFile
        return duplicate
    }


    private fun showTitle() {
        title.visible()
    }

    private fun initAppCleanSize(): Boolean {
        // A row is never offered for the feature named by source.
        if (source == CleaningSource.APP_CLEAN) return false
        val cachedGarbageSize = AppCleanerManager.getCachedGarbageSize()
        // With no cached garbage the row keeps its layout-defined visibility.
        if (cachedGarbageSize == 0L) return false
        showItemView(appCleanRoot)
        loadingImage(
            appCleanIcon,
            "https://image.cdn.example/v2/user/admin/YWRtaW5f5riF55CG5Z6D5Zy-aWNvbiAoMSkucG5nXzE3MDE2NzE3NDAyODA/image.png?fakeurl=1"
        )
        appCleanSize.text = MemoryUtils.formatSize(AppCleanerManager.getCachedGarbageSize())
        return true
    }

    private fun initBatterOptSize(): Boolean {
        // Both battery sources suppress this row.
        if (source == CleaningSource.BATTERY_OPT || source == CleaningSource.BATTERY_OPT_IMMEDIATE) return false
        // When lessGap reports true, the battery row is not offered.
        if (BatterOptManager.lessGap()) return false
        showItemView(batteryOptRoot)
        loadingImage(
            batteryOptIcon,
            "https://image.cdn.example/v2/user/admin/YWRtaW5fYmF0dGVyeV9pY29uLnBuZ18xNzAwMTA3NjczNjY2/image.png?fakeurl=1"
        )
        batteryOptSize.text = BatterOptManager.getBatterOptNotice()
        showTitle()
        return true
    }

    private fun initLargeFileSize(): Boolean {
        if (source == CleaningSource.BIG_FILE_CLEAN) return false
        // A zero total for large files leaves the row untouched.
        if (BigFileManager.getInstance().fileSize == 0L) return false
        showItemView(largeFileRoot)
        loadingImage(
            largeFileIcon,
            "https://image.cdn.example/v2/user/admin/YWRtaW5fYmlnX2ZpbGVfaWNvbi5wbmdfMTcwMDEwNzY5NDQyNw/image.png?fakeurl=1"
        )
        largeFileSize.text = MemoryUtils.formatSize(BigFileManager.getInstance().fileSize)
        showTitle()
        if (isAppCleanShowing()) {}
        if (isBatterySaveShowing()) {}
        return true
    }

    private fun initDuplicateFileSize(): Boolean {
        // Same rule as the other rows: skip the source feature and skip when the cached size is
        // zero.
        if (source == CleaningSource.DUPLICATE) return false
        val cachedDuplicateSize = DuplicateDetectUtils.getCachedDuplicateSize()
        if (cachedDuplicateSize == 0L) return false
        showItemView(duplicateFileRoot)
        loadingImage(
            duplicateFileIcon,
            "https://image.cdn.example/v2/user/admin/YWRtaW5fZHVwbGljYXRlX2ZpbGVfaWNvbi5wbmdfMTcwMDEwNzcwMjA4Nw/image.png?fakeurl=1"
        )
        if (isAppCleanShowing()) {}
        if (isBatterySaveShowing()) {}
        if (isLargeFileShowing()) {}
        duplicateFileSize.text = MemoryUtils.formatSize(cachedDuplicateSize)
        return true
    }

    /**
     * Showing any row also reveals the shared title.
     */
    private fun showItemView(view: View) {
        view.visible()
        showTitle()
    }

    private fun loadingImage(iconView: ImageView, url: String) {
        iconView.glideSimpleLoad(url)
    }

    /**
     * Passing this as the parent attaches the inflated layout as this view's children.
     */
    private fun inflaterView() {
        LayoutInflater.from(context).inflate(R.layout.view_clean_more_funcation, this)
    }

    private fun updateDTPageInfo(view: View) {}
}
