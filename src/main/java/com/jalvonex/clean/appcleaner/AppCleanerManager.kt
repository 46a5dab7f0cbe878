/*
 * Runs per-rule rubbish scans through one lazily created AppCleaner and keeps each rule's finished
 * result in a shared cache keyed by rule ID. A call to scanSingleRule does one of three things: it
 * replays a valid cached result, joins a scan already running for that rule, or starts a new
 * ScanTask on the IO dispatcher. The task fans each cleaner callback out to every waiting listener
 * and stores the final group in the cache. Rule IDs flagged out of date bypass the cache until a
 * fresh scan clears the flag.
 */
package com.jalvonex.clean.appcleaner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import clean.master.auto.space.saver.R
import com.brilatia.clean.appcleaner.AppCleanItem
import com.brilatia.clean.appcleaner.core.AppCleaner
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefine
import com.brilatia.clean.appcleaner.core.RubbishScanListener
import com.brilatia.clean.appcleaner.core.Rules
import com.jalvonex.clean.App
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.appcleaner.core.RubbishGroup
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.isPackageInstalled
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object AppCleanerManager {

    /**
     * Created on first use, so nothing touches the cleaner or the application instance until a
     * scan, rule lookup or invalidation happens.
     */
    private val cleaner: AppCleaner by lazy {
        AppCleaner(App.app, Rules)
    }

    //执行结果缓存
    private val scanResultCache = ConcurrentHashMap<String, RubbishGroup>()

    //过期数据缓存，这里保存的值是rule id
    private val cacheOutOfDateRules = HashSet<String>()

    fun getScanResultCache(ruleID: String): RubbishGroup? {
        return scanResultCache[ruleID]
    }

    /**
     * Returns a copy, so later scans that add or remove entries do not change a map the caller
     * already holds.
     */
    fun getAllScanResultCache(): Map<String, RubbishGroup> {
        return scanResultCache.toMap()
    }

    /**
     * Sums totalSize over every cached group, including groups flagged out of date; e.g. groups of
     * 100 and 250 give 350, and an empty cache gives 0.
     */
    fun getCachedGarbageSize(): Long {
        var size = 0L
        scanResultCache.values.forEach {
            size += it.totalSize
        }
        return size
    }

    /**
     * Flags only the rule IDs present in the cache at this moment, so rules scanned later start
     * unflagged. Flagged entries stay in the cache and are still counted until a fresh scan of
     * that rule removes them.
     */
    @JvmStatic
    fun markAllScanCacheOutOfDate() {
        synchronized(AppCleanerManager) {
            cacheOutOfDateRules.addAll(scanResultCache.keys)
        }
    }

    /**
     * The flag is set under the same lock that scanSingleRule uses, so a concurrent cache check
     * sees it. The cleaner is then told to clear its stored size for the rule as well.
     */
    fun markScanResultCacheOutOfDate(ruleID: String) {
        synchronized(AppCleanerManager) {
            cacheOutOfDateRules.add(ruleID)
        }
        cleaner.clearHistoryGarbageSize(ruleID)
    }

    /**
     * One recorded onRubbishFileFound call, kept so it can be replayed to listeners that join a
     * scan after it began.
     */
    class FoundFileCache(
        val rule: CleanRule,
        val rubbishDefine: RubbishDefine,
        val file: CommonFile,
        val progress: Int,
    )

    /**
     * Receives the cleaner's callbacks for one rule and forwards each one to every attached
     * listener whose continuation is still active. Listeners are held weakly, so one that has been
     * collected is skipped.
     */
    class ScanTask(
        val ruleID: String,
        val continuations: CopyOnWriteArrayList<Pair<CancellableContinuation<Unit>, WeakReference<RubbishScanListener>>>,
    ) : RubbishScanListener {

        /**
         * Both lists only grow while the task lives and are copy-on-write, so a joining caller can
         * iterate them while the scan thread keeps appending.
         */
        val foundFiles = CopyOnWriteArrayList<FoundFileCache>()
        val foundRubbish = CopyOnWriteArrayList<Triple<CleanRule, Rubbish, Int>>()

        override fun onRubbishFileFound(
            rule: CleanRule,
            rubbishDefine: RubbishDefine,
            file: CommonFile,
            progress: Int,
            ) {
            foundFiles.add(FoundFileCache(rule, rubbishDefine, file, progress))
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onRubbishFileFound(rule, rubbishDefine, file, progress)
                }
            }

        }

        override fun onRubbishFound(rule: CleanRule, rubbish: Rubbish, progress: Int) {
            foundRubbish.add(Triple(rule, rubbish, progress))
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onRubbishFound(rule, rubbish, progress)
                }
            }
        }

        override fun onRuleNotFound(ruleID: String) {
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onRuleNotFound(ruleID)
                }
            }
        }

        /**
         * Storing the group here is what fills the cache that later calls with useCache read. The
         * store happens before listeners are notified, so they can already read it through
         * getScanResultCache.
         */
        override fun onRuleScanFinish(rule: CleanRule, rubbishGroup: RubbishGroup) {
            synchronized(this) {
                scanResultCache[rule.id] = rubbishGroup
            }
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onRuleScanFinish(rule, rubbishGroup)
                }
            }
        }

        override fun onRuleScanStart(rule: CleanRule) {
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onRuleScanStart(rule)
                }
            }
        }

        override fun onScanFinish(timeout: Boolean) {
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onScanFinish(timeout)
                }
            }
        }

        override fun onScanStart() {
            continuations.forEach {
                if (it.first.isActive) {
                    it.second.get()?.onScanStart()
                }
            }
        }
    }

    //正在运行的任务
    private val runningTaskMap = ConcurrentHashMap<String, ScanTask>()

    /**
     * Each entry of packages is passed as a rule ID, and one async child per ID runs the scans in
     * parallel. Once all of them resume, onScanFinish(false) is sent once and the caller resumes,
     * unless the caller was cancelled meanwhile. With an empty list awaitAll returns at once, so
     * the finish callback comes straight away.
     */
    suspend fun scan(
        packages: List<String>,
        rubbishScanListener: RubbishScanListener,
        useCache: Boolean = true,
    ) {
        suspendCancellableCoroutine<Unit> { con ->
            CoroutineScope(Dispatchers.IO).launch {
                val jobs = packages.map {
                    async {
                        scanSingleRule(it, rubbishScanListener, useCache)
                    }
                }
                jobs.awaitAll()
                // A cancelled caller's continuation is not active, so that caller neither gets the
                // finish callback nor is resumed.
                con.takeIf { it.isActive }?.also { cont ->
                    rubbishScanListener.onScanFinish(false)
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * Suspends until this rule's result has been delivered to the listener. All decisions are made
     * under the AppCleanerManager lock, so two callers for the same rule cannot both start a scan.
     */
    suspend fun scanSingleRule(
        ruleID: String,
        rubbishScanListener: RubbishScanListener,
        useCache: Boolean = true,
    ) {
        suspendCancellableCoroutine<Unit> { continuation: CancellableContinuation<Unit> ->
            val task = synchronized(AppCleanerManager) {
                // Cache path: this needs both a stored group and a rule the cleaner knows. Each
                // cached rubbish is replayed with progress 0, then the finish callback follows,
                // and the caller resumes at once without a scan.
                if (useCache && !cacheOutOfDateRules.contains(ruleID)) {
                    val cache = scanResultCache[ruleID]
                    val rule = getRule(ruleID)
                    if (cache != null && rule != null) {
                        cache.rubbishes.forEach { rubbish ->
                            rubbishScanListener.onRubbishFound(rule, rubbish, 0)
                        }
                        rubbishScanListener.onRuleScanFinish(rule, cache)
                        continuation.resume(Unit)
                        return@suspendCancellableCoroutine
                    }
                }

                // Join path: the caller is attached to the running task and first gets the files
                // and rubbish recorded so far. It is not resumed here but by the task's own
                // completion loop below.
                val runningTask = runningTaskMap[ruleID]
                if (runningTask != null) {
                    Logger.debug("task for rule[$ruleID] is running")
                    runningTask.continuations.add(Pair(continuation, WeakReference(rubbishScanListener)))
                    runningTask.foundFiles.forEach {
                        rubbishScanListener.onRubbishFileFound(
                            it.rule,
                            it.rubbishDefine,
                            it.file,
                            it.progress
                        )
                    }
                    runningTask.foundRubbish.forEach {
                        rubbishScanListener.onRubbishFound(it.first, it.second, it.third)
                    }
                    return@suspendCancellableCoroutine
                }

                // New task path: the old result and the out-of-date flag are dropped before the
                // task is registered. Until the task finishes, the rule has no cached entry, so
                // later callers join it instead of reading the old data.
                val list =
                    CopyOnWriteArrayList<Pair<CancellableContinuation<Unit>, WeakReference<RubbishScanListener>>>()
                list.add(Pair(continuation, WeakReference(rubbishScanListener)))
                val task = ScanTask(ruleID, list)
                scanResultCache.remove(ruleID)
                cacheOutOfDateRules.remove(ruleID)
                runningTaskMap[ruleID] = task
                task
            }
            // Runs outside the lock. The task is removed from the map under the lock before
            // continuations are resumed, so a caller arriving after removal uses the cache or a
            // new scan instead of joining a finished task.
            CoroutineScope(Dispatchers.IO).launch {
                cleaner.scan(ruleID, task)
                synchronized(AppCleanerManager) {
                    runningTaskMap.remove(ruleID)
                }
                task.continuations.forEach {
                    if (it.first.isActive) {
                        it.first.resume(Unit)
                    }
                }
            }
        }
    }

    /**
     * Candidate apps for scanAllInstalledApp. Each item pairs a display name and icon URL with a
     * package name, which scan also uses as the rule ID.
     */
    val appList: List<AppCleanItem> = listOf(
        AppCleanItem(
            "Telegram",
            "https://icons.example/v2/image1/b3JnLnRlbGVncmFtLm1lc3Nlbmdlcl9pY29uXzE1NTk3NjgyMzhfMDA3/icon.webp?w=320&fakeurl=1&type=.webp",
            "org.telegram.messenger"
        ),
        AppCleanItem(
            "WhatsApp",
            "https://icons.example/v2/image1/Y29tLndoYXRzYXBwX2ljb25fMTU1OTg1MDA2NF8wNjI/icon.webp?w=140&fakeurl=1&type=.webp",
            "com.whatsapp"
        ),
        AppCleanItem(
            "TikTok",
            "https://icons.example/v2/image1/Y29tLnpoaWxpYW9hcHAubXVzaWNhbGx5X2ljb25fMTY4OTkyNjIwM18wMDg/icon.webp?w=320&fakeurl=1&type=.webp",
            "com.zhiliaoapp.musically"
        ),
        AppCleanItem(
            "WeChat",
            "https://icons.example/v2/image1/Y29tLnRlbmNlbnQubW1faWNvbl8xNTUxNzg5MDgxXzA5Mw/icon.webp?w=140&fakeurl=1&type=.webp",
            "com.tencent.mm"
        ),
    )

    /**
     * Loads the first three entries of popularAppIcons into the three views, each center-cropped
     * and then given rounded corners. Any exception from the loads is caught and printed, so it
     * does not reach the caller.
     */
    fun showPopularAppIcon(icon1: ImageView, icon2: ImageView, icon3: ImageView) {
        try {
            Glide.with(icon1).load(popularAppIcons[0])
                .centerCrop()
                .transform(RoundedCorners(99999))
                .into(icon1)
            Glide.with(icon2).load(popularAppIcons[1])
                .centerCrop()
                .transform(RoundedCorners(99999))
                .into(icon2)
            Glide.with(icon3).load(popularAppIcons[2])
                .centerCrop()
                .transform(RoundedCorners(99999))
                .into(icon3)
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }

    private val popularAppIcons = listOf(
        "https://icons.example/v2/image1/Y29tLnpoaWxpYW9hcHAubXVzaWNhbGx5X2ljb25fMTY4OTkyNjIwM18wMDg/icon.webp?w=320&fakeurl=1&type=.webp", //Tiktok
        "https://icons.example/v2/user/admin/YWRtaW5f57uE5ZCIIDEgKDEpLnBuZ18xNzAxNjc1MDg4MTQ1/image.png?fakeurl=1",
        "https://icons.example/v2/image1/Y29tLndoYXRzYXBwX2ljb25fMTU1OTg1MDA2NF8wNjI/icon.webp?w=140&fakeurl=1&type=.webp" //whatsapp
    )

    fun init() {

    }

    /**
     * Swaps spaces for underscores, e.g. "Other Cache" becomes "Other_Cache".
     */
    fun convertRubbishID2ReportID(id: String): String {
        return id.replace(' ', '_')
    }

    /**
     * Maps the known English rubbish IDs to localized string resources, with 0 marking no match.
     */
    fun getRubbishName(context: Context, id: String): String {
        val resID = when (id) {
            "Video" -> R.string.app_clean_video
            "Cache" -> R.string.app_clean_cache_file
            "Log" -> R.string.app_clean_log_file
            "Image" -> R.string.app_clean_image
            "Other Cache" -> R.string.app_clean_other_cache
            "Received Files" -> R.string.app_clean_received_files
            "Downloaded Files" -> R.string.app_clean_downloaded_files
            "Backup Conversation History" -> R.string.app_clean_backup_conversation_history
            "Image Cache" -> R.string.app_clean_image_cache
            "Video Cache" -> R.string.app_clean_video_cache
            "Mini Program Cache" -> R.string.app_clean_mini_app_cache
            "Audio" -> R.string.app_clean_audio
            "Mini Game Ad Cache" -> R.string.app_clean_mini_game_ad_cache
            else -> 0
        }
        // unknown ids are shown as they are
        if (resID == 0) {
            return id
        }
        return context.getString(resID)
    }

    /**
     * The parameter is handed over through a static field on the activity instead of the intent,
     * so it must be set before startActivity. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    fun startFileListActivity(context: Context, param: AppCleanFileListActivity.Param) {
        AppCleanFileListActivity.param = param
        val intent = Intent(context, AppCleanFileListActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun getRule(id: String): CleanRule? {
        return cleaner.getRule(id)
    }

    /**
     * True as soon as any rule has a stored group, even if that group is flagged out of date or
     * empty.
     */
    val hasGarbageCache: Boolean
        get() = scanResultCache.isNotEmpty()

    /**
     * 扫描列表中已安装的app
     */
    suspend fun scanAllInstalledApp(rubbishScanListener: RubbishScanListener, useCache: Boolean = true) {
        // Keeps only the listed apps installed on this device, so scan is never asked to run rules
        // for absent packages.
        val packages = appList.filter { item ->
            App.app.isPackageInstalled(item.packageName)
        }.map { it.packageName }

        scan(packages, rubbishScanListener, useCache)
    }
}
