/*
 * Serializes a matching rule of two integers and two strings to and from a JCE stream under tags 0
 * to 3; writeTo and readFrom must use the same tag for each field.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STMatchRule extends JceStruct {
    public int unit = 0;
    public int type = 0;
    public String prefix = "";
    public String postfix = "";

    @Override
    public JceStruct newInit() {
        return new STMatchRule();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.unit, 0);
        _os.write(this.type, 1);
        _os.write(this.prefix, 2);
        // postfix is optional: it is skipped when null on write, and readFrom reads tag 3 as not
        // required.
        if (this.postfix != null) {
            _os.write(this.postfix, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.unit = _is.read(this.unit, 0, true);
        this.type = _is.read(this.type, 1, true);
        this.prefix = _is.readString(2, true);
        this.postfix = _is.readString(3, false);
    }
}
