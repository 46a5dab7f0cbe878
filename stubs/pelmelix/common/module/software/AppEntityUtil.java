/*
 * Stands in for the pelmelix SDK's AppEntityUtil (pelmelix.common.module.software), which no package
 * registry serves: reads an .apk file's package, label and version through PackageManager.
 */
package pelmelix.common.module.software;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import pelmelix.common.PELMELIXContext;

public class AppEntityUtil {

    /**
     * The app inside the archive at apkPath, or null when PackageManager cannot read it. With
     * needLabel the label is read from the archive too; it stays null when that fails.
     */
    public static AppEntity getAppInfo(boolean needLabel, String apkPath) {
        PackageManager pm = PELMELIXContext.getApplicaionContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        AppEntity app = new AppEntity(info.packageName, null, (int) info.getLongVersionCode());
        ApplicationInfo appInfo = info.applicationInfo;
        if (needLabel && appInfo != null) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                app.setAppName(pm.getApplicationLabel(appInfo).toString());
            } catch (RuntimeException e) {
                // the label stays unknown
            }
        }
        return app;
    }
}
