/*
 * Stands in for the pelmelix SDK's AppEntity (pelmelix.common.module.software), which no package
 * registry serves: an app's package name, label and version code.
 */
package pelmelix.common.module.software;

public class AppEntity {

    private final String mPackageName;
    private final int mVersionCode;
    private String mAppName;

    public AppEntity(String packageName, String appName, int versionCode) {
        mPackageName = packageName;
        mAppName = appName;
        mVersionCode = versionCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }
}
