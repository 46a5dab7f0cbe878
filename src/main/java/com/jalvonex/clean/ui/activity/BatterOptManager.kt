/*
 * Keeps the second-based time of the last battery optimization in shared preferences and builds
 * the notice text from it. lessGap is true for 7200 seconds after a run; batterOpt waits 3
 * seconds, rerolls the shown percentage and records the time.
 */
package com.jalvonex.clean.ui.activity

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ext.getSpValue
import com.jalvonex.clean.utils.ext.putSpValue
import com.jalvonex.clean.utils.ext.string

import kotlinx.coroutines.delay

import kotlin.random.Random

object BatterOptManager {
    private const val GAP = 7200
    private const val KEY_FINISH_OPT_TIME = "key_finish_opt_time"

    /**
     * Defaults to 0, so before any run the gap is huge and lessGap is false.
     */
    private var lastOptTime: Long  = getSpValue(App.app, KEY_FINISH_OPT_TIME, 0L)

    private fun setLastOptTime(long: Long) {
        lastOptTime = long
        putSpValue(App.app, KEY_FINISH_OPT_TIME, System.currentTimeMillis() / 1000)
    }

    private var optStatusNum: Int = generateRandom()

    private fun generateRandom(): Int {
        // The upper bound is exclusive, giving 6 to 10.
        return Random.nextInt(6, 11)
    }

    fun lessGap(): Boolean {
        val nowTime = System.currentTimeMillis() / 1000
        Logger.d("BatteryOptActivityLog", "nowTime: $nowTime, latestTime: $lastOptTime, gap: ${nowTime - lastOptTime}")
        return nowTime - lastOptTime < GAP
    }

    private const val OPT_TIME = 3000L

    suspend fun batterOpt() {
        delay(OPT_TIME)
        optStatusNum = generateRandom()
        setLastOptTime(System.currentTimeMillis() / 1000)
    }

    fun getBatterOptNotice(): String {
        return if (lessGap()) {
            string(App.app, R.string.best_status)
        } else {
            // For example, optStatusNum 8 is passed as "8%" to the format string.
            String.format(string(App.app, R.string.battery_opt_notice), optStatusNum.toString() + "%")
        }
    }
}
