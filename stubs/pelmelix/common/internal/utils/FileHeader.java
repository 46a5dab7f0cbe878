/*
 * Stands in for the pelmelix SDK's rule-file header (pelmelix.common.internal.utils.FileHeader), which
 * no package registry serves. The header is 24 bytes: the magic "PLXR", the creation time (int,
 * seconds) and the MD5 of the encrypted body that follows it (16 bytes).
 */
package pelmelix.common.internal.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FileHeader {

    static final byte[] MAGIC = "PLXR".getBytes(StandardCharsets.US_ASCII);
    public static final int LENGTH = 24;

    public int mCreateTime;
    public byte[] mDigestMd5Str = new byte[16];

    public byte[] getHeaderBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(LENGTH);
        buffer.put(MAGIC).putInt(mCreateTime).put(mDigestMd5Str, 0, 16);
        return buffer.array();
    }
}
