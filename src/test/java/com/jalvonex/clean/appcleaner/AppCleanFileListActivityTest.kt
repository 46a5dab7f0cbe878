/*
 * Sets the static AppCleanFileListActivity.param to a Rubbish of temporary files before the
 * activity is built, then reads the result from the activity. The first test checks the adapter's
 * age groups, their titles and their files. The second checks how a small size is labelled.
 */
package com.jalvonex.clean.appcleaner

import android.widget.TextView
import clean.master.auto.space.saver.R
import com.brilatia.clean.appcleaner.AppCleanItem
import com.brilatia.clean.appcleaner.core.RubbishDefine
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.model.JavaFile
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The file list groups a special folder's files by age: within 7, 90, 180 days, older. */
@RunWith(RobolectricTestRunner::class)
class AppCleanFileListActivityTest {

    @Test
    fun filesAreGroupedByAge() {
        val dir = Files.createTempDirectory("filelist").toFile()
        // Each file is dated daysOld days back plus one more hour, so no file sits exactly on a
        // day boundary. For example, "f" is 7 days and 1 hour old and is still expected in the
        // within-a-week group.
        val hour = 3600_000L
        val now = System.currentTimeMillis()
        fun file(name: String, daysOld: Int): CommonFile = JavaFile(File(dir, name).apply {
            writeBytes(ByteArray(10))
            setLastModified(now - daysOld * 24 * hour - hour)
        })
        // The files are listed out of age order, so the grouping cannot depend on input order.
        val files = mutableListOf(file("a", 1), file("b", 8), file("c", 100), file("d", 3), file("e", 200), file("f", 7))
        val rubbish = Rubbish("Image", RubbishDefine("Image", false), "com.whatsapp", false, files)
        AppCleanFileListActivity.param = AppCleanFileListActivity.Param(rubbish, AppCleanItem("WhatsApp", "", "com.whatsapp"))

        val activity = Robolectric.buildActivity(AppCleanFileListActivity::class.java).setup().get()

        val groups = activity.adapter.groups
        assertEquals(
            listOf(R.string.within_a_week, R.string.within_3_months, R.string.within_6_months, R.string._6_months_ago)
                .map { activity.getString(it) },
            groups.map { it.title })
        // Groups are compared as sets because the order of files within a group is not asserted.
        assertEquals(listOf(setOf("a", "d", "f"), setOf("b"), setOf("c"), setOf("e")), groups.map { g -> g.files.map { it.name }.toSet() })
        // The last group, older than six months, is expected to be expanded.
        assertTrue(groups.last().expanded)
    }

    @Test
    fun aPictureOf1000BytesIsLabelledInKB() {
        val picture = JavaFile(File(Files.createTempDirectory("filelist").toFile(), "a.jpg").apply { writeBytes(ByteArray(1000)) })
        val rubbish = Rubbish("Image", RubbishDefine("Image", false), "com.whatsapp", false, mutableListOf<CommonFile>(picture))
        AppCleanFileListActivity.param = AppCleanFileListActivity.Param(rubbish, AppCleanItem("WhatsApp", "", "com.whatsapp"))

        // visible() also makes the activity's window visible, in addition to setup.
        val activity = Robolectric.buildActivity(AppCleanFileListActivity::class.java).setup().visible().get()

        // 1000 / 1024 ≈ 0.98 is shown as 0.9, so the decimal is cut off rather than rounded.
        assertEquals("0.9 KB", activity.findViewById<TextView>(R.id.clean_file_size).text)
    }
}
