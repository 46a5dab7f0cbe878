/*
 * Deletes a set of files behind a progress animation, then swaps to a result page. The launcher
 * functions keep the file list in a static companion field and pass only the title and source name
 * in the Intent. onCreate reads the source, then initDate takes and clears that field and starts
 * deleteFiles. The delete callbacks drive the pages: startDelete shows the animation,
 * processChange reports bytes deleted, and deleteFinish prunes the big-file scan cache. Two
 * seconds later it shows the finish page in ViewFlipper child 1, and Back is ignored while child 0
 * is shown.
 */
package com.jalvonex.clean.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import clean.master.auto.space.saver.R

import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.DeleteProcessCallback
import com.jalvonex.clean.manager.deleteFiles
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.ui.clean.finish.GarbageCleanFinishPageNew
import com.jalvonex.clean.ui.clean.finish.GarbageCleaningPage
import com.jalvonex.clean.utils.FileFactory
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger

import java.util.ArrayList

private const val TAG = "CleaningActivityLog"

class CleaningActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra keys for the toolbar title and the CleaningSource name.
         */
        private const val KEY_TITLE = "key_title"
        private const val KEY_SOURCE = "key_source"

        /**
         * ViewFlipper child indexes: 0 is the cleaning animation and 1 is the container for the
         * finish page.
         */
        private const val PAGE_GARBAGE_CLEANING = 0
        private const val PAGE_GARBAGE_CLEAN_FINISH = 1

        private const val FETCH_AD_CMD = "get_clean_page_ad"

        /**
         * Carries the file list from the launcher to the new instance without putting it in the
         * Intent. It is set in startCleaningByCommonFile and read and cleared in initDate.
         */
        private var targetFiles:List<CommonFile>? = null

        fun startCleaning(
            activity: Activity,
            paths: Array<String>,
            title: String,
            source: CleaningSource,
            finishCurrentActivity: Boolean = true
        ) {
            // Paths that FileFactory cannot resolve come back null and are dropped, so three paths
            // with one unresolved give two files.
            val targetFiles = paths.map{
                FileFactory.fromPath(activity,it)
            }.filterNotNull()
            startCleaningByCommonFile(activity,targetFiles,title,source,finishCurrentActivity)
        }

        fun startCleaningByCommonFile(
            activity: Activity,
            paths: List<CommonFile>,
            title: String,
            source: CleaningSource,
            finishCurrentActivity: Boolean = true
        ) {
            if (paths.isEmpty()) {
            }
            // Stored before startActivity so the list is in place when the new activity reaches
            // initDate.
            targetFiles = paths

            val intent = Intent(activity, CleaningActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            // The source travels as its enum name and is mapped back with findSourceByName.
            intent.putExtra(KEY_SOURCE, source.name)

            Logger.d("CleaningActivityLog", "startCleaning, paths: ${paths.size}, title: $title, source: $source")

            activity.startActivity(intent)

            if (finishCurrentActivity) {
                activity.finish()
            }
        }
    }

    var cost: Long = 0

    private lateinit var files:List<CommonFile>

    private var isResultPageShowing = false
    private lateinit var title: String
    private lateinit var source: CleaningSource

    private val handler = Handler()
    /**
     * Kept so onDestroy can cancel the delayed switch to the result page.
     */
    private var showResultPageRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing or unknown source extra becomes NONE.
        source = CleaningSource.findSourceByName(intent.getStringExtra(KEY_SOURCE) ?: "")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaning)

        initDate()
    }

    private val viewFlipper: ViewFlipper by lazy { findViewById(R.id.cleaning_page) }
    private val garbageCleaningPage: GarbageCleaningPage by lazy { findViewById(R.id.garbage_cleaning_page) }
    private val garbageCleanFinishPageContainer: FrameLayout by lazy { findViewById(R.id.garbage_clean_finish_page_container) }

    private val toolbar: Toolbar by lazy { findViewById(R.id.tool_bar) }

    fun initDate() {
        // The static list is taken and cleared here. If onCreate runs again, for example after a
        // configuration change, the list is empty and the finish page shows 0 bytes.
        files = targetFiles ?: emptyList()
        targetFiles = null

        title = intent.getStringExtra(KEY_TITLE) ?: ""

        Logger.d("CleaningActivityLog", "initDate, paths: ${files.size}")

        if (files.isEmpty()) {
            // 意外情况导致路径无效，防止卡死在动画页面，直接跳转到完成页面
            displayGarbageCleanFinishPage(0)
        }
        // targetDeleteFiles is the list that startGarbageClean hands to deleteFiles as an array.
        targetDeleteFiles.addAll(files)

        startGarbageClean()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending two-second runnable so it cannot touch this activity's views after
        // destruction.
        showResultPageRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onBackPressed() {
        // 清理过程中不支持返回
       if (viewFlipper.displayedChild == PAGE_GARBAGE_CLEANING) {
            Logger.d("CleaningActivityLog", "清理中返回, 忽略")
            return
        }

        super.onBackPressed()
    }

    private fun displayGarbageCleaningPage() {
        garbageCleaningPage.starAnim()
        viewFlipper.displayedChild = PAGE_GARBAGE_CLEANING
    }

    private fun displayGarbageCleanFinishPage(deletedSize: Long) {
        // The app bar gets its title only once the result page appears.
        findViewById<View>(R.id.app_bar_layout).visibility = View.VISIBLE
        findViewById<Toolbar>(R.id.tool_bar).title = title

        Logger.d("CleaningActivityLog", "displayGarbageCleanFinishPage: ${GarbageHelper.sizeFormat(deletedSize)}")

        // Skips building another result page when child 1 is already shown.
        if (viewFlipper.displayedChild == PAGE_GARBAGE_CLEAN_FINISH) return

        val page = GarbageCleanFinishPageNew(this)
        page.setCleanedResult(deletedSize, source)

        garbageCleaningPage.visibility = View.GONE

        // The container is emptied first so it holds exactly one finish page.
        garbageCleanFinishPageContainer.removeAllViews()
        garbageCleanFinishPageContainer.addView(page)

        isResultPageShowing = true
        // The flip to child 1 is posted to a later pass of the message loop, after the new page
        // has been added.
        viewFlipper.post {
            viewFlipper.displayedChild = PAGE_GARBAGE_CLEAN_FINISH
            Logger.d("CleaningActivityLog", "displayGarbageCleanFinishPage success")
        }
    }

    private fun startGarbageClean() {
        // lifecycleScope ties the deletion work to this activity's lifecycle.
        deleteFiles(targetDeleteFiles.toTypedArray(), lifecycleScope, object : DeleteProcessCallback {
            override fun startDelete() {
                Logger.d("CleaningActivityLog", "startDelete, paths: ${targetDeleteFiles.size}")
                displayGarbageCleaningPage()
            }

            override fun processChange(total: Long, alreadyDeleted: Long, remaining: Long) {
                Logger.d(
                    "CleaningActivityLog",
                    "processChange, total: $total, alreadyDeleted: $alreadyDeleted, remaining: $remaining, 展示大小: ${GarbageHelper.sizeFormat(alreadyDeleted)}"
                )
                // The cleaning page shows bytes deleted so far, not the remaining amount.
                garbageCleaningPage.setCleanProcess(alreadyDeleted)
            }

            override fun deleteFinish(success: Boolean, alreadyDeleted: Long) {
                Logger.d("CleaningActivityLog", "deleteFinish, success: $success, alreadyDeleted: $alreadyDeleted")

                try{
                    // Any failure while pruning the cache is only logged, so the result page still
                    // appears.
                    deleteScanCache()
                }catch (e:java.lang.Exception){
                    Logger.printException(e)
                }

                showResultPageRunnable = Runnable {
                    garbageCleaningPage.stopAnim()
                    displayGarbageCleanFinishPage(alreadyDeleted)
                }
                // The result page follows two seconds after deletion ends. The runnable stops the
                // animation, then shows the byte count.
                handler.postDelayed(showResultPageRunnable!!, 2000)
            }
        })
    }

    fun deleteScanCache(){
        Logger.d("CleaningActivityLog","start delete scan cache.")

        // With an empty cache there is nothing to prune.
        if(AllFileScanServiceImpl.getInstance().mBigFileCache.isEmpty()){
            return
        }

        // The loop walks a snapshot, so removing entries from the live cache does not shift the
        // indexes being read.
        val ori = ArrayList<SubBigfileInfo>()
        ori.addAll(AllFileScanServiceImpl.getInstance().mBigFileCache);
        var originLen = AllFileScanServiceImpl.getInstance().mBigFileCache.size
        for(i in 0 until originLen){
            // A cache entry counts as deleted when the first path in its pathList equals the path
            // of any file in this run.
            val curThumb = ori.get(i).pathList?.first() ?:""
            if(files.any { it.path == curThumb }
            ){
                AllFileScanServiceImpl.getInstance().mBigFileCache.remove(ori.get(i))
            }
        }
        val afterLen = AllFileScanServiceImpl.getInstance().mBigFileCache.size
        // Logs how many entries were removed; for example, 10 before and 7 after gives 3.
        Logger.d("CleaningActivityLog","origin len: ${originLen}, after len: ${afterLen}, effective delete len: ${originLen - afterLen}")
    }

    /**
     * Contract for a result view: it receives the deleted byte count and the source that started
     * the cleaning.
     */
    interface FinishPage {
        fun setCleanedResult(deletedSize: Long, source: CleaningSource)
    }

    /**
     * Initialised with the instance, so it exists before onCreate. initDate fills it from files.
     */
    private val targetDeleteFiles: MutableList<CommonFile> = arrayListOf()

}
