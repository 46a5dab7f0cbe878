package com.jalvonex.clean.model

/**
 * One cache folder of a rule config: the name shown for what it holds and its path, relative to
 * the external storage root.
 */
data class CacheItem(
        val name: String = "",
        var path: String = ""
)
