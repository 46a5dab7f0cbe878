/*
 * Serializes one package's features as a JCE struct. The name always goes at tag 0, and the map
 * from feature id to FeatureInfo goes at tag 1 only when set.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The features of one package for a feature check: its name (tag 0, required) and its features
 * keyed by feature id (tag 1).
 */
public final class ReqFeatureInfo extends JceStruct {

    /**
     * Template for readFrom. Its single entry, key 0 with an empty FeatureInfo, tells the JCE
     * reader the key and value types of the map at tag 1.
     */
    static Map<Integer, FeatureInfo> cache_mapFeatureInfo;

    static {
        cache_mapFeatureInfo = new HashMap<Integer, FeatureInfo>();
        cache_mapFeatureInfo.put(0, new FeatureInfo());
    }

    public String packageName = "";
    public Map<Integer, FeatureInfo> mapFeatureInfo = null;

    public ReqFeatureInfo() {
    }

    public JceStruct newInit() {
        return new ReqFeatureInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(packageName, 0);
        // A null map writes nothing for tag 1, and readFrom treats that tag as optional.
        if (mapFeatureInfo != null) {
            _os.write(mapFeatureInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        packageName = _is.readString(0, true);
        mapFeatureInfo = (Map<Integer, FeatureInfo>) _is.read(cache_mapFeatureInfo, 1, false);
    }
}
