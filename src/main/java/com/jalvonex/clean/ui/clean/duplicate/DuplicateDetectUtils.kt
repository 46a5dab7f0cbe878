package com.jalvonex.clean.ui.clean.duplicate

import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.manager.convert2Files
import com.jalvonex.clean.utils.FileKeyCache
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.MD5Utls
import com.jalvonex.clean.utils.MIME_TYPES
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.FileType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val MIN_LEN = 8

/**
 * Sets isSelect on every file except the first of each group, but counts all files. For example,
 * groups of 3 and 2 files change 3 flags and return 5.
 */
fun changeAllSelect(
    mutableMap: Map<String, Map<String, List<FileCoreInfo>>>,
    target: Boolean
): Int {
    var total = 0
    mutableMap.entries.forEach { fileMapEntry ->
        fileMapEntry.value.entries.forEach { fileListEntry ->
            // The first file of each duplicate group is kept as is
            fileListEntry.value.forEachIndexed { index, fileCoreInfo ->
                total++
                if (index != 0) {
                    fileCoreInfo.isSelect = target
                }
            }
        }
    }
    return total
}

/**
 * Collects paths in map iteration order. The result is empty when nothing is selected.
 */
fun getAllSelect(mutableMap: Map<String, Map<String, List<FileCoreInfo>>>): List<String> {
    var result = arrayListOf<String>()

    mutableMap.entries.forEach { fileMapEntry ->
        fileMapEntry.value.entries.forEach { fileListEntry ->
            fileListEntry.value.forEach { fileCoreInfo ->
                if (fileCoreInfo.isSelect) {
                    result.add(fileCoreInfo.path)
                }
            }
        }
    }

    return result
}

/**
 * Finds files whose contents are equal. Files are first grouped by size, and only files sharing a
 * size are read, to compare an MD5 digest of their content (kept in FileKeyCache by path, size and
 * date, so an unchanged file is read once). Files shorter than MIN_LEN bytes are left out.
 */
object DuplicateDetectUtils {

    @Volatile
    private var cachedDuplicateSize = 0L

    /**
     * Map<type (FileType.value), Map<content key, duplicate files>>, types in FileType order and
     * groups by file size, largest first. In a group the oldest file comes first: it is the one kept.
     * Also caches the group's duplicate size for getCachedDuplicateSize. Reads the files on the IO
     * dispatcher.
     */
    suspend fun detection(files: List<File>): MutableMap<String, MutableMap<String, MutableList<FileCoreInfo>>> =
        withContext(Dispatchers.IO) { detect(files) }

    private fun detect(files: List<File>): MutableMap<String, MutableMap<String, MutableList<FileCoreInfo>>> {
        val groups = files.filter { it.isFile && it.length() >= MIN_LEN }
            .groupBy { it.length() }
            .filterValues { it.size > 1 }
            .toSortedMap(compareByDescending { it })
            .values.flatMap { sameSize ->
                sameSize.groupBy { contentKey(it) }
                    .filter { (key, list) -> key.isNotEmpty() && list.size > 1 }
                    .map { (key, list) -> key to list.sortedBy { it.lastModified() } }
            }
        val result = linkedMapOf<String, MutableMap<String, MutableList<FileCoreInfo>>>()
        for (type in FileType.values()) {
            val ofType = groups.filter { fileType(it.second[0].path) == type }
            if (ofType.isEmpty()) continue
            result[type.value] = ofType.associateTo(linkedMapOf()) { (key, list) ->
                key to list.map { coreInfo(it, key) }.toMutableList()
            }
        }
        cachedDuplicateSize = duplicateSize(result)
        return result
    }

    /**
     * The bytes that deleting all duplicates but one of each group would free, over the files of
     * an all-file scan.
     */
    suspend fun detectionDuplicateSize(files: List<SubBigfileInfo>?): Long {
        detection(convert2Files(files))
        return cachedDuplicateSize
    }

    /** What the last detection found, 0 before any. */
    fun getCachedDuplicateSize(): Long = cachedDuplicateSize

    /** The total size and the number of the selected files. */
    fun calcSelectDuplicateSizeAndNum(files: Map<String, Map<String, List<FileCoreInfo>>>): Pair<Long, Int> {
        var size = 0L
        var num = 0
        files.values.forEach { groups ->
            groups.values.forEach { group ->
                group.filter { it.isSelect }.forEach {
                    size += it.size
                    num++
                }
            }
        }
        return Pair(size, num)
    }

    private fun duplicateSize(files: Map<String, Map<String, List<FileCoreInfo>>>): Long =
        files.values.sumOf { groups -> groups.values.sumOf { it.drop(1).sumOf { info -> info.size } } }

    /** The content digest, "" if the file cannot be read. */
    private fun contentKey(file: File): String {
        val cacheKey = "${file.path}|${file.length()}|${file.lastModified()}"
        synchronized(FileKeyCache) {
            val cached = FileKeyCache.get(cacheKey)
            if (cached.isNotEmpty()) return cached
        }
        val md5 = MD5Utls.fileToMD5(file.path)
        if (md5.isNotEmpty()) synchronized(FileKeyCache) { FileKeyCache.cache(cacheKey, md5) }
        return md5
    }

    private fun fileType(path: String): FileType = when (FileUtil.getFileType(path)) {
        SubBigfileInfo.BIGFILE_IMAGE -> FileType.PICTURE
        SubBigfileInfo.BIGFILE_VIDEO -> FileType.VIDEO
        SubBigfileInfo.BIGFILE_APK -> FileType.APK
        SubBigfileInfo.BIGFILE_MUSIC -> FileType.AUDIO
        else -> FileType.OTHER
    }

    private fun coreInfo(file: File, key: String): FileCoreInfo {
        val extension = FileUtil.getFileExtension(file.path)
        return FileCoreInfo(file.name, file.length(), file.path, key, MIME_TYPES[extension] ?: "", extension)
    }
}
