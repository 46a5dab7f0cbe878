/*
 * Holds the metadata read from an XAPK package and opens its entries through a function supplied
 * by the caller, which maps an entry name to a stream. Every property has a module-internal
 * setter, so code in this module fills the object and other code only reads it. getIcon opens the
 * entry named by iconFile through that function, decodes it into a drawable with App.app's
 * resources, and closes the stream.
 */
package com.jalvonex.clean.xapk

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.jalvonex.clean.App

import java.io.InputStream

/**
 * XAPK实体类
 * 用于表示从XAPK文件中解析出的信息
 */
class XApk(private val getFileInputStreamFunc: (fileName: String?) -> InputStream?) {
    // region 公开属性
    var packageName: String? = null
        internal set(value) {
            field = value
        }
    var versionName: String? = null
        internal set(value) {
            field = value
        }
    var versionCode: String? = null
        internal set(value) {
            field = value
        }
    var label: String? = null
        internal set(value) {
            field = value
        }
    var iconFile: String? = null
        internal set(value) {
            field = value
        }
    var totalSize: Long = 0
        internal set(value) {
            field = value
        }
    var apkFiles: List<ApkFile>? = null
        internal set(value) {
            field = value
        }
    var expansionFiles: List<ExpansionFile>? = null
        internal set(value) {
            field = value
        }
    // endregion

    class ApkFile {
        var path: String? = null
            internal set(value) {
                field = value
            }
        var size: Long = 0
            internal set(value) {
                field = value
            }
    }

    class ExpansionFile {
        var path: String? = null
            internal set(value) {
                field = value
            }
        var installPath: String? = null
            internal set(value) {
                field = value
            }
        var size: Long = 0
            internal set(value) {
                field = value
            }
    }

    /**
     * The path, null included, goes straight to the constructor's function, so a missing entry
     * shows up only as whatever stream that function returns.
     */
    fun getFileInputStream(path: String?): InputStream? {
        return getFileInputStreamFunc(path)
    }

    fun getIcon(): Drawable {
        val iconFileInputStream = getFileInputStream(iconFile)
        val icon = BitmapDrawable(App.app.resources, iconFileInputStream)
        // The stream is closed only after decoding has finished reading it, and the safe call
        // skips closing when no stream was returned.
        iconFileInputStream?.close()
        return icon
    }
}
