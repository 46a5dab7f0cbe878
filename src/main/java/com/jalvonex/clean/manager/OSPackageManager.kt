package com.jalvonex.clean.manager

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.jalvonex.clean.App

/**
 * The installed packages, read through the system's PackageManager.
 */
object OSPackageManager {

    @JvmStatic
    fun getInstalledPackages(): List<PackageInfo> = App.app.packageManager.getInstalledPackages(0)

    /**
     * The app's label, or "" when the package is not installed.
     */
    @JvmStatic
    fun getAppName(packageName: String): String {
        val pm = App.app.packageManager
        return try {
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun isPkgInstalled(packageName: String): Boolean = try {
        App.app.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
