package com.jalvonex.clean.utils.ext

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.click(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

fun click(view: View, block: () -> Unit) {
    view.setOnClickListener { block() }
}

fun View.visible() {
    visibility = View.VISIBLE
}

// Same JVM signature as the extension above, hence the other JVM name.
@JvmName("visibleOf")
fun visible(view: View) = view.visible()

fun View.gone() {
    visibility = View.GONE
}

/**
 * Loads the image at url (or file path) into this view with Glide's defaults.
 */
fun ImageView.glideSimpleLoad(url: String) {
    Glide.with(this).load(url).into(this)
}
