/*
 * Keeps string pairs in memory for the process lifetime, with no eviction.
 */
package com.jalvonex.clean.utils

object FileKeyCache {
    private val cacheMap = mutableMapOf<String, String>()

    fun get(key: String): String {
        // An absent key gives "", which looks the same as a cached empty value.
        return if (cacheMap.containsKey(key)) cacheMap[key] ?: "" else ""
    }

    fun cache(key: String, value: String) {
        cacheMap[key] = value
    }
}
