/*
 * A JCE struct for the server's reply. readFrom requires tag 0 and treats tag 1 as optional,
 * leaving vecLang null when it is absent; writeTo mirrors this. toJce wraps the texts in the
 * SCCleanLang form that the rule files store.
 */
package pelmelix.fg.module.cleanV2.rule.update.getLang;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import Protocol.MClean.SCCleanLang;
import Protocol.MClean.stLangInfo;

/**
 * The rule-language server's answer: a result code (tag 0, 0 is success) and the texts (tag 1).
 */
public final class ScCleanLang extends JceStruct {

    static ArrayList<stLangInfo> cache_vecLang;

    static {
        cache_vecLang = new ArrayList<stLangInfo>();
        // The one-element list is the template handed to read for tag 1, which gives the reader
        // the type of each element.
        cache_vecLang.add(new stLangInfo());
    }

    public int retcode = 0;
    public ArrayList<stLangInfo> vecLang = null;

    public void writeTo(JceOutputStream _os) {
        _os.write(retcode, 0);
        if (vecLang != null) {
            _os.write(vecLang, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        retcode = _is.read(retcode, 0, true);
        vecLang = (ArrayList<stLangInfo>) _is.read(cache_vecLang, 1, false);
    }

    /** The texts as the rule files store them. */
    public SCCleanLang toJce() {
        SCCleanLang lang = new SCCleanLang();
        // A missing list becomes an empty one, so the stored SCCleanLang always has a list; an
        // existing list is handed over as-is, not copied.
        lang.vecLang = vecLang == null ? new ArrayList<stLangInfo>() : vecLang;
        return lang;
    }
}
