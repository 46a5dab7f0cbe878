/*
 * Holds the startup hooks for the application, the splash screen and the main activity. Only the
 * application hook does real work, switching on Firebase Crashlytics and Analytics collection; the
 * other two hooks just log their start and end with the shared tag.
 */
package com.jalvonex.clean.utils.coretools

import android.app.Activity
import android.app.Application
import com.jalvonex.clean.App
import com.jalvonex.clean.utils.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

private const val TAG = "AppBootstrapLog"

/**
 * App的程序入口
 * <p>
 */

object AppBootstrap {

    fun applicationOnCreate(application: Application) {
        Logger.d(TAG, " applicationOnCreate")
        initFirebase()
        Logger.d(TAG, " applicationOnCreate end")
    }

    private fun initFirebase() {
        // Analytics takes its context from App.app rather than from the Application passed to
        // applicationOnCreate.
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
        FirebaseAnalytics.getInstance(App.app).setAnalyticsCollectionEnabled(true)
    }

    fun splashOnCreate() {
        Logger.d(TAG, " splashOnCreate")
        Logger.d(TAG, " splashOnCreate end")
    }

    fun mainActivityCreate(activity: Activity) {
        Logger.d(TAG, " mainActivityCreate")
        Logger.d(TAG, " mainActivityCreate end")
    }

}
