/*
 * Holds a file-private log tag usable only within this file.
 */
@file:JvmName("BatteryOptActivityKt")

package com.jalvonex.clean.ui.activity

private const val TAG = "BatteryOptActivityLog"
