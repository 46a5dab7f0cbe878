/*
 * Writes a small zip with manifest.json, an icon, one split APK and one expansion file, then
 * checks what XApkParser.parse reads from it. It also checks that a file which is not a zip gives
 * null. The manifest's file names must match the zip entry names for the sizes and the icon stream
 * to resolve.
 */
package com.jalvonex.clean.xapk

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class XApkParserTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun readsManifestIconAndFiles() {
        val icon = byteArrayOf(1, 2, 3, 4)
        val xapk = dir.newFile("app.xapk")
        ZipOutputStream(xapk.outputStream()).use { zip ->
            fun put(name: String, bytes: ByteArray) {
                zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
            }
            // "icon" and each "file" name an entry in the zip. "install_path" is where the
            // expansion belongs on the device, and the assertion expects it unchanged.
            put("manifest.json", """{"package_name":"com.example.game","name":"Game","version_code":"7",
                "version_name":"1.2","icon":"icon.png","split_apks":[{"file":"base.apk","id":"base"}],
                "expansions":[{"file":"Android/obb/main.obb","install_location":"EXTERNAL_STORAGE",
                "install_path":"Android/obb/com.example.game/main.obb"}]}""".toByteArray())
            put("icon.png", icon)
            put("base.apk", ByteArray(10))
            put("Android/obb/main.obb", ByteArray(5))
        }

        val parsed = XApkParser.parse(RuntimeEnvironment.getApplication(), xapk.path)!!

        assertEquals("com.example.game", parsed.packageName)
        assertEquals("Game", parsed.label)
        assertEquals("1.2", parsed.versionName)
        // The APK's size, 10, is that zip entry's size.
        assertEquals(listOf("base.apk" to 10L), parsed.apkFiles!!.map { it.path to it.size })
        assertEquals("Android/obb/com.example.game/main.obb", parsed.expansionFiles!!.single().installPath)
        // 15 = base.apk (10) + main.obb (5). The icon and the manifest are not counted.
        assertEquals(15L, parsed.totalSize)
        // Reads the icon entry back through the parsed result and expects the exact bytes written.
        assertArrayEquals(icon, parsed.getFileInputStream(parsed.iconFile)!!.use { it.readBytes() })
    }

    @Test
    fun noXApkWithoutManifest() {
        // Plain text, not a zip, so there is no manifest to read and parse returns null instead of
        // throwing.
        val notZip = dir.newFile("plain.xapk").apply { writeText("not a zip") }
        assertNull(XApkParser.parse(RuntimeEnvironment.getApplication(), notZip.path))
    }
}
