package pelmelix.fg.module.cleanV2.rule.update.dat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The local state of one rule file in an update request; md5Bin is the hex of the body's MD5.
 */
public class ClientConfInfo {
    @Expose
    @SerializedName("fileId")
    public int fileId;
    @Expose
    @SerializedName("timestamp")
    public int timestamp;
    @Expose
    @SerializedName("version")
    public int version;
    @Expose
    @SerializedName("getType")
    public int getType;
    @Expose
    @SerializedName("PFUTimestamp")
    public int PFUTimestamp;
    @Expose
    @SerializedName("langId")
    public String langId;
    @Expose
    @SerializedName("md5Bin")
    public String md5Bin;
}
