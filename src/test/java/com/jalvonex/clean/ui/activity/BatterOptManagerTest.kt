/*
 * Moves BatterOptManager's last-run time back by a chosen number of seconds and checks that
 * lessGap flips at two hours. It also checks that a batterOpt run restarts the gap and saves its
 * time in shared preferences.
 */
package com.jalvonex.clean.ui.activity

import com.jalvonex.clean.App
import com.jalvonex.clean.utils.ext.getSpValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two-hour gap between battery optimisations. */
@RunWith(RobolectricTestRunner::class)
class BatterOptManagerTest {

    private fun lastRunSecondsAgo(seconds: Long) {
        // The field is read with a null receiver, so it is static. Its value is in epoch seconds,
        // not milliseconds. For example, 7195 seconds back still counts as inside the gap.
        BatterOptManager::class.java.getDeclaredField("lastOptTime").apply { isAccessible = true }
            .set(null, System.currentTimeMillis() / 1000 - seconds)
    }

    @Test
    fun gapIsTwoHours() {
        lastRunSecondsAgo(2 * 3600 - 5)
        assertTrue(BatterOptManager.lessGap())
        lastRunSecondsAgo(2 * 3600 + 5)
        assertFalse(BatterOptManager.lessGap())
    }

    @Test
    fun aRunIsPersistedAndStartsTheGap() {
        lastRunSecondsAgo(3 * 3600)
        runBlocking { BatterOptManager.batterOpt() }
        assertTrue(BatterOptManager.lessGap())
        val saved = getSpValue(App.app, "key_finish_opt_time", 0L)
        // The saved value is also in seconds; allowing a 60-second difference covers the time the
        // run takes.
        assertTrue(System.currentTimeMillis() / 1000 - saved < 60)
    }
}
