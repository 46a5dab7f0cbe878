/*
 * Tests the clean-rule engine against the rule assets. Local rules load, the started engine
 * installs rules, and cloud rules then load with the same root paths. For /tencent/micromsg it
 * builds detail rules with and without the owning app installed and compares which detail paths
 * each marks. The second test rebuilds the assets from src/main/rules and requires each to equal
 * the file in src/main/assets byte for byte.
 */
package pelmelix.fg.module.cleanV2

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelmelix.common.module.software.AppEntity
import pelmelix.fg.module.cleanV2.rule.CloudRule
import pelmelix.fg.module.cleanV2.rule.LocalRule
import pelmelix.fg.module.cleanV2.rule.update.appRule.RuleAssetMaker
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /** The handle flags (tag 7) of the detail records, by detail path (tag 1). */
    private fun handled(detailRule: String) = detailRule.substring(2).split(";").filter { it.isNotEmpty() }
        .associate { record -> record.split(":").let { f -> f.first { it[0] == '1' }.substring(1) to f.first { it[0] == '7' }.substring(1) } }

    @Test
    fun detailPathsAreHandledByImportanceAndInstallState() {
        val manager = startEngine()
        val local = LocalRule(0)
        assertTrue(local.loadRule())
        manager.installRules()
        val cloud = CloudRule(0)
        assertTrue(cloud.loadRule())
        // The root paths are compared as sets, so the two rule sets may list them in different
        // orders.
        assertEquals(local.rootPathsArray.toSet(), cloud.rootPathsArray.toSet())

        val weChat = cloud.getCurrentSoftRule("/tencent/micromsg")
        // The map is keyed by package name, which here marks the app as installed.
        val installed = mapOf("com.tencent.mm" to AppEntity("com.tencent.mm", "WeChat", 1))
        // importance 1 is cleaned while installed; importance 4 only once the app is gone
        val whileInstalled = cloud.getDetailRule(weChat, installed, false)
        assertTrue(whileInstalled.startsWith("0;"))
        // handled drops the two-character prefix, so "0;1/xlog:71;1/cdndnsinfo:70" gives /xlog→1
        // and /cdndnsinfo→0.
        assertEquals(mapOf("/xlog" to "1", "/cdndnsinfo" to "0"), handled(whileInstalled))
        val afterUninstall = cloud.getDetailRule(weChat, emptyMap(), false)
        // With an empty installed-app map, the leading flag becomes 1 and a field with tag 2
        // appears.
        assertTrue(afterUninstall.startsWith("1;") && afterUninstall.contains(":2*.xlog"))
        assertEquals(mapOf("/xlog" to "1", "/cdndnsinfo" to "1"), handled(afterUninstall))
        assertEquals(mapOf("/xlog" to "1"), handled(local.getDetailRule(local.getCurrentSoftRule("/tencent/micromsg"), installed, false)))
    }

    @Test
    fun assetsAreTheRuleListsAsTheMakerWritesThem() {
        // The rules folder is a relative path, so this test must run from the project root.
        for ((name, bytes) in RuleAssetMaker.make(File("src/main/rules"))) {
            assertArrayEquals(name, bytes, File("src/main/assets", name).readBytes())
        }
    }
}
