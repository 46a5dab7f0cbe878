/*
 * Builds the request for a TRP check as a JCE struct. It holds a mandatory EnvInfo under tag 0,
 * followed by an optional list of ReqTrpInfo entries under tag 1.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSTrpCheck extends JceStruct
{

    public CSTrpCheck()
    {
        env = null;
        vecTrpInfo = null;
    }

    /**
     * env is written unconditionally to pair with its required read, while vecTrpInfo is omitted
     * when null.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(env, 0);
        if(vecTrpInfo != null)
            jceoutputstream.write(vecTrpInfo, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        env = (EnvInfo)jceinputstream.read(cache_env, 0, true);
        vecTrpInfo = (ArrayList<ReqTrpInfo>)jceinputstream.read(cache_vecTrpInfo, 1, false);
    }

    public EnvInfo env;
    public ArrayList<ReqTrpInfo> vecTrpInfo;
    static EnvInfo cache_env;
    static ArrayList<ReqTrpInfo> cache_vecTrpInfo;

    /**
     * The prototypes give the decoder the nested struct type and the list element type.
     */
    static 
    {
        cache_env = new EnvInfo();
        cache_vecTrpInfo = new ArrayList<ReqTrpInfo>();
        ReqTrpInfo reqtrpinfo = new ReqTrpInfo();
        cache_vecTrpInfo.add(reqtrpinfo);
    }
}
