/*
 * Feeds DuplicateDetectUtils.detection hand-made files in a temporary folder. It checks that files
 * are grouped by type and equal content and ordered oldest first, and checks the cached duplicate
 * size. It then checks the selection helpers changeAllSelect, calcSelectDuplicateSizeAndNum and
 * getAllSelect on the same result.
 */
package com.jalvonex.clean.ui.clean.duplicate

import com.jalvonex.clean.utils.ext.FileType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class DuplicateDetectTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * The modification time set here decides the order within a group.
     */
    private fun file(name: String, text: String, modified: Long) =
        dir.newFile(name).apply { writeText(text); setLastModified(modified) }

    @Test
    fun groupsEqualContentOnlyAndKeepsTheOldest() {
        val copy = file("b.jpg", "the same picture", 2_000_000)
        val original = file("a.jpg", "the same picture", 1_000_000)
        // "another picture!" has 16 characters, the same as "the same picture", so the size
        // matches but the content differs and it stays ungrouped.
        val sameSize = file("c.jpg", "another picture!", 1_000_000)
        val apk1 = file("x.apk", "package bytes", 1_000_000)
        val apk2 = file("y.apk", "package bytes", 2_000_000)
        // The copy comes before the original in the input, yet the original comes first in the
        // result, so ordering follows the modification time, not input order. d.txt has no match
        // and forms no group.
        val files = listOf(copy, sameSize, original, apk1, apk2, file("d.txt", "unique text here", 0))

        val result = runBlocking { DuplicateDetectUtils.detection(files) }

        assertEquals(listOf(FileType.PICTURE.value, FileType.APK.value), result.keys.toList())
        val pictures = result.getValue(FileType.PICTURE.value).values.single()
        assertEquals(listOf(original.path, copy.path), pictures.map { it.path })
        assertEquals(listOf(apk1.path, apk2.path), result.getValue(FileType.APK.value).values.single().map { it.path })
        // all but the first of each group can go
        assertEquals(copy.length() + apk2.length(), DuplicateDetectUtils.getCachedDuplicateSize())

        changeAllSelect(result, true)
        // Only the non-first members are selected: 16 bytes (copy) + 13 bytes ("package bytes") =
        // 29 bytes, in 2 files.
        assertEquals(Pair(copy.length() + apk2.length(), 2), DuplicateDetectUtils.calcSelectDuplicateSizeAndNum(result))
        assertEquals(listOf(copy.path, apk2.path), getAllSelect(result))
    }

    @Test
    fun noGroupWithoutEqualContent() {
        // The two files are both 8 bytes long but differ in content. The missing file must neither
        // throw nor form a group.
        val files = listOf(file("a.mp4", "12345678", 0), file("b.mp4", "87654321", 0), File(dir.root, "missing.mp4"))
        assertEquals(emptyMap<String, Any>(), runBlocking { DuplicateDetectUtils.detection(files) })
        assertEquals(0L, DuplicateDetectUtils.getCachedDuplicateSize())
    }
}
