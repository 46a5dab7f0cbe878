/*
 * One JSON object under the key "data", mapping integer field ids to strings; the constructor
 * starts it as an empty map.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RootData {
    @Expose
    @SerializedName("data")
    Map<Integer, String> rootMap;

    public RootData() {
        rootMap = new HashMap<>();
    }
}
