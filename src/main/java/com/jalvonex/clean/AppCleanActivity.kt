/*
 * Lists the apps that can be cleaned, sizes each one's junk through AppCleanerManager, and opens a
 * per-app scan screen when a row's clean action is tapped. initViews fills the adapter and calls
 * checkPermission, which either starts preScan or shows a dialog asking for Android/data access.
 * Granting works through the waitingGrantPermissionApps queue: requestNextPermission handles one
 * app at a time until the queue is empty. Scan results come back through the RubbishScanListener
 * callbacks and update the garbage size of the matching adapter row.
 */
package com.jalvonex.clean

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.brilatia.clean.appcleaner.AppCleanItem
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.PermissionUtil
import com.brilatia.clean.appcleaner.core.RubbishScanListener
import com.jalvonex.clean.adapter.AppCleanAdapter
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.appcleaner.core.RubbishGroup
import com.jalvonex.clean.ui.AlertDialogBuilder
import com.jalvonex.clean.utils.HandlerUtils
import com.jalvonex.clean.utils.Settings
import com.jalvonex.clean.utils.coretools.Launcher
import com.jalvonex.clean.utils.ext.isPackageInstalled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppCleanActivity : BaseActivity(), RubbishScanListener {
    companion object {
        /**
         * Counts how many times the permission dialog was shown while some apps already had
         * access. It is written as a string through Settings.putData and read back with
         * Settings.getLong.
         */
        const val KEY_APP_CLEAN_PERMISSION_REQUESTED_COUNT = "appCleanPermissionRequestedCount"
    }

    /**
     * Until checkPermission has run, onResume does not start a scan.
     */
    private var isPermissionChecked = false
    private var isScanning = false
    private val appList: RecyclerView by lazy {
        findViewById(R.id.app_list)
    }
    private val root: View by lazy {
        findViewById(R.id.root_layout)
    }
    private val toolbar: Toolbar by lazy {
        findViewById(R.id.tool_bar)
    }
    /**
     * Set only by cleanSingle. When the queue drains, this app's scan screen opens instead of a
     * full uncached rescan.
     */
    private var waitingScanApp: AppCleanItem? = null
    internal val adapter = AppCleanAdapter()
    private val waitingGrantPermissionApps = ArrayList<AppCleanItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_clean)
        findViewById<View>(R.id.app_bar_layout)?.setOnClickListener {
            finish()
        }
        toolbar.setOnClickListener {
            finish()
        }
    }

    /**
     * 检查Android/data权限状态，如果全部已赋予权限，则直接扫描，否则弹窗提醒用户
     */
    private fun checkPermission() {
        try {
            // Apps that are not installed are never checked or prompted for.
            val needToCheckList = adapter.data.filter { isPackageInstalled(it.packageName) }
            val needToRequestPermissionList =
                needToCheckList.filter {
                    // Access is needed only when the app's data directory exists and is not yet
                    // readable, so apps without that directory count as fine.
                    PermissionUtil.isAndroidDataDirExists(it.packageName) &&
                            !PermissionUtil.checkAndroidDataPermission(
                                this,
                                it.packageName
                            )
                }
            if (needToRequestPermissionList.isEmpty()) {
                preScan()
                return
            }
            val requestedCount =
                Settings.getLong(KEY_APP_CLEAN_PERMISSION_REQUESTED_COUNT, 0)
            // Stop nagging after three prompts once at least one app is covered. For example, with
            // 5 checked, 2 needing access and a count of 3, the dialog is skipped and the scan
            // starts.
            if (needToRequestPermissionList.size < needToCheckList.size && requestedCount >= 3) {
                preScan()
                return
            }
            // On API 32 (S_V2) and lower the title is generic. Newer versions show how many apps
            // need access.
            val title: String = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                getString(R.string.app_clean_permission_request_title)
            } else {
                if (needToRequestPermissionList.size == 1) {
                    getString(R.string.app_clean_1_permission_request_title)
                } else {
                    getString(
                        R.string.app_clean_x_permission_request_title,
                        needToRequestPermissionList.size.toString()
                    )
                }
            }
            AlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(R.string.app_clean_permission_request_content)
                .setPositiveButton(R.string.app_clean_permission_request_grant) { _, _ ->
                    startRequestPermissions(needToRequestPermissionList)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    preScan()
                }
                .setCancelable(false)
                .show()
            // Only partial prompts are counted. When every checked app lacks access, the dialog
            // keeps appearing every time.
            if (needToRequestPermissionList.size < needToCheckList.size) {
                Settings.putData(
                    KEY_APP_CLEAN_PERMISSION_REQUESTED_COUNT,
                    (requestedCount + 1).toString()
                )
            }
        } finally {
            // Runs even if an exception is thrown, so later onResume calls always rescan.
            isPermissionChecked = true
        }
    }

    /**
     * 开始申请权限
     */
    private fun startRequestPermissions(list: List<AppCleanItem>) {
        if (list.isEmpty()) return
        waitingGrantPermissionApps.run {
            clear()
            addAll(list)
        }
        requestNextPermission()
    }

    internal fun requestNextPermission() {
        if (waitingGrantPermissionApps.isEmpty()) {
            waitingScanApp?.let {
                startAppCleanScanActivity(it)
            } ?: preScan(false)
            return
        }
        // Already-granted entries are skipped. If the queue empties while skipping, the recursive
        // call ends the round.
        var waitingGrantApp = waitingGrantPermissionApps.removeFirst()
        while (PermissionUtil.checkAndroidDataPermission(
                this,
                waitingGrantApp.packageName
            )
        ) {
            if (waitingGrantPermissionApps.isEmpty()) return requestNextPermission()
            waitingGrantApp = waitingGrantPermissionApps.removeFirst()
        }
        PermissionUtil.requestAndroidDataPermission(
            this, waitingGrantApp.packageName
        ) {
            if (it) {
                // 先标记扫描缓存失效，再清空列表中的垃圾大小
                AppCleanerManager.markScanResultCacheOutOfDate(waitingGrantApp.packageName)
                adapter.clearGarbageSize(waitingGrantApp.packageName)
            }
            // The next request is posted as a new main-looper message instead of running inside
            // the permission callback.
            HandlerUtils.getMainHandler().post {
                requestNextPermission()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPermissionChecked) {
            preScan()
        }
    }

    private fun preScan(useCache: Boolean = true) {
        // 如果正在扫描，则不重复扫描
        if (isScanning) {
            return
        }
        // isScanning is cleared only after scan returns, so calls from onResume during a scan are
        // dropped.
        lifecycleScope.launch {
            isScanning = true
            AppCleanerManager.scan(
                adapter.data.map { it.packageName },
                this@AppCleanActivity,
                useCache
            )
            isScanning = false
        }
    }

    override fun initViews() {
        appList.isNestedScrollingEnabled = false
        appList.adapter = adapter
        // The list itself never scrolls, and nested scrolling is off.
        appList.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter.onCleanClicked = this::cleanSingle
        appList.itemAnimator = null
        // Installed apps get key 0 and sort before uninstalled ones (key 1). sortedWith is stable,
        // so the manager's order is kept within each group.
        adapter.setList(
            AppCleanerManager.appList.sortedWith { o1, o2 ->
                val compare1 = if (isPackageInstalled(o1.packageName)) 0 else 1
                val compare2 = if (isPackageInstalled(o2.packageName)) 0 else 1
                compareValues(compare1, compare2)
            }
        )
        checkPermission()
    }

    internal fun cleanSingle(item: AppCleanItem) {
        // Opens the scan screen at once unless the data directory exists and access is missing.
        if (!(PermissionUtil.isAndroidDataDirExists(item.packageName) && !PermissionUtil.checkAndroidDataPermission(
                this,
                item.packageName
            ))
        ) {
            startAppCleanScanActivity(item)
            return
        }
        // Granting queues only this item and records it, so requestNextPermission opens its scan
        // screen afterwards.
        AlertDialogBuilder(this)
            .setTitle(R.string.app_clean_permission_request_title)
            .setMessage(R.string.app_clean_permission_request_content)
            .setPositiveButton(R.string.app_clean_permission_request_grant) { _, _ ->
                waitingGrantPermissionApps.run {
                    clear()
                    add(item)
                }
                waitingScanApp = item
                requestNextPermission()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                startAppCleanScanActivity(item)
            }
            .show()
    }

    private fun startAppCleanScanActivity(item: AppCleanItem) {
        Launcher.startAppCleanScanActivity(
            this,
            item.packageName,
            item.name,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any permission callback still pending from requestNextPermission.
        PermissionUtil.clearPermissionRequestCallback()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so PermissionUtil can complete the requests it started.
        PermissionUtil.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRuleScanFinish(rule: CleanRule, rubbishGroup: RubbishGroup) {
        // Rule ids are matched against package names. Results for packages that are not listed are
        // ignored.
        adapter.data.indexOfFirst { it.packageName == rule.id }.takeIf { it >= 0 } ?: return
        lifecycleScope.launch {
            // The row shows the sum of all rubbish sizes in the group.
            val totalSize = rubbishGroup.rubbishes.sumOf { it.size }
            withContext(Dispatchers.Main) {
                adapter.updateGarbageSize(rule.id, totalSize)
            }
        }
    }

    override fun onRuleNotFound(ruleID: String) {
        super.onRuleNotFound(ruleID)
        // A package with no rule shows a garbage size of zero, not a stale or empty value.
        adapter.data.indexOfFirst { it.packageName == ruleID }.takeIf { it >= 0 } ?: return
        adapter.updateGarbageSize(ruleID, 0)
    }
}
