package com.jalvonex.clean

import androidx.appcompat.app.AppCompatActivity

/**
 * Superclass of the app's activities: the privacy flag, the initViews hook and the status bar.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Runs once, right after the content view is set, so the views it binds exist.
     */
    open fun initViews() {
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    companion object {
        /**
         * False only while the privacy dialog waits for the user's agreement.
         */
        @JvmField
        var hasAgreePrivacy = true
    }
}
