package com.jalvonex.clean

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask
import pelmelix.fg.module.cleanV2.rule.update.works.HardCodeWorker
import pelmelix.server.LangServer
import java.io.File
import java.time.Duration

/**
 * The host's part of a start (README): Robolectric creates the manifest's Application, then the
 * manifest's content providers are created (WorkManager's among them) and the launcher's
 * MAIN/LAUNCHER activity is started; the visible texts are printed and the window is saved as a PNG. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // the device's internal storage is this machine's disk
        val disk = File(".").absoluteFile
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (disk.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(),
            (disk.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (disk.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
        val app = RuntimeEnvironment.getApplication()
        // a device's storage is mounted, and the install-time permissions are granted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // the rule-language server stand-in answers the start's rule update on the loopback
        System.setProperty(GetLangTask.SERVER_PROPERTY, LangServer().url)
        startProviders()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // the start's junk scan ends with "+size" on the quick-clean button (at most 30 s)
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        while (texts(root).none { it.startsWith("+") } && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2200)
        texts(root).forEach(::println)
        val bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen picture: $out")
        // the rule update that the scan's end posts asks the server stand-in (at most 30 s more)
        var update = emptyList<WorkInfo>()
        while (update.none { it.state.isFinished } && System.currentTimeMillis() < end + 30_000) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            update = WorkManager.getInstance(app).getWorkInfosByTag(HardCodeWorker::class.java.name).get()
        }
        println("rule update, first worker: ${update.map { it.state }}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
