/*
 * Starts the engine with no rules, asks MainlyCleanManager to install the shipped ones, and polls
 * until the language reads "en". It then checks the rule files in filesDir and what RuleDbDao
 * returns for one package's paths.
 */
package pelmelix.fg.module.cleanV2

import android.os.Looper
import com.jalvonex.clean.mainscan.MainlyCleanManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelmelix.fg.module.cleanV2.db.RuleDbDao
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RuleInstallTest {

    @Test
    fun preChangeRuleLanguageInstallsTheShippedRules() {
        val manager = startEngine()
        // An empty language means no rules have been installed yet.
        assertEquals("", manager.currentLanguage)

        MainlyCleanManager.preChangeRuleLanguage()
        // Polls for up to 20 s. Each round runs the main looper's posted work, then sleeps 20 ms
        // so background threads can move on.
        val deadline = System.currentTimeMillis() + 20_000
        while (manager.currentLanguage != "en" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("en", manager.currentLanguage)
        val files = RuntimeEnvironment.getApplication().filesDir
        assertTrue(File(files, "40983.dat").isFile && File(files, "40985.dat").isFile && File(files, "40987.dat").isFile)
        val rules = RuleDbDao.getInstance()
        // Root keys are lower case with a leading slash ("/android/data/..."), unlike the on-disk
        // "Android/data".
        assertTrue(rules.getRootPathsV2(false).keys.containsAll(listOf("/android/data/com.whatsapp", "/.estrongs")))
        assertEquals(mapOf("com.whatsapp" to "WhatsApp"), rules.getPkgInfos("/android/data/com.whatsapp"))
        val cache = rules.getDetailInfos("/android/data/com.whatsapp", false).single()
        // The detail path "/cache" is relative to its root path.
        assertEquals(listOf("/cache"), cache.mDetailPaths)
        assertEquals("Cache files", cache.mDescription)
    }
}
