/*
 * Scan kinds that each scanner returns from getScanType to identify itself.
 */
package com.jalvonex.clean.manager

enum class ScanType {
    DISK,
    AD_CACHE,
    APP_CACHE,
    WX,
    QQ,
    APK,
    VIDEO,
    VIDEO_APP_CACHE,
    PHOTO_SIMILAR,
    PHOTO_BLUR
}
