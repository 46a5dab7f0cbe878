/*
 * Turns a loose path string into a CommonFile wrapper. Leading separators are stripped first. On
 * Android Q and later, paths under Android/data become a DocumentFile built from a storage tree
 * URI. All other paths become a JavaFile under the root or the external storage directory. The
 * lazily resolved reflective field is shared across calls and looked up only once.
 */
package com.jalvonex.clean.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.model.DocumentFile
import com.jalvonex.clean.model.JavaFile
import java.io.File
import java.lang.reflect.Field
import java.net.URLEncoder
import kotlin.jvm.JvmStatic

object FileFactory {
    const val ANDROID_DATA_PATH = "Android/data/"
    /**
     * Tree URI prefix for the primary volume; "%3A" is the URL-encoded colon that separates the
     * volume from its relative path.
     */
    const val ANDROID_DATA_BASE_URI =
        "content://com.android.externalstorage.documents/tree/primary%3A"

    /**
     * Null when the androidx class cannot be loaded, which also makes mUriField null.
     */
    private val treeDocumentFileClass: Class<*>? by lazy {
        runCatching { Class.forName("androidx.documentfile.provider.TreeDocumentFile") }.getOrNull()
    }

    /**
     * Accessible handle to the mUri field; null if the class or the field is missing, because
     * runCatching swallows the lookup failure.
     */
    private val mUriField: Field? by lazy {
        kotlin.runCatching {
            val treeDocumentFileClass = treeDocumentFileClass
            if (treeDocumentFileClass != null) {
                // return@lazy ends the lazy initializer directly with the configured field.
                return@lazy treeDocumentFileClass.getDeclaredField("mUri").apply {
                    this.isAccessible = true
                }
            }
            return@runCatching null
        }.getOrNull()
    }

    @JvmStatic
    fun fromPath(context: Context, path: String): CommonFile? {
        var newPath = path
        // An empty path or a lone separator means the external storage root.
        if (path.isEmpty() || path == "/" || path == "\\") {
            return JavaFile(Environment.getExternalStorageDirectory())
        }
        // skip the leading '/' and '\' characters
        var firstNonTargetCharIndex = 0
        // Counts leading '/' and '\' characters, e.g. "/\\Download" gives index 2 and becomes
        // "Download"; an all-separator path ends up empty and falls through to the last return.
        while (firstNonTargetCharIndex < newPath.length) {
            if (!(newPath[firstNonTargetCharIndex] == '/' || newPath[firstNonTargetCharIndex] == '\\')) {
                break
            }
            ++firstNonTargetCharIndex
        }
        if (firstNonTargetCharIndex > 0) {
            newPath = newPath.substring(firstNonTargetCharIndex)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            newPath.startsWith(ANDROID_DATA_PATH, true)
        ) {
            // The prefix sits at index 0, so startIndex is always 13, its length.
            val startIndex = newPath.indexOf(ANDROID_DATA_PATH, ignoreCase = true) + ANDROID_DATA_PATH.length
            val endIndex = newPath.indexOf("/", startIndex)
            // the tree is the package directory, or Android/data itself up to API 32
            var targetDir = if (endIndex < startIndex) {
                newPath
            } else if (Build.VERSION.SDK_INT <= 32) {
                "Android/data"
            } else {
                newPath.substring(0, endIndex)
            }

            // Tree and document ids both carry the primary: prefix with '/' encoded as %2F, e.g.
            // tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.x.
            val uri = Uri.parse(
                ANDROID_DATA_BASE_URI +
                        urlEncode(targetDir) +
                        "/document/primary%3A" +
                        urlEncode(newPath)
            )

            // fromTreeUri points at the tree's root document, so mUri is overwritten next to make
            // the wrapper refer to the requested path.
            val docmentFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, uri)
            // Without the reflective field, no file is returned at all.
            if (mUriField == null) return null
            mUriField?.set(docmentFile, uri)
            return docmentFile?.let { DocumentFile(it) }
        } else if (newPath.startsWith("sdcard", true) ||
            newPath.startsWith(Environment.getExternalStorageDirectory().absolutePath.removePrefix("/"))
        ) {
            // Paths such as "sdcard/Download" are already rooted, so they resolve against "/".
            return JavaFile(File("/", newPath))
        }
        return JavaFile(File(Environment.getExternalStorageDirectory(), newPath))
    }

    private fun urlEncode(url: String): String {
        // URLEncoder writes spaces as '+', which is converted to %20; a literal '+' was already
        // encoded as %2B, so it is unaffected.
        val finalUrl = URLEncoder.encode(url, "UTF-8").replace("+", "%20")
        return finalUrl
    }


}
