package com.jalvonex.clean.ui.clean.duplicate

/**
 * Log tag carrying two labels separated by "|". In an object, since a file-private TAG may not
 * stand beside the package's internal one.
 */
private object DuplicateTypeAdapterLog {
    const val TAG = "DuplicateFileTypeAdapterLog|DuplicateCleanLog"
}
