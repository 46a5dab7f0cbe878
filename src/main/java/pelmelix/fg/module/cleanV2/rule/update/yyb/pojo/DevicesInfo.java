/*
 * Gson model of the device_info object in the header JSON, each field bound to its snake_case key.
 */
package pelmelix.fg.module.cleanV2.rule.update.yyb.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DevicesInfo {
    /**
     * platform is an int, so a non-numeric JSON value makes Gson throw for the whole header.
     */
    @SerializedName("platform")
    @Expose
    public int platform;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("product")
    @Expose
    public String product;
    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("manufacturer")
    @Expose
    public String manufacturer;
    @SerializedName("os_ver")
    @Expose
    public String os_ver;
}
