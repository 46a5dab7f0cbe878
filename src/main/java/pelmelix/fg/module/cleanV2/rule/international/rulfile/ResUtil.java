package pelmelix.fg.module.cleanV2.rule.international.rulfile;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.PELMELIXContext;
import pelmelix.fg.module.cleanV2.rule.RuleInDatParse;

/**
 * The engine's own texts in the rule language, from the HardCodeFile: its installed copy, or the
 * one that ships in the assets when there is none or it cannot be read. Read once; reset() makes the
 * next read load them again (after a rule install or update).
 */
public class ResUtil {

    private static Map<String, String> sTexts;

    /** The text of the key, "" when the file has none. */
    public static synchronized String readPropertyFromConfig(String key) {
        if (sTexts == null) {
            HardCodeFile file = new HardCodeFile(PELMELIXContext.getApplicaionContext(), RuleInDatParse.language());
            if (!file.hasUseFile() || !file.readRule(file.getUseFilePath(), false)) {
                file.copyAssets2Use();
                file.readRule(file.getUseFilePath(), false);
            }
            sTexts = file.mTexts == null ? new HashMap<String, String>() : file.mTexts;
        }
        String text = sTexts.get(key);
        return text == null ? "" : text;
    }

    public static synchronized void reset() {
        sTexts = null;
    }
}
