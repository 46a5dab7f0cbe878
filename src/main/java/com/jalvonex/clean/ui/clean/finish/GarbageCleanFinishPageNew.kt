/*
 * A finish page that adds a more-functions section below the result. After the base class fills in
 * the icon and text, the section's show(source) reports whether it has content. If it has none,
 * the section is hidden and the result is centred.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import clean.master.auto.space.saver.R
import com.brilatia.aegon.garbage.view.CleanMoreFunctionView
import com.jalvonex.clean.ui.activity.CleaningSource

class GarbageCleanFinishPageNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGarbageCleanFinishPage(context, attrs, defStyleAttr) {

    private val cleanMoreFunctionView by lazy { findViewById<CleanMoreFunctionView>(R.id.clean_finish_new_more) }
    private val contentRoot by lazy { findViewById<LinearLayout>(R.id.garbage_clean_result) }

    init {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_clean_finish_with_new, this)
    }

    override fun setCleanedResult(size: Long, source: CleaningSource) {
        super.setCleanedResult(size, source)
        // refreshLayout only ever hides the section and centres the result. Nothing shows the
        // section again, so once it is hidden, a later call that returns true leaves it hidden.
        refreshLayout(cleanMoreFunctionView.show(source))
    }

    private fun refreshLayout(hasBottomContent: Boolean) {
        if (!hasBottomContent) {
            cleanMoreFunctionView.visibility = View.GONE
            contentRoot.gravity = Gravity.CENTER
        }
    }

    companion object {
        private const val AD_POSITION_NONE = "none"
        private const val AD_POSITION_AUTO = "auto"
        private const val AD_POSITION_ABOVE = "above"
        private const val AD_POSITION_BLOW = "blow"
    }
}
