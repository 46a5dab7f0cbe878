/*
 * Describes one package to check as a JCE struct. It has a mandatory package name under tag 0,
 * then optional fields under tags 1 to 6: a certificate digest string, a file size, file digest
 * bytes, a behavior integer list, a virus id and an integer-keyed FeatureInfo map. writeTo skips
 * each optional field when it is null or zero, and readFrom reads the fields in the same tag
 * order.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReqTrpInfo extends JceStruct
{

    /**
     * strPackageName starts as an empty string because tag 0 is written unconditionally and read
     * as required.
     */
    public ReqTrpInfo()
    {
        strPackageName = "";
        strCertMD5 = "";
        nFileSize = 0L;
        binFileMD5 = null;
        vecBehavior = null;
        nVirusId = 0;
        mapFeatureInfo = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(strPackageName, 0);
        // strCertMD5 is sent whenever it is non-null, even when empty. nFileSize and nVirusId are
        // dropped when 0, so a size of 0 and an absent size decode alike.
        if(strCertMD5 != null)
            jceoutputstream.write(strCertMD5, 1);
        if(nFileSize != 0L)
            jceoutputstream.write(nFileSize, 2);
        if(binFileMD5 != null)
            jceoutputstream.write(binFileMD5, 3);
        if(vecBehavior != null)
            jceoutputstream.write(vecBehavior, 4);
        if(nVirusId != 0)
            jceoutputstream.write(nVirusId, 5);
        if(mapFeatureInfo != null)
            jceoutputstream.write(mapFeatureInfo, 6);
    }

    /**
     * The package name read is required, so decoding fails if tag 0 is missing. The other reads
     * fall back when their tags are absent, and the ints keep their current values.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strPackageName = jceinputstream.readString(0, true);
        strCertMD5 = jceinputstream.readString(1, false);
        nFileSize = jceinputstream.read(nFileSize, 2, false);
        binFileMD5 = (byte[])jceinputstream.read(cache_binFileMD5, 3, false);
        vecBehavior = (ArrayList<Integer>)jceinputstream.read(cache_vecBehavior, 4, false);
        nVirusId = jceinputstream.read(nVirusId, 5, false);
        mapFeatureInfo = (Map<Integer,FeatureInfo>)jceinputstream.read(cache_mapFeatureInfo, 6, false);
    }

    public String strPackageName;
    public String strCertMD5;
    public long nFileSize;
    public byte binFileMD5[];
    public ArrayList<Integer> vecBehavior;
    public int nVirusId;
    public Map<Integer, FeatureInfo> mapFeatureInfo;
    static byte cache_binFileMD5[];
    static ArrayList<Integer> cache_vecBehavior;
    static Map<Integer, FeatureInfo> cache_mapFeatureInfo;

    /**
     * The samples set the decoder's types: a one-byte array marks tag 3 as bytes, an Integer 0
     * marks the behavior list's element type, and a FeatureInfo under key 0 marks the map's value
     * type.
     */
    static 
    {
        cache_binFileMD5 = new byte[1];
        byte index = 0;
        cache_binFileMD5[index] = 0;
        cache_vecBehavior = new ArrayList<Integer>();
        int i = 0;
        cache_vecBehavior.add(Integer.valueOf(i));
        cache_mapFeatureInfo = new HashMap<Integer, FeatureInfo>();
        i = 0;
        FeatureInfo featureinfo = new FeatureInfo();
        cache_mapFeatureInfo.put(Integer.valueOf(i), featureinfo);
    }
}
