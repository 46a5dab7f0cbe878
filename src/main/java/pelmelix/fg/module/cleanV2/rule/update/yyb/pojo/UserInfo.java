/*
 * Gson model of the user_info object; parseSetHeader reads only qimei, which stays null when its
 * key is absent.
 */
package pelmelix.fg.module.cleanV2.rule.update.yyb.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("user_id")
    @Expose
    public String user_id;
    @SerializedName("guid")
    @Expose
    public String guid;
    @SerializedName("qimei")
    @Expose
    public String qimei;
    @SerializedName("uuid")
    @Expose
    public String uuid;
}
