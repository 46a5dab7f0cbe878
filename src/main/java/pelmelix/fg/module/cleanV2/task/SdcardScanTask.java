/*
 * Runs as a Runnable and reports each find through IScanTaskCallBack as it happens. run loads the
 * rules, takes one snapshot of the installed packages, runs the app-rule phase on every storage
 * root, and only then walks the roots. Any path reported in the first phase is in mTaken and is
 * skipped by the walk. System-rule matches are collected in mSystemFinds during the walk and
 * reported after it, one entity per rule, while .apk files are reported as soon as they are met.
 * Compiled patterns, seen APK versions and the visit count are per-task state, so each scan needs
 * a new instance.
 */
package pelmelix.fg.module.cleanV2.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.AppEntityUtil;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.IScanTaskCallBack;
import pelmelix.fg.module.cleanV2.RubbishEntity;
import pelmelix.fg.module.cleanV2.RubbishHolder;
import pelmelix.fg.module.cleanV2.rule.IBaseRule;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;
import pelmelix.fg.module.cleanV2.rule.struct.SoftDetailPath;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;
import pelmelix.fg.module.cleanV2.util.RubbishUtil;

/**
 * One disk scan. First the app rules: each rule root found on a storage root is handed to
 * IBaseRule.getDetailRule, and each detail record it marks for handling becomes the rubbish of the
 * installed app, or the leftover of an app no longer installed. Then each storage root is walked:
 * what a system rule names becomes system rubbish (one entity per rule), .apk files are analysed.
 * Paths taken by the app rules are not walked again. Name patterns are globs ('*', '?') and all path
 * matching ignores case; ages are whole days since the last change.
 */
public class SdcardScanTask extends CreateRubbishUtil implements Runnable {

    private static final String TAG = "SdcardScanTask";

    /** The rules could not be loaded. */
    public static final int ERROR_RULE = -1;
    /** The scan stopped on an unexpected failure. */
    public static final int ERROR_SCAN = -2;

    /**
     * The walk enters a subdirectory only while depth is below 16: the root is depth 0, and a
     * directory at depth 16 is listed but none of its subdirectories are entered.
     */
    private static final int MAX_DEPTH = 16;

    private final IBaseRule mRule;
    private final ScanDataMedia mMedia;
    private final IScanTaskCallBack mCallBack;
    /**
     * The cancel flag is checked for each rule root and each directory entry. After a cancel, the
     * system finds gathered so far are still reported before onScanCanceled.
     */
    private final AtomicBoolean mCanceled;

    private final RubbishHolder mHolder = new RubbishHolder();
    /**
     * Holds the absolute path of every reported file or folder. The walk skips these, so a folder
     * reported by an app rule is neither matched again nor entered.
     */
    private final Set<String> mTaken = new HashSet<String>();
    /**
     * Insertion-ordered, so system entities are reported in the order their rules first matched
     * during the walk.
     */
    private final Map<SdcardScanRule, List<File>> mSystemFinds = new LinkedHashMap<SdcardScanRule, List<File>>();
    /**
     * Maps a package name to the version codes of the APKs already reported; analyseApk receives
     * it and scanApk adds to it.
     */
    private final Map<String, List<Integer>> mApkVersions = new HashMap<String, List<Integer>>();
    /**
     * Caches the compiled pattern for each glob string so each glob is compiled once per scan.
     */
    private final Map<String, Pattern> mPatterns = new HashMap<String, Pattern>();
    private Map<String, AppEntity> mInstalled;
    /**
     * A running total of entries listed across all walked directories, sent with each
     * onDirectoryChange.
     */
    private int mVisited;

    public SdcardScanTask(IBaseRule rule, ScanDataMedia media, IScanTaskCallBack callBack,
                          AtomicBoolean canceled) {
        mRule = rule;
        mMedia = media;
        mCallBack = callBack;
        mCanceled = canceled;
    }

    /** Ends with onScanFinished, onScanCanceled or onScanError. */
    @Override
    public void run() {
        try {
            mCallBack.onScanStarted();
            // onScanStarted has already been sent, so a rule load failure still ends with a
            // callback, carrying the empty holder.
            if (!mRule.loadRule()) {
                mCallBack.onScanError(ERROR_RULE, mHolder);
                return;
            }
            mInstalled = installedApps();
            // Every storage root finishes the app-rule phase before any walk starts, so mTaken is
            // complete when the walk checks it.
            for (String root : mMedia.mSdcardPath) {
                scanSoftRoots(new File(root));
            }
            for (String root : mMedia.mSdcardPath) {
                walk(new File(root), "", 0);
            }
            for (Map.Entry<SdcardScanRule, List<File>> find : mSystemFinds.entrySet()) {
                SdcardScanRule rule = find.getKey();
                // The suggest flag is the inverse of mIsCarefulDelete, and the size is the total
                // of all files the rule collected.
                report(new RubbishEntity(RubbishEntity.TYPE_SYSTEM, paths(find.getValue()), !rule.mIsCarefulDelete,
                        sizeOf(find.getValue()), rule.mParentDesc, null, rule.mDescription), find.getValue());
            }
            if (mCanceled.get()) {
                mCallBack.onScanCanceled(mHolder);
            } else {
                mCallBack.onScanFinished(mHolder);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "scan", e);
            mCallBack.onScanError(ERROR_SCAN, mHolder);
        }
    }

    private void scanSoftRoots(File storage) {
        String[] rootPaths = mRule.getRootPathsArray();
        if (rootPaths == null) {
            return;
        }
        for (String rootPath : rootPaths) {
            if (mCanceled.get()) {
                return;
            }
            // A rule root that does not exist on this storage, with names compared ignoring case,
            // is skipped.
            File root = resolve(storage, rootPath);
            if (root == null) {
                continue;
            }
            SoftRootPath soft = mRule.getCurrentSoftRule(rootPath);
            // A null detail rule means this root has nothing to handle, and it is skipped.
            String detailRule = soft == null ? null : mRule.getDetailRule(soft, mInstalled, false);
            if (detailRule != null) {
                scanSoftRoot(root, soft, detailRule);
            }
        }
    }

    /**
     * detailRule starts with "1;" when none of the root's packages is installed, and holds one
     * SoftDetailPath.toString record per detail path: ':'-separated fields, each a tag char and its
     * value (0 id, 7 "1" to handle, 1 detail path, 2 name pattern, 4 age range).
     */
    private void scanSoftRoot(File root, SoftRootPath soft, String detailRule) {
        boolean uninstalled = detailRule.startsWith("1;");
        String pkg = null;
        for (String name : soft.mPkgAppNameMap.keySet()) {
            // For leftovers, the first package in the map's iteration order is used; otherwise the
            // first one that is installed.
            if (uninstalled || mInstalled.containsKey(name)) {
                pkg = name;
                break;
            }
        }
        String appName = uninstalled ? soft.mPkgAppNameMap.get(pkg) : mInstalled.get(pkg).getAppName();
        // substring(2) drops the two-character prefix before the records. For example, record
        // "05:71:1/cache:2*.log" yields fields 0→"5", 7→"1", 1→"/cache" and 2→"*.log".
        for (String record : detailRule.substring(2).split(";")) {
            Map<Character, String> fields = new HashMap<Character, String>();
            for (String field : record.split(":")) {
                // Empty fields from "::" or a trailing ':' are ignored, and a repeated tag keeps
                // its last value.
                if (!field.isEmpty()) {
                    fields.put(field.charAt(0), field.substring(1));
                }
            }
            if (!"1".equals(fields.get('7'))) {
                continue;
            }
            // A missing or non-numeric id makes parseInt throw, which ends the whole scan with
            // ERROR_SCAN.
            SoftDetailPath detail = soft.findDetailPath(Integer.parseInt(fields.get('0')));
            // Without tag 1 the rule root itself is the base; if the detail path does not exist
            // the record is skipped.
            File base = fields.containsKey('1') ? resolve(root, fields.get('1')) : root;
            List<File> found = new ArrayList<File>();
            if (detail == null || base == null) {
                continue;
            }
            find(base, fields.get('2'), fields.get('4'), found);
            if (!found.isEmpty()) {
                // A leftover is suggested unless its importance is 3; an installed app's rubbish
                // is suggested only at importance 1.
                boolean suggest = uninstalled ? detail.mImportance != 3 : detail.mImportance == 1;
                report(new RubbishEntity(uninstalled ? RubbishEntity.TYPE_UNINSTALLED : RubbishEntity.TYPE_INSTALLED,
                        paths(found), suggest, sizeOf(found), appName, pkg, detail.mDescription), found);
            }
        }
    }

    /** Without a name pattern the base itself; otherwise the files under it whose names match. */
    private void find(File file, String namePattern, String ageRange, List<File> found) {
        // With a pattern, directories are searched to any depth and only non-directory entries are
        // tested, so a folder whose name matches is never added itself. Without a pattern, the
        // base is added if its age fits.
        if (file.isDirectory() && !TextUtils.isEmpty(namePattern)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    find(child, namePattern, ageRange, found);
                }
            }
        } else if ((TextUtils.isEmpty(namePattern) || matches(namePattern, file.getName()))
                && isAgeInRange(file, ageRange)) {
            found.add(file);
        }
    }

    private void walk(File dir, String relativePath, int depth) {
        File[] children = dir.listFiles();
        // An unreadable directory is skipped without a callback and without adding to mVisited.
        if (children == null) {
            return;
        }
        // Counts every listed entry, including those skipped or matched below.
        mVisited += children.length;
        mCallBack.onDirectoryChange(dir.getAbsolutePath(), mVisited);
        SdcardScanRule apkRule = mRule.getApkScanRule();
        for (File child : children) {
            if (mCanceled.get()) {
                return;
            }
            if (mTaken.contains(child.getAbsolutePath())) {
                continue;
            }
            // Children of a storage root get "/" as their parent path; deeper ones get the
            // lower-cased path, for example "/android/data" for a file in <root>/Android/Data.
            SdcardScanRule rule = findSystemRule(child, relativePath.isEmpty() ? "/" : relativePath);
            // A system match takes priority: a matched folder is collected whole and never
            // entered.
            if (rule != null) {
                if (!mSystemFinds.containsKey(rule)) {
                    mSystemFinds.put(rule, new ArrayList<File>());
                }
                mSystemFinds.get(rule).add(child);
            } else if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    walk(child, relativePath + "/" + child.getName().toLowerCase(Locale.ROOT), depth + 1);
                }
            } else if (apkRule != null && matches(apkRule.mFileName, child.getName())) {
                scanApk(child);
            }
        }
    }

    /** The first system rule whose name pattern, parent-folder pattern and age range all fit. */
    private SdcardScanRule findSystemRule(File file, String parentPath) {
        // Rules are tried in the order getSdcardScanRule returns them, and a rule with an empty
        // file-name pattern never matches.
        for (SdcardScanRule rule : mRule.getSdcardScanRule()) {
            if (!TextUtils.isEmpty(rule.mFileName) && matches(rule.mFileName, file.getName())
                    && (TextUtils.isEmpty(rule.mDetailPath) || matches(rule.mDetailPath, parentPath))
                    && isAgeInRange(file, rule.mCTime)) {
                return rule;
            }
        }
        return null;
    }

    private void scanApk(File file) {
        String path = file.getAbsolutePath();
        RubbishEntity apk = analyseApk(mMedia, 0, path, file.length(), mApkVersions, mInstalled,
                mRule.getSelectApkRule());
        if (apk == null) {
            return;
        }
        List<File> files = new ArrayList<File>();
        files.add(file);
        report(apk, files);
        // The version is recorded only for a reported APK that has a package name, using app info
        // read again from the file path.
        AppEntity app = apk.getPackageName() == null ? null : AppEntityUtil.getAppInfo(false, path);
        if (app != null) {
            if (!mApkVersions.containsKey(app.getPackageName())) {
                mApkVersions.put(app.getPackageName(), new ArrayList<Integer>());
            }
            // Every reported APK adds its version code, so one package can collect several codes,
            // including repeats.
            mApkVersions.get(app.getPackageName()).add(app.getVersionCode());
        }
    }

    private void report(RubbishEntity entity, List<File> files) {
        // The entity is added to the holder and its paths are marked taken before the callback
        // runs.
        mHolder.addRubbish(entity);
        for (File file : files) {
            mTaken.add(file.getAbsolutePath());
        }
        mCallBack.onRubbishFound(entity);
    }

    private boolean isAgeInRange(File file, String ageRange) {
        if (TextUtils.isEmpty(ageRange)) {
            return true;
        }
        // Integer division rounds down, so a file changed 47 hours ago counts as 1 day; a
        // modification time in the future gives a negative age.
        long days = (System.currentTimeMillis() - file.lastModified()) / RubbishUtil.ONE_DAY;
        int[] range = getTimeRange(ageRange);
        // Both bounds are inclusive.
        return days >= range[0] && days <= range[1];
    }

    private boolean matches(String glob, String name) {
        Pattern pattern = mPatterns.get(glob);
        if (pattern == null) {
            StringBuilder regex = new StringBuilder();
            for (char c : glob.toCharArray()) {
                // Every character except '*' and '?' is quoted, so '.' matches only a literal dot.
                // "*.apk" therefore matches "Game.APK" because case is ignored, and matches()
                // requires the whole name to match.
                regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
            mPatterns.put(glob, pattern);
        }
        return pattern.matcher(name).matches();
    }

    /** The path below base, each name matched ignoring case; "/" is base itself; null when absent. */
    private static File resolve(File base, String relativePath) {
        File current = base;
        // Empty segments are skipped, so leading, trailing or doubled slashes do nothing and "/"
        // resolves to the base.
        for (String name : relativePath.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            File child = new File(current, name);
            File[] children = current.listFiles();
            // File.equals compares paths with case, so the exact name is used only if it both
            // exists and appears in the listing. Otherwise the first entry whose name matches
            // ignoring case is used.
            if (!child.exists() || (children != null && !Arrays.asList(children).contains(child))) {
                child = null;
                for (int i = 0; children != null && i < children.length && child == null; i++) {
                    if (children[i].getName().equalsIgnoreCase(name)) {
                        child = children[i];
                    }
                }
                if (child == null) {
                    return null;
                }
            }
            current = child;
        }
        // A missing base still gives null when the path has no segments.
        return current.exists() ? current : null;
    }

    private static Map<String, AppEntity> installedApps() {
        PackageManager pm = PELMELIXContext.getApplicaionContext().getPackageManager();
        Map<String, AppEntity> apps = new HashMap<String, AppEntity>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Falls back to the package name when the package has no application info.
            String label = info.applicationInfo == null ? info.packageName
                    : pm.getApplicationLabel(info.applicationInfo).toString();
            apps.put(info.packageName, new AppEntity(info.packageName, label, (int) info.getLongVersionCode()));
        }
        return apps;
    }

    private static List<String> paths(List<File> files) {
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Bytes of the files, folders counted by the files inside them. */
    private static long sizeOf(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += sizeOf(file);
        }
        return size;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for plain files and for unreadable directories; a plain file
        // counts its length and an unreadable directory counts 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
