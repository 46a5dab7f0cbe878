/*
 * Wraps one shared CleanManager in a process-wide singleton that runs disk scans, cleaning,
 * rule-language changes and rule updates, and passes their callbacks on to observers or to the
 * main thread. init sets up PELMELIXContext and schedules a rule-language change five seconds
 * later. onCreate must run before the shared manager is used, and onDestroy releases it. scanDisk
 * joins concurrent callers into one scan through scanTaskCallBacks and keeps the finished holder
 * weakly with its time, so a later call within effectTime gets it at once. A finished scan posts
 * updateRule, which starts a rule update once the stored timestamp is at least 30 days old.
 */
package com.jalvonex.clean.mainscan

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.jalvonex.clean.App
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.PermissionUtils
import com.jalvonex.clean.utils.ScanRubbishUtils
import com.jalvonex.clean.utils.Settings
import java.lang.ref.WeakReference
import pelmelix.common.PELMELIXContext
import pelmelix.fg.module.cleanV2.CleanManager
import pelmelix.fg.module.cleanV2.ICleanTaskCallBack
import pelmelix.fg.module.cleanV2.IScanTaskCallBack
import pelmelix.fg.module.cleanV2.IUpdateCallBack
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

object MainlyCleanManager {

    /**
     * 30 days in milliseconds: 30 * 24 * 60 * 60 = 2,592,000 as Int, then times 1000L gives
     * 2,592,000,000 as Long.
     */
    private const val ONE_MONTH_TIME = 30 * 24 * 60 * 60 * 1000L
    /**
     * Delay of 5,000 ms before init starts preChangeRuleLanguage.
     */
    private const val DELAYED_REPORT_SD = 1000L * 5

    /**
     * Settings key for the time of the last rule update, in ms, stored as a string; "0" forces the
     * next attempt.
     */
    private const val UPDATE_RULE_TIME = "update_rule_time"

    /**
     * Makes repeated onCreate calls no-ops; it is reset on failure and in onDestroy so onCreate
     * can run again.
     */
    private var isOnCreate = false

    /**
     * Main-thread handler; every notification posted here runs on the main thread.
     */
    internal val handle = Handler(Looper.getMainLooper())

    private val cleanManager = CleanManager()

    /**
     * Callers waiting for the running language change; notifyChangeRuleLanguage calls all of them
     * and clears the list in one step.
     */
    private val changeRuleLanguageCallbacks = mutableListOf<IUpdateCallBack>()
    /**
     * True from the start of a change until notifyChangeRuleLanguage; a request made meanwhile
     * only queues its callback.
     */
    private var isChangeRuleLanguage = false

    /**
     * Set only when a change ends with code 0.
     */
    private var currentLanguage = ""

    /**
     * Set by scanDisk and cleared on cancel, finish, error or an exception thrown while starting
     * the scan.
     */
    var isScanning: Boolean = false
        private set

    internal val scanTaskCallBacks = ScanObservers()

    /**
     * Weak, so the cached holder can be collected; lastRubbishHolder() returns it only while it is
     * younger than effectTime, counted from lastScannedTime.
     */
    internal var lastRubbishHolder: WeakReference<RubbishHolder?>? = null
    internal var lastScannedTime = 0L

    /**
     * Strong reference to the latest finished scan result, unlike the weak cache above.
     */
    var scanResult: RubbishHolder? = null
        internal set


    fun init(application: Application) {
        try {
            PELMELIXContext.setPELMELIXLogEnable(true)

            // The lambda copies the given header map into a new mutable map and returns that map.
            PELMELIXContext.init(application) { p0 ->
                val headers = mutableMapOf<String, String>()
                headers.putAll(p0)
                headers
            }

            // Exceptions thrown by the init calls above are logged rather than propagated.
            handle.postDelayed({
                preChangeRuleLanguage()
            }, DELAYED_REPORT_SD)
        } catch (e: Exception) {
            Logger.info("init popup notification exception: ${e.message}")
        }
    }

    fun onCreate() {
        if (isOnCreate) return
        isOnCreate = true
        try {
            Logger.d("MainlyCleanManager","-----onCreate------start--")
            cleanManager.onCreate(App.app)
            Logger.d("MainlyCleanManager","-----onCreate------done--")
        } catch (e: Exception) {
            Logger.d("MainlyCleanManager","-----Exception------${e.message}--")
            e.printStackTrace()
            // Cleared so that a later onCreate call retries.
            isOnCreate = false
        }
    }

    fun onDestroy() {
        isOnCreate = false
        try {
            cleanManager.onDestroy()
        } catch (e: Exception) {
            Logger.warn("Clean manager on destroy exception:${e.message}")
        }
    }

    /**
     * Head data need to encode
     */
    private fun encodeHeadInfo(headInfo: String?): String {
        // Null or empty input returns an empty string.
        if (headInfo.isNullOrEmpty()) return ""
        val sb = StringBuffer()
        val length = headInfo.length
        for (i in 0 until length) {
            val c = headInfo[i]
            if (c.code > 31 && c.code < 127) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

    private fun addChangeRuleLanguageCallbacks(callback: IUpdateCallBack? = null) {
        if (callback == null) return
        synchronized(changeRuleLanguageCallbacks) {
            // Duplicates are ignored, so each callback gets updateEnd only once.
            if (!changeRuleLanguageCallbacks.contains(callback)) {
                changeRuleLanguageCallbacks.add(callback)
            }
        }
    }

    private fun notifyChangeRuleLanguage(code: Int) {
        synchronized(changeRuleLanguageCallbacks) {
            changeRuleLanguageCallbacks.forEach { cb ->
                cb.updateEnd(code)
            }
            // The list and the flag are cleared under the same lock, so the next
            // changeRuleLanguage call starts a new change.
            changeRuleLanguageCallbacks.clear()
            isChangeRuleLanguage = false
        }
    }


    private fun checkStorePermission(): Boolean {
        return PermissionUtils.hasFilesPermission()
    }

    /**
     * According to user's own language change the garbage clean rules.
     */
    fun preChangeRuleLanguage() {
        val app = App.app
        // Without file permission, no rule change is attempted.
        if (!checkStorePermission()) {
            Logger.info("Pre change rule language error. had not store permission.")
            return
        }
        try {
            // Uses a temporary CleanManager, separate from the shared one; it is destroyed in the
            // callback once the change ends.
            val manager = CleanManager()
            manager.onCreate(app)
            changeRuleLanguage(manager,GarbageHelper.language()) {
                manager.onDestroy()
            }
        } catch (e: Exception) {
            Logger.info("Pre change rule language error. ${e.message}")
        }
    }

    fun changeRuleLanguage(
        language: String,
        callback: IUpdateCallBack? = null
    ) {
        changeRuleLanguage(cleanManager,language,callback)
    }

    private fun changeRuleLanguage(
        cleanManager : CleanManager,
        language: String,
        callback: IUpdateCallBack? = null
    ) {
        Logger.info("Change language [${currentLanguage()}] to [${language}]")

        // The callback is registered before the busy check, so a caller arriving during a change
        // is still notified when that change ends.
        addChangeRuleLanguageCallbacks(callback)
        if (isChangeRuleLanguage) {
            Logger.info("Is changing language [${currentLanguage()}] to [${language}]")
            return
        }
        isChangeRuleLanguage = true
        // For the same language nothing is changed; waiters get code 0 on a later main-loop turn,
        // which also resets isChangeRuleLanguage.
        if (language == currentLanguage() || currentLanguage == language) {
            handle.post {
                notifyChangeRuleLanguage(0)
            }
            return
        }
        // Only code 0 updates currentLanguage, but every code is passed to the waiters. A false
        // return is treated as done, and waiters get code 0.
        if (!cleanManager.changeRuleLanguage(language) { code ->
                Logger.info("Current language [${currentLanguage()}] code[$code]")
                if (code == 0) currentLanguage = language
                handle.post {
                    notifyChangeRuleLanguage(code)
                }
            }) {
            Logger.info("Current language  [${currentLanguage()}] fail.")
            handle.post {
                notifyChangeRuleLanguage(0)
            }
        }
    }

    fun currentLanguage(): String {
        return try {
            // A null language or an exception gives "".
            cleanManager.currentLanguage ?: ""
        } catch (e: Exception) {
            Logger.warn("Current language ${e.message}")
            ""
        }
    }

    /**
     * @param effectTime Identify cached data's age
     */
    fun scanDisk(callback: ScanTaskCallBack, effectTime: Long = 0L) {
        Logger.info("Start scan disk.")
        // A cached holder younger than effectTime is returned at once. With the default 0, elapsed
        // time would have to be negative, so a fresh scan normally starts.
        lastRubbishHolder(effectTime)?.let {
            callback.onScanFinished(it)
            return
        }

        // The observer is added before the busy check, so a caller arriving during a scan receives
        // that scan's events.
        scanTaskCallBacks.addObserver(callback)
        if (isScanning) {
            Logger.info("Scanning disk.")
            return
        }
        isScanning = true
        try {
            cleanManager.scanDisk(object : IScanTaskCallBack {
                override fun onScanStarted() {
                    Logger.info("On scan start.")
                    scanTaskCallBacks.onScanStarted()
                }

                override fun onRubbishFound(entity: RubbishEntity) {
                    scanTaskCallBacks.onRubbishFound(entity)
                }

                override fun onScanCanceled(holder: RubbishHolder?) {
                    Logger.info("On scan canceled.")
                    isScanning = false
                    scanTaskCallBacks.onScanCanceled(holder)
                }

                override fun onScanFinished(holder: RubbishHolder?) {
                    Logger.info("On scan finished. total[${holder?.allRubbishFileSize} => ${GarbageHelper.sizeFormat(holder?.allRubbishFileSize ?: 0L)}]")
                    isScanning = false
                    // The time and holder are recorded for lastRubbishHolder() to serve later
                    // calls.
                    lastScannedTime = System.currentTimeMillis()
                    lastRubbishHolder = WeakReference(holder)
                    scanResult = holder
                    scanTaskCallBacks.onScanFinished(holder)
                    // updateRule is posted to the main thread after the observers have been told
                    // the scan finished.
                    handle.post {
                        updateRule()
                    }
                    ScanRubbishUtils.updateGarbageTime(System.currentTimeMillis())
                    holder?.apply {
                        ScanRubbishUtils.updateGarbageSize(allRubbishFileSize)
                    }
                    holder?.apply {
                        ScanRubbishUtils.updateSuggestGarbageSize(selectedRubbishFileSize)
                    }
                }

                override fun onScanError(code: Int, holder: RubbishHolder?) {
                    Logger.info("On scan error. code[$code]")
                    isScanning = false
                    scanTaskCallBacks.onScanError(code, holder)
                }

                override fun onDirectoryChange(dirPath: String?, fileCount: Int) {
                    Logger.debug("On scan directory change.dirPath[$dirPath] fileCount[$fileCount]")
                    scanTaskCallBacks.onDirectoryChange(dirPath, fileCount)
                }
            }, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.warn("Start scan disk. Exception:${e.message}")
            isScanning = false
            // Observers get error code 1 with no holder when starting the scan throws.
            scanTaskCallBacks.onScanError(1, null)
        }
    }

    /**
     *  Update Rule at most once a month; skipped when WorkManager is not initialized.
     */
    internal fun updateRule() {
        val lastUpdate = Settings.getLong(UPDATE_RULE_TIME, 0)
        // Example: an update 10 days ago gives 864,000,000 < 2,592,000,000, so it returns here; a
        // stored 0 always passes.
        if ((System.currentTimeMillis() - lastUpdate) < ONE_MONTH_TIME) {
            Logger.info("Don't need update Rule.")
            return
        }

        // The time is stored before the WorkManager check, so calls within the month skip the
        // update even if WorkManager was missing.
        Settings.putData(
            UPDATE_RULE_TIME, System
                .currentTimeMillis()
                .toString()
        )
        if (WorkManagerImpl.getInstance() == null) {
            Logger.info("WorkManager is not initialized properly.")
            return
        }

        cleanManager.updateRule { code ->
            Logger.info("Update Rule. code[$code]")
            // A non-zero code resets the stored time to "0", so the next updateRule call tries
            // again.
            if (code != 0) {
                Settings.putData(UPDATE_RULE_TIME, "0")
            }
        }
    }

    fun clean(rubbishHolder: RubbishHolder, callback: ICleanTaskCallBack) {
        // Each callback is logged, then posted to the main thread, so the caller's callback runs
        // there in the order posted.
        cleanManager.cleanRubbish(rubbishHolder, object : ICleanTaskCallBack {
            override fun onCleanStarted() {
                Logger.info("On clean start.")
                handle.post {
                    callback.onCleanStarted()
                }
            }

            override fun onCleanProcessChange(percent: Int, cleanPath: String?) {
                Logger.debug("On clean process change.percent[$percent] cleanPath[$cleanPath]")
                handle.post {
                    callback.onCleanProcessChange(percent, cleanPath)
                }
            }

            override fun onCleanCanceled() {
                Logger.info("On clean canceled.")
                handle.post {
                    callback.onCleanCanceled()
                }
            }

            override fun onCleanFinished() {
                Logger.info("On clean finish.")
                handle.post {
                    callback.onCleanFinished()
                }
            }

            override fun onCleanError(error: Int) {
                Logger.info("On clean error. code[$error]")
                handle.post {
                    callback.onCleanError(error)
                }
            }
        })
    }

    /**
     * The default effectTime is one hour (3,600,000 ms). Returns null when the result is too old
     * or the weak reference has been cleared.
     */
    private fun lastRubbishHolder(effectTime: Long = 1000 * 3600): RubbishHolder? =
        if ((System.currentTimeMillis() - lastScannedTime) < effectTime) lastRubbishHolder?.get() else null
}
