/*
 * Runs a timed battery optimization screen and then shows a list page. On Android M and later,
 * onResume calls initDate only when the app may write system settings, otherwise it asks for that
 * permission; below M it does nothing. initDate shows the finish page at once if the last run is
 * within BatterOptManager's gap, or else launches a coroutine that shows the animated page, waits
 * in batterOpt and then shows the finish page. The ViewFlipper holds the running page at index 0
 * and the finish page at index 1.
 */
package com.jalvonex.clean.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import clean.master.auto.space.saver.R

import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.ui.clean.finish.AppForceStopListView
import com.jalvonex.clean.ui.clean.finish.BatteryOptPage
import com.jalvonex.clean.utils.DialogUtils
import com.jalvonex.clean.utils.Logger

import kotlinx.coroutines.launch

class BatteryOptActivity : BaseActivity() {
    companion object {
        private const val PAGE_OPTING = 0
        private const val PAGE_FINISH = 1
        private const val FETCH_AD_CMD = "get_clean_page_ad"

        @JvmStatic
        fun startBatteryOpt(activity: Activity) {
            val intentBatteryOpt = Intent(activity, BatteryOptActivity::class.java)
            activity.startActivity(intentBatteryOpt)
        }
    }

    private val handler = Handler()
    private val viewFlipper by lazy {
        findViewById<ViewFlipper>(R.id.cleaning_page)
    }

    private val batteryOptPage by lazy {
        findViewById<BatteryOptPage>(R.id.battery_opt_page)
    }

    private val finishPageContainer by lazy {
        findViewById<FrameLayout>(R.id.garbage_clean_finish_page_container)
    }

    private var showResultPageRunnable: Runnable? = null

    fun getLayoutResource(): Int {
        return R.layout.activity_battery_opt
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())

        findViewById<View>(R.id.tool_bar_area).setOnClickListener {
            finish()
        }
    }

    /**
     * Runs on every resume, so coming back after a run re-enters initDate, which then finds the
     * gap active and refreshes the existing finish page.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            initDate()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.askForSettingsPermissionDialog(this)
        }
    }

    private fun initDate() {
        if (BatterOptManager.lessGap()) {
            displayOptFinishPage(CleaningSource.BATTERY_OPT_IMMEDIATE)
        } else {
            startBatteryOpt()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.System.canWrite(this)) {
            super.onBackPressed()
        }
        // Back presses are ignored while the running page is shown.
        if (viewFlipper.displayedChild == PAGE_OPTING) {
            Logger.d("BatteryOptActivityLog", "清理中返回, 忽略")
            return
        }

        super.onBackPressed()
    }

    private fun displayOptingPage() {
        batteryOptPage.starAnim()
        viewFlipper.displayedChild = PAGE_OPTING
    }

    private fun startBatteryOpt() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a run cut off
        // during the delay neither shows the finish page nor records its time.
        lifecycleScope.launch {
            startOpt()
            BatterOptManager.batterOpt()
            optFinish()
        }
    }

    private fun optFinish() {
        Logger.d("BatteryOptActivityLog", "optFinish")
        batteryOptPage.stopAnim()
        displayOptFinishPage(CleaningSource.BATTERY_OPT)
    }

    private fun startOpt() {
        Logger.d("BatteryOptActivityLog", "startOpt")
        displayOptingPage()
    }

    private fun displayOptFinishPage(optCompleteTitle: CleaningSource) {
        Logger.d("BatteryOptActivityLog", "displayOptFinishPage ")
        findViewById<View>(R.id.app_bar_layout).visibility = View.VISIBLE
        findViewById<Toolbar>(R.id.tool_bar).title = getString(R.string.battery_opt)

        if (viewFlipper.displayedChild == PAGE_FINISH) {
            // When already on the finish page the existing list is refreshed; if the container's
            // first child is missing or of another type, nothing happens.
            val finishPage = finishPageContainer.getChildAt(0) as? AppForceStopListView ?: return
            finishPage.updateItems()
        } else {
            val finishPage = AppForceStopListView(this)
            finishPage.setCleanedResult(0, optCompleteTitle)

            finishPageContainer.removeAllViews()
            finishPageContainer.addView(finishPage)

            // The flip is posted to the view's queue so it runs after the current UI work, with
            // the new page already in the container.
            viewFlipper.post {
                viewFlipper.displayedChild = PAGE_FINISH
                Logger.d("BatteryOptActivityLog", "displayOptFinishPage success")
            }
        }
    }

}
