/*
 * Shows the cleaning result with a list of running apps below it: the base class fills in the
 * result icon and text, then this view attaches a vertical list whose rows come from
 * RunningAppAdapter.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.adapter.RunningAppAdapter
import com.jalvonex.clean.ui.activity.CleaningSource

class AppForceStopListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGarbageCleanFinishPage(context, attrs, defStyleAttr) {

    private val appListView by lazy { findViewById<RecyclerView>(R.id.app_list) }
    private val contentRoot by lazy { findViewById<LinearLayout>(R.id.garbage_clean_result) }

    init {
        LayoutInflater.from(context).inflate(R.layout.page_app_force_stop_list_view, this)
    }

    /**
     * The list gets its adapter only here, so updateItems called before this does nothing. The
     * cast requires the view's context to be a BaseActivity, or it throws.
     */
    override fun setCleanedResult(size: Long, source: CleaningSource) {
        super.setCleanedResult(size, source)
        appListView.layoutManager = LinearLayoutManager(context)
        appListView.adapter = RunningAppAdapter(context as BaseActivity)
    }

    fun updateItems() {
        // Redraws every row, because the adapter is told nothing about which rows changed.
        appListView.adapter?.notifyDataSetChanged()
    }
}
