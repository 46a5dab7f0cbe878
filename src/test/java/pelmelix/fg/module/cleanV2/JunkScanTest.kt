/*
 * Builds one file for each rubbish kind the engine reports, plus files it must leave alone. It
 * installs the English rules, scans, checks each category of the resulting RubbishHolder, then
 * cleans that same holder. Both callback interfaces are bridged to CompletableFutures, so the test
 * waits on `get` with a timeout. Cancel or error makes that wait fail.
 */
package pelmelix.fg.module.cleanV2

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JunkScanTest {

    private val storage get() = Environment.getExternalStorageDirectory()

    private fun file(path: String, size: Int, daysOld: Int = 0) = File(storage, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
        // Age in milliseconds. For example, daysOld = 2 sets the time 172,800,000 ms back.
        setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L)
    }

    @Test
    fun scanReportsEachKindOfRubbishAndCleansTheSelection() {
        val manager = startEngine()
        manager.installRules()
        val app = RuntimeEnvironment.getApplication()
        installApp("com.whatsapp", "WhatsApp")
        // A package with no rule. Its cache must not appear anywhere in the results.
        installApp("com.unlisted.app", "Unlisted")
        // Gives this app version code 3, so the copied package counts as older.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 3
        // 1000 + 500 = 1500 bytes, reported as one entry keyed by the cache directory.
        val cache = listOf(file("Android/data/com.whatsapp/cache/a.bin", 1000), file("Android/data/com.whatsapp/cache/img/b.bin", 500))
        val unlisted = file("Android/data/com.unlisted.app/cache/c.bin", 400)
        val leftover = file(".estrongs/thumbs/d.dat", 300)
        // Reported with status 0 and left unselected, so it must survive the clean. The leftover
        // with status 1 is selected.
        val careful = file("Telegram/Telegram Documents/e.pdf", 200)
        val log = file("logs/app.log", 100)
        // A fresh temporary file is not reported. The one two days old is.
        val newTmp = file("x.tmp", 10)
        val oldTmp = file("Download/y.tmp", 20, daysOld = 2)
        val thumb = file("DCIM/.thumbnails/t.jpg", 50)
        // an .apk of this app (the build's own resource package), older than the version installed now
        val oldApk = File("target/android/resources.ap_").copyTo(File(storage, "Download/old.apk"))
        val brokenApk = file("Download/broken.apk", 30)

        val found = CompletableFuture<RubbishHolder>()
        manager.scanDisk(object : IScanTaskCallBack {
            override fun onScanStarted() {}
            override fun onDirectoryChange(dirPath: String?, fileCount: Int) {}
            override fun onRubbishFound(rubbishEntity: RubbishEntity?) {}
            override fun onScanCanceled(rubbishHolder: RubbishHolder?) { found.cancel(false) }
            override fun onScanFinished(rubbishHolder: RubbishHolder) { found.complete(rubbishHolder) }
            override fun onScanError(code: Int, rubbishHolder: RubbishHolder?) { found.completeExceptionally(Error("scan error $code")) }
        }, null)
        val holder = found.get(30, TimeUnit.SECONDS)

        // `single` requires exactly one installed-app entry, so the unlisted package produced
        // none.
        val installed = holder.getmInstallRubbishes().values.single()
        assertEquals(listOf("WhatsApp", "com.whatsapp", "Cache files", 1500L, true),
            listOf(installed.appName, installed.packageName, installed.description, installed.size, installed.isSuggest))
        assertEquals(listOf(cache[0].parent), installed.rubbishKey)
        val leftovers = holder.getmUnInstallRubbishes().values.associateBy { it.description }
        assertEquals(setOf("Leftover files", "Downloaded files"), leftovers.keys)
        assertEquals(listOf("ES File Explorer", 300L, 1), leftovers.getValue("Leftover files").let { listOf(it.appName, it.size, it.status) })
        assertEquals(listOf("Telegram", 200L, 0), leftovers.getValue("Downloaded files").let { listOf(it.appName, it.size, it.status) })
        val system = holder.getmSystemRubbishes().values.associate { it.description to it.rubbishKey }
        assertEquals(mapOf("Log files" to listOf(log.path), "Temporary files" to listOf(oldTmp.path),
            "Thumbnail cache" to listOf(thumb.parent)), system)
        val apks = holder.getmApkRubbishes().associate { File(it.rubbishKey.single()).name to it.description }
        assertEquals(mapOf("old.apk" to "Older than the installed version", "broken.apk" to "Broken package"), apks)
        assertFalse(holder.allRubbishes.any { e -> e.rubbishKey.any { it.contains("com.unlisted.app") } })

        val selected = listOf(cache[0], cache[1], leftover, log, oldTmp, thumb, oldApk, brokenApk)
        // 1000 + 500 + 300 + 100 + 20 + 50 + 30 = 2000 bytes, plus old.apk's length.
        val selectedSize = selected.sumOf { it.length() }
        assertEquals(selectedSize, holder.selectedRubbishFileSize)
        val cleaned = CompletableFuture<Int>()
        manager.cleanRubbish(holder, object : ICleanTaskCallBack {
            override fun onCleanStarted() {}
            override fun onCleanProcessChange(percent: Int, cleanPath: String?) {}
            override fun onCleanCanceled() { cleaned.cancel(false) }
            override fun onCleanFinished() { cleaned.complete(0) }
            override fun onCleanError(code: Int) { cleaned.complete(code) }
        })
        assertEquals(0, cleaned.get(30, TimeUnit.SECONDS))
        // Directory-keyed entries are removed whole: the cache directory and .thumbnails must be
        // gone, not just emptied.
        assertTrue(selected.none { it.exists() } && !cache[0].parentFile!!.exists() && !thumb.parentFile!!.exists())
        assertTrue(listOf(careful, newTmp, unlisted).all { it.exists() })
        // The cleaned total must equal the selected total, so nothing selected was skipped.
        assertEquals(selectedSize, holder.cleanRubbishFileSize)
    }
}
