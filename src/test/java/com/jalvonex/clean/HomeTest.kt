/*
 * Runs the home screen through its scans and its file-permission gate. Each test starts with
 * freshProcess and ends with endProcess, writes files to storage, starts the app with startApp and
 * waits for texts on the home view. The first two tests check the quick-clean number, the category
 * cards, that a return to the screen starts no second scan, and how registration with the file
 * scan service behaves when the home screen is closed and reopened. The last two take file access
 * away by unmounting storage, then check the permission dialog, one more dialog per card click,
 * and the system settings screens its button opens.
 */
package com.jalvonex.clean

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.ui.activity.BatteryOptActivity
import com.jalvonex.clean.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import pelmelix.fg.module.cleanV2.installApp
import java.io.File

/** The home screen's scans and its permission gate, and the permission dialogs. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = freshProcess()

    @After
    fun end() = endProcess()

    @Test
    fun scansRunOnceAndFillTheQuickCleanNumberAndTheCards() {
        installApp("com.whatsapp", "WhatsApp")
        storageFile("Android/data/com.whatsapp/cache/a.bin", 30_000)
        storageFile("logs/app.log", 20_000)
        storageFile("DCIM/a.jpg", 5_000)
        storageFile("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 4_000)
        storageFile("Movies/b.mp4", 7_000)
        storageFile("Download/c.apk", 9_000)
        val main = startApp()
        val home = main.get().homeView()
        fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
        val numbers = mutableListOf<String>()
        // Records each value the quick-clean number takes, so both the running figures and the
        // final total can be checked.
        home.findViewById<TextView>(R.id.quick_clean_big).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { numbers += s.toString() }
        })
        val cards = listOf(R.id.clean_item_big_file_message, R.id.clean_item_apk_message, R.id.clean_item_picture_message,
            R.id.clean_item_video_message, R.id.clean_item_app_message, R.id.clean_item_duplicate_message)
        val scanning = app.getString(R.string.scanning)
        // Done when the last value has the "+" prefix, which marks the total, and no card still
        // shows the scanning text.
        waitFor { numbers.lastOrNull()?.startsWith("+") == true && cards.none { text(it) == scanning } }
        // the junk found so far (.apk, log, app cache), then the scan's total
        val found = numbers.dropLast(1).map { it.toDouble() }
        // The running figures never decrease and never exceed the total of 57.6.
        assertTrue("$numbers", found.isNotEmpty() && found.zipWithNext().all { (a, b) -> a <= b } && found.last() <= 57.6)
        // The .apk, log and app-cache files give 9,000 + 20,000 + 30,000 = 59,000 bytes, and
        // 59,000 / 1024 ≈ 57.6 KB.
        assertEquals("+57.6", numbers.last())
        assertEquals(listOf("KB", "Clean up"), listOf(text(R.id.quick_clean_small), text(R.id.quick_clean_tips)))
        // Using 1024 bytes per KB: apks 9,000 bytes give 8.8KB, pictures 5,000 + 4,000 = 9,000
        // also give 8.8KB, the 7,000-byte video gives 6.8KB, and the 4,000-byte app media gives
        // 3.9 KB, the only card written with a space.
        assertEquals(listOf("0B", "8.8KB", "8.8KB", "6.8KB", "3.9 KB", "0B"), cards.map { text(it) })
        // The battery card only has to leave the scanning state; its text is not fixed.
        assertNotEquals(scanning, text(R.id.clean_item_battery_message))

        // back on the home screen later: no second scan
        val seen = numbers.size
        // Pausing and resuming stands for coming back to the home screen.
        main.pause().resume()
        idle(3000)
        assertEquals(seen, numbers.size)
        // After the return the home fragment is registered with the file scan service exactly
        // once.
        assertEquals(1, AllFileScanServiceImpl.getInstance().mBigfileScanCallbackList.count { it is HomeFragment })
    }

    @Test
    fun aSecondLaunchInTheSameProcessFillsItsCards() {
        storageFile("Movies/b.mp4", 7_000)
        fun video(main: ActivityController<MainActivity>) =
            main.get().homeView().findViewById<TextView>(R.id.clean_item_video_message).text.toString()
        val first = startApp()
        // 7,000 bytes show as 6.8KB once the scan is done.
        waitFor { video(first) == "6.8KB" }
        // back closes the screen while the process lives on; the launcher then opens it again
        first.pause().stop().destroy()
        // the closed home no longer hears from the file scan service
        assertTrue(AllFileScanServiceImpl.getInstance().mBigfileScanCallbackList.none { it is HomeFragment })
        // The second launch uses the package's launch intent in the same process, so the scan
        // service instance from the first launch is still there.
        val second = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitFor { video(second) == "6.8KB" }
        second.pause().stop().destroy()
    }

    /** No file permission: storage not mounted (its folder absent, so nothing can be written) and no READ grant. */
    private fun withoutFilePermission() {
        // Unmounting storage and pointing its directory at a folder that does not exist under the
        // cache dir takes away file access for the home screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        ShadowEnvironment.setExternalStorageDirectory(File(app.cacheDir, "unmounted/storage").toPath())
    }

    @Test
    fun withoutPermissionTheDialogShowsOnceADayAndOnEveryCardClick() {
        withoutFilePermission()
        val main = startApp()
        // Start-up shows one permission dialog; pausing and resuming adds none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        main.pause().resume()
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val home = main.get().homeView()
        val cards = listOf(R.id.container_file_clean, R.id.container_apk_clean, R.id.container_picture_clean, R.id.container_video_clean,
            R.id.lottie_animation_view, R.id.container_app_clean, R.id.container_duplicate_file, R.id.container_battery_opt)
        // Each card click adds one dialog, n + 2 counting the start-up one, shows its grant
        // button, and starts no activity.
        for ((n, id) in cards.withIndex()) {
            home.findViewById<View>(id).performClick()
            idle()
            assertEquals(n + 2, ShadowDialog.getShownDialogs().size)
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_all_data).isShown)
            assertNull(shadowOf(main.get()).nextStartedActivity)
        }
        // With the scans never run, no scan result is stored.
        assertNull(MainlyCleanManager.scanResult)
    }

    @Test
    fun permissionDialogsLeadToTheSystemPermissionScreens() {
        // with file permission the battery card opens the battery screen, which asks for the write-settings permission
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        val home = startApp().get()
        home.homeView().findViewById<View>(R.id.container_battery_opt).performClick()
        val battery = Robolectric.buildActivity(BatteryOptActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_all_data).performClick()
        // Compared as URI strings because Intent does not compare by value; the button opens the
        // write-settings screen for this package.
        assertEquals(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + app.packageName)).toUri(0),
            shadowOf(battery).nextStartedActivity.toUri(0))
        // Pressing the button also dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)

        // without it the home screen asks for the file permission
        withoutFilePermission()
        val main = startApp().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_all_data).performClick()
        // Without storage access, the home dialog's button opens the all-files-access settings for
        // this package.
        assertEquals(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + app.packageName)).toUri(0),
            shadowOf(main).nextStartedActivity.toUri(0))
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
