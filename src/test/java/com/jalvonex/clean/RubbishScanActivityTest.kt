/*
 * Builds RubbishScanActivity twice and reads its permission_status button text each time. The
 * first build runs with external storage that can be neither read nor written, and the second runs
 * after file permission is granted. Each build also checks whether a permission dialog was shown.
 */
package com.jalvonex.clean

import android.widget.Button
import clean.master.auto.space.saver.R
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The scan-status screen (declared, started by nothing) shows whether files may be scanned. */
@RunWith(RobolectricTestRunner::class)
class RubbishScanActivityTest {

    /**
     * Each call builds a new activity, so the label reflects the permission state at that moment.
     */
    private fun permissionText() =
        Robolectric.buildActivity(RubbishScanActivity::class.java).setup().get().findViewById<Button>(R.id.permission_status).text.toString()

    @Test
    fun showsThePermissionStateAndAsksForItWhenMissing() {
        // storage that is neither readable by permission nor writable
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null/storage"))
        // The not-granted text goes with a prompt dialog that is left showing.
        assertEquals("扫描文件的权限:未获取到", permissionText())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        Device.withFilePermission()
        // Clearing the recorded dialogs makes the null check below refer only to the second build.
        ShadowDialog.reset()
        assertEquals("扫描文件的权限:已经获取到", permissionText())
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
