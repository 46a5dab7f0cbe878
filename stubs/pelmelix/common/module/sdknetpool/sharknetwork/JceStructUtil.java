/*
 * Stands in for the pelmelix SDK's JceStructUtil (pelmelix.common.module.sdknetpool.sharknetwork),
 * which no package registry serves: a JCE struct as UTF-8 JCE bytes.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class JceStructUtil {

    public static byte[] jceStructToUTF8ByteArray(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        struct.writeTo(out);
        return out.toByteArray();
    }
}
