package pelmelix.fg.module.cleanV2.rule.update.dat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A rule-file update request: the local files and who asks.
 */
public class CSConfInfo {
    @Expose
    @SerializedName("updatetype")
    public int updatetype;
    @Expose
    @SerializedName("vecInfo")
    public ArrayList<ClientConfInfo> vecInfo;
    @Expose
    @SerializedName("authInfo")
    public AuthInfo authInfo;
}
