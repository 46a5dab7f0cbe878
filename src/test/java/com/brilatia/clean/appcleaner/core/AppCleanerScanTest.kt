/*
 * Builds a media folder tree on the emulated external storage, runs AppCleaner's scan for one
 * package, and checks which files land in the image and video groups and the group's summed size.
 * make writes zero-filled files of the given length, creating parent folders first.
 */
package com.brilatia.clean.appcleaner.core

import android.os.Environment
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AppCleaner over a folder tree made under the emulated external storage, with the WhatsApp rule. */
@RunWith(RobolectricTestRunner::class)
class AppCleanerScanTest {

    private fun make(path: String, bytes: Int = 10) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
    }

    @Test
    fun whatsAppImagesAndVideosGoToTheirDefines() {
        val base = "Android/media/com.whatsapp/WhatsApp/Media"
        val top = make("$base/WhatsApp Images/IMG-1.jpg", 100)
        val sent = make("$base/WhatsApp Images/Sent/IMG-2.PNG", 50)
        // A text file beside the images, expected in neither group.
        make("$base/WhatsApp Images/notes.txt")
        val video = make("$base/WhatsApp Video/VID-1.mp4", 7)
        // The same layout under another package's media path; the scan is for one package, so this
        // file must not appear.
        make("Android/media/com.other/WhatsApp/Media/WhatsApp Images/IMG-9.jpg")

        val groups = runBlocking {
            AppCleaner(RuntimeEnvironment.getApplication(), Rules).scan("com.whatsapp", object : RubbishScanListener {})
        }

        val rubbish = groups.single().rubbishes.associateBy { it.id }
        assertEquals(setOf(top.absolutePath, sent.absolutePath), rubbish.getValue(ID_IMAGE).allFiles.map { it.path }.toSet())
        assertEquals(listOf(video.absolutePath), rubbish.getValue(ID_VIDEO).allFiles.map { it.path })
        // The image size sums both files, 100 + 50 = 150 bytes; the upper-case .PNG in the nested
        // Sent folder still counts as an image.
        assertEquals(150L, rubbish.getValue(ID_IMAGE).size)
    }
}
