/*
 * Client virus-scan request that pairs the request environment with a list of APK records. Each
 * part is written under its own JCE tag (0 and 1), and only when it is non-null.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 扫描请求
 */
public final class CSVirusCheck extends JceStruct {

    /**
     * Shared decoding templates, a blank ReqEnvInfo and a list holding one blank ReqApkInfo, that
     * fix the types read back at tags 0 and 1.
     */
    static ReqEnvInfo cacheEnv;
    static ArrayList<ReqApkInfo> cacheVecApkInfo;
    public ReqEnvInfo env;
    public ArrayList<ReqApkInfo> vecApkInfo;

    static {
        if (cacheEnv == null) {
            cacheEnv = new ReqEnvInfo();
        }
        if (cacheVecApkInfo == null) {
            cacheVecApkInfo = new ArrayList<ReqApkInfo>();
            ReqApkInfo info = new ReqApkInfo();
            cacheVecApkInfo.add(info);
        }
    }

    /**
     * Both parts start null, so a newly built request encodes to an empty stream until env or
     * vecApkInfo is set.
     */
    public CSVirusCheck() {
        this.env = null;
        this.vecApkInfo = null;
    }

    /**
     * Produces a new default request instead of duplicating this one.
     */
    public JceStruct newInit() {
        return new CSVirusCheck();
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.env != null) {
            jceOutputStream.write(this.env, 0);
        }
        if (this.vecApkInfo != null) {
            jceOutputStream.write(this.vecApkInfo, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.env = (ReqEnvInfo)jceInputStream.read(cacheEnv, 0, false);
        this.vecApkInfo = (ArrayList<ReqApkInfo>)jceInputStream.read(cacheVecApkInfo, 1, false);
    }

}
