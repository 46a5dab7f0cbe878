/*
 * Gson model of the net_info object in the header JSON; net_type is read as a number and every
 * other field is kept as a string.
 */
package pelmelix.fg.module.cleanV2.rule.update.yyb.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetInfo {
    @SerializedName("net_type")
    @Expose
    public int net_type;
    @SerializedName("ipv4")
    @Expose
    public String ipv4;
    @SerializedName("ipv6")
    @Expose
    public String ipv6;
    @SerializedName("carrier_code")
    @Expose
    public String carrier_code;
    @SerializedName("wifi_ssid")
    @Expose
    public String wifi_ssid;
    @SerializedName("wifi_bssid")
    @Expose
    public String wifi_bssid;
}
