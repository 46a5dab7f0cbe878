package com.jalvonex.clean

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import clean.master.auto.space.saver.R
import com.jalvonex.clean.privacypolicy.PrivacyDialogActivity
import com.jalvonex.clean.utils.AppUtils
import com.jalvonex.clean.utils.DataSavingUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val defaultLocale = Locale.getDefault()

    @Before
    fun chineseLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        // AppUtils caches the language once read; the sandbox keeps it between tests
        AppUtils::class.java.getDeclaredField("language").apply { isAccessible = true }.set(AppUtils, null)
    }

    @After
    fun restoreLocale() {
        Locale.setDefault(defaultLocale)
        AppUtils::class.java.getDeclaredField("language").apply { isAccessible = true }.set(AppUtils, null)
    }

    @Test
    fun launcherOpensMainWithNavHostAndAsksForPrivacyAgreement() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)

        val started = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyDialogActivity::class.java.name, started.component!!.className)
        assertFalse(BaseActivity.hasAgreePrivacy)

        val dialog = Robolectric.buildActivity(PrivacyDialogActivity::class.java, Intent(started)).setup().get()
        dialog.findViewById<TextView>(R.id.btn_enter).performClick()
        assertTrue(BaseActivity.hasAgreePrivacy)
        assertTrue(DataSavingUtils.getDataBoolean(app, DataSavingUtils.KEY_USER_AGREE))
        assertTrue(dialog.isFinishing)
    }
}
