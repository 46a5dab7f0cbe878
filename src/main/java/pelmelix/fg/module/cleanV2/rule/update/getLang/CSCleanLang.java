package pelmelix.fg.module.cleanV2.rule.update.getLang;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the rule-language server: the texts of one language for a kind of rule file (tag
 * 0, TYPE_*), the language (tag 1), and for rule files the rule ids (tag 2) and the columns wanted
 * of each (tag 3). Hard-coded texts are asked for all at once.
 */
public final class CSCleanLang extends JceStruct {

    public static final int TYPE_SYSTEM_RULE = 1;
    public static final int TYPE_GROUP_RULE = 2;
    public static final int TYPE_HARD_CODE = 3;

    static ArrayList<String> cache_vecIds;

    static {
        cache_vecIds = new ArrayList<String>();
        cache_vecIds.add("");
    }

    public int type = 0;
    public String langId = "";
    public ArrayList<String> vecRuleId = null;
    public ArrayList<String> vecColumnId = null;

    public CSCleanLang() {
    }

    public CSCleanLang(int type, String langId, List<String> ruleIds, List<String> columnIds) {
        this.type = type;
        this.langId = langId;
        this.vecRuleId = ruleIds == null ? null : new ArrayList<String>(ruleIds);
        this.vecColumnId = columnIds == null ? null : new ArrayList<String>(columnIds);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(langId, 1);
        if (vecRuleId != null) {
            _os.write(vecRuleId, 2);
        }
        if (vecColumnId != null) {
            _os.write(vecColumnId, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        type = _is.read(type, 0, true);
        langId = _is.readString(1, true);
        vecRuleId = (ArrayList<String>) _is.read(cache_vecIds, 2, false);
        vecColumnId = (ArrayList<String>) _is.read(cache_vecIds, 3, false);
    }
}
