/*
 * Calls getPathMatcher directly with glob patterns and checks which paths match and which do not.
 * The cases cover ** across folders, brace alternatives, * within a single name, ?, character
 * classes with and without negation, and backslash escapes.
 */
package com.jalvonex.clean.appcleaner.core.matcher

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The glob forms Rules.kt uses, through getPathMatcher as AppCleaner calls it. */
class GlobsTest {
    /**
     * This folder name contains a space, which the pattern must match literally.
     */
    private val images = "/sdcard/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"

    @Test
    fun doubleStarCrossesFoldersAndBracesPickOneExtension() {
        // ** may cross folder separators, and the braces accept any one of the listed extensions.
        val m = getPathMatcher("glob:$images/**/*.{jpg,jpeg,png,gif,webp}")
        assertTrue(m.matches("$images/Sent/IMG-1.jpg"))
        // The uppercase WEBP still matches, so extension matching ignores case.
        assertTrue(m.matches("$images/Sent/Old/IMG-2.WEBP"))
        // The slash after ** is literal, so a file directly in the images folder does not match.
        assertFalse(m.matches("$images/IMG-3.jpg"))
        assertFalse(m.matches("$images/Sent/clip.mp4"))
        // The whole path must match, so an extension that only starts with jpg is rejected.
        assertFalse(m.matches("$images/Sent/IMG-1.jpgx"))
    }

    @Test
    fun singleStarStaysWithinOneName() {
        val m = getPathMatcher("glob:*.{jpg,png}")
        assertTrue(m.matches("a.jpg"))
        // A single * never crosses a slash.
        assertFalse(m.matches("dir/a.jpg"))
        val cache = getPathMatcher("glob:*.tgs*.pcache2")
        assertTrue(cache.matches("sticker.tgs_200_200.pcache2"))
        // The pattern requires ".tgs" somewhere before ".pcache2".
        assertFalse(cache.matches("sticker.pcache2"))
    }

    @Test
    fun literalsQuestionMarkAndClasses() {
        // The dot is matched literally, not as any character.
        assertFalse(getPathMatcher("glob:com.whatsapp").matches("comXwhatsapp"))
        assertTrue(getPathMatcher("glob:log?.txt").matches("log1.txt"))
        // ? matches exactly one character but never a slash.
        assertFalse(getPathMatcher("glob:log?.txt").matches("log/.txt"))
        assertTrue(getPathMatcher("glob:[a-c]x").matches("bx"))
        // [! negates the class, so b is excluded.
        assertFalse(getPathMatcher("glob:[!a-c]x").matches("bx"))
        // The Kotlin string holds a\*b, in which the backslash makes * a literal star.
        assertTrue(getPathMatcher("glob:a\\*b").matches("a*b"))
        assertFalse(getPathMatcher("glob:a\\*b").matches("axxb"))
    }
}
