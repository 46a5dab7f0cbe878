/*
 * Top-level Gson model of the header JSON that parseSetHeader reads. Each section starts as an
 * empty object, so an absent key leaves a non-null object whose fields are null.
 */
package pelmelix.fg.module.cleanV2.rule.update.yyb.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoHeader {
    @SerializedName("user_info")
    @Expose
    public UserInfo userInfo = new UserInfo();
    @SerializedName("host_app_info")
    @Expose
    public HostAppInfo account = new HostAppInfo();
    @SerializedName("device_info")
    @Expose
    public DevicesInfo devicesInfo = new DevicesInfo();
    @SerializedName("net_info")
    @Expose
    public NetInfo netInfo = new NetInfo();

}
