package com.jalvonex.clean.utils.ext

import android.content.Context
import android.widget.Toast
import clean.master.auto.space.saver.BuildConfig

/**
 * A short toast for developers: shown only in debug builds, a release build shows nothing.
 */
fun Context.debugToast(message: String) {
    if (BuildConfig.DEBUG) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
