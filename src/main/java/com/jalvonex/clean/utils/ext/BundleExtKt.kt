/*
 * Writes key/value pairs into the receiving Bundle and returns that same Bundle. Each value's
 * runtime type picks the typed put method, tested in the listed order, so earlier checks win.
 * Values that match no branch, including null, are skipped without error.
 */
package com.jalvonex.clean.utils.ext

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Bundle的参数扩展函数
 */
inline fun Bundle.put(vararg params: Pair<String, Any?>): Bundle = apply {
    params.forEach {
        val key = it.first
        val value = it.second
        // Because CharSequence is tested before String, a plain String such as "abc" is stored
        // with putCharSequence.
        when (value) {

            is Int -> putInt(key, value)
            is IntArray -> putIntArray(key, value)
            is Long -> putLong(key,value)
            is LongArray -> putLongArray(key,value)
            is CharSequence -> putCharSequence(key, value)
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            is FloatArray -> putFloatArray(key, value)
            is Double -> putDouble(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is Char -> putChar(key, value)
            is CharArray -> putCharArray(key, value)
            is Short -> putShort(key, value)
            is ShortArray -> putShortArray(key, value)
            is Boolean -> putBoolean(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is Array<*> -> when {
                // An array whose element type is Parcelable goes to putParcelableArray. Any other
                // array, such as Array<String>, is cast to Serializable and stored with
                // putSerializable.
                value.isArrayOf<Parcelable>() -> {
                    @Suppress("UNCHECKED_CAST")
                    (value as Array<out Parcelable>)
                    putParcelableArray(key, value)
                }
                else -> putSerializable(key, value as Serializable)
            }
            is Serializable -> putSerializable(key, value)
            is Parcelable -> putParcelable(key, value)

            is Bundle -> putAll(value)
        }
    }
}
