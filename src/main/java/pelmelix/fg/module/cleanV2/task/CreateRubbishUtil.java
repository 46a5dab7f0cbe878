/*
 * Turns an APK file found by an sdcard scan into a RubbishEntity. analyseApk drives the work: it
 * reads the package info, then uses getState and getApkDescription to compare the file's version
 * code with the installed app. It then checks findIsSameApk for duplicates and isMatchComRule for
 * the age-based save rules. Unparseable files become type 1 entities and valid ones type 2, and
 * filterType decides whether a valid, non-duplicate entity is returned or null.
 */
package pelmelix.fg.module.cleanV2.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.AppEntityUtil;
import pelmelix.fg.module.cleanV2.RubbishEntity;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.ResUtil;
import pelmelix.fg.module.cleanV2.rule.struct.SdcardScanRule;

public class CreateRubbishUtil {

    /**
     * sdcard / rule
     * "mCTime": "min,max"，"-" 表示不限
     *
     * @param path     文件路径
     * @param saveRule 保存规则
     */

    private boolean isMatchComRule(ScanDataMedia mediaPath, String path, List<SdcardScanRule> saveRule) {
        List<String> sdcardPaths = mediaPath.mSdcardPath;
        if (null == sdcardPaths) {
            return false;
        }
        // The file only counts if its path starts with one of the sdcard roots; if several roots
        // prefix it, the last one in the list is kept.
        int findIndex = -1;
        String findSdPath = null;
        for (String sdPath : mediaPath.mSdcardPath) {
            findIndex = path.indexOf(sdPath);
            if (findIndex == 0) {
                findSdPath = sdPath;
            }
        }
        if (saveRule == null || findSdPath == null) {
            return false;
        }
        File file = new File(path);
        long lastModifyTime = file.lastModified();
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // Age in whole days, truncated toward zero: a file modified 3.5 days ago gives 3.
        long timeDelay = (nowTime - lastModifyTime) / (24 * 60 * 60 * 1000);
        // The first rule whose inclusive range contains the age makes the file match; rules with
        // an empty mCTime are skipped. For example, age 3 matches "0,7" but not "-,2".
        for (SdcardScanRule rule : saveRule) {
            if (!TextUtils.isEmpty(rule.mCTime)) {
                int[] activeDays = getTimeRange(rule.mCTime);
                if (timeDelay >= activeDays[0] && timeDelay <= activeDays[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses "min,max" into inclusive bounds, where "-" widens that side to the int limit, so
     * "-,5" gives {Integer.MIN_VALUE, 5}; the string needs a comma and each side must be "-" or an
     * integer, or split and parseInt throw.
     */
    protected int[] getTimeRange(String range) {
        int min = 0;
        int max = 0;
        String[] ranges = range.split(",");
        if (ranges[0].equals("-")) {
            min = Integer.MIN_VALUE;
        } else {
            min = Integer.parseInt(ranges[0]);
        }
        if (ranges[1].equals("-")) {
            max = Integer.MAX_VALUE;
        } else {
            max = Integer.parseInt(ranges[1]);
        }
        return new int[]{min, max};
    }

    /**
     * 获取文件名,不bytelen校验
     */
    private String getFileNameWithoutCheck(String path) {
        String name = path;
        // Without a separator the whole path is the name; a trailing separator gives an empty
        // name.
        int index = path.lastIndexOf(File.separator);
        if (index >= 0) {
            name = path.substring(index + 1);
        }
        return name;
    }

    /*
     * -1: not installed, 0: equals, 1: newer, 2: older
     */
    private int getState(AppEntity inApp, Map<String, AppEntity> installedApks) {
        // Only the package name selects the installed app; for example, installed version code 20
        // against a file with 15 gives 2.
        AppEntity installApp = installedApks.get(inApp.getPackageName());
        if (installApp == null) {
            return -1;
        }
        if (installApp.getVersionCode() > inApp.getVersionCode()) {
            return 2;
        } else if (installApp.getVersionCode() == inApp.getVersionCode()) {
            return 0;
        } else {
            return 1;
        }
    }

    private String getApkDescription(int state) {
        switch (state) {
            case -1:
                return ResUtil.readPropertyFromConfig("cn_apk_not_installed");
            case 0:
                return ResUtil.readPropertyFromConfig("cn_apk_installed");
            case 1:
                return ResUtil.readPropertyFromConfig("cn_apk_new_version");
            case 2:
                return ResUtil.readPropertyFromConfig("cn_apk_old_version");
        }
        // States outside -1..2 give null, which analyseApk replaces with the version code.
        return null;
    }

    private boolean findIsSameApk(AppEntity app, Map<String, List<Integer>> findRepeatApks) {
        if (null == app || findRepeatApks == null) {
            return false;
        }
        List<Integer> l = findRepeatApks.get(app.getPackageName());
        if (l == null) {
            return false;
        } else {
            // A duplicate needs the same package name and a version code already listed for it;
            // the int is autoboxed, so indexOf compares Integer values.
            return l.indexOf(app.getVersionCode()) != -1;
        }
    }

    protected RubbishEntity analyseApk(ScanDataMedia mMediaPath, int filterType, String path, long file_size,
                                       Map<String, List<Integer>> findRepeatApks, Map<String, AppEntity> installedApks, List<SdcardScanRule> saveRule) {
        AppEntity app = null;
        try {
            // Any Throwable while parsing is swallowed, so a bad file is reported as broken
            // instead of ending the scan.
            app = AppEntityUtil.getAppInfo(true, path);
        } catch (Throwable e1) {
        }
        if (app == null || app.getPackageName() == null) {
            String name = getFileNameWithoutCheck(path);
            String description = ResUtil.readPropertyFromConfig("cn_broken_apk");
            // Unparseable files become type 1, are marked selected and are named after the file.
            return new RubbishEntity(1, path, true, file_size, name, null, description);
        }
        // Fills in a missing label from the package manager, which only succeeds when the package
        // is installed.
        getInstallAppName(app);
        int state = getState(app, installedApks);
        String description = getApkDescription(state);
        // 重复安装包
        boolean isRepeated = findIsSameApk(app, findRepeatApks);
        // Duplicates return before the save rules and filterType are applied, so they are reported
        // under every filter.
        if (isRepeated) {
            description = ResUtil.readPropertyFromConfig("cn_apk_repeated");
            return new RubbishEntity(2, path, true, file_size, app.getAppName(), app.getPackageName(), description);
        }
        if (description == null) {
            description = Integer.toString(app.getVersionCode());
        }

        // 判断是否命中规则；已安装更高版本时视为命中
        boolean isMatchRule = isMatchComRule(mMediaPath, path, saveRule);
        // A file older than the installed version counts as matched whatever its age.
        if (2 == state) {
            isMatchRule = true;
        }
        // filterType 1 keeps only matched files, 2 keeps only unmatched ones, and any other value
        // keeps all; a filtered-out file yields null.
        if (1 == filterType) {
            if (isMatchRule) {
                return new RubbishEntity(2, path, isMatchRule, file_size, app.getAppName(), app.getPackageName(),
                        description);
            }
        } else if (2 == filterType) {
            if (!isMatchRule) {
                return new RubbishEntity(2, path, isMatchRule, file_size, app.getAppName(), app.getPackageName(),
                        description);
            }
        } else {
            return new RubbishEntity(2, path, isMatchRule, file_size, app.getAppName(), app.getPackageName(),
                    description);
        }
        return null;
    }

    /**
     * Changes the passed entity in place; a NameNotFoundException only prints its stack trace and
     * leaves the name null.
     */
    private void getInstallAppName(AppEntity app) {
        if (app.getAppName() == null) {
            Context context = PELMELIXContext.getApplicaionContext();
            PackageManager pm = context.getPackageManager();
            try {
                app.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(app.getPackageName(), 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
