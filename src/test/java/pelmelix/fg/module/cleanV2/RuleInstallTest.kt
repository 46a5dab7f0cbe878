package pelmelix.fg.module.cleanV2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelmelix.fg.module.cleanV2.db.RuleDbDao
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RuleInstallTest {

    @Test
    fun changeRuleLanguageInstallsTheShippedRules() {
        val manager = startEngine()
        assertEquals("", manager.currentLanguage)

        manager.installRules()

        assertEquals("en", manager.currentLanguage)
        val files = RuntimeEnvironment.getApplication().filesDir
        assertTrue(File(files, "40983.dat").isFile && File(files, "40985.dat").isFile && File(files, "40987.dat").isFile)
        val rules = RuleDbDao.getInstance()
        assertTrue(rules.getRootPathsV2(false).keys.containsAll(listOf("/android/data/com.whatsapp", "/.estrongs")))
        assertEquals(mapOf("com.whatsapp" to "WhatsApp"), rules.getPkgInfos("/android/data/com.whatsapp"))
        val cache = rules.getDetailInfos("/android/data/com.whatsapp", false).single()
        assertEquals(listOf("/cache"), cache.mDetailPaths)
        assertEquals("Cache files", cache.mDescription)
    }
}
