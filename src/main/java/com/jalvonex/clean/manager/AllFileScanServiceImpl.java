/*
 * Scans external storage on a fixed thread pool, collecting every readable file it meets into a
 * shared cache and reporting found sizes, progress and the final list to registered callbacks. It
 * also deletes chosen paths in parallel and updates the persisted total of found bytes. The single
 * instance shares its flags, counters and pool across tasks. scanAllFiles splits the top-level
 * entries among worker tasks and blocks until they end or a time limit passes. The filter records
 * each file it is offered as a side effect and passes only directories on for recursion.
 */
package com.jalvonex.clean.manager;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalvonex.clean.IFileScan;
import com.jalvonex.clean.IFileScanCallback;
import com.jalvonex.clean.SubBigfileInfo;
import com.jalvonex.clean.utils.DeviceInfoUtil;
import com.jalvonex.clean.utils.FileUtil;
import com.jalvonex.clean.utils.HandlerUtils;
import com.jalvonex.clean.utils.Logger;
import com.jalvonex.clean.utils.PermissionUtils;
import com.jalvonex.clean.utils.Settings;
import com.jalvonex.clean.utils.XLog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AllFileScanServiceImpl extends IFileScan.Stub {

    public static final String TAG = "bigFile";

    static final long MIN_BIG_FILE_SIZE = 10 * 1024 * 1024;// 10M
    public static final String SCANNED_BIGFILE_SIZE = "scanned_bigfile_size";
    /**
     * With the threshold at zero, every existing readable file passes the size check, because a
     * file length is never negative.
     */
    static final long MIN_OTHER_BIG_FILE_SIZE = 0;

    public static final int BIGFILE_CLEAN_SUCCESS = 1;
    /**
     * How long, in milliseconds, cleanFile blocks waiting for its delete tasks.
     */
    public static final long DEFAULT_RUBBISH_CLEAN_TIMEOUT = 10000;
    /**
     * At or below this many top-level entries, one scan task takes them all instead of splitting
     * them by core count.
     */
    public static final int DEFAULT_SCAN_MIN_NUM = 5;
    /**
     * At or below this many paths, one delete task handles the whole list.
     */
    public static final int DEFAULT_CLEAN_MIN_NUM = 20;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AllFileScanServiceImpl sInstance = null;
    /**
     * Guarded by the instance lock: every method that adds, removes or iterates it is
     * synchronized, so registering cannot change the list during a notify loop.
     */
    public final List<IFileScanCallback> mBigfileScanCallbackList =
            new ArrayList<>();
    public final HashMap<String, Drawable> apkFileIcons = new HashMap<>();
    // 当前找到的大文件
    public AtomicLong mCurrentFoundSize = new AtomicLong(0);
    /**
     * 当前大文件扫描进度
     */
    public AtomicInteger mCurrentScanProgress = new AtomicInteger(0);
    /**
     * Denominator for progress percentages, reset on each scan to the number of scan units
     * (top-level entries, plus one for the separately scanned directory).
     */
    public int mTotalScanProgress = 100;
    public ExecutorService mPool = null;
    /**
     * Polled by the filter, scanDir and the scan tasks; clearing it makes every one of them stop
     * adding results.
     */
    public volatile boolean isFileScanning = false;

    // big files cache
    public CopyOnWriteArrayList<SubBigfileInfo> mBigFileCache =
            new CopyOnWriteArrayList<>();
    /**
     * Set only by cancelScan while a scan runs and reset when a new scan starts; tasks check it
     * before each unit of work.
     */
    public volatile boolean mHasCanceled = false;
    BigFileFilter mBigFileFilter = new BigFileFilter();

    volatile boolean isCleaning = false;
    /**
     * File sizes recorded by cleanFile before deletion, keyed by path, and consumed by
     * updateBigfileSize after the clean finishes.
     */
    private final Map<String, Long> mCleanSizes = new ConcurrentHashMap<>();
    /**
     * Runs on the main thread; the delayed clean message posted by cleanFile arrives here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BIGFILE_CLEAN_SUCCESS) {
                List<String> list = (List<String>) msg.obj;
                // Clearing the flag before notifying means a clean requested from inside a
                // callback is not rejected as already running.
                isCleaning = false;
                notifyCleanFinished(true);
                AllFileScanServiceImpl.this.updateBigfileSize(list);
            }
        };
    };

    private AllFileScanServiceImpl() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static AllFileScanServiceImpl getInstance() {
        if (sInstance == null) {
            synchronized (AllFileScanServiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new AllFileScanServiceImpl();
                }
            }
        }
        return sInstance;
    }

    public boolean hasApkIcon(String key) {
        return apkFileIcons.containsKey(key);
    }

    public void putApkIcon(String key, Drawable icon) {
        apkFileIcons.put(key, icon);
    }

    /**
     * Returns null for a key that has no cached icon.
     */
    public Drawable getApkIcon(String key) {
        if (!hasApkIcon(key)) {
            return null;
        }
        return apkFileIcons.get(key);
    }

    /**
     * Returns null for a missing or unreadable file; otherwise builds a record from the path and
     * stamps its last-modified time.
     */
    static SubBigfileInfo analyzeRubbishFile(File file) {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }
        long size = file.length();
        if (size < MIN_OTHER_BIG_FILE_SIZE) {
            return null;
        }

        SubBigfileInfo info =
                getSubBigfileInfo(file.getAbsolutePath(), file.getName(), size);
        if (info != null) {
            info.setLastModifyTime(file.lastModified());
        }
        return info;
    }

    static SubBigfileInfo getSubBigfileInfo(String path, String name,
            long length) {
        return new SubBigfileInfo(path);
    }

    /**
     * Null callbacks are ignored, and a callback registered twice is notified twice.
     */
    @Override
    public synchronized void registerFileScanCallback(
            IFileScanCallback callback) {
        if (callback != null) {
            mBigfileScanCallbackList.add(callback);
        }
    }

    @Override
    public synchronized void unregisterFileScanCallback(
            IFileScanCallback callback) {
        if (callback != null) {
            mBigfileScanCallbackList.remove(callback);
        }
    }

    /**
     * A RemoteException from one callback is swallowed so the remaining callbacks are still told.
     */
    public synchronized void notifyFileFound(long foundFileTotalSize,
            SubBigfileInfo info) {
        for (final IFileScanCallback l : mBigfileScanCallbackList) {
            try {
                l.onFileFound(foundFileTotalSize, info);
            } catch (RemoteException e) {
            }
        }
    }

    public synchronized void notifyScanFinished(List<SubBigfileInfo> list,
            int errorCode) {
        for (IFileScanCallback l : mBigfileScanCallbackList) {
            try {
                l.onScanFinished(list, errorCode);
            } catch (RemoteException e) {
                XLog.printException(e);
            }
        }
    }

    public synchronized void notifyCleanFinished(boolean success) {
        try {
            for (IFileScanCallback l : mBigfileScanCallbackList) {
                try {
                    l.onCleanFinished(success);
                } catch (RemoteException e) {
                }
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * Progress is dropped once scanning has ended or been cancelled, so late tasks cannot report
     * after the finish notice.
     */
    public synchronized void notifyScanProgressChanged(int percent) {
        if (!isFileScanning || mHasCanceled) {
            return;
        }
        for (IFileScanCallback l : mBigfileScanCallbackList) {
            try {
                l.onScanProgressChanged(percent);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Scanning needs mounted external storage and the files permission; either missing makes the
     * scan finish at once with an empty list.
     */
    public boolean checkCanScan() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        if (!PermissionUtils.hasFilesPermission()) {
            return false;
        }
        return true;
    }

    /**
     * Blocks the calling thread until the workers end or the time limit passes; a call made while
     * a scan is running returns at once without a result.
     */
    @Override
    public void scanAllFiles() {
        if (isFileScanning) {
            XLog.d(TAG, "bigfile is scanning now, return");
            return;
        }
        XLog.i(TAG, "bigfile scan begin ...");
        // State from an earlier scan is cleared before any task starts, because the tasks only
        // ever add to it.
        isFileScanning = true;
        mCurrentScanProgress.set(0);
        mCurrentFoundSize.set(0);
        mBigFileCache.clear();
        mHasCanceled = false;
        XLog.i(TAG, "checkCanScan ..." + checkCanScan());
        if(checkCanScan()){
            File root = Environment.getExternalStorageDirectory();
            // file name much filter here
            String androidDirPath =
                    root.getAbsolutePath() + File.separator + "Android";
            String tencentDirPath =
                    root.getAbsolutePath() + File.separator + "tencent";
            File androidFile = new File(androidDirPath);
            // The Android directory is left out of the top-level listing when it cannot be
            // written.
            if (!androidFile.canWrite()) {
                mBigFileFilter.addIgnorePath(androidDirPath);
                XLog.i(TAG, "bigfile-Android...ignore");
            }else{
                XLog.i(TAG, "bigfile-Android...--all-yes-not-ignore");
            }
            // This directory is kept out of the split listing because getTotalScanProgress gives
            // it a task of its own.
            mBigFileFilter.addIgnorePath(tencentDirPath);
            // The filter returns only directories here; files directly under the root are recorded
            // into the cache while listing.
            File[] children = root.listFiles(mBigFileFilter);
            // The ignore set holds absolute paths meant for the root level only, so it is cleared
            // before recursion uses the same filter.
            mBigFileFilter.resetIgnorePath();
            if (children == null) {
                children = new File[]{};
            }
            int total = children.length;
            if (total > 0) {
                float cpuCoreCount = DeviceInfoUtil.getNumCores();
                // The pool must exist before getTotalScanProgress, which submits a task to it.
                initPool((int) cpuCoreCount);
                getTotalScanProgress(tencentDirPath, total, new File(tencentDirPath));
                // E.g. 13 entries on 4 cores gives per = ceil(13 / 4.0) = 4, while 5 or fewer
                // entries all go to one task.
                int per = getPer(total, cpuCoreCount);
                //初始化扫描任务
                int start = 0;
                int end = per;
                // With 13 entries and per 4 this submits [0,4), [4,8), [8,12) and [12,13); start
                // and end are clamped to total, and the loop stops when the range would be empty.
                for (int i = 0; i < cpuCoreCount; ++i) {
                    mPool.submit(new RubbishScanTask(children, start, end));
                    start += per;
                    if (start >= total) {
                        start = total;
                    }
                    end += per;
                    if (end >= total) {
                        end = total;
                    }
                    if (start >= end) {
                        break;
                    }
                }
                XLog.i(TAG, "Add PhotoScanTask for running.");
                mPool.submit(new PhotoScanTask());
                // Shutdown lets the queued tasks finish but accepts no more, so awaitTermination
                // can end once they are done.
                mPool.shutdown();
                try{
                    // Time limit from getBigFileScanMaxTimes; when it passes, the scan reports
                    // whatever the cache holds so far.
                    mPool.awaitTermination(getBigFileScanMaxTimes(), TimeUnit.MILLISECONDS);
                    XLog.i(TAG,"All BigFile task has finish.");
                }catch (InterruptedException e) {
                    XLog.printException(e);
                    XLog.i(TAG, "crashed." + e.getMessage());
                }
            }
        }
        // Runs for a finished, cancelled, timed-out or refused scan alike; clearing isFileScanning
        // afterwards makes any still-running task stop adding results.
        try {
            notifyScanFinished(mBigFileCache, 0);
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            isFileScanning = false;
        }
        // Persisted as a decimal string, and read back as a long by getFileSize and
        // updateBigfileSize.
        Settings.putData(SCANNED_BIGFILE_SIZE, mCurrentFoundSize.longValue() + "");
    }

    /**
     * The core count is a float so the division keeps its fraction before ceil rounds it up.
     */
    private int getPer(int total, float cpuCoreCount) {
        return total > DEFAULT_SCAN_MIN_NUM ?
                (int) Math.ceil(total / cpuCoreCount) : total;
    }

    /**
     * Adds one progress unit and one extra task when the directory exists; otherwise the
     * denominator is just the entry count.
     */
    private void getTotalScanProgress(String tencentDirPath, int total, File tencentFile) {
        if (tencentFile.exists()) {
            mTotalScanProgress = total + 1;
            mPool.submit(new RubbishScanTask(new File(tencentDirPath)));
        } else {
            mTotalScanProgress = total;
        }
    }

    /**
     * Recurses depth-first through directories; files are picked up by the filter during each
     * listFiles call, not here.
     */
    public void scanDir(File dir) {
        try{
            // Cancelling or ending the scan stops the descent at the next directory.
            if (dir.isDirectory() && dir.canExecute() && !mHasCanceled && isFileScanning) {
                File[] children = dir.listFiles(mBigFileFilter);
                if (children.length > 0) {
                    for (File child : children) {
                        scanDir(child);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Only flags the cancel; tasks notice it at their next check, and scanAllFiles still returns
     * and reports the partial cache.
     */
    @Override
    public void cancelScan() {
        XLog.i(TAG, "cancelScan, isBigfileScanning = " + isFileScanning);
        if (isFileScanning) {
            mHasCanceled = true;
        }
    }

    /**
     * Reads the stored limit in milliseconds, defaulting to 20000 when the setting is empty.
     */
    public long getBigFileScanMaxTimes() {
        if (TextUtils.isEmpty(Settings.getDataString("big_file_scan_time"))) {
            return 20000L;
        } else {
            return Long.parseLong(Settings.getDataString("big_file_scan_time"));
        }
    }

    /**
     * Acts as both the traversal filter and the collector: it accepts only directories and records
     * files as it rejects them.
     */
    class BigFileFilter implements FileFilter {

        Set<String> ignorePathSet = new HashSet<>();

        public void addIgnorePath(String ignorePath) {
            ignorePathSet.add(ignorePath);
        }

        public void resetIgnorePath() {
            ignorePathSet.clear();
        }

        @Override
        public boolean accept(File f) {
            // Once scanning ends, every entry is rejected, so listings made by leftover tasks come
            // back empty.
            if (!isFileScanning) {
                return false;
            }
            try{
                // Only directories that can be entered are returned for recursion, unless their
                // absolute path is in the ignore set.
                if (f.isDirectory() && f.canExecute()) {
                    if (ignorePathSet == null || !ignorePathSet.contains(f.getAbsolutePath())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                // Each accepted file adds to the running total, which is sent along with the file
                // before it is cached.
                SubBigfileInfo bi = analyzeRubbishFile(f);
                if (bi != null) {
                    long curSize = mCurrentFoundSize.addAndGet(bi.size);
                    notifyFileFound(curSize, bi);
                    mBigFileCache.add(bi);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            return false;

        }
    }

    /**
     * Scans either the slice [start, end) of a shared entry array or one directory, and counts one
     * progress unit for each entry scanned.
     */
    class RubbishScanTask implements Runnable {
        public File[] filesToScan;
        public int start;
        public int end;
        public File singleDir;

        public RubbishScanTask(File[] children, int s, int e) {
            filesToScan = children;
            start = s;
            end = e;
        }

        public RubbishScanTask(File file) {
            singleDir = file;
        }

        @Override
        public void run() {
            // The single-directory branch is used only when that directory exists and can be
            // entered; otherwise the slice is scanned, and an empty slice does nothing.
            if (singleDir == null || !singleDir.exists() || !singleDir.canExecute()) {
                int temp;
                for (int i = start; i < end; ++i) {
                    if (!mHasCanceled && isFileScanning) {
                        scanDir(filesToScan[i]);
                        // E.g. the 4th unit out of 13 gives 4 * 100 / 13 = 30, using integer
                        // division.
                        temp = mCurrentScanProgress.addAndGet(1) * 100 / mTotalScanProgress;
                        notifyScanProgressChanged(temp);
                    }
                }
            } else {
                if (!mHasCanceled && isFileScanning) {
                    scanDir(singleDir);
                    int temp = mCurrentScanProgress.addAndGet(1) * 100 / mTotalScanProgress;
                    notifyScanProgressChanged(temp);
                }
            }
        }
    }


    /**
     * Blocks up to DEFAULT_RUBBISH_CLEAN_TIMEOUT while deleting; a call made while a clean is
     * running is ignored.
     */
    @Override
    public void cleanFile(List<String> pathes, long delayTime) {
        if(this.isCleaning) {
            return;
        }
        this.isCleaning = true;
        // Sizes must be read before deletion, because updateBigfileSize later subtracts them for
        // files that are gone.
        for (String path : pathes) {
            mCleanSizes.put(path, new File(path).length());
        }
        // The finish message fires after delayTime on the main thread, whether or not the delete
        // tasks have completed by then.
        Message msg = mHandler.obtainMessage(BIGFILE_CLEAN_SUCCESS);
        msg.obj = pathes;
        mHandler.sendMessageDelayed(msg, delayTime);
        // Runs once; break leaves early for an empty list.
        do {
            if (pathes.isEmpty()) {
                break;
            }
            int total = pathes.size();
            if (total <= 0) {
                break;
            }
            int cpuCoreCount = DeviceInfoUtil.getNumCores();
            ExecutorService pool = Executors.newFixedThreadPool(cpuCoreCount);
            //初始化清除任务
            int per = total <= DEFAULT_CLEAN_MIN_NUM ? total : (int) Math.ceil((float)total / cpuCoreCount);
            // E.g. 45 paths on 4 cores gives per = ceil(11.25) = 12, giving slices [0,12),
            // [12,24), [24,36) and [36,45).
            int start = 0;
            int end = per;
            for (int i = 0; i < cpuCoreCount; ++i) {
                // subList is a view of the caller's list; the task copies it into its own list.
                pool.submit(new RubbishClearTask(pathes.subList(start, end)));
                start += per;
                if (start >= total) {
                    start = total;
                }
                end += per;
                if (end >= total) {
                    end = total;
                }
                if (start >= end) {
                    break;
                }
            }
            // The pool is local to this call and is shut down so its threads end once the deletes
            // finish.
            pool.shutdown();
            try{
                pool.awaitTermination(DEFAULT_RUBBISH_CLEAN_TIMEOUT,TimeUnit.MILLISECONDS);
            }catch (InterruptedException e){
                XLog.printException(e);
            }
        } while (false);
    }

    /**
     * A pool is reused only if it is still open; because each scan shuts it down, every scan with
     * entries gets a fresh one.
     */
    private void initPool(int cpuCoreCount) {
        if (mPool == null || mPool.isShutdown() || mPool.isTerminated()) {
            mPool = Executors.newFixedThreadPool(cpuCoreCount);
        }
    }

    /**
     * Subtracts from the stored total the sizes these paths had before cleanFile, for those that
     * are gone when the task runs. A negative result leaves the stored value as it was.
     */
    public void updateBigfileSize(final List<String> pathList) {
        // The work is posted to the shared default handler instead of being done on the main
        // thread that delivered the clean message.
        HandlerUtils.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                for(String path:pathList){
                    File file = new File(path);
                    Long size = mCleanSizes.remove(path);
                    // A path counts only if its size was recorded and the file no longer exists,
                    // so failed deletes subtract nothing.
                    total += size != null && !file.exists() ? size : 0;
                }
                // Falls back to the in-memory found total when nothing is stored yet.
                long lastTotal = Settings.getLong(SCANNED_BIGFILE_SIZE, mCurrentFoundSize.longValue());
                long result = lastTotal-total;
                // E.g. stored 100 MB, paths of 30 MB (deleted) and 20 MB (still there): 100 − 30 =
                // 70 MB is stored.
                if(result >= 0){
                    Settings.putData(SCANNED_BIGFILE_SIZE, result+"");
                }
            }
        });
    }

    /**
     * Deletes each path in its own copy of one slice of the clean list.
     */
    class RubbishClearTask implements Runnable {
        public List<String> pathes = new ArrayList<>();
        public RubbishClearTask(List<String> pathes) {
            this.pathes = new ArrayList<>(pathes);
        }
        @Override
        public void run() {
            if (pathes.isEmpty()) {
                return;
            }
            for (String path : pathes) {
                FileUtil.deleteFileOrDir(path);
            }
        }
    }

    @Override
    public long getFileSize() {
        // Returns the persisted total, which cleaning lowers, or the current scan total when none
        // is stored.
        return Settings.getLong(SCANNED_BIGFILE_SIZE,mCurrentFoundSize.longValue());
    }
}
