/*
 * Serializes one parent STPaticularBase and an optional list of child STPaticularBase entries. The
 * parent is always written and is required on read, while the list is written only when non-null.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STPaticularInfo extends JceStruct {
    static STPaticularBase cache_father = new STPaticularBase();
    static ArrayList<STPaticularBase> cache_sonInfo;

    static {
        cache_sonInfo = new ArrayList<STPaticularBase>();
        STPaticularBase _temp = new STPaticularBase();
        cache_sonInfo.add(_temp);
    }

    public STPaticularBase father = null;
    public ArrayList<STPaticularBase> sonInfo = null;

    @Override
    public JceStruct newInit() {
        return new STPaticularInfo();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.father, 0);
        if (this.sonInfo != null) {
            _os.write(this.sonInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.father = (STPaticularBase) _is.read(cache_father, 0, true);
        this.sonInfo = (ArrayList) _is.read(cache_sonInfo, 1, false);
    }
}
