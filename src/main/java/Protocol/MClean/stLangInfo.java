package Protocol.MClean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One translated text: rule id (tag 0, required), the column it fills, e.g. "C1" (tag 1), and the
 * text (tag 2).
 */
public final class stLangInfo extends JceStruct {

    public String ruleId = "";
    public String categoryId = "";
    public String langDesc = "";

    public stLangInfo() {
    }

    public JceStruct newInit() {
        return new stLangInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ruleId, 0);
        _os.write(categoryId, 1);
        _os.write(langDesc, 2);
    }

    public void readFrom(JceInputStream _is) {
        ruleId = _is.readString(0, true);
        categoryId = _is.readString(1, false);
        langDesc = _is.readString(2, false);
    }
}
