/*
 * Inflates the cleaning layout into itself, loads a remote background image and shows a byte size
 * as a number plus a separate unit label. Callers push sizes through either setCleanProcess
 * overload, and starAnim and stopAnim only forward to the embedded GarbageCleaningView that draws
 * the flying icons.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import clean.master.auto.space.saver.R

import pelmelix.fg.module.cleanV2.RubbishHolder
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.GlideUtils

class GarbageCleaningPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var cleaningSize: TextView? = null
    private var cleaningSizeUnit: TextView? = null
    private var garbageCleaningView: GarbageCleaningView? = null
    private lateinit var garbageCleaningViewBg: ImageView

    /**
     * Shows the holder's cleanRubbishFileSize. The formatted text is split on spaces, so it must
     * hold the number first and the unit second; for example "12.5 MB" gives "12.5" and "MB".
     */
    fun setCleanProcess(rubbishHolder: RubbishHolder) {
        val sizeArray = GarbageHelper.sizeFormat(rubbishHolder.cleanRubbishFileSize).split(" ")
        cleaningSize?.text = sizeArray[0]
        cleaningSizeUnit?.text = sizeArray[1]
    }

    /**
     * Same display as the holder overload, but for a raw byte count passed in directly.
     */
    fun setCleanProcess(remaining: Long) {
        val sizeArray = GarbageHelper.sizeFormat(remaining).split(" ")
        cleaningSize?.text = sizeArray[0]
        cleaningSizeUnit?.text = sizeArray[1]
    }

    /**
     * The child lookups must follow inflation because the views exist only after it. If the layout
     * lacks an id, the nullable fields stay null and the setters do nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_clean, this)
        cleaningSize = findViewById(R.id.cleaning_size)
        cleaningSizeUnit = findViewById(R.id.cleaning_size_unit)
        garbageCleaningView = findViewById(R.id.garbage_cleaning_view)
        garbageCleaningViewBg = findViewById(R.id.garbage_cleaning_view_bg)
        GlideUtils.loadImage(context, BG_IMAGE, garbageCleaningViewBg, GlideUtils.imageDefaultOptions())
    }

    fun starAnim() {
        garbageCleaningView?.starAnim()
    }

    fun stopAnim() {
        garbageCleaningView?.stopAnim()
    }

    companion object {
        private const val BG_IMAGE = "https://assets.example/images/garbage_clean_bg.webp"
    }
}
