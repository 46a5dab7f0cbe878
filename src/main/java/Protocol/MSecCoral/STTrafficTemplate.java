/*
 * Serializes a traffic template as a JCE struct, with the type at tag 0 and the text at tag 1,
 * both written on every call.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A local traffic template: its ETrafficTemplateType (tag 0, required) and the template text (tag 1).
 */
public final class STTrafficTemplate extends JceStruct {

    public int type = 0;
    public String template = "";

    public STTrafficTemplate() {
    }

    public JceStruct newInit() {
        return new STTrafficTemplate();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(template, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so the reader rejects a struct without it instead of keeping the
        // default 0.
        type = _is.read(type, 0, true);
        template = _is.readString(1, false);
    }
}
