/*
 * Control parameters for feature scanning, encoded as JCE tags 0 to 2, with null or zero values
 * omitted. They are an int-to-int parameter map and a minimum and maximum file simhash count.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 下发特征扫描控制参数
 */
public final class FeatureParam extends JceStruct {

    /**
     * The sample entry mapping 0 to 0 tells the decoder that tag 0 is a map from integers to
     * integers; every instance shares it.
     */
    static Map<Integer, Integer> cacheMapParam;
    public Map<Integer, Integer> mapParam;

    public int fileSimhashMinCnt;
    public int fileSimhashMaxCnt;

    static {
        if (cacheMapParam == null) {
            cacheMapParam = new HashMap<Integer, Integer>();
            Integer zero = Integer.valueOf(0);
            cacheMapParam.put(zero, zero);
        }
    }

    public FeatureParam() {
        this.mapParam = null;
        this.fileSimhashMinCnt = 0;
        this.fileSimhashMaxCnt = 0;
    }

    /**
     * Returns a new instance with a null map and zero counts, not a copy.
     */
    public JceStruct newInit() {
        return new FeatureParam();
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mapParam != null) {
            jceOutputStream.write(this.mapParam, 0);
        }
        // Zero counts are not written, so the reader falls back to its own value for them; for
        // example, min 0 and max 5 encode only tag 2.
        if (this.fileSimhashMinCnt != 0) {
            jceOutputStream.write(this.fileSimhashMinCnt, 1);
        }
        if (this.fileSimhashMaxCnt != 0) {
            jceOutputStream.write(this.fileSimhashMaxCnt, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.mapParam = (Map<Integer, Integer>)jceInputStream.read(cacheMapParam, 0, false);
        this.fileSimhashMinCnt = jceInputStream.read(this.fileSimhashMinCnt, 1, false);
        this.fileSimhashMaxCnt = jceInputStream.read(this.fileSimhashMaxCnt, 2, false);
    }

}
