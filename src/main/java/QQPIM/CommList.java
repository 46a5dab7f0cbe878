/*
 * Serializes the rows of a rule file as a JCE struct holding a CommElementInfo list at tag 0.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The rows of a rule file, at tag 0.
 */
public final class CommList extends JceStruct {

    /**
     * One sample CommElementInfo serves as the type template that tells the JCE reader how to
     * decode each element of tag 0.
     */
    static ArrayList<CommElementInfo> cache_vctCommList;

    static {
        cache_vctCommList = new ArrayList<CommElementInfo>();
        cache_vctCommList.add(new CommElementInfo());
    }

    public ArrayList<CommElementInfo> vctCommList = null;

    public CommList() {
    }

    public JceStruct newInit() {
        return new CommList();
    }

    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, so an unset struct encodes to no fields.
        if (vctCommList != null) {
            _os.write(vctCommList, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        vctCommList = (ArrayList<CommElementInfo>) _is.read(cache_vctCommList, 0, false);
    }
}
