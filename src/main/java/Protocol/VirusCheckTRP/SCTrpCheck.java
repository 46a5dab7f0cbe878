/*
 * Carries the list of RspTrpInfo results as the only field of a JCE struct, under tag 0. The list
 * is always written and read as required, so decoding fails without it.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCTrpCheck extends JceStruct
{

    public SCTrpCheck()
    {
        vecTrpInfo = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(vecTrpInfo, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        vecTrpInfo = (ArrayList<RspTrpInfo>)jceinputstream.read(cache_vecTrpInfo, 0, true);
    }

    public ArrayList<RspTrpInfo> vecTrpInfo;
    static ArrayList<RspTrpInfo> cache_vecTrpInfo;

    /**
     * The one sample RspTrpInfo only tells the decoder the list's element type.
     */
    static 
    {
        cache_vecTrpInfo = new ArrayList<RspTrpInfo>();
        RspTrpInfo rsptrpinfo = new RspTrpInfo();
        cache_vecTrpInfo.add(rsptrpinfo);
    }
}
