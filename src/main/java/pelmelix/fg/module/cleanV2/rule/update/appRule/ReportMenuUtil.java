/*
 * Collects installed package names and a list of folder names on external storage, both as plain
 * strings. Folder names are relative to the storage root and lowercased. Common shared folders
 * listed in getPublicDirs are replaced by their own subfolders, so the result names specific app
 * folders rather than the broad parent.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.jalvonex.clean.manager.OSPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pelmelix.common.utils.Log;

public class ReportMenuUtil {
    public static final String TAG = "IRule_ReportMenuUtil";

    /**
     * Returns an empty list, never null, when the package query yields null or nothing; names keep
     * the order OSPackageManager returns.
     */
    public List<String> getInstallPkgs(Context c) {
        List<String> pkgs = new ArrayList<String>();
        c.getPackageManager();
        List<PackageInfo> packageInfos = OSPackageManager.getInstalledPackages();
        if (packageInfos == null) {
            Log.i(TAG, "no pkg permission ");
            return pkgs;
        }
        if (packageInfos.size() == 0) {
            Log.i(TAG, "pkg size 0 ");
            return pkgs;
        }
        for (PackageInfo info : packageInfos) {
            pkgs.add(info.packageName);
        }
        return pkgs;
    }

    /**
     * Keys are lowercase top-level folder names whose subfolders are reported instead of the
     * folder itself; a non-null value is a sub-path appended before listing, so "android" is
     * listed at android/data.
     */
    private Map<String, String> getPublicDirs() {
        Map<String, String> pubDirs = new HashMap<>();
        pubDirs.put("tencent", null);
        pubDirs.put("baidu", null);
        pubDirs.put("sina", null);
        pubDirs.put("alibaba", null);
        pubDirs.put("gameloft", null);
        pubDirs.put("netease", null);
        pubDirs.put("dcim", null);
        pubDirs.put("snda", null);
        pubDirs.put("hjapp", null);
        pubDirs.put("ifeng", null);
        pubDirs.put("pictures", null);
        pubDirs.put("android", "/data");
        return pubDirs;
    }

    /**
     * 减少获取的目录，不用所有的动态获取。 公共的常见的目录，不需要动态获取，只用获取他们的子目录。
     */
    public List<String> getSdcardDirInfos() {
        // Only the unmounted state stops the scan here; other states go on, and an unreadable root
        // gives null from listFiles.
        String sdcard = Environment.getExternalStorageState();
        if (Environment.MEDIA_UNMOUNTED.equals(sdcard)) {
            return null;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        File[] childs = sdcardDir.listFiles();
        List<String> infos = new ArrayList<>();
        if (childs == null) {
            return null;
        }
        Map<String, String> publicDirs = getPublicDirs();
        for (File child : childs) {
            if (child.isDirectory()) {
                // Matching uses the lowercased name, so "DCIM" and "dcim" both hit the table.
                String dirName = child.getName().toLowerCase(Locale.ROOT);
                if (publicDirs.containsKey(dirName)) { // 只有在这个公共的目录的包含的children部分动态获取,否则不获取children。
                    List<String> childDirs = null;
                    String suffix = publicDirs.get(dirName);
                    String path = child.getAbsolutePath();
                    if (suffix != null) {
                        path += suffix;
                    }
                    if (suffix != null) {
                        dirName += suffix;
                    }
                    // For example, a folder "Android" with child "com.foo" gives path
                    // ".../Android/data" and label "android/data", producing
                    // "/android/data/com.foo".
                    childDirs = getChildDir(path, dirName);
                    if (childDirs != null) {
                        infos.addAll(childDirs);
                    }
                } else {
                    // Other folders are reported as "/name" only; plain files at the root are
                    // skipped.
                    infos.add("/" + dirName);
                }
            }
        }
        return infos;
    }

    /**
     * "/tencent", "/baidu", "/sina", "/alibaba", "/gameloft", "/netease", "/dcim",
     * "/snda", "/hjapp", "/ifeng", "/pictures",
     */
    private List<String> getChildDir(String path, String configName) {
        // Returns null when the folder can't be listed, which adds nothing to the caller's result;
        // otherwise returns only subdirectories, each as "/" + configName + "/" + the lowercased
        // name.
        if (path == null) {
            return null;
        }
        File root = new File(path);
        File[] files = root.listFiles();
        if (files == null) {
            return null;
        }
        List<String> dirs = new ArrayList<>();
        for (File f : files) {
            if (f.isDirectory()) {
                dirs.add("/" + configName + "/" + f.getName().toLowerCase(Locale.ROOT));
            }
        }
        return dirs;
    }

}
