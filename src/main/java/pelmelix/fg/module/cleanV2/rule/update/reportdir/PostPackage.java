/*
 * Gson body of a report: a PostComm header under "comm" and a string list under "data"; the
 * constructor fills both so neither starts out null.
 */
package pelmelix.fg.module.cleanV2.rule.update.reportdir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostPackage {
	@Expose
	@SerializedName("comm")
	public PostComm comm;

	@Expose
	@SerializedName("data")
	public List<String> data;

	public PostPackage() {
		comm = new PostComm();
		data = new ArrayList<String>();
	}

}
