/*
 * Relays scan events from one source to every registered listener of this composite. Start,
 * cancel, finish and error are posted to the main looper, while directory-change and found-rubbish
 * events are passed on at once on the caller's thread. Cancel, finish and error each empty the
 * listener list after posting, so later events in this list reach no one.
 */
package com.jalvonex.clean.mainscan

import android.os.Handler
import android.os.Looper
import pelmelix.fg.module.cleanV2.IScanTaskCallBack
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

class ScanObservers : Observers<IScanTaskCallBack>(), IScanTaskCallBack {
    private val handler = Handler(Looper.getMainLooper())

    override fun onScanStarted() {
        // 扫描开始回调
        forEach {
            // クリーン画面の表示を更新する
            handler.post {
                it.onScanStarted()
            }
        }
    }

    override fun onDirectoryChange(dirPath: String?, fileCount: Int) {
        // 清理扫描进度回调
        forEach {
            it.onDirectoryChange(dirPath, fileCount)
        }
    }

    override fun onRubbishFound(rubbishEntity: RubbishEntity?) {
        // A null entity is dropped and no listener hears about it.
        if (null != rubbishEntity) {
            // 发现垃圾项
            forEach {
                // クリーン画面のアイテムを更新する
                it.onRubbishFound(rubbishEntity)
            }
        }
    }

    override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
        // 取消扫描
        forEach {
            // クリーン画面の表示を更新する
            handler.post {
                it.onScanCanceled(rubbishHolder)
            }
        }

        // Each posted lambda already holds its own listener, so clearing right after posting still
        // lets every posted call run.
        clear()
    }

    override fun onScanFinished(rubbishHolder: RubbishHolder?) {
        forEach {
            // クリーン画面の表示を更新する
            handler.post {
                it.onScanFinished(rubbishHolder)
            }
        }

        clear()
    }

    override fun onScanError(code: Int, rubbishHolder: RubbishHolder?) {
        forEach {
            handler.post {
                it.onScanError(code, rubbishHolder)
            }
        }

        clear()
    }
}
