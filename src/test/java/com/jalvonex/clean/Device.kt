package com.jalvonex.clean

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.FileScanManager
import com.jalvonex.clean.ui.activity.CleaningActivity
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** A device with mounted storage, as the file screens' tests need it. */
object Device {
    val storage: File get() = Environment.getExternalStorageDirectory()

    /** Storage mounted and file permission granted, in a fresh process: no all-file scan yet. */
    fun withFilePermission() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AllFileScanServiceImpl::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    fun file(path: String, text: String, modified: Long = 1_600_000_000_000) =
        File(storage, path).apply { parentFile!!.mkdirs(); writeText(text); setLastModified(modified) }

    /** A file of the given length that takes no disk. */
    fun sparse(path: String, length: Long) =
        File(storage, path).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(length) } }

    /** The all-file scan as the home screen starts it. */
    fun scan() = runBlocking { FileScanManager.suspendScanFiles(false) }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("waited 10 s", done())
    }

    fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    /** Runs the cleaning screen the given screen started, until the files are gone and the scan cache knows it. */
    fun clean(from: Activity, files: List<File>) {
        settle()
        val started: Intent = shadowOf(from).nextStartedActivity
        Robolectric.buildActivity(CleaningActivity::class.java, started).setup()
        val cache = AllFileScanServiceImpl.getInstance().mBigFileCache
        idleUntil { files.none { it.exists() } && cache.none { info -> files.any { it.path == info.pathList[0] } } }
    }

    /** Runs what the main thread has queued, frames included. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The texts of the given view in each shown row. */
    fun RecyclerView.texts(id: Int): List<String> {
        settle()
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }
}
