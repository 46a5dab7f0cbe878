/*
 * Gates and starts a background disk scan and persists scan figures. Three Long values share one
 * private preferences file, and each getter returns -1 until its update has been called. Each
 * update uses commit, which writes synchronously on the calling thread. startGarbageScan checks
 * permissions, then calls MainlyCleanManager's onCreate, init and scanDisk in that order.
 */
package com.jalvonex.clean.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.jalvonex.clean.App
import com.jalvonex.clean.mainscan.MainlyCleanManager
import com.jalvonex.clean.mainscan.ScanTaskCallBack

object ScanRubbishUtils {
    private const val GARBAGE_SIZE: String = "garbage_size"
    private const val SUGGEST_GARBAGE_SIZE: String = "suggest_garbage_size"
    private const val GARBAGE_TIME: String = "garbage_time"
    private const val SP_NAME: String = "garbage_size"
    /**
     * Milliseconds in one day: 1000 * 60 * 60 * 24 = 86400000, which fits in an Int.
     */
    private val oneDayTime = 1000 * 60 * 60 * 24

    fun hasPermissions(activity: Context): Boolean {
        // True only when both network permissions are granted and PermissionUtils reports file
        // access. Any one missing gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                PermissionUtils.hasFilesPermission()
    }


    fun updateGarbageSize(size: Long) {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putLong(GARBAGE_SIZE, size)
        edit.commit()
    }

    fun getGarbageSize(): Long {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(GARBAGE_SIZE, -1L)
    }

    fun updateSuggestGarbageSize(size: Long) {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putLong(SUGGEST_GARBAGE_SIZE, size)
        edit.commit()
    }

    fun getSuggestGarbageSize(): Long {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(SUGGEST_GARBAGE_SIZE, -1L)
    }

    /**
     * The argument is stored under GARBAGE_TIME, and startGarbageScan logs it beside
     * System.currentTimeMillis().
     */
    fun updateGarbageTime(size: Long) {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putLong(GARBAGE_TIME, size)
        edit.commit()
    }

    fun getGarbageTime(): Long {
        val sharedPreferences = App.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(GARBAGE_TIME, -1L)
    }

    fun startGarbageScan(scanTaskCallBack: ScanTaskCallBack) {  //判断是否有权限
        Logger.info("后台垃圾扫描: nowTime:${System.currentTimeMillis()}\tgetGarbageTime:${getGarbageTime()}")
        if (!hasPermissions(App.app)) {
            Logger.info("后台垃圾扫描:权限不足")
            // Returns without invoking scanTaskCallBack, so a caller waiting on it gets no notice
            // when permissions are missing.
            return
        }
        MainlyCleanManager.onCreate()
        MainlyCleanManager.init(App.app)
        MainlyCleanManager.scanDisk(scanTaskCallBack)
    }
}
