/*
 * Describes an advertising plugin and converts it to and from JCE tags 0 to 5. It holds a type,
 * two behavior codes, lists of banned URLs and IPs, and a name.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ADPluginInfo extends JceStruct {

    /**
     * Sample lists holding one empty string each; every instance shares them, and they tell the
     * decoder that tags 3 and 4 are string lists.
     */
    static ArrayList<String> cacheVecBanIps;
    static ArrayList<String> cacheVecBanUrls;

    public int adType;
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

    public ADPluginInfo() {
        this.adType = 0;
        this.nBehavior1 = 0;
        this.nBehavior2 = 0;
        this.vecBanUrls = null;
        this.vecBanIps = null;
        this.strName = "";
    }

    /**
     * Builds a fresh instance with constructor defaults rather than a copy of this one.
     */
    public JceStruct newInit() {
        return new ADPluginInfo();
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // adType is always written, even when it is 0, while the behavior codes are skipped at 0;
        // readFrom still treats tag 0 as optional.
        jceOutputStream.write(this.adType, 0);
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
        // strName starts as an empty string, so a default object writes only tags 0 and 5.
        if (this.strName != null) {
            jceOutputStream.write(this.strName, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.adType = jceInputStream.read(this.adType, 0, false);
        this.nBehavior1 = jceInputStream.read(this.nBehavior1, 1, false);
        this.nBehavior2 = jceInputStream.read(this.nBehavior2, 2, false);
        this.vecBanUrls = (ArrayList<String>) jceInputStream.read(cacheVecBanUrls, 3, false);
        this.vecBanIps = (ArrayList<String>) jceInputStream.read(cacheVecBanIps, 4, false);
        this.strName = jceInputStream.readString(5, false);
    }

}
