package com.jalvonex.clean.xapk

import android.content.Context
import com.brilatia.components.xapk.common.XApkExpansion
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.jalvonex.clean.utils.Logger
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.ZipFile

/**
 * Reads an .xapk: a zip holding manifest.json (package, version, label, icon entry, the APKs and
 * the expansion files with their install paths), the icon and the files it names.
 */
object XApkParser {
    private const val TAG = "XApkParser"
    private const val MANIFEST = "manifest.json"
    private const val DEFAULT_ICON = "icon.png"

    private class Manifest {
        @SerializedName("package_name") var packageName: String? = null
        @SerializedName("name") var name: String? = null
        @SerializedName("version_code") var versionCode: String? = null
        @SerializedName("version_name") var versionName: String? = null
        @SerializedName("icon") var icon: String? = null
        @SerializedName("total_size") var totalSize: Long = 0
        @SerializedName("split_apks") var splitApks: List<SplitApk>? = null
        @SerializedName("expansions") var expansions: List<XApkExpansion>? = null
    }

    private class SplitApk {
        @SerializedName("file") var file: String? = null
    }

    /**
     * The XApk of the file at path, or null when it is no zip or has no readable manifest.json.
     * Its files are read from the zip again on each getFileInputStream.
     */
    fun parse(context: Context, path: String): XApk? {
        return try {
            ZipFile(path).use { zip ->
                val entry = zip.getEntry(MANIFEST) ?: return null
                val manifest = zip.getInputStream(entry).reader().use {
                    Gson().fromJson(it, Manifest::class.java)
                } ?: return null
                fun sizeOf(name: String?) = name?.let { zip.getEntry(it)?.size } ?: 0L
                XApk { name -> openEntry(path, name) }.apply {
                    packageName = manifest.packageName
                    versionName = manifest.versionName
                    versionCode = manifest.versionCode
                    label = manifest.name
                    iconFile = manifest.icon ?: DEFAULT_ICON.takeIf { zip.getEntry(it) != null }
                    // An old manifest lists no APKs: then every .apk in the zip is one.
                    val apkNames = manifest.splitApks?.mapNotNull { it.file }
                        ?: zip.entries().asSequence().map { it.name }.filter { it.endsWith(".apk") }.toList()
                    apkFiles = apkNames.map { XApk.ApkFile().apply { this.path = it; size = sizeOf(it) } }
                    expansionFiles = manifest.expansions?.map {
                        XApk.ExpansionFile().apply { this.path = it.file; installPath = it.installPath; size = sizeOf(it.file) }
                    }
                    totalSize = if (manifest.totalSize > 0) manifest.totalSize
                    else apkFiles!!.sumOf { it.size } + (expansionFiles?.sumOf { it.size } ?: 0L)
                }
            }
        } catch (e: Exception) {
            Logger.d(TAG, "not an xapk: $path, ${e.message}")
            null
        }
    }

    /** A stream of one entry; closing it closes the zip. Null if there is no such entry. */
    private fun openEntry(path: String, name: String?): InputStream? {
        name ?: return null
        val zip = ZipFile(path)
        val entry = zip.getEntry(name)
        if (entry == null) {
            zip.close()
            return null
        }
        return object : FilterInputStream(zip.getInputStream(entry)) {
            override fun close() {
                super.close()
                zip.close()
            }
        }
    }
}
