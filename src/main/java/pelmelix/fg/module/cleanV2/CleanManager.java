package pelmelix.fg.module.cleanV2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.PELMELIXContextInternal;
import pelmelix.fg.module.cleanV2.db.DeepCleanConfigDao;
import pelmelix.fg.module.cleanV2.rule.CloudRule;
import pelmelix.fg.module.cleanV2.rule.IBaseRule;
import pelmelix.fg.module.cleanV2.rule.LocalRule;
import pelmelix.fg.module.cleanV2.rule.update.works.UpdateWorkManager;
import pelmelix.fg.module.cleanV2.task.ScanDataMedia;
import pelmelix.fg.module.cleanV2.task.SdcardScanTask;
import pelmelix.fg.module.cleanV2.util.RubbishUtil;

/**
 * The cleaning engine's entry: rule install and update (through UpdateWorkManager), disk scans and
 * the cleaning of what a scan found. Scans and cleans run on the SDK's thread pool; onDestroy
 * cancels the ones still running.
 */
public class CleanManager {

    /** Some selected paths could not be deleted. */
    public static final int ERROR_CLEAN_FAILED = -1;

    /** Strategy of CloudRule/LocalRule: clean everything the rules allow. */
    private static final int SCAN_STRATEGY_FULL = 0;

    private Context mContext;
    private final AtomicBoolean mCanceled = new AtomicBoolean(false);

    public void onCreate(Context context) {
        mContext = context.getApplicationContext();
        if (PELMELIXContext.getApplicaionContext() != mContext) {
            PELMELIXContext.init((Application) mContext, null);
        }
        mCanceled.set(false);
    }

    public void onDestroy() {
        mCanceled.set(true);
    }

    /** Installs the rules of the language that ship with the app; false when no install started. */
    public boolean changeRuleLanguage(String language, IUpdateCallBack callBack) {
        return UpdateWorkManager.getInstance(mContext).changeLan(language, callBack);
    }

    /** The language of the installed rules, "" before the first install. */
    public String getCurrentLanguage() {
        return UpdateWorkManager.getInstance(mContext).getCurrentLanId();
    }

    /** Starts the rule-update workers; false when no update started. */
    public boolean updateRule(IUpdateCallBack callBack) {
        return UpdateWorkManager.getInstance(mContext).updateRule(callBack);
    }

    /**
     * Scans the storage roots given (all mounted ones when null). The app rules come from the rule
     * database once rules are installed (or updated from the cloud), before that from the app's assets.
     */
    public void scanDisk(IScanTaskCallBack callBack, List<String> sdcardRoots) {
        DeepCleanConfigDao config = new DeepCleanConfigDao();
        IBaseRule rule = config.isUseCloudListV2() || !TextUtils.isEmpty(config.getDefaultLanguage())
                ? new CloudRule(SCAN_STRATEGY_FULL) : new LocalRule(SCAN_STRATEGY_FULL);
        List<String> roots = sdcardRoots != null ? sdcardRoots : RubbishUtil.getAllSdcardRootPaths();
        PELMELIXContextInternal.getThreadPoolManager().addTask(
                new SdcardScanTask(rule, new ScanDataMedia(roots), callBack, mCanceled), "scanDisk");
    }

    /**
     * Deletes the paths of the selected entities. An entity whose paths are all gone afterwards is
     * marked cleaned; progress is the share of the selected size handled so far.
     */
    public void cleanRubbish(final RubbishHolder holder, final ICleanTaskCallBack callBack) {
        PELMELIXContextInternal.getThreadPoolManager().addTask(new Runnable() {
            @Override
            public void run() {
                callBack.onCleanStarted();
                List<RubbishEntity> selected = new ArrayList<RubbishEntity>();
                long total = 0;
                for (RubbishEntity entity : holder.getAllRubbishes()) {
                    if (entity.getStatus() == RubbishEntity.STATUS_SELECTED) {
                        selected.add(entity);
                        total += entity.getSize();
                    }
                }
                long done = 0;
                boolean failed = false;
                for (RubbishEntity entity : selected) {
                    boolean gone = true;
                    for (String path : entity.getRubbishKey()) {
                        if (mCanceled.get()) {
                            callBack.onCleanCanceled();
                            return;
                        }
                        RubbishUtil.deleteDir(path);
                        gone &= !new File(path).exists();
                        callBack.onCleanProcessChange(
                                total == 0 ? 100 : (int) ((done + entity.getSize()) * 100 / total), path);
                    }
                    done += entity.getSize();
                    if (gone) {
                        entity.setStatus(RubbishEntity.STATUS_CLEANED);
                    } else {
                        failed = true;
                    }
                }
                if (failed) {
                    callBack.onCleanError(ERROR_CLEAN_FAILED);
                } else {
                    callBack.onCleanFinished();
                }
            }
        }, "cleanRubbish");
    }
}
