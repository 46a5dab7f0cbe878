/*
 * Gson model for the shared header of a report request; every field is marked @Expose with a fixed
 * JSON key, so a Gson set to skip unmarked fields still writes all seven.
 */
package pelmelix.fg.module.cleanV2.rule.update.reportdir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostComm {
	// 固定参数
	@Expose
	@SerializedName("product")
	public int product = 0;
	@Expose
	@SerializedName("account")
	public String account = "account";
	@Expose
	@SerializedName("guid")
	public String guid = "guid";
	@Expose
	@SerializedName("imei")
	public String imei = "imei";
	@Expose
	@SerializedName("ext")
	public String ext = "ext";
	@Expose
	@SerializedName("filesize")
	public int filesize = 0;
	@Expose
	@SerializedName("productId")
	public int productId = 0;

}
