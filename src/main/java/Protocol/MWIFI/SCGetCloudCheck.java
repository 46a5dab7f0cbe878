/*
 * Cloud reply carrying a single safety type, encoded as JCE tag 0 with 1 as its default.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 云端通知安全类型回包
 */
public final class SCGetCloudCheck extends JceStruct {

    /**
     * 安全类型
     */
    public int safeType = 1;

    public SCGetCloudCheck() {
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The value 1 is left out of the stream; because readFrom falls back to the current value,
        // a fresh object decodes a missing tag 0 as 1.
        if (1 != this.safeType) {
            jceOutputStream.write(this.safeType, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.safeType = jceInputStream.read(this.safeType, 0, false);
    }

}
