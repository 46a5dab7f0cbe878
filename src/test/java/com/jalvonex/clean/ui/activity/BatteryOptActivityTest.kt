/*
 * Drives BatteryOptActivity under Robolectric with a controlled write-settings app-op, brightness,
 * volume and package list. It first checks the permission dialog. It then checks the
 * optimisation's delayed changes, the running-apps list with its Stop and Uninstall intents, and
 * that a second start within two hours changes nothing. Time moves only through `idle`, which
 * advances the main looper.
 */
package com.jalvonex.clean.ui.activity

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.utils.AppUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Battery optimisation, then the running-apps list with Stop and Uninstall. */
@RunWith(RobolectricTestRunner::class)
class BatteryOptActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs every main-looper task that falls due within `ms` milliseconds. The default of 0 runs
     * only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** "Modify system settings" is the app-op WRITE_SETTINGS that Settings.System.canWrite reads. */
    private fun canWrite(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    @Test
    fun withoutWriteSettingsTheDialogAsksForIt() {
        // With the op errored, Settings.System.canWrite reports false, so the dialog appears
        // during setup.
        canWrite(AppOpsManager.MODE_ERRORED)
        val activity = Robolectric.buildActivity(BatteryOptActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.requesting_settings_system_permission), dialog.findViewById<TextView>(R.id.title).text)
        // In this dialog, the view with id delete_all_data is the one that must open the
        // write-settings screen.
        dialog.findViewById<View>(R.id.delete_all_data).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun optimisesThenListsRunningAppsAndSkipsWithinTwoHours() {
        canWrite(AppOpsManager.MODE_ALLOWED)
        val resolver = app.contentResolver
        // Starting values of automatic mode, brightness 200 and volume 10 make each later change
        // visible: brightness becomes 100, volume goes from 10 to 5, and automatic mode is
        // restored.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        // Adds a package with a known label, so the running-apps list contains a row the test can
        // find.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp"; name = "WhatsApp" }
        })
        // no run yet in this process, and the running apps not yet read
        BatterOptManager::class.java.getDeclaredField("lastOptTime").apply { isAccessible = true }.set(null, 0L)
        AppUtils::class.java.getDeclaredField("runningDrawable").apply { isAccessible = true }.set(AppUtils, hashMapOf<Any, Any>())

        val controller = Robolectric.buildActivity(BatteryOptActivity::class.java).setup()
        val activity = controller.get()
        val flipper = activity.findViewById<ViewFlipper>(R.id.cleaning_page)
        assertEquals(0, flipper.displayedChild)
        // Manual mode is already set right after setup, before any delayed step runs.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        // 3100 ms is long enough to reach the restore step and the switch to flipper page 1.
        idle(3100)
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(1, flipper.displayedChild)
        assertEquals(activity.getString(R.string.battery_saving_completed), activity.findViewById<TextView>(R.id.garbage_clean_size).text)

        val list = activity.findViewById<RecyclerView>(R.id.app_list)
        // A RecyclerView creates no rows until it is measured and laid out. The width is exact at
        // 1080. Height spec 0 is UNSPECIFIED, so the list can take whatever height its rows need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_name).text.toString() }
        // The row is found by its label because the test does not fix the list order.
        val row = list.getChildAt(names.indexOf("WhatsApp"))
        assertEquals(activity.getString(R.string.running), row.findViewById<TextView>(R.id.app_state).text)
        // Stop must open the app-details settings screen and Uninstall must start ACTION_DELETE,
        // both with data "package:com.whatsapp".
        for ((button, action) in listOf(R.id.stop_button to Settings.ACTION_APPLICATION_DETAILS_SETTINGS, R.id.uninstall_button to Intent.ACTION_DELETE)) {
            row.findViewById<View>(button).performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(listOf(action, "package:com.whatsapp"), listOf(started.action, started.dataString))
        }
        // Pausing and resuming the activity makes it re-read the app state, after which the row
        // must show the stopped text.
        controller.pause().resume()
        idle()
        // Lays out again so the changed row is rebound. The index from the first layout is reused,
        // so the test assumes the row order has not changed.
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(activity.getString(R.string.stopped), list.getChildAt(names.indexOf("WhatsApp")).findViewById<TextView>(R.id.app_state).text)

        // within two hours: straight to the finished state, nothing changed
        val again = Robolectric.buildActivity(BatteryOptActivity::class.java).setup().get()
        idle()
        assertEquals(1, again.findViewById<ViewFlipper>(R.id.cleaning_page).displayedChild)
        assertEquals(again.getString(R.string.best_status), again.findViewById<TextView>(R.id.garbage_clean_size).text)
        // Brightness stays at the 100 left by the first run and is not set again.
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
    }
}
