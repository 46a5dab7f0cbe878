/*
 * Base for app-detail item views: subclasses add content either as a ready view or as an inflated
 * layout, and read strings through the view's context.
 */
package com.jalvonex.clean.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class AppDetailItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected open fun setContentView(view: View) {
        addView(view)
    }

    protected open fun setContentView(layout: Int) {
        LayoutInflater.from(context).inflate(layout, this)
    }

    protected fun getString(res: Int): String {
        // Falls back to an empty string if no context is available.
        return context?.getString(res) ?: ""
    }
}
