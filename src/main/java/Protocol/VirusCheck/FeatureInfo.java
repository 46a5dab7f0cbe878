/*
 * Feature data returned by the cloud, encoded as JCE tags 0 to 3. It is a status int plus optional
 * lists of integers, byte arrays and strings.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 云端下发特征信息
 */
public final class FeatureInfo extends JceStruct {

    /**
     * Single-element sample lists, shared by every instance, that fix the element type the decoder
     * builds for tags 1, 2 and 3.
     */
    static ArrayList<byte[]> cacheBin;
    static ArrayList<Integer> cacheInt;
    static ArrayList<String> cacheStr;

    /**
     * 值不为0说明有返回
     */
    public int notzero;
    public ArrayList<Integer> _int;
    public ArrayList<byte[]> _bin;
    public ArrayList<String> _str;

    static {
        if (cacheInt == null) {
            cacheInt = new ArrayList<Integer>();
            Integer zero = Integer.valueOf(0);
            cacheInt.add(zero);
        }
        if (cacheBin == null) {
            cacheBin = new ArrayList<byte[]>();
            byte[] emptyBin  = new byte[]{0};
            cacheBin.add(emptyBin);
        }
        if (cacheStr == null) {
            cacheStr = new ArrayList<String>();
            cacheStr.add("");
        }
    }

    /**
     * notzero starts at 1, so a default object encodes only tag 0 holding 1.
     */
    public FeatureInfo() {
        this.notzero = 1;
        this._int = null;
        this._bin = null;
        this._str = null;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is always written, even as 0, which keeps it present for readFrom, where it is
        // required.
        jceOutputStream.write(this.notzero, 0);
        if (this._int != null) {
            jceOutputStream.write(this._int, 1);
        }
        if (this._bin != null) {
            jceOutputStream.write(this._bin, 2);
        }
        if (this._str != null) {
            jceOutputStream.write(this._str, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // This read is required, so decoding fails when tag 0 is absent; the three list tags stay
        // optional.
        this.notzero = jceInputStream.read(this.notzero, 0, true);
        this._int = (ArrayList<Integer>)jceInputStream.read(cacheInt, 1, false);
        this._bin = (ArrayList<byte[]>)jceInputStream.read(cacheBin, 2, false);
        this._str = (ArrayList<String>)jceInputStream.read(cacheStr, 3, false);
    }

}
