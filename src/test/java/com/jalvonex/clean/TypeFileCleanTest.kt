/*
 * For each of the APK, picture and video screens, the test opens the screen, compares its list of
 * file names with the expected files of that type, and deletes the first row through the confirm
 * dialog. Reopening the screen must then show only the second file. One .mp3 is also written and
 * must appear in none of the three lists. On the APK screen it also checks that the .apk row's
 * icon is not the generic APK drawable and that the .xapk row's icon comes from inside the
 * archive.
 */
package com.jalvonex.clean

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.Device.clean
import com.jalvonex.clean.Device.file
import com.jalvonex.clean.Device.open
import com.jalvonex.clean.Device.scan
import com.jalvonex.clean.Device.settle
import com.jalvonex.clean.Device.texts
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The APK, picture and video screens list the files of their type and delete the selected ones. */
@RunWith(RobolectricTestRunner::class)
class TypeFileCleanTest {

    /**
     * Writes a zip whose manifest.json names icon.png, followed by that PNG with the given width
     * and a height of 5 pixels.
     */
    private fun xapk(path: String, iconWidth: Int) = File(Device.storage, path).apply {
        // The PNG is drawn on the JVM side with ImageIO, so the test needs no Android bitmap to
        // make it.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(iconWidth, 5, BufferedImage.TYPE_INT_RGB), "png", it) }
        ZipOutputStream(outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"package_name":"com.example.game","name":"Game","icon":"icon.png"}""".toByteArray())
            zip.putNextEntry(ZipEntry("icon.png"))
            zip.write(png.toByteArray())
        }
    }

    @Test
    fun eachTypeScreenListsItsFilesWithIconsAndDeletesTheSelected() {
        // File permission is granted first; the status screen's test shows that this call switches
        // the permission label to granted.
        Device.withFilePermission()
        // an .apk built by aapt: the build's own resource package
        val apk = File("target/android/resources.ap_").copyTo(File(Device.storage, "Download/app.apk"))
        val xapk = xapk("Download/game.xapk", 7)
        // In each expected list the file with the longer content comes first.
        val pictures = listOf(file("DCIM/a.jpg", "a picture, the larger one"), file("Pictures/b.png", "b picture"))
        val videos = listOf(file("Movies/clip.mp4", "a video, the larger one"), file("DCIM/x.3gp", "x video"))
        // This song file belongs to none of the three types, so the exact list comparisons below
        // also prove that it is left out.
        file("Music/song.mp3", "a song")
        scan()

        val screens = listOf(
            APKCleanActivity::class.java to listOf(apk, xapk),
            ImageCleanActivity::class.java to pictures,
            VideoCleanActivity::class.java to videos)
        for ((type, rows) in screens) {
            val screen = open(type)
            val list = screen.findViewById<RecyclerView>(R.id.files_list)
            assertEquals(rows.map { it.name }, list.texts(R.id.file_name))
            // Only the APK screen shows per-file icons that are checked here.
            if (type == APKCleanActivity::class.java) {
                val apkIcon = list.getChildAt(0).findViewById<ImageView>(R.id.icon_file).drawable
                // The .apk row's icon was not created from the generic APK fallback drawable.
                assertNotEquals(R.drawable.icon_clean_apk, shadowOf(apkIcon).createdFromResId)
                val xapkIcon = list.getChildAt(1).findViewById<ImageView>(R.id.icon_file).drawable as BitmapDrawable
                // A width of 7 matches the PNG written into the .xapk, so the icon was read from
                // inside the archive.
                assertEquals(7, xapkIcon.bitmap.width)
            }
            // Selecting the first row and confirming the delete dialog removes rows[0].
            list.getChildAt(0).findViewById<View>(R.id.icon_selected).performClick()
            screen.deleteButton.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            clean(screen, listOf(rows[0]))
            // A newly opened screen lists only the second file, so the deletion reached storage.
            assertEquals(listOf(rows[1].name), open(type).findViewById<RecyclerView>(R.id.files_list).texts(R.id.file_name))
        }
        settle()
    }
}
