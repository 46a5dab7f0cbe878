package com.jalvonex.clean

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask
import pelmelix.fg.module.cleanV2.rule.update.works.HardCodeWorker
import pelmelix.server.LangServer
import java.io.File

/**
 * The host's part of a start (README): Robolectric creates the manifest's Application, then
 * startApp creates the manifest's content providers (WorkManager's among them) and starts the
 * launcher's MAIN/LAUNCHER activity; the visible texts are printed and the window is saved as a PNG.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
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
        // the rule-language server stand-in answers the start's rule update on the loopback
        System.setProperty(GetLangTask.SERVER_PROPERTY, LangServer().url)
        freshProcess()
        val root = startApp().get().window.decorView
        // the start's junk scan ends with "+size" on the quick-clean button (at most 30 s)
        waitFor { texts(root).any { it.startsWith("+") } }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2200)
        texts(root).forEach(::println)
        val bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen picture: $out")
        // the rule update that the scan's end posts asks the server stand-in (at most 30 s)
        var update = emptyList<WorkInfo>()
        waitFor {
            update = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(HardCodeWorker::class.java.name).get()
            update.any { it.state.isFinished }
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
