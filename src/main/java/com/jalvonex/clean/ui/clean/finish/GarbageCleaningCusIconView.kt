/*
 * A cleaning icon that takes its picture from running apps' drawables. With fewer than two
 * drawables it falls back to a random image from the inherited images array; otherwise it shows
 * one of the drawables at random.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.jalvonex.clean.utils.AppUtils

class GarbageCleaningCusIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GarbageCleaningView(context, attrs, defStyleAttr) {

    override fun setImage(view: ImageView) {
        val drawableMap = AppUtils.getRunningDrawable()
        if (drawableMap.size < 2) {
            view.setImageResource(images[random.nextInt(images.size)])
        } else {
            val drawables = drawableMap.values
            val drawable = drawables.elementAt(random.nextInt(drawables.size))
            view.setImageDrawable(drawable)
        }
    }
}
