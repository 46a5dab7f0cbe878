/*
 * Covers startup. It checks the home screen's storage figures and cards, the home rows that open
 * bundled policy pages in WebViewActivity or an email chooser, and the privacy gate shown on a
 * Simplified Chinese locale. assertOpensPage checks both the started intent and the URL the
 * WebView then loads. privacyDialog returns the paused main controller with the built dialog
 * activity, so a test can act on the dialog and then resume the main screen. After each test the
 * default locale is restored before endProcess runs.
 */
package com.jalvonex.clean

import android.content.Intent
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.privacypolicy.PrivacyDialogActivity
import com.jalvonex.clean.utils.DataSavingUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Start, the privacy gate, the policy pages, contact us. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Captured when the test instance is created, before any test changes the locale, so restore
     * can put it back.
     */
    private val defaultLocale = Locale.getDefault()
    /**
     * A getter, so each use returns the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = freshProcess()

    @After
    fun restore() {
        // The locale is reset first so that later tests in the same JVM do not start in Chinese.
        Locale.setDefault(defaultLocale)
        endProcess()
    }

    /** The intent opens WebViewActivity, which loads the bundled page. */
    private fun assertOpensPage(started: Intent, page: String) {
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        assertEquals("file:///android_asset/$page", shadowOf(web.findViewById<WebView>(R.id.cus_web_view)).lastLoadedUrl)
    }

    @Test
    fun homeShowsStorageQuickCleanAndCards() {
        // This is the number of ShadowStatFs blocks in one GiB (2^30 bytes).
        val gb = (1L shl 30) / ShadowStatFs.BLOCK_SIZE
        // The arguments are total, free and available blocks. Usable is the sum of available
        // space, 4 + 2 = 6 GB, and used is the total minus that, 24 − 6 = 18 GB. The free counts
        // (5 + 3) do not enter either figure.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (16 * gb).toInt(), (5 * gb).toInt(), (4 * gb).toInt())
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (8 * gb).toInt(), (3 * gb).toInt(), (2 * gb).toInt())
        val home = startApp().get().homeView()
        // 24 GB in all, 6 GB usable
        assertEquals("18GB", home.findViewById<TextView>(R.id.used).text.toString())
        assertEquals("6GB", home.findViewById<TextView>(R.id.usable).text.toString())
        // isShown needs the view and all its ancestors to be visible.
        for (id in listOf(R.id.lottie_animation_view, R.id.loading_progress_bar, R.id.quick_clean_big, R.id.container_file_clean,
                R.id.container_apk_clean, R.id.container_picture_clean, R.id.container_video_clean, R.id.container_app_clean,
                R.id.container_duplicate_file, R.id.container_battery_opt))
            assertTrue(home.findViewById<View>(id).isShown)
    }

    @Test
    fun homeRowsOpenThePolicyPagesAndContactUs() {
        val main = startApp().get()
        val home = main.homeView()
        // Each click records one started intent, and nextStartedActivity consumes them in order.
        home.findViewById<View>(R.id.container_privacy).performClick()
        assertOpensPage(shadowOf(main).nextStartedActivity, "CleanPrivacyPolicy.html")
        home.findViewById<View>(R.id.container_user_terms).performClick()
        assertOpensPage(shadowOf(main).nextStartedActivity, "user_terms.html")

        home.findViewById<View>(R.id.container_contacts_us).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Choose an email app", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // The chooser wraps the actual ACTION_SEND intent as EXTRA_INTENT.
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // The send intent carries exactly one recipient address.
        assertArrayEquals(arrayOf("support@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("A question about Space Saver", email.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString())
        assertEquals("Hello, I have a question about Space Saver:", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    /** On a zh locale without a stored agreement the dialog comes first. */
    private fun privacyDialog(): Pair<ActivityController<MainActivity>, PrivacyDialogActivity> {
        // The gate only appears on this locale when no agreement is stored.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        val main = startApp()
        // Starting the app starts PrivacyDialogActivity immediately.
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(PrivacyDialogActivity::class.java.name, started.component!!.className)
        // The main screen is paused, as it would be behind the dialog, and agreeAndTheScansStart
        // resumes it later.
        return main.pause() to Robolectric.buildActivity(PrivacyDialogActivity::class.java, started).setup().get()
    }

    @Test
    fun exitClosesTheApp() {
        val (main, dialog) = privacyDialog()
        dialog.findViewById<View>(R.id.btn_exit).performClick()
        // Exit finishes the dialog and the main screen together.
        assertTrue(dialog.isFinishing && main.get().isFinishing)
        assertEquals("Exit", ShadowToast.getTextOfLatestToast())
        // Exiting stores no agreement.
        assertFalse(DataSavingUtils.getDataBoolean(app, DataSavingUtils.KEY_USER_AGREE))
    }

    @Test
    fun agreeIsStoredAndTheScansStart() {
        val (main, dialog) = privacyDialog()
        val tips = dialog.findViewById<TextView>(R.id.tv_privacy_tips)
        val text = tips.text as Spanned
        // The spans are sorted by their start offset so that zip pairs the first link with the
        // user terms and the second with the privacy policy.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        for ((link, page) in links.zip(listOf("user_terms.html", "CleanPrivacyPolicy.html"))) {
            link.onClick(tips)
            assertOpensPage(shadowOf(dialog).nextStartedActivity, page)
        }
        // A second of looper time with the dialog still up shows that no scan publishes a result
        // before the user agrees.
        idle(1000)
        assertNull(MainlyCleanManager.scanResult)

        dialog.findViewById<View>(R.id.btn_enter).performClick()
        // Enter both closes the dialog and stores KEY_USER_AGREE as true.
        assertTrue(dialog.isFinishing && DataSavingUtils.getDataBoolean(app, DataSavingUtils.KEY_USER_AGREE))
        // Only when the main screen resumes after agreement does a scan run to a result.
        main.resume()
        waitFor { MainlyCleanManager.scanResult != null }
    }
}
