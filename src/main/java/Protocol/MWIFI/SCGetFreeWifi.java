/*
 * Downlink reply holding the list of free-WiFi entries, written as a JCE list at tag 0 and left
 * out of the stream when the list is null.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 下行：获取免费WiFi
 */
public final class SCGetFreeWifi extends JceStruct {

    /**
     * Sample list holding one FreeWifiInfo, shared by all instances, that tells the decoder which
     * struct type to build for each element.
     */
    static ArrayList<FreeWifiInfo> cacheVecFreeWifiInfo;
    public ArrayList<FreeWifiInfo> vecFreeWifiInfo;

    static {
        if (cacheVecFreeWifiInfo == null) {
            cacheVecFreeWifiInfo = new ArrayList<FreeWifiInfo>();
            FreeWifiInfo info = new FreeWifiInfo();
            cacheVecFreeWifiInfo.add(info);
        }
    }

    public SCGetFreeWifi() {
        this.vecFreeWifiInfo = null;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vecFreeWifiInfo != null) {
            jceOutputStream.write(this.vecFreeWifiInfo, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so a reply without it still decodes, and the element type comes from
        // the prototype's sample entry.
        this.vecFreeWifiInfo = (ArrayList<FreeWifiInfo>) jceInputStream.read(cacheVecFreeWifiInfo, 0, false);
    }

}
