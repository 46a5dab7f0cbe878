/*
 * Holds the log tag used by the duplicate view model's Logger calls.
 */
@file:JvmName("DuplicateViewModelKt")

package com.jalvonex.clean.ui.clean.duplicate

internal const val TAG = "DuplicateCleanViewModelLog|DuplicateCleanLog"
