package pelmelix.fg.module.cleanV2

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelmelix.fg.module.cleanV2.rule.international.rulfile.HardCodeFile
import pelmelix.fg.module.cleanV2.rule.update.getLang.GetLangTask
import pelmelix.fg.module.cleanV2.rule.update.works.DatFileWorker
import pelmelix.fg.module.cleanV2.rule.update.works.HardCodeWorker
import pelmelix.server.LangServer

@RunWith(RobolectricTestRunner::class)
class RuleUpdateTest {

    @Test
    fun updateRuleStoresTheServersTextsAsTheHardCodeCache() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val server = LangServer()
        System.setProperty(GetLangTask.SERVER_PROPERTY, server.url)
        try {
            val manager = startEngine()
            manager.installRules()

            // rule2Eng reports its end before it frees the update flag: the update starts once it is free
            val deadline = System.currentTimeMillis() + 5_000
            var started = manager.updateRule { }
            while (!started && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                started = manager.updateRule { }
            }
            assertTrue(started)

            val work = WorkManager.getInstance(app)
            assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosByTag(HardCodeWorker::class.java.name).get().single().state)
            // DatFileWorker.check never passes, so the chain ends at the first dat-file worker
            assertEquals(WorkInfo.State.FAILED, work.getWorkInfosByTag(DatFileWorker::class.java.name).get().first().state)
            val hardCode = HardCodeFile(app, "en")
            assertTrue(hardCode.readRule(hardCode.cacheFilePath, false))
            assertEquals("Damaged installation package", hardCode.mTexts["cn_broken_apk"])
            assertEquals(7, hardCode.mTexts.size)
        } finally {
            System.clearProperty(GetLangTask.SERVER_PROPERTY)
            server.stop()
        }
    }
}
