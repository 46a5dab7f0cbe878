/*
 * Serializes a required long at tag 0 together with an optional list of STPaticularInfo records at
 * tag 1. The list is skipped on write when it is null.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ScVecPaticularInfo extends JceStruct {
    static ArrayList<STPaticularInfo> cache_info;

    static {
        cache_info = new ArrayList<STPaticularInfo>();
        STPaticularInfo _temp = new STPaticularInfo();
        cache_info.add(_temp);
    }

    public long timeNow = 0L;
    public ArrayList<STPaticularInfo> info = null;

    @Override
    public JceStruct newInit() {
        return new ScVecPaticularInfo();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.timeNow, 0);
        if (this.info != null) {
            _os.write(this.info, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.timeNow = _is.read(this.timeNow, 0, true);
        this.info = (ArrayList) _is.read(cache_info, 1, false);
    }
}
