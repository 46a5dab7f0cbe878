package com.jalvonex.clean.model

/**
 * 规则配置文件
 */
data class Config(
    val appName: String = "",
    val caches: List<CacheItem> = emptyList(),
    val key: String = "",
    val name: String = "",
    var path: String = "",
    val paths: List<Path> = emptyList(),
    val pkgName: String = ""
)
