package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One app rule: its root records, each a map of column number to text (tag 0), and its child
 * records as the encrypted bytes of an stChildInfo (tag 1).
 */
public final class stCleanResp extends JceStruct {

    static ArrayList<Map<Integer, String>> cache_vecRoot;
    static byte[] cache_vecChild = new byte[1];

    static {
        cache_vecRoot = new ArrayList<Map<Integer, String>>();
        Map<Integer, String> row = new HashMap<Integer, String>();
        row.put(0, "");
        cache_vecRoot.add(row);
    }

    public ArrayList<Map<Integer, String>> vecRoot = null;
    public byte[] vecChild = null;

    public stCleanResp() {
    }

    public JceStruct newInit() {
        return new stCleanResp();
    }

    public void writeTo(JceOutputStream _os) {
        if (vecRoot != null) {
            _os.write(vecRoot, 0);
        }
        if (vecChild != null) {
            _os.write(vecChild, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        vecRoot = (ArrayList<Map<Integer, String>>) _is.read(cache_vecRoot, 0, false);
        vecChild = _is.read(cache_vecChild, 1, false);
    }
}
