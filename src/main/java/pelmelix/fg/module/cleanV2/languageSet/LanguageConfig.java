/*
 * Maps two-letter language codes to integer language ids, filled once per instance by the
 * constructor. getLanId returns 0 (ELANG_NONE) for any code not in the map, including null,
 * because HashMap lookups accept a null key.
 */
package pelmelix.fg.module.cleanV2.languageSet;

import java.util.HashMap;
import java.util.Map;

public class LanguageConfig {

    public static final int ELANG_NONE = 0;

    public static final int ELANG_CHS = 1;
    public static final int ELANG_ENG = 2;
    public static final int ELANG_HI = 60;

    public static final String ELANG_STR_CHS = "zh";
    public static final String ELANG_STR_ENG = "en";
    public static final String ELANG_STR_HI = "hi";

    protected Map<String, Integer> LanMap;

    public LanguageConfig() {
        LanMap = new HashMap<String, Integer>();
        LanMap.put(ELANG_STR_CHS, ELANG_CHS);
        LanMap.put(ELANG_STR_ENG, ELANG_ENG);
        LanMap.put(ELANG_STR_HI, ELANG_HI);
    }

    /**
     * Example: "en" gives 2, "hi" gives 60, and an unlisted code such as "fr" gives 0.
     */
    public int getLanId(String str) {
        Integer langId = LanMap.get(str);
        return langId != null ? langId.intValue() : 0;
    }

}
