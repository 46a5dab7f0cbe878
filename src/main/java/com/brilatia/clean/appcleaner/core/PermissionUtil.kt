/*
 * Runs one permission request at a time, either for storage or for access to an Android/data tree.
 * Both request methods store the caller's callback in one shared field and then launch the system
 * request. The host must pass its onRequestPermissionsResult and onActivityResult here; those
 * methods call the stored callback once and clear it. While a callback is stored, new requests
 * return without calling back until it is cleared. On R and later, Android/data access is judged
 * by persisted tree URI grants instead of storage permissions.
 */
package com.brilatia.clean.appcleaner.core

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import java.io.File

object PermissionUtil {

    /**
     * A non-null value means a request of either kind is in flight, and it blocks every new
     * request.
     */
    private var requestPermissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Remembers which package's folder was requested, so the tree result can be matched against
     * it.
     */
    private var requestPackageName: String? = null

    fun checkExternalStoragePermission(context: Context): Boolean {
        // Below M, permissions are granted at install time, so they count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        val pm = context.packageManager
        val writePermission = pm.checkPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            context.packageName
        )
        val readPermission =
            pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.packageName)
        return writePermission == PackageManager.PERMISSION_GRANTED &&
            readPermission == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(activity: Activity, callback: (granted: Boolean) -> Unit) {
        // When a request is already pending or the permission is already held, this returns
        // without calling the callback, so callers must check first.
        if (requestPermissionCallback != null) {
            return
        }
        if (checkExternalStoragePermission(activity)) {
            return
        }
        // Stored before the request so that onRequestPermissionsResult can find it.
        requestPermissionCallback = callback
        // Request code for the external storage permission request
        ActivityCompat.requestPermissions(
            activity,
            AppCleaner.STORAGE_PERMISSIONS,
            AppCleaner.CODE_REQUEST_STORAGE_PERMISSION
        )
    }

    fun checkAndroidDataPermission(context: Context, packageName: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return checkExternalStoragePermission(context)
        }
        // A grant counts only if it has both read and write and its URI names this package's
        // folder or the whole Android/data tree.
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions
        return persistedUriPermissions.any {
            it.isReadPermission && it.isWritePermission && isAndroidDataTree(it.uri, packageName)
        }
    }

    /** This package's folder or the whole Android/data tree. */
    private fun isAndroidDataTree(uri: Uri, packageName: String?): Boolean =
        uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName" ||
            uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"

    /**
     * Only tests whether the folder exists; it does not check access.
     */
    fun isAndroidDataDirExists(packageName: String): Boolean {
        val dir = File(Environment.getExternalStorageDirectory(), "Android/data/$packageName")
        return dir.exists()
    }

    fun requestAndroidDataPermission(
        activity: ComponentActivity,
        packageName: String,
        callback: (Boolean) -> Unit
    ) {
        if (requestPermissionCallback != null) {
            return
        }
        if (checkAndroidDataPermission(activity, packageName)) {
            return
        }
        // Below Q, returns without calling back, after the permission check above has already
        // failed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        // Through S_V2 the picker opens at the Android/data root; later versions open directly at
        // this package's folder.
        val preloadUri = Uri.parse(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                "content://com.android.externalstorage.documents/" +
                    "tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata"
            } else {
                "content://com.android.externalstorage.documents/" +
                    "tree/primary%3AAndroid%2Fdata%2F$packageName" +
                    "/document/primary%3AAndroid%2Fdata%2F$packageName"
            }
        )
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, preloadUri)
        // The persistable flag is needed for takePersistableUriPermission in onActivityResult to
        // succeed.
        intent.flags = (
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
        // The callback is stored only after the picker launches; if no picker exists, it is told
        // false at once and nothing stays pending.
        try {
            // Request code for the Android/data tree access request
            activity.startActivityForResult(intent, AppCleaner.CODE_REQUEST_APPLICATION_DATA_PERMISSION)
            requestPermissionCallback = callback
            requestPackageName = packageName
        } catch (anfe: ActivityNotFoundException) {
            callback.invoke(false)
        }
    }

    /**
     * Drops a pending callback so later requests can start; requestPackageName is left as it is.
     */
    fun clearPermissionRequestCallback() {
        requestPermissionCallback = null
    }

    /**
     * @return Whether this permission result has been processed.
     */
    fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // The finally block clears the callback even when takePersistableUriPermission throws.
        if (requestCode == AppCleaner.CODE_REQUEST_APPLICATION_DATA_PERMISSION) {
            val uri: Uri? = data?.data
            try {
                // No tree was returned, so the request is reported as not granted.
                if (uri == null) {
                    requestPermissionCallback?.invoke(false)
                } else {
                    val flag = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    context.contentResolver.takePersistableUriPermission(uri, flag)
                    // Any picked tree is persisted, but the callback gets true only for this
                    // package's folder or all of Android/data; picking, for example, Android/media
                    // reports false.
                    requestPermissionCallback?.invoke(isAndroidDataTree(uri, requestPackageName))
                }
            } finally {
                requestPermissionCallback = null
            }
            // Returns true for this request code whatever the outcome, so the caller can stop
            // handling it.
            return true
        }
        return false
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        // Handled only for the storage request code; other codes return false so the caller can
        // route them elsewhere.
        if (requestCode == AppCleaner.CODE_REQUEST_STORAGE_PERMISSION) {
            try {
                // An empty result array means the request was interrupted and reports false.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    requestPermissionCallback?.invoke(true)
                } else {
                    requestPermissionCallback?.invoke(false)
                }
            } finally {
                requestPermissionCallback = null
            }
            return true
        }
        return false
    }
}
