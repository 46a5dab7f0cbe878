/*
 * Drives the app cleaner screens end to end under Robolectric. Packages are installed through the
 * shadow package manager and files written under external storage; activities are then started and
 * their views clicked, and the test checks the rows shown and which files remain after cleaning.
 * Scans finish asynchronously, so waitUntil alternates idling the main looper with short sleeps
 * until a condition holds. confirm reads and accepts the latest dialog, and runCleaning builds the
 * cleaning activity from the intent the previous screen queued. The three tests cover the app list
 * with its folder-access request, a per-app scan, and the age-grouped file list.
 */
package com.jalvonex.clean

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.appcleaner.AppCleanFileListActivity
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.ui.activity.CleaningActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app cleaner's screens, driven through their views, over apps and files the test makes. */
@RunWith(RobolectricTestRunner::class)
class AppCleanJobsTest {

    /** the manager's scan cache lives as long as the process; each test has its own storage */
    @Before
    fun freshScans() = AppCleanerManager.markAllScanCacheOutOfDate()

    private fun make(path: String, bytes: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
    }

    /**
     * Registers a package with only its name set, enough for the package manager to report it
     * installed.
     */
    private fun install(pkg: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 500 rounds of idle plus a 20 ms sleep, about 10 s of sleeping, before failing with the
     * label; the condition is checked after each idle so work posted to the main thread has run.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out: $what")
    }

    private fun RecyclerView.rows(): List<View> {
        // Measures at a fixed 1080 px width with an unspecified height (spec 0), then lays out to
        // the measured height so every adapter position gets a view holder; without a layout
        // findViewHolderForAdapterPosition has nothing to return.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1080, measuredHeight)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Collects non-empty texts depth first in child order, skipping any view that is not VISIBLE
     * together with its whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** the texts of the confirmation shown; then its positive button is pressed */
    private fun confirm(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val shown = texts(dialog.window!!.decorView)
        // The texts are read before the click because pressing the positive button may dismiss the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return shown
    }

    private fun runCleaning(from: Activity) {
        val intent = shadowOf(from).nextStartedActivity
        // Fails unless the last activity the screen started is the cleaning screen; it is then
        // built from that same intent so it receives the screen's extras.
        assertEquals(CleaningActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(CleaningActivity::class.java, intent).setup()
    }

    private fun scanScreen(pkg: String, name: String): AppCleanScanActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppCleanScanActivity::class.java)
            .putExtra(AppCleanScanActivity.KEY_PACKAGE_NAME, pkg).putExtra(AppCleanScanActivity.KEY_APP_NAME, name)
        val activity = Robolectric.buildActivity(AppCleanScanActivity::class.java, intent).setup().get()
        // The scan is treated as finished once the delete button's text starts with "Delete".
        waitUntil("scan finished") { activity.findViewById<TextView>(R.id.garbage_clean).text.startsWith("Delete") }
        return activity
    }

    @Test
    fun appListAsksForAndroidDataAccessAndShowsEachAppsSize() {
        install("com.whatsapp")
        install("org.telegram.messenger")
        make("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 2048)
        make("Download/Telegram/f.pdf", 3072)
        // An empty Android/data folder for the second package, which the assertions below expect
        // to trigger the folder-access request for it.
        File(Environment.getExternalStorageDirectory(), "Android/data/org.telegram.messenger").mkdirs()

        val activity = Robolectric.buildActivity(AppCleanActivity::class.java).setup().get()

        // Telegram has an Android/data folder and no grant: Grant opens the picker on that folder
        assertTrue(confirm().contains(activity.getString(R.string.app_clean_1_permission_request_title)))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Forg.telegram.messenger"
        // The picker must open at that package's Android/data document tree; startsWith allows
        // anything appended after the tree part.
        assertTrue(request.intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString().startsWith(tree))
        // Answering the picker with the tree URI leads the activity to keep it as a persisted URI
        // permission.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(tree)))
        assertEquals(tree, activity.contentResolver.persistedUriPermissions.single().uri.toString())

        val list = activity.findViewById<RecyclerView>(R.id.app_list)
        // Sizes load asynchronously; the wait ends only when every row's size label is visible.
        waitUntil("sizes shown") { list.rows().all { it.findViewById<View>(R.id.garbage_size_tv).visibility == View.VISIBLE } }
        val rows = list.rows()
        // The list also has rows for packages the test never installed; here the two with files
        // come first, 3 KB before 2 KB.
        assertEquals(listOf("Telegram", "WhatsApp", "TikTok", "WeChat"), rows.map { it.text(R.id.app_name_tv) })
        // 3072 bytes show as "3 KB", 2048 as "2 KB", and an empty result as "0 B".
        assertEquals(listOf("3 KB", "2 KB", "0 B", "0 B"), rows.map { it.text(R.id.garbage_size_tv) })

        // The second row's clean button opens the scan screen for that row's package.
        rows[1].findViewById<View>(R.id.clean_button).performClick()
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(AppCleanScanActivity::class.java.name, "com.whatsapp"),
            listOf(scan.component!!.className, scan.getStringExtra(AppCleanScanActivity.KEY_PACKAGE_NAME)))
    }

    @Test
    fun perAppScanShowsCacheTreeAndSpecialFoldersAndDeletesTheSelection() {
        install("com.tencent.mm")
        // A downloaded apk under a folder named for the package, which the scan reports as cache.
        val cache = make("tencent/tmassistantsdk/download/com.tencent.mm/a.apk", 1024)
        val images = listOf(make("Pictures/WeChat/a.jpg", 2048), make("Pictures/WeChat/b.png", 2048))
        val download = make("Download/WeChat/keep.pdf", 4096)

        val activity = scanScreen("com.tencent.mm", "WeChat")
        val tree = activity.findViewById<RecyclerView>(R.id.recommend_clean_tree_view)
        val special = activity.findViewById<RecyclerView>(R.id.special_clean_list)
        val button = activity.findViewById<TextView>(R.id.garbage_clean)
        // Tapping the first tree row expands it, so the next read sees the parent and its child
        // row.
        tree.rows()[0].performClick()
        idle()
        // Both rows show 1 KB because the only cache file is 1024 bytes.
        assertEquals(listOf(listOf("Cache files", "1 KB"), listOf("Other cache", "1 KB")), tree.rows().map { texts(it) })
        assertTrue(tree.rows().all { it.findViewById<CheckBox>(R.id.check_box).isChecked })
        // Images sum 2048 + 2048 = 4 KB; the downloaded pdf alone is 4096 bytes, also 4 KB.
        assertEquals(listOf(listOf("Images", "4 KB"), listOf("Videos", "0 B"), listOf("Downloaded files", "4 KB")), special.rows().map { texts(it) })
        // Only the recommended cache starts selected, so the button shows its 1 KB.
        assertEquals("Delete 1 KB", button.text)

        special.rows()[0].findViewById<View>(R.id.check_layout).performClick()
        // Checking the images row adds its 4 KB: 1 KB + 4 KB = 5 KB.
        assertEquals("Delete 5 KB", button.text)
        button.performClick()
        idle()
        // Selecting a non-recommended group brings up the dialog with the non-recommended-files
        // title.
        assertTrue(confirm().contains(activity.getString(R.string.app_clean_delete_non_recommend_files_title)))
        runCleaning(activity)
        waitUntil("selection deleted") { !cache.exists() && images.none { it.exists() } }
        // The pdf was never selected, so it must survive the cleaning.
        assertTrue(download.exists())
    }

    @Test
    fun specialFolderOpensFileListByAgeAndDeletesTheSelectedGroup() {
        install("com.whatsapp")
        val dir = "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000.
        val day = 24 * 3600_000L
        // One file keeps its fresh modification time and the other is set two days back; both fall
        // in the within-a-week group.
        val recent = listOf(make("$dir/IMG-1.jpg", 1024), make("$dir/Sent/IMG-2.jpg", 1024).apply { setLastModified(System.currentTimeMillis() - 2 * day) })
        // A hundred days back puts this file in the within-6-months group instead.
        val old = make("$dir/IMG-0.jpg", 1024).apply { setLastModified(System.currentTimeMillis() - 100 * day) }

        val scan = scanScreen("com.whatsapp", "WhatsApp")
        scan.findViewById<RecyclerView>(R.id.special_clean_list).rows().single { texts(it)[0] == "Images" }.performClick()
        val next = shadowOf(scan).nextStartedActivity
        assertEquals(AppCleanFileListActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(AppCleanFileListActivity::class.java, next).setup().get()
        assertEquals("Images", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar).title)
        val groups = activity.findViewById<RecyclerView>(R.id.file_list).rows()
        // Group headers in order, the most recent group first.
        assertEquals(listOf("Within a week", "Within 6 months"), groups.map { it.text(R.id.node_name) })

        // Checking the first header selects that group only; the second stays unchecked.
        groups[0].findViewById<View>(R.id.check_layout).performClick()
        idle()
        assertTrue(groups[0].findViewById<CheckBox>(R.id.check_box).isChecked)
        assertFalse(groups[1].findViewById<CheckBox>(R.id.check_box).isChecked)
        activity.findViewById<View>(R.id.clean_button).performClick()
        idle()
        // The confirmation counts the files of the checked group, here two.
        assertEquals("Delete 2 files?", confirm()[0])
        runCleaning(activity)
        waitUntil("group deleted") { recent.none { it.exists() } }
        // The 100-day-old file was in the unchecked group and must remain.
        assertTrue(old.exists())
    }
}
