/*
 * Carries one free-WiFi entry sent down from the cloud and converts it to and from the JCE tagged
 * binary format. writeTo emits each field under a fixed tag from 0 to 10 and skips ints equal to 0
 * and null references. readFrom reads the same tags back as optional fields, so both sides must
 * agree on tag numbers and defaults. The static prototype objects are shared by all instances and
 * only show the decoder which element type to build for the byte arrays and the Password list.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 云端下发的Freewifi信息
 */
public final class FreeWifiInfo extends JceStruct {

    /**
     * These are decoding templates: each array or list holds one sample element whose type tells
     * readFrom what to build, and every instance shares them.
     */
    static byte[] cacheBssid;
    static byte[] cacheVecByte;
    static ArrayList<Password> cacheVecPassword;

    /**
     * bssid
     */
    public byte bssid[];

    /**
     * 客户类型
     */
    public int wifiCustomerType;

    /**
     * 口令列表
     */
    public ArrayList<Password> vecPassword;

    /**
     * WiFi类型
     */
    public int wifiTypes;

    /**
     * 拉起H5的url
     */
    public String url;

    /**
     * AP号
     */
    public int net_id;

    /**
     * 质量评分
     */
    public int score;

    public byte vecByte[];

    /**
     * SSID描述
     */
    public String ssidDesc;

    /**
     * ssid
     */
    public String ssid;

    /**
     * AP的安全状态
     */
    public int safeType;

    static {
        if (cacheBssid == null) {
            cacheBssid = new byte[1];
            cacheBssid[0] = 0;
        }
        if (cacheVecPassword == null) {
            cacheVecPassword = new ArrayList<Password>();
            Password password = new Password();
            cacheVecPassword.add(password);
        }
        if (cacheVecByte == null) {
            cacheVecByte = new byte[1];
            cacheVecByte[0] = 0;
        }
    }

    /**
     * Strings start empty rather than null, so a new entry still writes tags 4, 8 and 9: a default
     * object encodes exactly three empty strings and nothing else.
     */
    public FreeWifiInfo() {
        this.bssid = null;
        this.wifiCustomerType = 0;
        this.vecPassword = null;
        this.wifiTypes = 0;
        this.url = "";
        this.net_id = 0;
        this.score = 0;
        this.vecByte = null;
        this.ssidDesc = "";
        this.ssid = "";
        this.safeType = 0;
    }

    /**
     * A field left at its default (0 or null) is omitted, so the reader keeps whatever its own
     * fallback gives; changing any tag number breaks compatibility with data encoded by the other
     * side.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.bssid != null) {
            jceOutputStream.write(this.bssid, 0);
        }
        if (this.wifiCustomerType != 0) {
            jceOutputStream.write(this.wifiCustomerType, 1);
        }
        if (this.vecPassword != null) {
            jceOutputStream.write(this.vecPassword, 2);
        }
        if (this.wifiTypes != 0) {
            jceOutputStream.write(this.wifiTypes, 3);
        }
        // url, ssidDesc and ssid are written whenever they are non-null, so an empty string is
        // still sent, unlike the int fields, which are dropped at 0.
        if (this.url != null) {
            jceOutputStream.write(this.url, 4);
        }
        if (this.net_id != 0) {
            jceOutputStream.write(this.net_id, 5);
        }
        if (this.score != 0) {
            jceOutputStream.write(this.score, 6);
        }
        if (this.vecByte != null) {
            jceOutputStream.write(this.vecByte, 7);
        }
        if (this.ssidDesc != null) {
            jceOutputStream.write(this.ssidDesc, 8);
        }
        if (this.ssid != null) {
            jceOutputStream.write(this.ssid, 9);
        }
        if (this.safeType != 0) {
            jceOutputStream.write(this.safeType, 10);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false for required, so an absent tag does not fail decoding; for the
        // int fields the current value is passed in and comes back when the tag is missing.
        this.bssid = jceInputStream.read(cacheBssid, 0, false);
        this.wifiCustomerType = jceInputStream.read(this.wifiCustomerType, 1, false);
        // The cast narrows the reader's result to the list type, and the element type comes from
        // the sample Password in the prototype list.
        this.vecPassword = (ArrayList<Password>) jceInputStream.read(cacheVecPassword, 2, false);
        this.wifiTypes = jceInputStream.read(this.wifiTypes, 3, false);
        this.url = jceInputStream.readString(4, false);
        this.net_id = jceInputStream.read(this.net_id, 5, false);
        this.score = jceInputStream.read(this.score, 6, false);
        this.vecByte = jceInputStream.read(cacheVecByte, 7, false);
        this.ssidDesc = jceInputStream.readString(8, false);
        this.ssid = jceInputStream.readString(9, false);
        this.safeType = jceInputStream.read(this.safeType, 10, false);
    }

}
