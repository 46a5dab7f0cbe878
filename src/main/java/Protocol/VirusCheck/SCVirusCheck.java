/*
 * Holds a virus-check response record and converts it to and from the JCE tagged binary format.
 * writeTo emits each set field under its fixed tag, 0 to 8, and readFrom reads the same tags back
 * in the same ascending order. Every field is optional on the wire, so an encoder drops null or
 * zero fields and a decoder falls back for them. The static cache_ prototypes are built once when
 * the class loads and are shared by all instances. They serve only as type samples for the list,
 * maps and nested structs in readFrom.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCVirusCheck extends JceStruct
{

    /**
     * Every field starts empty, so writeTo on a fresh instance emits only whitelistStatus. A fresh
     * instance passed to readFrom keeps 0 for elapsed_time and whitelistStatus when those tags are
     * absent.
     */
    public SCVirusCheck()
    {
        vecApkInfo = null;
        mapVirusInfo = null;
        mapPluginInfo = null;
        elapsed_time = 0;
        mapFeatureParam = null;
        whitelistStatus = 0;
        deepCheckParam = null;
        mapOtherPluginInfo = null;
        trpCheckParam = null;
    }

    /**
     * Fields are written in ascending tag order. The tag numbers are the wire contract with the
     * peer, so renumbering or reusing one breaks decoding on the other side.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(vecApkInfo != null)
            jceoutputstream.write(vecApkInfo, 0);
        if(mapVirusInfo != null)
            jceoutputstream.write(mapVirusInfo, 1);
        if(mapPluginInfo != null)
            jceoutputstream.write(mapPluginInfo, 2);
        if(elapsed_time != 0)
            jceoutputstream.write(elapsed_time, 3);
        if(mapFeatureParam != null)
            jceoutputstream.write(mapFeatureParam, 4);
        // whitelistStatus is the one field written even when it is 0, so tag 5 is present in every
        // record this method encodes.
        jceoutputstream.write(whitelistStatus, 5);
        if(deepCheckParam != null)
            jceoutputstream.write(deepCheckParam, 6);
        if(mapOtherPluginInfo != null)
            jceoutputstream.write(mapOtherPluginInfo, 7);
        if(trpCheckParam != null)
            jceoutputstream.write(trpCheckParam, 8);
    }

    /**
     * Each read passes false, so a missing tag does not fail decoding. The unchecked casts rely on
     * the cache prototypes holding the right element and value types.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        vecApkInfo = (ArrayList<RspApkInfo>)jceinputstream.read(cache_vecApkInfo, 0, false);
        mapVirusInfo = (Map<Integer,VirusInfo>)jceinputstream.read(cache_mapVirusInfo, 1, false);
        mapPluginInfo = (Map<Integer,ADPluginInfo>)jceinputstream.read(cache_mapPluginInfo, 2, false);
        // For primitives the current field value is passed as the fallback, so an absent tag 3
        // leaves elapsed_time unchanged (0 on a fresh instance).
        elapsed_time = jceinputstream.read(elapsed_time, 3, false);
        mapFeatureParam = (Map<Integer, FeatureParam>)jceinputstream.read(cache_mapFeatureParam, 4, false);
        whitelistStatus = jceinputstream.read(whitelistStatus, 5, false);
        deepCheckParam = (DeepCheckParam)jceinputstream.read(cache_deepCheckParam, 6, false);
        mapOtherPluginInfo = (Map<Integer, OtherPluginInfo>)jceinputstream.read(cache_mapOtherPluginInfo, 7, false);
        trpCheckParam = (TrpCheckParam)jceinputstream.read(cache_trpCheckParam, 8, false);
    }

    public ArrayList<RspApkInfo> vecApkInfo;
    public Map<Integer, VirusInfo> mapVirusInfo;
    public Map<Integer, ADPluginInfo> mapPluginInfo;
    public int elapsed_time;
    public Map<Integer, FeatureParam> mapFeatureParam;
    public int whitelistStatus;
    public DeepCheckParam deepCheckParam;
    public Map<Integer, OtherPluginInfo> mapOtherPluginInfo;
    public TrpCheckParam trpCheckParam;
    static ArrayList<RspApkInfo> cache_vecApkInfo;
    static Map<Integer, VirusInfo> cache_mapVirusInfo;
    static Map<Integer, ADPluginInfo> cache_mapPluginInfo;
    static Map<Integer, FeatureParam> cache_mapFeatureParam;
    static DeepCheckParam cache_deepCheckParam;
    static Map<Integer, OtherPluginInfo> cache_mapOtherPluginInfo;
    static TrpCheckParam cache_trpCheckParam;

    /**
     * Each collection prototype gets one sample entry, under key 0 for the maps, so the decoder
     * can learn the element or value type. The samples are used only in readFrom and are never
     * written out.
     */
    static 
    {
        cache_vecApkInfo = new ArrayList<RspApkInfo>();
        RspApkInfo rspapkinfo = new RspApkInfo();
        cache_vecApkInfo.add(rspapkinfo);
        cache_mapVirusInfo = new HashMap<Integer, VirusInfo>();
        int i = 0;
        VirusInfo virusinfo = new VirusInfo();
        cache_mapVirusInfo.put(Integer.valueOf(i), virusinfo);
        cache_mapPluginInfo = new HashMap<Integer, ADPluginInfo>();
        i = 0;
        ADPluginInfo adplugininfo = new ADPluginInfo();
        cache_mapPluginInfo.put(Integer.valueOf(i), adplugininfo);
        cache_mapFeatureParam = new HashMap<Integer, FeatureParam>();
        i = 0;
        FeatureParam featureparam = new FeatureParam();
        cache_mapFeatureParam.put(Integer.valueOf(i), featureparam);
        cache_deepCheckParam = new DeepCheckParam();
        cache_mapOtherPluginInfo = new HashMap<Integer, OtherPluginInfo>();
        i = 0;
        OtherPluginInfo otherplugininfo = new OtherPluginInfo();
        cache_mapOtherPluginInfo.put(Integer.valueOf(i), otherplugininfo);
        cache_trpCheckParam = new TrpCheckParam();
    }
}
