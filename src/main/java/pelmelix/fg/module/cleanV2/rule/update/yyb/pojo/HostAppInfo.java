/*
 * Gson model of the host_app_info object, which UserInfoHeader stores in its account field.
 */
package pelmelix.fg.module.cleanV2.rule.update.yyb.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HostAppInfo {
    @SerializedName("pkg_name")
    @Expose
    public String pkg_name;
    @SerializedName("version_name")
    @Expose
    public String version_name;
    /**
     * version_code is an int, so a non-numeric value makes Gson throw and parseSetHeader skips
     * that header entry.
     */
    @SerializedName("version_code")
    @Expose
    public int version_code;
    @SerializedName("channel")
    @Expose
    public String channel;
    @SerializedName("md5")
    @Expose
    public String md5;
    @SerializedName("build_no")
    @Expose
    public String build_no;
    @SerializedName("sdk_ver")
    @Expose
    public String sdk_ver;
}
