/*
 * Holds a mutable file path alongside four optional string flags that default to "true".
 */
package com.jalvonex.clean.model

data class Path(
        var filepath: String,
        val inMircoPath: String? = "true",
        val inSandBoxPath: String? = "true",
        val inTencentPath: String? = "true",
        val inUserPath: String? = "true",
        val name: String? = ""
)
