/*
 * Builds duplicate files through Device helpers, opens DuplicateCleanActivity and follows the
 * selection through the type list, the detail screen and the final delete. The detail activity is
 * built by hand from the intent the list screen started, and its result is passed back with
 * receiveResult. After each click, `settle` runs before the next read.
 */
package com.jalvonex.clean.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.Device
import com.jalvonex.clean.Device.clean
import com.jalvonex.clean.Device.file
import com.jalvonex.clean.Device.idleUntil
import com.jalvonex.clean.Device.open
import com.jalvonex.clean.Device.settle
import com.jalvonex.clean.Device.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Duplicates grouped by type, selection changed on the detail screen, exactly the selected copies deleted. */
@RunWith(RobolectricTestRunner::class)
class DuplicateCleanActivityTest {

    @Test
    fun groupsCopiesAndDeletesTheSelection() {
        Device.withFilePermission()
        // 2048 bytes per picture. Two identical copies form one group.
        val picture = "p".repeat(2048)
        val a = file("DCIM/a.jpg", picture, 1_000_000)
        val b = file("Download/b.jpg", picture, 2_000_000)
        // Same length as the pictures but different content, so it must not join their group.
        val sameSize = file("DCIM/c.jpg", "q".repeat(2048))
        val song = "s".repeat(1024)
        // Three equal songs of 1024 bytes each form the second group.
        val songs = listOf(file("Music/s1.mp3", song, 1_000_000), file("Music/s2.mp3", song, 2_000_000), file("Music/s3.mp3", song, 3_000_000))
        Device.scan()

        val screen = open(DuplicateCleanActivity::class.java)
        val count = screen.findViewById<TextView>(R.id.duplicate_select_num)
        val size = screen.findViewById<TextView>(R.id.duplicate_select_size)
        // The count text stays empty until the scan result reaches the screen.
        idleUntil { count.text.isNotEmpty() }
        val types = screen.findViewById<RecyclerView>(R.id.duplicate_clean_list)
        assertEquals(listOf("Picture", "Audio"), types.texts(R.id.duplicate_item_type))
        // all but the oldest copy of each group
        assertEquals(listOf("3 files selected", "4.00 KB"), listOf(count.text, size.text).map { it.toString() })
        // "Deselect all" shows the empty image; "Select all" hides it again over the listed groups
        val selectAll = screen.findViewById<TextView>(R.id.duplicate_select_all)
        val empty = screen.findViewById<View>(R.id.file_empty_view_image)
        // The first click clears the selection, because something is already selected and the
        // button reads "Deselect all".
        selectAll.performClick()
        settle()
        assertEquals(listOf("0 files selected", "Select all", View.VISIBLE), listOf(count.text.toString(), selectAll.text.toString(), empty.visibility))
        selectAll.performClick()
        settle()
        assertEquals(listOf("3 files selected", "Deselect all", View.GONE), listOf(count.text.toString(), selectAll.text.toString(), empty.visibility))

        // The first type row (Picture) holds one group, with its two copies.
        val pictures = types.getChildAt(0).findViewById<RecyclerView>(R.id.duplicate_item_list)
        assertEquals(listOf("2 files"), pictures.texts(R.id.clean_file_duplicate_num))
        pictures.getChildAt(0).findViewById<View>(R.id.clean_file_image).performClick()
        // Robolectric does not launch the started activity, so the intent is taken from the shadow
        // and built here.
        val detailIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(DuplicateDetailActivity::class.java, detailIntent).setup().get()
        val copies = detail.findViewById<RecyclerView>(R.id.duplicate_detail_files)
        settle()
        // the toolbar button names its next action: select all, then deselect all; then keep b instead of a
        val detailAll = detail.findViewById<TextView>(R.id.duplicate_toolbar_select_all)
        // Each click flips the button label. The two clicks together leave no copy selected.
        detailAll.performClick()
        assertEquals("Deselect all", detailAll.text.toString())
        detailAll.performClick()
        assertEquals("Select all", detailAll.text.toString())
        settle()
        // Selects only the first copy. After returning, a, s2 and s3 are selected: still 3 files,
        // and still 4096 bytes because a and b are the same size.
        copies.getChildAt(0).findViewById<View>(R.id.item_duplicate_detail_select_status).performClick()
        detail.findViewById<View>(R.id.duplicate_toolbar_back).performClick()
        // Hands the detail screen's result code and intent to the list screen, as the system would
        // when the detail finishes.
        shadowOf(screen).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        settle()
        assertEquals(listOf("3 files selected", "4.00 KB"), listOf(count.text, size.text).map { it.toString() })

        screen.findViewById<View>(R.id.duplicate_delete_all).performClick()
        clean(screen, listOf(a, songs[1], songs[2]))
        // The copies left unselected all survive, along with the unrelated file of the same size.
        assertEquals(listOf(true, true, true), listOf(b, sameSize, songs[0]).map { it.exists() })
    }
}
