package com.jalvonex.clean.ui.clean.duplicate

/**
 * Log tag carrying two labels separated by "|".
 */
private const val TAG = "DuplicateFileTypeAdapterLog|DuplicateCleanLog"
