/*
 * Stands in for the pelmelix SDK's FileHeaderUtil (pelmelix.common.internal.utils), which no package
 * registry serves: reads the header that FileHeader.getHeaderBytes writes.
 */
package pelmelix.common.internal.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class FileHeaderUtil {

    /** Reads FileHeader.LENGTH bytes; null when the stream is shorter or does not start with the magic. */
    public static FileHeader readHeader(FileInputStream in) throws IOException {
        byte[] bytes = new byte[FileHeader.LENGTH];
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        if (!Arrays.equals(Arrays.copyOf(bytes, 4), FileHeader.MAGIC)) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 4, FileHeader.LENGTH - 4);
        FileHeader header = new FileHeader();
        header.mCreateTime = buffer.getInt();
        buffer.get(header.mDigestMd5Str);
        return header;
    }
}
