/*
 * Carries the app-rule answer as a JCE struct. It holds a list of stCleanResp at tag 0, written
 * only when set and read back as optional.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * App-rule answer: the rules, at tag 0.
 */
public final class SCCleanSdk extends JceStruct {

    /**
     * One sample stCleanResp tells the JCE reader which element type to decode for tag 0.
     */
    static ArrayList<stCleanResp> cache_vecClean;

    static {
        cache_vecClean = new ArrayList<stCleanResp>();
        cache_vecClean.add(new stCleanResp());
    }

    public ArrayList<stCleanResp> vecClean = null;

    public SCCleanSdk() {
    }

    public JceStruct newInit() {
        return new SCCleanSdk();
    }

    public void writeTo(JceOutputStream _os) {
        if (vecClean != null) {
            _os.write(vecClean, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        vecClean = (ArrayList<stCleanResp>) _is.read(cache_vecClean, 0, false);
    }
}
