/*
 * Creates files on Robolectric's external storage and writes a rule JSON with three groups. It
 * then runs initRule, scanDisk and cleanRubbish on one RubbishScanManager and checks which paths
 * are reported and deleted. The calls must come in that order: the rule file must exist before
 * initRule, and the items collected by the scan are the input to cleanRubbish. `finished` and
 * `cleaned` are asserted right after each call returns, so the test relies on both callbacks
 * having run by then.
 */
package com.jalvonex.clean.manager

import android.os.Environment
import com.jalvonex.clean.RubbishCacheItem
import java.io.File
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rule-file scanner API: initRule with a rule JSON, scanDisk reports what the groups match, cleanRubbish deletes it. */
@RunWith(RobolectricTestRunner::class)
class RubbishScanManagerTest {

    private val root = Environment.getExternalStorageDirectory()

    /**
     * Parent directories are created first, so nested paths work. The content is all zero bytes,
     * so each file's length equals `bytes`; the size assertions rely on that.
     */
    private fun make(path: String, bytes: Int) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
    }

    @Test
    fun scanDiskReportsRuleMatchesAndCleanDeletesThem() {
        val ad = make("AdSdk/cache/banner.bin", 30)
        make("AdSdk/cache/.nomedia", 5)
        val video = make("VideoApp/tmp/seg1.ts", 40)
        val appCache = make("MyApp/cache/img.dat", 20)
        // No rule group names Download, yet this file is expected in the results, with a different
        // type (2) from the ad file (1).
        val apk = make("Download/old.apk", 60)
        // Lies under no rule path, so it must survive the clean.
        val kept = make("Documents/keep.txt", 10)
        val rule = File(root, "rule.json").apply {
            // Paths are written both with a leading slash ("/AdSdk/cache") and without one
            // ("VideoApp/tmp"), and the assertions expect all of them to resolve under the storage
            // root.
            writeText("""[
              {"name": "ad_scan_config", "configs": [{"appName": "AdSdk", "name": "Ad cache", "path": "/AdSdk/cache"}]},
              {"name": "video_junk_clean", "configs": [{"key": "useless", "paths": [{"filepath": "VideoApp/tmp", "name": "Video tmp"}]}]},
              {"name": "app_scan_config", "configs": [{"appName": "MyApp", "pkgName": "com.example.myapp",
                "caches": [{"name": "Cache", "path": "/MyApp/cache"}]}]}
            ]""".lines().joinToString("") { it.trim() }) // FileUtil.read takes the first line only
        }

        val manager = RubbishScanManager()
        manager.initRule(rule.absolutePath)
        val found = Collections.synchronizedList(mutableListOf<RubbishCacheItem>())
        var finished = false
        manager.scanDisk(object : RubbishScanManager.IScanTaskCallBack {
            override fun onRubbishFound(rubbishItem: RubbishCacheItem) {
                found.add(rubbishItem)
            }

            override fun onScanFinished(rubbishHolder: pelmelix.fg.module.cleanV2.RubbishHolder?) {
                finished = true
            }
        })

        assertTrue(finished)
        // Turns each reported item into one entry per path it carries, so a lookup by file path
        // finds the item. For example, an ad item whose pathList is [banner.bin] gives the key
        // banner.bin's absolute path. If a path were reported twice, toMap would keep the last
        // item.
        val byPath = found.flatMap { item -> item.pathList.map { it to item } }.toMap()
        // The keys must be exactly these four paths, so neither .nomedia nor keep.txt may be
        // reported.
        assertEquals(setOf(ad, video, appCache, apk).map { it.absolutePath }.toSet(), byPath.keys)
        assertEquals(1, byPath.getValue(ad.absolutePath).type)
        assertEquals(30L, byPath.getValue(ad.absolutePath).size)
        assertEquals(2, byPath.getValue(apk.absolutePath).type)

        var cleaned = false
        // Passes the scan's own result list back in, so the clean deletes exactly what was found.
        manager.cleanRubbish(found, object : RubbishScanManager.ICleanTaskCallBack {
            override fun onCleanFinished() {
                cleaned = true
            }
        })
        assertTrue(cleaned)
        listOf(ad, video, appCache, apk).forEach { assertFalse(it.path, it.exists()) }
        assertTrue(kept.exists())
    }
}
