/*
 * Wraps a single integer request type as a JCE struct at tag 0. It adds accessors, value
 * comparison, copying and text output through JceDisplayer.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StErrorInfo
        extends JceStruct
        implements Cloneable {
    static int cache_reqType = 0;
    public int reqType = 0;

    public StErrorInfo() {
        this.reqType = 0;
    }

    public int getReqType() {
        return this.reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public StErrorInfo(int reqType) {
        this.reqType = reqType;
    }

    /**
     * Two instances are equal when their reqType values match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StErrorInfo t = (StErrorInfo) o;
        return JceUtil.equals(this.reqType, t.reqType);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone. The only field is an int, so the copy shares no
     * state with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.reqType, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.reqType = _is.read(this.reqType, 0, true);
    }

    /**
     * display labels the value with its field name, while displaySimple writes it without a label.
     * Both append to the given builder at the given nesting level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reqType, "reqType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reqType, false);
    }

    /**
     * className gives the name without the Protocol package prefix, while fullClassName matches
     * the Java package and class.
     */
    public String className() {
        return "MSecCoral.StErrorInfo";
    }

    public String fullClassName() {
        return "Protocol.MSecCoral.StErrorInfo";
    }
}
