/*
 * Serializes a pair of integers, a traffic type at tag 0 and a count at tag 1. Both are always
 * written and both are required when read.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrafficInLocal extends JceStruct {
    public int trafficType = 0;
    public int num = 0;

    @Override
    public JceStruct newInit() {
        return new TrafficInLocal();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.trafficType, 0);
        _os.write(this.num, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.trafficType = _is.read(this.trafficType, 0, true);
        this.num = _is.read(this.num, 1, true);
    }
}
