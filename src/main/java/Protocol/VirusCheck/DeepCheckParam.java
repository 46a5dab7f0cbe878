/*
 * Parameters for a deep scan, encoded as JCE tags 0 to 2. They are a directory type code, a map
 * from integer keys to directory strings, and a list of package names.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DeepCheckParam extends JceStruct {

    static Map<Integer, String> cacheScanDirs;
    static ArrayList<String> cacheScanPackages;

    public int scanDirType;
    public Map<Integer, String> scanDirs;
    public ArrayList<String> scanPackages;

    static {
        // The sample entry mapping 0 to an empty string tells the decoder that tag 1 is a map with
        // integer keys and string values; the two samples are shared by all instances.
        if (cacheScanDirs == null) {
            cacheScanDirs = new HashMap<Integer, String>();
            cacheScanDirs.put(Integer.valueOf(0), "");
        }
        if (cacheScanPackages == null) {
            cacheScanPackages = new ArrayList<String>();
            cacheScanPackages.add("");
        }
    }

    public DeepCheckParam() {
        this.scanDirType = 0;
        this.scanDirs = null;
        this.scanPackages = null;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // scanDirType is written unconditionally, which keeps tag 0 present for readFrom, where it
        // is required.
        jceOutputStream.write(this.scanDirType, 0);
        if (this.scanDirs != null) {
            jceOutputStream.write(this.scanDirs, 1);
        }
        if (this.scanPackages != null) {
            jceOutputStream.write(this.scanPackages, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing true makes tag 0 mandatory, so decoding fails when it is missing, while tags 1
        // and 2 may be absent.
        this.scanDirType = jceInputStream.read(this.scanDirType, 0, true);
        this.scanDirs = (Map<Integer, String>)jceInputStream.read(cacheScanDirs, 1, false);
        this.scanPackages = (ArrayList<String>)jceInputStream.read(cacheScanPackages, 2, false);
    }

}
