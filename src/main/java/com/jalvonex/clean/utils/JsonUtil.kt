package com.jalvonex.clean.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtil {
    private val gson = Gson()

    fun toJson(src: Any): String = gson.toJson(src)

    /** type names the full generic type, e.g. a TypeToken's type for a list. */
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
