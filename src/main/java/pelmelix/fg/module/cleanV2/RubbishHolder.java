package pelmelix.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rubbish of one scan in four groups: installed apps' rubbish, system rubbish and the leftovers
 * of apps no longer installed (each keyed by the entity's first path), and .apk files (a list).
 * Sizes are byte counts of files; a cleaned entity keeps its size and counts as cleaned.
 */
public class RubbishHolder {

    private final Map<String, RubbishEntity> mInstallRubbishes = new LinkedHashMap<String, RubbishEntity>();
    private final Map<String, RubbishEntity> mSystemRubbishes = new LinkedHashMap<String, RubbishEntity>();
    private final Map<String, RubbishEntity> mUnInstallRubbishes = new LinkedHashMap<String, RubbishEntity>();
    private final List<RubbishEntity> mApkRubbishes = new ArrayList<RubbishEntity>();

    /** Puts the entity into the group of its type. */
    public synchronized void addRubbish(RubbishEntity entity) {
        switch (entity.getRubbishType()) {
            case RubbishEntity.TYPE_INSTALLED:
                mInstallRubbishes.put(entity.getRubbishKey().get(0), entity);
                break;
            case RubbishEntity.TYPE_UNINSTALLED:
                mUnInstallRubbishes.put(entity.getRubbishKey().get(0), entity);
                break;
            case RubbishEntity.TYPE_SYSTEM:
                mSystemRubbishes.put(entity.getRubbishKey().get(0), entity);
                break;
            default:
                mApkRubbishes.add(entity);
        }
    }

    public Map<String, RubbishEntity> getmInstallRubbishes() {
        return mInstallRubbishes;
    }

    public Map<String, RubbishEntity> getmSystemRubbishes() {
        return mSystemRubbishes;
    }

    public Map<String, RubbishEntity> getmUnInstallRubbishes() {
        return mUnInstallRubbishes;
    }

    public List<RubbishEntity> getmApkRubbishes() {
        return mApkRubbishes;
    }

    /** Every entity of the four groups. */
    public synchronized List<RubbishEntity> getAllRubbishes() {
        List<RubbishEntity> all = new ArrayList<RubbishEntity>(mInstallRubbishes.values());
        all.addAll(mSystemRubbishes.values());
        all.addAll(mUnInstallRubbishes.values());
        all.addAll(mApkRubbishes);
        return all;
    }

    public long getAllRubbishFileSize() {
        long size = 0;
        for (RubbishEntity entity : getAllRubbishes()) {
            size += entity.getSize();
        }
        return size;
    }

    public long getSelectedRubbishFileSize() {
        return sizeOfStatus(RubbishEntity.STATUS_SELECTED);
    }

    public long getCleanRubbishFileSize() {
        return sizeOfStatus(RubbishEntity.STATUS_CLEANED);
    }

    /** The size of what the rules suggest cleaning, whatever is selected now. */
    public long getSuggetRubbishFileSize() {
        long size = 0;
        for (RubbishEntity entity : getAllRubbishes()) {
            if (entity.isSuggest()) {
                size += entity.getSize();
            }
        }
        return size;
    }

    public int getAllFileCount() {
        int count = 0;
        for (RubbishEntity entity : getAllRubbishes()) {
            count += entity.getRubbishKey().size();
        }
        return count;
    }

    public int getSelectFileCount() {
        return getSelectFilePaths().size();
    }

    /** The paths of the selected entities, in group order. */
    public ArrayList<String> getSelectFilePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        for (RubbishEntity entity : getAllRubbishes()) {
            if (entity.getStatus() == RubbishEntity.STATUS_SELECTED) {
                paths.addAll(entity.getRubbishKey());
            }
        }
        return paths;
    }

    private long sizeOfStatus(int status) {
        long size = 0;
        for (RubbishEntity entity : getAllRubbishes()) {
            if (entity.getStatus() == status) {
                size += entity.getSize();
            }
        }
        return size;
    }
}
