/*
 * Encodes and decodes the rule-language answer as a JCE struct. writeTo puts the stLangInfo list
 * at tag 0 only when the list is set, and readFrom decodes it back.
 */
package Protocol.MClean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Rule-language answer: the translated texts of one language, at tag 0.
 */
public final class SCCleanLang extends JceStruct {

    /**
     * This list is a template for readFrom. Its one sample stLangInfo tells the JCE reader which
     * element type to decode for tag 0.
     */
    static ArrayList<stLangInfo> cache_vecLang;

    static {
        cache_vecLang = new ArrayList<stLangInfo>();
        cache_vecLang.add(new stLangInfo());
    }

    public ArrayList<stLangInfo> vecLang = null;

    public SCCleanLang() {
    }

    public JceStruct newInit() {
        return new SCCleanLang();
    }

    public void writeTo(JceOutputStream _os) {
        if (vecLang != null) {
            _os.write(vecLang, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, so a reply without it still decodes.
        vecLang = (ArrayList<stLangInfo>) _is.read(cache_vecLang, 0, false);
    }
}
