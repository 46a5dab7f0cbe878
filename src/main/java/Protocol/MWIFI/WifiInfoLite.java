/*
 * Compact WiFi summary holding a name, the address as raw bytes, a cooperation flag and a safety
 * type, encoded as JCE tags 0 to 3.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * WiFi汇总信息，服务端需要用到的字段
 */
public final class WifiInfoLite extends JceStruct {

    /**
     * One-byte sample array, shared by all instances, that tells the decoder to read tag 1 as a
     * byte array.
     */
    static byte[] cacheBssid;

    /**
     * WiFi名，相当于唯一标识
     */
    public String ssid;

    /**
     * WiFi的物理地址
     */
    public byte[] bssid;

    /**
     * 是否是可协作的WiFi
     */
    public boolean isCooperate;

    /**
     * AP的安全状态
     */
    public int safeType;


    static {
        if (cacheBssid == null) {
            cacheBssid = new byte[1];
            cacheBssid[0] = 0;
        }
    }

    public WifiInfoLite() {
        this.ssid = "";
        this.bssid = null;
        this.isCooperate = false;
        this.safeType = 0;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.ssid != null) {
            jceOutputStream.write(this.ssid, 0);
        }
        if (this.bssid != null) {
            jceOutputStream.write(this.bssid, 1);
        }
        // Unlike the other fields, the flag is always written, so false also appears in the
        // stream; a default object encodes tag 0 (empty name) and tag 2 (false).
        jceOutputStream.write(this.isCooperate, 2);
        if (this.safeType != 0) {
            jceOutputStream.write(this.safeType, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ssid = jceInputStream.readString(0, false);
        this.bssid = jceInputStream.read(cacheBssid, 1, false);
        // The current value is the fallback, so a missing tag 2 leaves the flag false on a fresh
        // object.
        this.isCooperate = jceInputStream.read(this.isCooperate, 2, false);
        this.safeType = jceInputStream.read(this.safeType, 3, false);
    }

}
