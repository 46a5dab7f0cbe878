/*
 * Opens screens from one place. The two generic helpers wrap the platform start calls, so that a
 * missing target activity or a permission refusal fetches a message string and logs the exception
 * instead of crashing. The feature helpers build explicit intents for the cleaning screens and
 * start them directly, so any launch failure there reaches the caller.
 */
package com.jalvonex.clean.utils.coretools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import clean.master.auto.space.saver.R
import com.jalvonex.clean.App
import com.jalvonex.clean.AppCleanActivity
import com.jalvonex.clean.AppCleanScanActivity
import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.ui.activity.BatteryOptActivity
import com.jalvonex.clean.ui.activity.DuplicateCleanActivity
import com.jalvonex.clean.utils.Logger

/**
 * 页面跳转 Activity的统一管理
 * <p>
 */

object Launcher {
    private const val ACTION_WIFI_SETTING = "android.settings.WIFI_SETTINGS"

    /**
     * Does nothing when either argument is null. Besides the two specific failures, any other
     * exception is logged and swallowed, so callers never see a launch error.
     */
    fun startActivity(context : Context?, intent: Intent?) {
        if (context != null && intent != null ) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val notSupport = App.app.getString(R.string.framework_activity_not_found)
                debugShowToast(notSupport)
                Logger.printException(e)
            } catch (e: SecurityException) {
                val notSupport = App.app.getString(R.string.framework_activity_security)
                debugShowToast(notSupport)
                Logger.printException(e)
            } catch (e : Exception) {
                Logger.printException(e)
            }
        }
    }

    /**
     * A null activity skips the launch. Here only the not-found and security exceptions are caught
     * and logged; any other exception propagates.
     */
    fun startActivityForResult(activity: Activity?, intent: Intent?, requestCode: Int) {
        if (activity != null ) {
            try {
                activity.startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                val notSupport = App.app.getString(R.string.framework_activity_not_found)
                debugShowToast(notSupport)
                Logger.printException(e)
            } catch (e: SecurityException) {
                val notSupport = App.app.getString(R.string.framework_activity_security)
                debugShowToast(notSupport)
                Logger.printException(e)
            }
        }
    }


    fun jumpToDuplicateActivity(activity: Activity) {
        val intent = Intent(activity, DuplicateCleanActivity::class.java)
        activity.startActivity(intent)
    }

    fun jumpToBatteryOptActivity(activity: Activity) {
        // Delegates to the battery screen's own starter, so that class decides what the intent
        // carries.
        BatteryOptActivity.startBatteryOpt(activity)
    }

    fun startAppCleanScanActivity(context: Context, packageName : String?, appName : String?) {
        val intent = Intent(context, AppCleanScanActivity::class.java)
        // Extras are keyed "package_name" and "app_name", and a null name is stored as null.
        intent.putExtra("package_name", packageName?.toString())
        intent.putExtra("app_name", appName)
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task, so the flag is added only in that case.
        if(context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startAppCleanMainActivity(context: Context) {
        val intent = Intent(context, AppCleanActivity::class.java)
        if(context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startScanCleanActivity(context: Context, extraParams: Map<String, String>?) {
        val intent = Intent(context, BigFileCleanActivity::class.java)
        // Each map entry becomes a String extra under the same key, and a null or empty map adds
        // nothing. Unlike the other starters, this one adds no new-task flag for non-Activity
        // contexts.
        if (!extraParams.isNullOrEmpty()) {
            extraParams.forEach {
                val value = it.value ?: ""
                intent.putExtra(it.key, value)
            }
        }
        context.startActivity(intent)
    }

    /**
     * Debug提示用的Toast方法，当前为空实现
     */
    private fun debugShowToast(content: String) {
    }

}
