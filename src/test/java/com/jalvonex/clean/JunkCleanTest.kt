/*
 * Drives the quick clean end to end: three files are written to external storage, the app is
 * started, and the test waits until MainlyCleanManager publishes a scan result. A tap on the home
 * animation opens CleanMainActivity, where each category row's size and checkbox are checked and
 * one row is unticked so the Clean total drops. Confirming the dialog finishes that screen and
 * starts CleaningActivity, which is followed until the checked cache file is deleted. The @Before
 * and @After hooks reset the app's static state around the test.
 */
package com.jalvonex.clean

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import clean.master.auto.space.saver.R
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.ui.activity.CleaningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pelmelix.fg.module.cleanV2.installApp

/** The quick-clean animation opens the junk scan's result; Clean deletes what is checked. */
@RunWith(RobolectricTestRunner::class)
class JunkCleanTest {

    @Before
    fun fresh() = freshProcess()

    @After
    fun end() = endProcess()

    @Test
    fun quickCleanShowsTheScanAndCleansTheCheckedFiles() {
        // WhatsApp is registered as installed before its files are written, so its Android/data
        // cache folder belongs to an installed app and is reported under App cache.
        installApp("com.whatsapp", "WhatsApp")
        // 3000 bytes are shown as "2.9 KB" (3000 / 1024 ≈ 2.93, one decimal kept).
        val cache = storageFile("Android/data/com.whatsapp/cache/a.bin", 3000)
        val log = storageFile("logs/app.log", 100)
        // No Telegram package is installed, so this 200-byte file is reported in the leftovers
        // row; the last assertion expects it to survive the clean.
        val careful = storageFile("Telegram/Telegram Documents/e.pdf", 200)
        val main = startApp().get()
        // The scan runs in the background; waitFor keeps pumping the main looper until scanResult
        // is set.
        waitFor { MainlyCleanManager.scanResult != null }
        // Two more seconds of main-looper time let delayed posts that follow the result run before
        // the click.
        idle(2000)

        main.homeView().findViewById<View>(R.id.lottie_animation_view).performClick()
        // Robolectric only records the intent a click starts, so the scan screen is built by hand
        // from that recorded intent.
        val scan = Robolectric.buildActivity(CleanMainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val rows = listOf("App cache" to "2.9 KB", "System junk" to "100 B", "Leftovers of uninstalled apps" to "200 B", "Obsolete APKs" to "0 B")
        for ((name, size) in rows) {
            // Rows are found by their label text; the label's parent holds that row's size view
            // and checkbox.
            val row = scan.window.decorView.text(name).parent as View
            assertEquals(size, row.findViewById<TextView>(R.id.node_size).text.toString())
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.check_box).visibility)
        }
        val cleanButton = scan.findViewById<TextView>(R.id.garbage_clean)
        // The total counts only the pre-checked rows, 3000 + 100 = 3100 bytes (≈ 3.03 KB). The
        // leftovers' 200 bytes are not included, so that row starts unchecked even though its box
        // is visible.
        assertEquals("Clean 3 KB", cleanButton.text.toString())
        (scan.window.decorView.text("System junk").parent as View).findViewById<View>(R.id.check_box).performClick()
        // Unticking System junk removes its 100 bytes, which leaves 3000 bytes, shown as 2.9 KB.
        assertEquals("Clean 2.9 KB", cleanButton.text.toString())

        // Clean asks for confirmation in an AlertDialog, and the positive button confirms it.
        cleanButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming finishes the scan screen and starts the cleaning screen, whose intent is
        // built on the next line.
        assertTrue(scan.isFinishing)
        val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        // Deletion happens off the main thread, so the test waits on the file itself instead of on
        // the looper alone.
        waitFor { !cache.exists() }
        idle(2000)
        val page = cleaning.findViewById<View>(R.id.garbage_clean_finish_page_container)
        // The freed size equals only the App cache row, because that is the one row still checked.
        assertEquals("2.9 KB freed", page.findViewById<TextView>(R.id.garbage_clean_size).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clean_finish_new_more).visibility)
        // The whole cache folder is removed, not just its file. The unticked log file and the
        // unchecked leftover stay on disk.
        assertTrue(!cache.parentFile!!.exists() && log.exists() && careful.exists())
    }

    /**
     * The cast fails with an exception when no view carries this exact text.
     */
    private fun View.text(text: String): TextView = find { it is TextView && it.text.toString() == text } as TextView

    /**
     * A depth-first, pre-order search that returns the first view in the hierarchy satisfying
     * match, or null.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }
}
