package com.jalvonex.clean.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetUtils {

    private const val NETWORK_TYPE_UNKNOWN = "MOBILE"
    private const val NETWORK_TYPE_WIFI = "WIFI"
    private const val NETWORK_TYPE_MOBILE = "UNKNOWN"
    private const val NETWORK_TYPE_NOT_CONNECTED = "not_connected"


    fun isNetworkConnected(context: Context): Boolean {
        val networkInfo = getActiveNetworkInfo(context)
        // An active network can exist while still connecting, so it must also report connected.
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Get the network type based on the connection state and type of the current active network.
     * @return network type is one of {UNKNOWN, MOBILE, WIFI, not_connected}
     */
    fun getNetworkType(context: Context): String {
        // Checked before the type is read, since there may be no active network.
        val networkInfo = getActiveNetworkInfo(context) ?: return NETWORK_TYPE_NOT_CONNECTED
        // The constants named MOBILE and UNKNOWN hold each other's text, so literals are returned here
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> "MOBILE"
            ConnectivityManager.TYPE_WIFI -> NETWORK_TYPE_WIFI
            else -> "UNKNOWN"
        }
    }

    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        // Any failure here, including the cast when the service is null, becomes null, so callers
        // report not connected instead of crashing.
        val cm = try {
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (ignored: Throwable) {
            null
        }
        return cm?.activeNetworkInfo
    }
}
