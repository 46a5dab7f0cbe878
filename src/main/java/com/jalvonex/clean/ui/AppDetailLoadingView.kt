/*
 * A loading and failure overlay for app detail screens. It inflates one layout holding a progress
 * bar and a failure panel with a message and a refresh button. Callers switch between states with
 * loading, loadSuccess and loadFail, and receive refresh taps through OnRefreshClickListener.
 */
package com.jalvonex.clean.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import clean.master.auto.space.saver.R

class AppDetailLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : AppDetailItemView(context, attrs, defStyleAttr) {

    private lateinit var loadingProgressBar: ContentLoadingProgressBar
    private lateinit var failLayout: LinearLayout
    private lateinit var loadFailedTv: TextView
    private lateinit var refresh: Button

    private var refreshClickListener: OnRefreshClickListener? = null

    /**
     * The views are looked up right after inflation, so the lateinit fields are set before any
     * public method can run.
     */
    init {
        setContentView(R.layout.app_detail_load_failed_no_scroll)
        loadingProgressBar = findViewById(R.id.loading_progress_bar)
        failLayout = findViewById(R.id.app_detail_fail_layout)
        loadFailedTv = findViewById(R.id.load_failed_text_view)
        refresh = findViewById(R.id.load_failed_refresh_button)

        // The listener is read at click time, so one set later through setOnRefreshClickListener
        // still takes effect.
        refresh.setOnClickListener { refreshClickListener?.onRefreshClick() }
    }

    fun setOnRefreshClickListener(listener: OnRefreshClickListener) {
        this.refreshClickListener = listener
    }

    fun loading(on: Boolean = true) {
        if (on) {
            visibility = View.VISIBLE
            loadingProgressBar.visibility = View.VISIBLE
            failLayout.visibility = View.GONE
        } else {
            // Turning loading off hides the whole overlay but leaves the child views as they are.
            visibility = View.GONE
        }
    }

    fun loadSuccess() {
        visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        failLayout.visibility = View.GONE
    }

    fun loadFail(tip: Int) {
        loadFail(getString(tip))
    }

    fun loadFail(tip: String) {
        visibility = View.VISIBLE
        loadingProgressBar.visibility = View.GONE
        failLayout.visibility = View.VISIBLE
        loadFailedTv.text = tip
    }

    /**
     * A call with only the tip resolves to loadFail(Int) above. Refresh visibility changes only
     * when hideRefresh is passed, and it stays that way for later failures.
     */
    fun loadFail(tip: Int, hideRefresh: Boolean = false) {
        refresh.visibility = if (hideRefresh) View.GONE else View.VISIBLE
        loadFail(getString(tip))
    }

    interface OnRefreshClickListener {

        fun onRefreshClick()
    }
}
