/*
 * Builds rule requests and stores decoded rule responses in the local rule database.
 * getRequestData fills a CSCleanSdk from the caller's directory list, language and request type.
 * data2Db hands the converted response's vecClean list, tagged with the language id, to RuleDbDao.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.db.RuleDbDao;

public class GetAppRuleTask {

    private static final String TAG = "IRule-GetAppRuleTask";

    public GetAppRuleTask() {

    }

    /**
     * The list is assigned by reference, not copied, and flag and timestamp keep their default of
     * 0, which means an incremental request.
     */
    public CSCleanSdk getRequestData(List<String> vec_sd_dir, String langId, int reqType) {
        CSCleanSdk cs = new CSCleanSdk();
        cs.vecSdDir = vec_sd_dir;
        cs.langId = langId;
        cs.type = reqType;

        return cs;
    }

    public long getRule(CSCleanSdk cs, String langId) {
        AtomicLong stamp = new AtomicLong(0);
        long starttime = System.currentTimeMillis();
        Log.i(TAG, "elapsed time:" + (System.currentTimeMillis() - starttime) + "\tstamp:" + stamp.get());
        return stamp.get();
    }

    private boolean data2Db(Protocol.MConfigUpdate.SCCleanSdk cs, String langId) {
        // A null response or list returns false without touching the database.
        if (cs == null || cs.vecClean == null) {
            return false;
        }

        RuleDbDao.getInstance().saveInfosV2_international(cs.vecClean, langId);
        return true;
    }
}
