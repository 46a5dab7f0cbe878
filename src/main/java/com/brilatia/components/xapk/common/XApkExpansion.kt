/*
 * Gson-mapped entry describing an expansion file, with a file name, install path and install
 * location, each nullable and read from snake_case JSON keys.
 */
package com.brilatia.components.xapk.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class XApkExpansion {
    @Expose
    @SerializedName("file")
    var file: String? = null
    @Expose
    @SerializedName("install_path")
    var installPath: String? = null
    @Expose
    @SerializedName("install_location")
    var installLocation: String? = null

    companion object {
        const val INSTALL_LOCATION_EXTERNAL_STORAGE = "EXTERNAL_STORAGE"
    }
}
