/*
 * Shows a total garbage size as a bold label, a large number and a unit in an inner row, tinting
 * all three by size thresholds and shrinking that row on scroll. Assigning rubbishSize reformats
 * the bytes through GarbageHelper.sizeFormat, picks the highest threshold reached and applies its
 * color. The init block must build the inner row before the text views, since each is added to it,
 * and orders them by the default locale's direction.
 */
package com.jalvonex.clean.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ScreenUtils
import com.jalvonex.clean.utils.ViewUtils

import java.util.Locale

import kotlin.math.abs

class GarbageSizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var contentView: LinearLayout? = null
    private var sizeView: TextView? = null
    private var unitView: TextView? = null
    private var totalNotice: TextView? = null

    /**
     * Each entry is [minimum size in bytes, ARGB color], the color kept as Long so one array holds
     * both and toInt() recovers it. Thresholds must stay ascending because updateGarbageTotalSize
     * keeps the last one reached.
     */
    private var textColorConfigs: Array<Array<Long>> = arrayOf(
            arrayOf(0L, App.app.resources.getColor(R.color.colorPrimary).toLong()),
            arrayOf(10 * 1048576L, App.app.resources.getColor(R.color.colorPrimary).toLong()),
            arrayOf(500 * 1048576L, App.app.resources.getColor(R.color.colorPrimary).toLong()),
            arrayOf(1024 * 1048576L, App.app.resources.getColor(R.color.colorPrimary).toLong()))

    /**
     * Every assignment, including the 0 set by cleanRubbish, refreshes the text and colors.
     */
    var rubbishSize: Long = 0
        set(value) {
            field = value
            updateGarbageTotalSize()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumWidth = ScreenUtils.getScreenWidth(context)
        // Height follows a 340:360 ratio of screen width, e.g. 1080 px wide gives 1020 px, before
        // the cap below.
        minimumHeight = minimumWidth * 340 / 360
        val max = ScreenUtils.getScreenHeight(context)
        val min = ScreenUtils.getStatusHeight(context)
        val actionHight = 4 * ViewUtils.dp2px(66f)
        val viewPagerTabHight = ViewUtils.dp2px(85f)

        // Caps height at the screen height minus the status bar, four 66dp bars and an 85dp tab
        // strip.
        minimumHeight = Math.min(minimumHeight, max - min - actionHight - viewPagerTabHight)
        addContentView()

        // In right-to-left locales the unit goes before the number; the label comes first either
        // way.
        if (!isRTL()) {
            addFrontNotice()
            addSizeView()
            addUnitView()
        } else {
            addFrontNotice()
            addUnitView()
            addSizeView()
        }
        loadTextColors()
        updateTextColorConfig()
        updateBackgroud(0)
    }

    private fun isRTL(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    private fun addContentView() {
        contentView = LinearLayout(context)
        contentView!!.gravity = Gravity.CENTER
        contentView?.orientation = LinearLayout.HORIZONTAL
        addView(contentView)
    }

    private fun addSizeView() {
        sizeView = TextView(context)
        sizeView!!.minimumHeight = ViewUtils.dp2px(80f)
        sizeView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0f)
        sizeView?.gravity = Gravity.BOTTOM
        sizeView?.setTextColor(textColorConfigs[0][1].toInt())
        sizeView?.text = "0"
        sizeView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        contentView?.addView(sizeView)
    }

    private fun addFrontNotice() {
        val tv = TextView(context)
        tv.minimumHeight = ViewUtils.dp2px(80f)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
        tv.typeface = Typeface.DEFAULT_BOLD
        tv.gravity = Gravity.BOTTOM
        tv.setTextColor(textColorConfigs[0][1].toInt())
        tv.text = tv.context.getString(R.string.total)
        tv.setPadding(0, 0, 0, ViewUtils.dp2px(2f))

        totalNotice = tv
        contentView?.addView(tv)
    }

    private fun addUnitView() {
        unitView = TextView(context)
        unitView!!.minimumHeight = ViewUtils.dp2px(80f)
        unitView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
        unitView?.typeface = Typeface.DEFAULT_BOLD
        unitView?.gravity = Gravity.BOTTOM
        unitView?.setTextColor(textColorConfigs[0][1].toInt())
        unitView?.text = "B"
        unitView?.setPadding(0, 0, 0, ViewUtils.dp2px(2f))
        contentView?.addView(unitView)
    }

    private fun loadTextColors() {
        // Format: "sizeInMb,#color|sizeInMb,#color|..."
        val configString = ""

        if (configString.isEmpty()) {
            Logger.info("Load text colors config fail.")
            return
        }
        Logger.info("Load text colors config. [$configString]")
        val rawConfigs = configString.split("|")
        // Bound is the smaller of the two last indexes, so extra config entries are ignored and
        // missing ones keep their defaults.
        val totalCount = Math.min(rawConfigs.size - 1, textColorConfigs.size - 1)
        for (i in 0..totalCount) {
            val itemConfig = rawConfigs[i].split(",")
            if (itemConfig.size >= 2) {
                // Config sizes are in MB, so 10 becomes 10 * 1048576 = 10485760 bytes; entries
                // without both fields are skipped.
                textColorConfigs[i][0] = itemConfig[0].toInt() * 1048576L
                textColorConfigs[i][1] = Color.parseColor(itemConfig[1]).toLong()
            }
        }
    }

    private fun updateTextColorConfig() {
    }

    private fun updateGarbageTotalSize() {
        // Expects the number and unit separated by a space, so a result like "12.5 MB" gives
        // "12.5" and "MB".
        val size = GarbageHelper.sizeFormat(rubbishSize).split(" ")
        var level = 0
        // With no break, the last threshold not above the size wins: 600 MB lands on level 2 (500
        // MB), and a negative size stays at level 0.
        for (i in 0 until textColorConfigs.size) {
            if (rubbishSize >= textColorConfigs[i][0]) {
                level = i
            }
        }
        sizeView?.text = size[0]
        unitView?.text = size[1]
        sizeView?.setTextColor(textColorConfigs[level][1].toInt())
        unitView?.setTextColor(textColorConfigs[level][1].toInt())
        totalNotice?.setTextColor(textColorConfigs[level][1].toInt())
        updateBackgroud(level)
    }

    private fun updateBackgroud(level: Int) {
    }

    fun cleanRubbish() {
        rubbishSize = 0
    }

    /**
     * Shrinks the row as the offset grows and moves it down by half the offset: with minimumHeight
     * 600 and offset -150, scale is 450/600 = 0.75 and translationY is 75. Once |offset| reaches
     * minimumHeight the scale returns to 1 while translation keeps growing.
     */
    fun setScaleText(offset: Int) {
        val scale = if (minimumHeight > abs(offset)) {
            (minimumHeight - abs(offset)).toFloat() / minimumHeight
        } else {
            1f
        }
        contentView?.scaleX = scale
        contentView?.scaleY = scale

        contentView?.translationY = abs(offset).toFloat() / 2
    }

    fun getAllRubbishFileSize() = rubbishSize
}
