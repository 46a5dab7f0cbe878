package com.jalvonex.clean.utils.ext

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes

/** The preferences file that DataSavingUtils also uses. */
private const val SP_NAME = "app_clean_sp"

fun Context.string(@StringRes id: Int): String = getString(id)

// Same JVM signature as the extension above, hence the other JVM name.
@JvmName("stringOf")
fun string(context: Context, @StringRes id: Int): String = context.getString(id)

/** dp to whole pixels, rounded to nearest. */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.isPackageInstalled(packageName: String): Boolean = try {
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

@JvmName("isPackageInstalledOf")
fun isPackageInstalled(context: Context, packageName: String): Boolean =
    context.isPackageInstalled(packageName)

/**
 * Reads a preference of the default's type (Long, Int, Float, Boolean or String); the default
 * comes back when the key is unset.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getSpValue(context: Context, key: String, default: T): T {
    val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    return when (default) {
        is Long -> sp.getLong(key, default)
        is Int -> sp.getInt(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        is String -> sp.getString(key, default)
        else -> throw IllegalArgumentException("unsupported preference type: $default")
    } as T
}

fun <T> putSpValue(context: Context, key: String, value: T) {
    val editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
    when (value) {
        is Long -> editor.putLong(key, value)
        is Int -> editor.putInt(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is String -> editor.putString(key, value)
        else -> throw IllegalArgumentException("unsupported preference type: $value")
    }
    editor.apply()
}
