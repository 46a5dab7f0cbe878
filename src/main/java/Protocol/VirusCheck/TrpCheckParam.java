/*
 * Wraps an integer-keyed map of FeatureInfo values plus an integer run type as a JCE struct. The
 * map under tag 0 is mandatory: writeTo always writes it, and readFrom reads it as required, so
 * decoding fails without it. nEngineRunType under tag 1 is sent only when nonzero.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class TrpCheckParam extends JceStruct
{

    public TrpCheckParam()
    {
        mapParam = null;
        nEngineRunType = 0;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(mapParam, 0);
        if(nEngineRunType != 0)
            jceoutputstream.write(nEngineRunType, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        mapParam = (Map<Integer, FeatureInfo>)jceinputstream.read(cache_mapParam, 0, true);
        nEngineRunType = jceinputstream.read(nEngineRunType, 1, false);
    }

    public Map<Integer, FeatureInfo> mapParam;
    public int nEngineRunType;
    static Map<Integer, FeatureInfo> cache_mapParam;

    /**
     * The single sample entry under key 0 only tells the decoder that the map values are
     * FeatureInfo.
     */
    static 
    {
        cache_mapParam = new HashMap<Integer, FeatureInfo>();
        int i = 0;
        FeatureInfo featureinfo = new FeatureInfo();
        cache_mapParam.put(Integer.valueOf(i), featureinfo);
    }
}
