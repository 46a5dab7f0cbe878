package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The child (detail path) records of an app rule, each a map of column number to text, at tag 0.
 * stCleanResp carries it encoded and encrypted in its vecChild bytes.
 */
public final class stChildInfo extends JceStruct {

    static ArrayList<Map<Integer, String>> cache_vecChild;

    static {
        cache_vecChild = new ArrayList<Map<Integer, String>>();
        Map<Integer, String> row = new HashMap<Integer, String>();
        row.put(0, "");
        cache_vecChild.add(row);
    }

    public ArrayList<Map<Integer, String>> vecChild = null;

    public stChildInfo() {
    }

    public JceStruct newInit() {
        return new stChildInfo();
    }

    public void writeTo(JceOutputStream _os) {
        if (vecChild != null) {
            _os.write(vecChild, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        vecChild = (ArrayList<Map<Integer, String>>) _is.read(cache_vecChild, 0, false);
    }
}
