package pelmelix.fg.module.cleanV2.db;

import android.content.Context;
import android.content.SharedPreferences;

import pelmelix.common.PELMELIXContext;

/**
 * The rule settings, kept in SharedPreferences: the language of the installed rules ("" before the
 * first install), the time of the last rule update, and whether the app rules come from the cloud
 * list.
 */
public class DeepCleanConfigDao {

    private static final String PREFS = "deep_clean_config";
    private static final String KEY_LANGUAGE = "default_language";
    private static final String KEY_UPDATE_TIME = "update_timestamp";
    private static final String KEY_CLOUD_LIST_V2 = "use_cloud_list_v2";

    private final SharedPreferences mPrefs;

    public DeepCleanConfigDao() {
        mPrefs = PELMELIXContext.getApplicaionContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getDefaultLanguage() {
        return mPrefs.getString(KEY_LANGUAGE, "");
    }

    public void setDefaultLanguage(String language) {
        mPrefs.edit().putString(KEY_LANGUAGE, language).commit();
    }

    public long getUpdateTimestamp() {
        return mPrefs.getLong(KEY_UPDATE_TIME, 0);
    }

    public void setUpdateTimeStamp(long timestamp) {
        mPrefs.edit().putLong(KEY_UPDATE_TIME, timestamp).commit();
    }

    public boolean isUseCloudListV2() {
        return mPrefs.getBoolean(KEY_CLOUD_LIST_V2, false);
    }

    public void setUseCloudListV2(boolean use) {
        mPrefs.edit().putBoolean(KEY_CLOUD_LIST_V2, use).commit();
    }
}
