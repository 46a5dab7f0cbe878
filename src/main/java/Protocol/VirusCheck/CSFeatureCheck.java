/*
 * Client scan request that bundles the request environment with a list of feature records. They
 * are encoded as JCE tags 0 and 1, and either part is left out of the stream when it is null.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 扫描请求
 */
public final class CSFeatureCheck extends JceStruct {

    /**
     * Prototypes shared by all instances, an empty ReqEnvInfo and a one-element ReqFeatureInfo
     * list, that show the decoder which struct types to build.
     */
    static ReqEnvInfo cacheEnv;
    static ArrayList<ReqFeatureInfo> cacheVecFeatureInfo;
    public ReqEnvInfo env;
    public ArrayList<ReqFeatureInfo> vecFeatureInfo;

    static {
        if (cacheEnv == null) {
            cacheEnv = new ReqEnvInfo();
        }
        if (cacheVecFeatureInfo == null) {
            cacheVecFeatureInfo = new ArrayList<ReqFeatureInfo>();
            ReqFeatureInfo info = new ReqFeatureInfo();
            cacheVecFeatureInfo.add(info);
        }
    }

    public CSFeatureCheck() {
        this.env = null;
        this.vecFeatureInfo = null;
    }

    /**
     * Returns a new empty request, not a copy of this one.
     */
    public JceStruct newInit() {
        return new CSFeatureCheck();
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.env != null) {
            jceOutputStream.write(this.env, 0);
        }
        if (this.vecFeatureInfo != null) {
            jceOutputStream.write(this.vecFeatureInfo, 1);
        }
    }

    /**
     * Both reads are optional, so a stream with neither tag still decodes; a default object writes
     * nothing at all.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.env = (ReqEnvInfo)jceInputStream.read(cacheEnv, 0, false);
        this.vecFeatureInfo = (ArrayList<ReqFeatureInfo>)jceInputStream.read(cacheVecFeatureInfo, 1, false);
    }

}
