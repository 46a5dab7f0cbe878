/*
 * Pairs a WiFi name with its physical address, both as strings, encoded as JCE tags 0 and 1.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * WiFi汇总信息
 */
public final class WifiInfo extends JceStruct{

    /**
     * WiFi名，相当于唯一标识
     */
    public String ssid;

    /**
     * WiFi的物理地址
     */
    public String bssid;

    /**
     * Both fields start empty rather than null, so a default object still writes both tags.
     */
    public WifiInfo() {
        this.ssid = "";
        this.bssid = "";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.ssid != null) {
            jceOutputStream.write(this.ssid, 0);
        }
        if (this.bssid != null) {
            jceOutputStream.write(this.bssid, 1);
        }
    }

    /**
     * Both tags are read as optional, so input that lacks either one still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.ssid = jceInputStream.readString(0, false);
        this.bssid = jceInputStream.readString(1, false);
    }

}
