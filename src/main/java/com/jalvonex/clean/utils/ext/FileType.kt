/*
 * Five file categories, each paired with a fixed capitalized string in value.
 */
package com.jalvonex.clean.utils.ext

enum class FileType(val value: String) {
    PICTURE("Picture"),
    VIDEO("Video"),
    APK("Apk"),
    AUDIO("Audio"),
    OTHER("Other");
}
