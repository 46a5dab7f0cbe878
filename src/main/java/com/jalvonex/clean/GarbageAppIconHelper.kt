/*
 * Loads app icons for list rows on a background handler and applies them through a Handler bound
 * to the calling thread. It uses the view's tag to skip results for rows that have been rebound to
 * another item. Icons come from an APK file path or from an installed package name. They are
 * cached by that key only through weak references, so an icon that has been collected is loaded
 * again.
 */
package com.jalvonex.clean

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.utils.HandlerUtils
import com.jalvonex.clean.utils.Logger
import java.lang.ref.WeakReference

object GarbageAppIconHelper {
    private val appIcons = mutableListOf<AppIcon>()

    fun cleanCache() {
        appIcons.clear()
    }

    fun showApkIcon(imageView: ImageView, apkPath: String? = "", packageName: String? = "") {
        // The APK path takes priority over the package name; a call with neither leaves the view
        // unchanged.
        val tag = when {
            !apkPath.isNullOrEmpty() -> apkPath
            !packageName.isNullOrEmpty() -> packageName
            else -> return
        }

        imageView.tag = tag
        var appIcon: AppIcon? = null
        // A cache hit with a live drawable is applied right away; a hit whose drawable was
        // collected is kept and filled again below.
        synchronized(appIcons) {
            for (element in appIcons) {
                if (element.tag == tag) {
                    val drawable = element.drawable?.get()

                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                        return
                    }

                    appIcon = element
                }
            }
        }

        if (appIcon == null) {
            appIcon = AppIcon(tag, null).also { appIcons.add(it) }
        }

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        val currentThreadHandler = Handler()
        HandlerUtils.getBeaconHandler().post {
            val drawable = when {
                !apkPath.isNullOrEmpty() -> getUninstallApkIcon(App.app, apkPath)
                !packageName.isNullOrEmpty() -> getInstallApkIcon(App.app, packageName)
                else -> null
            }

            if (drawable == null)
                Logger.info("Show apk icon, get uninstall apk icon fail.")

            if (drawable == null) {
                currentThreadHandler.post {
                    if (imageView.tag == tag) {
                        imageView.setImageResource(R.drawable.default_app_icon)
                    }
                }
            } else {
                // The same check runs on the worker thread before posting, and again inside the
                // post in the fallback branch.
                if (appIcon?.tag == tag) {
                    appIcon?.drawable = WeakReference(drawable)
                }

                // Only apply when the view has not been rebound to another item meanwhile
                if (imageView.tag == tag) {
                    currentThreadHandler.post {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    private fun getUninstallApkIcon(context: Context, apkPath: String?): Drawable? {
        try {
            val pm = context.packageManager

            val info: PackageInfo? = if (apkPath != null) {
                pm.getPackageArchiveInfo(
                    apkPath,
                    PackageManager.GET_ACTIVITIES
                )
            } else {
                null
            }

            if (info != null) {
                val appInfo = info.applicationInfo

                // Pointing both source dirs at the archive lets loadIcon read resources from an
                // APK that is not installed.
                appInfo.sourceDir = apkPath
                appInfo.publicSourceDir = apkPath

                return appInfo.loadIcon(pm)
            }
        } catch (e: Exception) {
            Logger.info("Apk icon loader exception ${e.message}")
        }

        return null
    }

    private fun getInstallApkIcon(context: Context, packageName: String?): Drawable? {
        try {
            val pm = context.packageManager

            val info: PackageInfo? = if (packageName != null) {
                pm.getPackageInfo(packageName, 0)
            } else {
                null
            }

            if (info != null) {
                val appInfo = info.applicationInfo

                return appInfo.loadIcon(context.packageManager)
            }
        } catch (e: Exception) {
            Logger.info("Apk icon loader exception ${e.message}")
        }

        return null
    }

    private class AppIcon(val tag: String, var drawable: WeakReference<Drawable>? = null)
}
