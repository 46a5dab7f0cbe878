/*
 * Request payload for fetching cleaning rules, mapped to the JSON keys shown by the Gson
 * annotations; the constructor fills every field, so an unset request still serializes with an
 * empty list, an empty language and zeros.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CSCleanSdk {

    @Expose
    @SerializedName("vecSdDir")
    public List<String> vecSdDir;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("langId")
    public String langId;
    @Expose
    @SerializedName("flag")
    public int flag; // 0 增量更新 1 完整更新
    @Expose
    @SerializedName("timestamp")
    public long timestamp;

    public CSCleanSdk() {
        vecSdDir = new ArrayList<>();
        type = 0;
        langId = "";
        flag = 0;
        timestamp = 0;
    }

    public interface EFullFlag {
        int EFF_Increment = 0; // 增量更新
        int EFF_Full = 1;   // 完整更新
    }

    /**
     * Values for type, set by the caller of getRequestData.
     */
    public interface EReqType {
        int ERT_Package = 0;
        int ERT_Dir = 1;
    }
}
