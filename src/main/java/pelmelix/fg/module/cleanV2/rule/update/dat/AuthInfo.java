/*
 * A Gson-mapped holder with no behaviour: every field is marked @Expose and keyed in JSON by its
 * own name, so a Gson that skips unexposed fields still writes and reads all seven.
 */
package pelmelix.fg.module.cleanV2.rule.update.dat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who asks for a rule-file update: product, platform and build of the client.
 */
public class AuthInfo {
    @Expose
    @SerializedName("authType")
    public int authType;
    @Expose
    @SerializedName("platform")
    public int platform;
    @Expose
    @SerializedName("subplatform")
    public int subplatform;
    @Expose
    @SerializedName("product")
    public int product;
    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("channel")
    public String channel;
    @Expose
    @SerializedName("buildno")
    public int buildno;
}
