/*
 * Request asking whether the server supports a language, sent under the JSON key "lang" with the
 * constructor's value.
 */
package pelmelix.fg.module.cleanV2.rule.update.checkLang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CsCheckLang {
    @Expose
    @SerializedName("lang")
    public String lang;

    public CsCheckLang(String l) {
        lang = l;
    }
}
