package pelmelix.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One piece of rubbish found by a scan: the paths it covers (files or whole folders), their size,
 * the app it belongs to and what it is. Suggested rubbish starts selected.
 */
public class RubbishEntity implements Cloneable {

    /** System rubbish found by file rules (logs, temporary files, thumbnails). */
    public static final int TYPE_SYSTEM = 0;
    /** An .apk file that cannot be read; the numbers 1 and 2 are those CreateRubbishUtil gives. */
    public static final int TYPE_BROKEN_APK = 1;
    public static final int TYPE_APK = 2;
    /** Rubbish of an installed app. */
    public static final int TYPE_INSTALLED = 3;
    /** What an app that is no longer installed left behind. */
    public static final int TYPE_UNINSTALLED = 4;

    public static final int STATUS_UNSELECTED = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_CLEANED = 2;

    private final int mRubbishType;
    private ArrayList<String> mRubbishKey;
    private final boolean mSuggest;
    private final long mSize;
    private final String mAppName;
    private final String mPackageName;
    private final String mDescription;
    private int mStatus;

    public RubbishEntity(int rubbishType, String path, boolean suggest, long size, String appName,
                         String packageName, String description) {
        this(rubbishType, Collections.singletonList(path), suggest, size, appName, packageName, description);
    }

    public RubbishEntity(int rubbishType, List<String> paths, boolean suggest, long size, String appName,
                         String packageName, String description) {
        mRubbishType = rubbishType;
        mRubbishKey = new ArrayList<String>(paths);
        mSuggest = suggest;
        mSize = size;
        mAppName = appName;
        mPackageName = packageName;
        mDescription = description;
        mStatus = suggest ? STATUS_SELECTED : STATUS_UNSELECTED;
    }

    public int getRubbishType() {
        return mRubbishType;
    }

    /** The paths this rubbish covers. */
    public List<String> getRubbishKey() {
        return mRubbishKey;
    }

    public boolean isSuggest() {
        return mSuggest;
    }

    public long getSize() {
        return mSize;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLastFilePath() {
        return mRubbishKey.isEmpty() ? null : mRubbishKey.get(mRubbishKey.size() - 1);
    }

    /** STATUS_UNSELECTED, STATUS_SELECTED or STATUS_CLEANED. */
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /** A copy with its own path list. */
    @Override
    public RubbishEntity clone() throws CloneNotSupportedException {
        RubbishEntity copy = (RubbishEntity) super.clone();
        copy.mRubbishKey = new ArrayList<String>(mRubbishKey);
        return copy;
    }
}
