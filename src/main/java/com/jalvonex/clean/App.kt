/*
 * Stores the application in a static field during attachBaseContext, which runs before onCreate,
 * so the bootstrap started from onCreate can already use it.
 */
package com.jalvonex.clean

import android.app.Application
import android.content.Context
import com.jalvonex.clean.utils.coretools.AppBootstrap

class App : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.applicationOnCreate(this)
    }

    companion object {
        lateinit var app: Application
    }
}
