/*
 * Builds the config-update request as a JCE struct. The ClientConfInfo file states go at tag 0
 * when the list is set, and the update type always goes at tag 1.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Update request: the rule files' states (tag 0) and the update type (tag 1).
 */
public final class CSConfInfo extends JceStruct {

    /**
     * Holds one sample ClientConfInfo so the JCE reader knows the element type of the list at tag
     * 0.
     */
    static ArrayList<ClientConfInfo> cache_vecInfo;

    static {
        cache_vecInfo = new ArrayList<ClientConfInfo>();
        cache_vecInfo.add(new ClientConfInfo());
    }

    public ArrayList<ClientConfInfo> vecInfo = null;
    public int updatetype = 0;

    public CSConfInfo() {
    }

    public JceStruct newInit() {
        return new CSConfInfo();
    }

    public void writeTo(JceOutputStream _os) {
        if (vecInfo != null) {
            _os.write(vecInfo, 0);
        }
        // Written even when it is 0, unlike the list, which is left out while null.
        _os.write(updatetype, 1);
    }

    public void readFrom(JceInputStream _is) {
        vecInfo = (ArrayList<ClientConfInfo>) _is.read(cache_vecInfo, 0, false);
        // The current field value is passed in as the default, so it is kept when tag 1 is
        // missing.
        updatetype = _is.read(updatetype, 1, false);
    }
}
