/*
 * Runs two app starts. The first has a recent rule-update time and only installs the rules and
 * scans. The second has a time 31 days back and must run the update workers against a local
 * LangServer. The test then checks the WorkManager states and that the texts cached by
 * HardCodeWorker read back through HardCodeFile.
 */
package pelmelix.fg.module.cleanV2

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalvonex.clean.endProcess
import com.jalvonex.clean.freshProcess
import com.jalvonex.clean.idle
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.startApp
import com.jalvonex.clean.utils.Settings
import com.jalvonex.clean.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelmelix.fg.module.cleanV2.rule.international.rulfile.HardCodeFile
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask
import pelmelix.fg.module.cleanV2.rule.update.works.DatFileWorker
import pelmelix.fg.module.cleanV2.rule.update.works.HardCodeWorker
import pelmelix.server.LangServer

/** A start more than 30 days after the last rule update runs the update after its junk scan. */
@RunWith(RobolectricTestRunner::class)
class RuleUpdateTest {

    @Before
    fun fresh() = freshProcess()

    @After
    fun end() = endProcess()

    @Test
    fun theStartsUpdateStoresTheServersTextsAsTheHardCodeCache() {
        val app = RuntimeEnvironment.getApplication()
        // an earlier start, a day after an update, installs the shipped rules 5 s after the process began
        Settings.putData("update_rule_time", (System.currentTimeMillis() - 86_400_000L).toString())
        startApp()
        idle(5000)
        // The first start must finish both the rule install and its scan before its process ends.
        waitFor { MainlyCleanManager.currentLanguage() == "en" && MainlyCleanManager.scanResult != null }
        endProcess()

        // 31 days is over the 30-day limit; the first start's one day was under it.
        Settings.putData("update_rule_time", (System.currentTimeMillis() - 31 * 86_400_000L).toString())
        val server = LangServer()
        // The worker reads the server address from this system property. The finally block clears
        // it and stops the server even when an assertion fails.
        System.setProperty(GetLangTask.SERVER_PROPERTY, server.url)
        try {
            startApp()
            val work = WorkManager.getInstance(app)
            // Looks up work by tag, using the worker's class name as the tag.
            fun states(worker: Class<*>) = work.getWorkInfosByTag(worker.name).get().map { it.state }
            // DatFileWorker.check never passes, so the chain ends at the first dat-file worker
            waitFor { states(DatFileWorker::class.java).let { it.isNotEmpty() && it.all { s -> s == WorkInfo.State.FAILED } } }
            // Exactly one HardCodeWorker run, and it succeeded.
            assertEquals(listOf(WorkInfo.State.SUCCEEDED), states(HardCodeWorker::class.java))
            val hardCode = HardCodeFile(app, "en")
            // readRule returns true once the cache file written by the worker parses.
            assertTrue(hardCode.readRule(hardCode.cacheFilePath, false))
            assertEquals("Damaged installation package", hardCode.mTexts["cn_broken_apk"])
            // The cache holds seven texts, the count the local server serves.
            assertEquals(7, hardCode.mTexts.size)
        } finally {
            System.clearProperty(GetLangTask.SERVER_PROPERTY)
            server.stop()
        }
    }
}
