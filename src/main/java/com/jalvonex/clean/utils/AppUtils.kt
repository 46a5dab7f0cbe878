/*
 * Collects device and app facts such as package info, language, build fields and the Android ID,
 * caching each in a private field after the first read. getRunningDrawable lists up to MAX_LEN
 * user apps with their icons, using getPhoneRunningAppDrawable and checkIsRunning. It returns an
 * empty map while the language contains "zh" and the stored agreement flag is false. The object
 * also checks foreground state and reads the current process name.
 */
package com.jalvonex.clean.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.jalvonex.clean.App
import com.jalvonex.clean.manager.OSPackageManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

object AppUtils {

    private const val TAG = "AppUtilsLog"

    private var packageInfo: PackageInfo? = null
    private var language: String? = null
    private var systemVersion: String? = null
    private var systemModel: String? = null
    private var deviceBrand: String? = null
    private var androidId: String? = null

    /**
     * Cache for getRunningDrawable; it is reused only once non-empty, so an empty scan is repeated
     * on the next call.
     */
    private var runningDrawable: HashMap<PackageInfo, Drawable> = hashMapOf()


    const val MIN_LEN = 2
    const val MAX_LEN = 20

    val runningAppStates = ArrayList<Boolean>()
    val installedAppStates = ArrayList<Boolean>()

    /**
     * Fills both lists with MAX_LEN (20) true entries, so indices 0 to 19 exist from the start.
     */
    init {
        for (i in 0 until MAX_LEN) {
            runningAppStates.add(true)
            installedAppStates.add(true)
        }
    }

    fun getRunningDrawable(): HashMap<PackageInfo, Drawable> {
        // This gate returns a fresh empty map and leaves the cache untouched.
        if (isChina() && !checkHasAgree()) {
            return hashMapOf()
        }
        if (runningDrawable.isNotEmpty()) {
            return runningDrawable
        }
        runningDrawable = getPhoneRunningAppDrawable()
        return runningDrawable
    }

    fun getPackageInfo(context: Context): PackageInfo? {
        if (packageInfo != null) {
            Logger.d(TAG, "getPackageInfo 使用缓存")
            return packageInfo
        }
        // A failure is swallowed and not cached, so the next call asks the package manager again.
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)?.let {
                packageInfo = it
                return it
            }
        } catch (e: Throwable) {
        }
        return null
    }

    fun getSystemLanguage(): String {
        return if (language != null) {
            Logger.d(TAG, "getSystemLanguage 使用缓存")
            language
        } else {
            // Whatever value is read, including an empty string, is cached, so later locale
            // changes are not picked up.
            Locale.getDefault().language?.let {
                language = it
                return language!!
            } ?: run {
                language = ""
                return language!!
            }
        } ?: ""
    }

    fun getSystemVersion(): String {
        // The Build value is read once; a null becomes "" and that empty result is cached too.
        return systemVersion ?: let {
            systemVersion = Build.VERSION.RELEASE ?: ""
            systemVersion!!
        }
    }

    fun getSystemModel(): String {
        return systemModel ?: let {
            systemModel = Build.MODEL ?: ""
            systemModel!!
        }
    }

    fun getDeviceBrand(): String {
        return deviceBrand ?: let {
            deviceBrand = Build.BRAND ?: ""
            deviceBrand!!
        }
    }

    fun getUid(): String {
        return getAndroidId(App.app)
    }

    fun getAndroidId(context: Context): String {
        // Only a successful read is cached; if getString throws, "" is returned and the next call
        // reads again.
        return androidId ?: let {
            try {
                androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                androidId
            } catch (e: Throwable) {
                ""
            } ?: ""
        }

    }


    fun isForeground(context: Context?): Boolean {
        if (context == null) return false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the process whose name equals the package name counts, so a foreground secondary
        // process named like "<package>:remote" does not make this true.
        for (appProcess in activityManager.runningAppProcesses) {
            if (TextUtils.equals(appProcess.processName, context.packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    fun getProcessName(): String? {
        return try {
            val file = File("/proc/" + Process.myPid() + "/" + "cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            // cmdline holds the name followed by NUL bytes, and trimming every char <= ' ' drops
            // them. Any exception, including a missing file, gives null.
            val processName: String = mBufferedReader.readLine().trim { it <= ' ' }
            mBufferedReader.close()
            processName
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun getPhoneRunningAppDrawable(): HashMap<PackageInfo, Drawable> {

        val result = hashMapOf<PackageInfo, Drawable>()
        val installed = OSPackageManager.getInstalledPackages()
        Logger.d("", "---getPhoneRunningAppDrawable---" + installed.size)

        // The return inside the inline lambda leaves the whole function, ending the scan as soon
        // as 20 icons are collected.
        installed.forEachIndexed { i, lp ->
            if (result.size >= MAX_LEN) {
                return result
            }
            if (AppUtils.checkIsRunning(lp)) {
                var icon: Drawable? = null
                try {
                    icon = App.app.packageManager.getApplicationIcon(
                        lp.applicationInfo
                    )
                } catch (e: Exception) {
                }
                // Packages whose icon cannot be loaded are left out instead of failing the scan.
                if (icon != null) {
                    result[lp] = icon
                    Log.e("ProcessUtil", "packageName=" + lp.packageName + "  processName=" + lp.applicationInfo.processName)
                }
            }
        }
        return result
    }

    fun isChina(): Boolean {
        // Matches on the language code: "zh" gives true and "en" gives false.
        val language = getSystemLanguage().lowercase(Locale.getDefault())
        return language.contains("zh")
    }

    fun checkIsRunning(lp: PackageInfo): Boolean {
        // True only when none of FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP or FLAG_STOPPED is set,
        // meaning a user-installed app not in the stopped state. It does not query running
        // processes.
        return (lp.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
                && (lp.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                && (lp.applicationInfo.flags and ApplicationInfo.FLAG_STOPPED) == 0
    }

    fun checkHasAgree() = DataSavingUtils.getDataBoolean(App.app, "key_user_agree")
}
