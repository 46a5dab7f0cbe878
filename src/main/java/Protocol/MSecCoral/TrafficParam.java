/*
 * Serializes a parameter set of strings, integers and a nested QueryCode. The six fields at tags 0
 * to 5 are written unconditionally and required on read, and the four at tags 6 to 9 are read as
 * optional.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrafficParam extends JceStruct {
    /**
     * Sample instance that tells the stream to decode tag 3 as a QueryCode.
     */
    static QueryCode cache_queryCode = new QueryCode();
    public String fixTimes = "";
    public String fixMethod = "";
    public int timeOutNum = 0;
    public QueryCode queryCode = null;
    public int frequence = 0;
    public String fixTimeLocal = "";
    public int status = 0;
    public String imsi = "";
    public int getParamType = 0;
    public int iCardIndex = 0;

    @Override
    public JceStruct newInit() {
        return new TrafficParam();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fixTimes, 0);
        _os.write(this.fixMethod, 1);
        _os.write(this.timeOutNum, 2);
        // queryCode starts as null and, unlike imsi, has no null check before it is written.
        // readFrom requires tag 3.
        _os.write(this.queryCode, 3);
        _os.write(this.frequence, 4);
        _os.write(this.fixTimeLocal, 5);
        _os.write(this.status, 6);
        if (this.imsi != null) {
            _os.write(this.imsi, 7);
        }
        // getParamType is always written, yet readFrom treats tag 8 as optional and keeps the
        // current value when it is absent.
        _os.write(this.getParamType, 8);
        // An iCardIndex of 0 is not written. readFrom then keeps the field's current value, which
        // is 0 on a fresh object.
        if (this.iCardIndex != 0) {
            _os.write(this.iCardIndex, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.fixTimes = _is.readString(0, true);
        this.fixMethod = _is.readString(1, true);
        this.timeOutNum = _is.read(this.timeOutNum, 2, true);
        this.queryCode = (QueryCode) _is.read(cache_queryCode, 3, true);
        this.frequence = _is.read(this.frequence, 4, true);
        this.fixTimeLocal = _is.readString(5, true);
        this.status = _is.read(this.status, 6, false);
        this.imsi = _is.readString(7, false);
        this.getParamType = _is.read(this.getParamType, 8, false);
        this.iCardIndex = _is.read(this.iCardIndex, 9, false);
    }
}
