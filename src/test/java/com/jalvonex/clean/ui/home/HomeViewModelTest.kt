package com.jalvonex.clean.ui.home

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /** HomeFragment enlarges as many leading characters of the text as the number has. */
    @Test
    fun spaceTextsStartWithTheirNumber() {
        val model = HomeViewModel()
        val used = model.getUsedSpaceText().value!!
        val usable = model.getUsableSpaceText().value!!
        assertTrue(used.isNotEmpty() && model.generateUsedSpaceText().startsWith(used))
        assertTrue(usable.isNotEmpty() && model.generateUsableSpaceText().startsWith(usable))
    }
}
