/*
 * Reply to the language check: retcode and errmsg report the outcome, and support_lang maps to
 * isSupportLang, which stays false when the key is absent.
 */
package pelmelix.fg.module.cleanV2.rule.update.checkLang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScCheckLang {
    @Expose
    @SerializedName("retcode")
    public int retcode;
    @Expose
    @SerializedName("errmsg")
    public String errmsg;
    @Expose
    @SerializedName("support_lang")
    public boolean isSupportLang;

    public ScCheckLang() {
        retcode = 0;
        errmsg = "";
        isSupportLang = false;
    }
}
