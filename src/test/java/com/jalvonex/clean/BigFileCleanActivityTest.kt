/*
 * Tests the large-file screen. Files are made sparse, so they have large lengths but take no disk;
 * then the all-file scan runs and the screen is opened and driven through its size and sort
 * choosers, row selection, delete confirmation and details dialog. Device supplies storage,
 * scanning, idling and the cleaning run. rows reads the file-name texts of the shown rows, and
 * choose returns what a chooser popup offered before tapping one entry.
 */
package com.jalvonex.clean

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.Device.clean
import com.jalvonex.clean.Device.open
import com.jalvonex.clean.Device.scan
import com.jalvonex.clean.Device.settle
import com.jalvonex.clean.Device.sparse
import com.jalvonex.clean.Device.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BigFileCleanActivityTest {
    /**
     * One mebibyte, 1,048,576 bytes; every file length below is a multiple of it, or one byte
     * less.
     */
    private val mb = 1024L * 1024

    @Before
    fun device() = Device.withFilePermission()

    private fun BigFileCleanActivity.rows() = findViewById<RecyclerView>(R.id.files_list).texts(R.id.file_name)

    /** Opens a chooser and taps its row; returns the texts the chooser offered. */
    private fun BigFileCleanActivity.choose(chooser: Int, row: Int): List<String> {
        findViewById<View>(chooser).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        // Each popup child is a group whose first child holds the option's text.
        val offered = (0 until popup.childCount).map { ((popup.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        popup.findViewById<View>(row).performClick()
        return offered
    }

    @Test
    fun listsFilesFromTheChosenSizeInTheChosenOrderAndDeletesTheSelected() {
        // One byte under the 200 MB floor and left out, while at.mkv at exactly 200 MB is listed,
        // so the floor is inclusive.
        sparse("Download/under.bin", 200 * mb - 1)
        sparse("Download/at.mkv", 200 * mb)
        val mid = sparse("Movies/mid.mp4", 600 * mb)
        sparse("Backup/huge.zip", 1536 * mb)
        scan()

        val screen = open(BigFileCleanActivity::class.java)
        assertEquals("> 200 MB", screen.fileSizeChooser.text)
        // Default order is largest first: 1536 MB, 600 MB, 200 MB.
        assertEquals(listOf("huge.zip", "mid.mp4", "at.mkv"), screen.rows())

        assertEquals(listOf("200 MB", "500 MB", "1 GB", "2 GB"), screen.choose(R.id.file_size_txt, R.id.file_size_area_2))
        assertEquals("> 500 MB", screen.fileSizeChooser.text)
        // The 500 MB floor drops the 200 MB file and keeps the 600 MB and 1536 MB files.
        assertEquals(listOf("huge.zip", "mid.mp4"), screen.rows())
        assertEquals(listOf("Largest first", "Smallest first"), screen.choose(R.id.sort_txt, R.id.file_sort_area_2))
        // The second sort option reverses the order, smallest first.
        assertEquals(listOf("mid.mp4", "huge.zip"), screen.rows())

        screen.findViewById<RecyclerView>(R.id.files_list).getChildAt(0).findViewById<View>(R.id.icon_selected).performClick()
        // The first row is now mid.mp4, so selecting it puts its 600 MB on the button.
        assertEquals("Delete 600MB", screen.deleteButton.text)
        screen.deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the file is gone from storage and from the scan's big-file cache.
        clean(screen, listOf(mid))

        // A newly opened screen reads the updated cache, so only the remaining large file is
        // listed.
        assertEquals(listOf("huge.zip"), open(BigFileCleanActivity::class.java).rows())
    }

    @Test
    fun rowDetailsShowPathSizeAndDateAndOpenViewsTheFile() {
        // A fixed modification time, so the date in the details dialog is known in advance.
        val movie = sparse("Movies/holiday.mkv", 300 * mb).apply { setLastModified(1_600_000_000_000) }
        scan()
        val screen = open(BigFileCleanActivity::class.java)

        screen.findViewById<RecyclerView>(R.id.files_list).getChildAt(0).findViewById<View>(R.id.file_info_area).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(R.id.message_text_view)!!.text.toString()
        // 300 × 1 MB shows as "300.00 MB" with two decimals; path, size and modification time sit
        // on separate lines.
        assertTrue(message, message.startsWith("Path: ${movie.path}\nSize: 300.00 MB\nModified: "))
        assertTrue(message, message.contains("2020"))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the button click posted to the main thread before the started activity is
        // read.
        settle()
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/x-matroska", view.type)
        // The file is passed as the app's FileProvider content URI, not a file path, and the next
        // line checks that the intent grants read access to it.
        assertEquals(FileProvider.getUriForFile(screen, "clean.master.auto.space.saver.fileprovider", movie), view.data)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
