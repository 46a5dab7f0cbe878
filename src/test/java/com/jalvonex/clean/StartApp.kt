package com.jalvonex.clean

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.utils.AppUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import pelmelix.fg.module.cleanV2.rule.update.works.UpdateWorkManager
import java.io.File
import java.time.Duration

/** What a new process has fresh: the app's singletons keep an earlier test's state in the same sandbox. */
fun freshProcess() {
    fun set(owner: Any?, cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    set(null, AllFileScanServiceImpl::class.java, "sInstance", null)
    set(null, UpdateWorkManager::class.java, "instance", null)
    set(null, WorkManagerImpl::class.java, "sDelegatedInstance", null)
    set(null, WorkManagerImpl::class.java, "sDefaultInstance", null)
    set(null, AppInitializer::class.java, "sInstance", null)
    set(AppUtils, AppUtils::class.java, "language", null)
    val m = MainlyCleanManager::class.java
    listOf("isOnCreate" to false, "isScanning" to false, "isChangeRuleLanguage" to false, "currentLanguage" to "",
        "scanResult" to null, "lastRubbishHolder" to null, "lastScannedTime" to 0L).forEach { set(MainlyCleanManager, m, it.first, it.second) }
    BaseActivity.hasAgreePrivacy = true
    // a device's storage is mounted, and the install-time permissions are granted
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
}

/** The host's part of a process start that Robolectric lacks: each content provider of the manifest is created. */
private fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create()
    }
}

private val launched = mutableListOf<ActivityController<MainActivity>>()

/** The launcher's start of the program. */
fun startApp(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    startProviders()
    val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    launched += main
    idle()
    return main
}

/** The process ends: its screens close (their pending work with them), and the junk scan it started is let finish. */
fun endProcess() {
    launched.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
    launched.clear()
    waitFor { !MainlyCleanManager.isScanning }
    freshProcess()
}

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper in steps of [stepMs] while background threads work, until [done] (at most [seconds]). */
fun waitFor(seconds: Int = 30, stepMs: Long = 50, done: () -> Boolean) {
    val end = System.nanoTime() + seconds * 1_000_000_000L
    while (!done()) {
        assertTrue("timed out", System.nanoTime() < end)
        Thread.sleep(10)
        idle(stepMs)
    }
}

fun storageFile(path: String, size: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
    parentFile!!.mkdirs()
    writeBytes(ByteArray(size))
}

fun FragmentActivity.homeView() = supportFragmentManager.fragments.single().childFragmentManager.fragments.single().requireView()
