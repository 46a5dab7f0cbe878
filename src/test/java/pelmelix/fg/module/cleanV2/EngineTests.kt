/*
 * Shared setup for the cleanV2 tests. A test calls startEngine first, then installRules if it
 * needs rules, and uses installApp to make a package visible to the engine. The engine keeps
 * singletons, so each test resets them here so they belong to its own application.
 */
package pelmelix.fg.module.cleanV2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pelmelix.fg.module.cleanV2.rule.update.works.UpdateWorkManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** A CleanManager on a mounted storage, with the engine's singletons bound to this test's app. */
fun startEngine(): CleanManager {
    // Storage must read as mounted before onCreate runs.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    // Clearing the static instance lets it be created again for this test's application.
    UpdateWorkManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    return CleanManager().apply { onCreate(RuntimeEnvironment.getApplication()) }
}

/** The rules that ship with the app installed in English. */
fun CleanManager.installRules() {
    // The callback completes the future. The test waits up to 20 s and expects code 0, after
    // changeRuleLanguage has returned true to accept the request.
    val code = CompletableFuture<Int>()
    assertTrue(changeRuleLanguage("en") { code.complete(it) })
    assertEquals(0, code.get(20, TimeUnit.SECONDS))
}

fun installApp(pkg: String, label: String) {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // nonLocalizedLabel gives the package a label without needing a string resource.
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })
}
