/*
 * Common base for the pages shown after a cleaning run. setCleanedResult stores the source, then
 * picks the result icon and text from it. Subclasses inflate a layout that must contain the
 * garbage_clean_result ids looked up here, and the subclasses shown call super before their own
 * work.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.ui.activity.CleaningActivity
import com.jalvonex.clean.ui.activity.CleaningSource
import com.jalvonex.clean.utils.GarbageHelper

abstract class BaseGarbageCleanFinishPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CleaningActivity.FinishPage {


    /**
     * This is lateinit, so reading it before setCleanedResult throws. refreshImage and refreshText
     * are only safe to run after it is set.
     */
    lateinit var source: CleaningSource

    val cleanResultLayout by lazy { findViewById<LinearLayout>(R.id.garbage_clean_result) }
    private val cleanIcon by lazy { findViewById<ImageView>(R.id.garbage_clean_result_icon) }
    val finishNotice by lazy { findViewById<TextView>(R.id.garbage_clean_finished) }
    val cleanedSize by lazy { findViewById<TextView>(R.id.garbage_clean_size) }

    private fun refreshImage() {
        cleanIcon.setImageResource(
            when (source) {
                CleaningSource.BATTERY_OPT,
                CleaningSource.BATTERY_OPT_IMMEDIATE -> R.drawable.battery_opt_success
                else -> R.drawable.garbage_clean_finish_small
            }
        )
    }

    /**
     * Both battery sources show a fixed message and ignore the size. Every other source formats
     * the size into the success template.
     */
    private fun refreshText(CLEANED_SIZE: Long) {
        when (source) {
            CleaningSource.BATTERY_OPT -> {
                cleanedSize.text = context.getString(R.string.battery_saving_completed)
            }
            CleaningSource.BATTERY_OPT_IMMEDIATE -> {
                cleanedSize.text = context.getString(R.string.best_status)
            }
            else -> {
                cleanedSize.text = String.format(
                    context.getString(R.string.garbage_cleaned_success_tip_full),
                    GarbageHelper.sizeFormat(CLEANED_SIZE)
                )
            }
        }
    }


    override fun setCleanedResult(size: Long, source: CleaningSource) {
        // This must come first, because both refresh methods read source.
        this.source = source
        refreshImage()
        refreshText(size)
    }
}
