/*
 * Writes files of several types, including a sparse 300 MiB movie, and registers a scan callback
 * on the AllFileScanServiceImpl singleton. It then builds MainActivity and waits until
 * onScanFinished completes a future. The test asserts the numeric type reported for each file and
 * that the home cards show the formatted sizes. The second test calls FileUtil.getFileType
 * directly on a table of names.
 */
package com.jalvonex.clean.manager

import android.os.IBinder
import android.widget.TextView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.Device
import com.jalvonex.clean.Device.file
import com.jalvonex.clean.Device.idleUntil
import com.jalvonex.clean.Device.sparse
import com.jalvonex.clean.IFileScanCallback
import com.jalvonex.clean.MainActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.MemoryUtils
import java.io.File
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllFileScanTest {

    @Test
    fun homeScansStorageOnceAndItsCardsShowTheSizeOfEachType() {
        Device.withFilePermission()
        // 300L shl 20 = 314,572,800 bytes.
        val movie = sparse("Download/movie.mkv", 300L shl 20)
        val apk = File("target/android/resources.ap_").copyTo(File(Device.storage, "Download/app.apk"))
        val pictures = listOf(file("DCIM/a.jpg", "p".repeat(2048)), file("tencent/MicroMsg/b.png", "q".repeat(1024)))
        file("song.mp3", "song"); file("Documents/notes.zip", "zip"); file("Documents/report.pdf", "pdf")
        // Completed from the callback; idleUntil pumps the looper until it is done.
        val found = CompletableFuture<List<SubBigfileInfo>>()
        AllFileScanServiceImpl.getInstance().registerFileScanCallback(object : IFileScanCallback {
            override fun onScanProgressChanged(progress: Int) {}
            override fun onFileFound(currentSize: Long, fileInfo: SubBigfileInfo?) {}
            // toList copies the reported list at callback time.
            override fun onScanFinished(fileList: List<SubBigfileInfo>, errorCode: Int) { found.complete(fileList.toList()) }
            override fun onCleanFinished(isSuccess: Boolean) {}
            override fun asBinder(): IBinder? = null
        })

        // The callback is registered before the activity is built, so the scan that the activity
        // starts reports to it.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { found.isDone }
        val names = setOf("movie.mkv", "app.apk", "a.jpg", "b.png", "song.mp3", "notes.zip", "report.pdf")
        // Other files may be found in storage, so the results are filtered to these names and
        // sorted by name for a stable comparison. The type codes are 2 for pictures, 6 for APKs, 4
        // for videos, 5 for archives, 1 for documents and 3 for audio.
        assertEquals(listOf("a.jpg" to 2, "app.apk" to 6, "b.png" to 2, "movie.mkv" to 4, "notes.zip" to 5, "report.pdf" to 1, "song.mp3" to 3),
            found.get().filter { it.name in names }.map { it.name to it.type }.sortedBy { it.first })

        // The cards are, in order: big files, APKs, pictures, videos.
        val cards = listOf(R.id.clean_item_big_file_message, R.id.clean_item_apk_message, R.id.clean_item_picture_message, R.id.clean_item_video_message)
            .map { home.findViewById<TextView>(it) }
        // The big-file and video cards both show the movie's size. The picture card sums both
        // pictures, 2048 + 1024 = 3072 bytes.
        val sizes = listOf(movie.length(), apk.length(), pictures.sumOf { it.length() }, movie.length()).map { MemoryUtils.formatSize(it) }
        // The cards update only after the scan finishes, so their text is polled.
        idleUntil { cards.map { it.text.toString() } == sizes }
    }

    @Test
    fun typeFollowsTheExtension() {
        // A .dat file is typed by its name or folder: th_thumb.dat is a picture and a .dat under
        // subvideo is a video. A name without an extension, or one that is just "jpg", gives −1,
        // as does the unlisted .bin.
        val types = mapOf("a.jpg" to 2, "a.webp" to 2, "th_thumb.dat" to 2, "a.mp4" to 4, "a.3gp" to 4, "subvideo/a.dat" to 4,
            "a.mp3" to 3, "a.m4a" to 3, "a.apk" to 6, "a.xapk" to 6, "a.zip" to 5, "a.7z" to 5, "a.txt" to 1, "a.pdf" to 1,
            "a.bin" to -1, "th_thumb" to -1, "jpg" to -1)
        // Each key is prefixed with /sdcard/ so that getFileType receives a full path.
        assertEquals(types, types.mapValues { FileUtil.getFileType("/sdcard/" + it.key) })
    }
}
