/*
 * Describes a plugin and converts it to and from JCE tags 0 to 5, in the same layout as
 * ADPluginInfo. It holds a type, two behavior codes, banned URL and IP lists, and a name.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OtherPluginInfo extends JceStruct {

    /**
     * Sample lists holding one empty string each, shared across instances, that mark tags 3 and 4
     * as string lists for the decoder.
     */
    static ArrayList<String> cacheVecBanIps;
    static ArrayList<String> cacheVecBanUrls;

    public int type;
    public int nBehavior1;
    public int nBehavior2;
    public ArrayList<String> vecBanUrls;
    public ArrayList<String> vecBanIps;
    public String strName;

    static {
        if (cacheVecBanUrls == null) {
            cacheVecBanUrls = new ArrayList<String>();
            cacheVecBanUrls.add("");
        }
        if (cacheVecBanIps == null) {
            cacheVecBanIps = new ArrayList<String>();
            cacheVecBanIps.add("");
        }
    }

    /**
     * The lists start null and strName starts empty, so a default object encodes only tag 0 (type
     * 0) and tag 5 (empty name).
     */
    public OtherPluginInfo() {
        this.type = 0;
        this.nBehavior1 = 0;
        this.nBehavior2 = 0;
        this.vecBanUrls = null;
        this.vecBanIps = null;
        this.strName = "";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // type is written even when it is 0, whereas the behavior codes are skipped at 0 and fall
        // back to the reader's current value.
        jceOutputStream.write(this.type, 0);
        if (this.nBehavior1 != 0) {
            jceOutputStream.write(this.nBehavior1, 1);
        }
        if (this.nBehavior2 != 0) {
            jceOutputStream.write(this.nBehavior2, 2);
        }
        if (this.vecBanUrls != null) {
            jceOutputStream.write(this.vecBanUrls, 3);
        }
        if (this.vecBanIps != null) {
            jceOutputStream.write(this.vecBanIps, 4);
        }
        if (this.strName != null) {
            jceOutputStream.write(this.strName, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional, including tag 0, which writeTo always emits, so input
        // that omits it still decodes and type keeps its current value.
        this.type = jceInputStream.read(this.type, 0, false);
        this.nBehavior1 = jceInputStream.read(this.nBehavior1, 1, false);
        this.nBehavior2 = jceInputStream.read(this.nBehavior2, 2, false);
        this.vecBanUrls = (ArrayList<String>)jceInputStream.read(cacheVecBanUrls, 3, false);
        this.vecBanIps = (ArrayList<String>)jceInputStream.read(cacheVecBanIps, 4, false);
        this.strName = jceInputStream.readString(5, false);
    }

}
