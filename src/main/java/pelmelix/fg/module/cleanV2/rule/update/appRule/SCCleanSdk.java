/*
 * Server response for a rule request, filled by Gson from the JSON keys shown. toJce builds the
 * Protocol type by converting each stCleanResp entry in order; retcode, errmsg and timestamp are
 * not carried over.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SCCleanSdk {

    @Expose
    @SerializedName("retcode")
    public int retcode;
    @Expose
    @SerializedName("errmsg")
    public String errmsg;
    @Expose
    @SerializedName("timestamp")
    public long timestamp;
    @Expose
    @SerializedName("vec_clean")
    public List<stCleanResp> vecClean;

    public SCCleanSdk() {
        retcode = 0;
        errmsg = "";
        timestamp = 0;
        vecClean = new ArrayList<>();
    }

    public Protocol.MConfigUpdate.SCCleanSdk toJce() {
        Protocol.MConfigUpdate.SCCleanSdk cs = new Protocol.MConfigUpdate.SCCleanSdk();
        cs.vecClean = new ArrayList<>();
        for (stCleanResp rec : vecClean) {
            cs.vecClean.add(rec.toJce());
        }
        return cs;
    }
}
