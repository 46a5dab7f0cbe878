/*
 * Decodes a server payload by first gunzipping it and then decrypting it with TccCryptorJ, the
 * reverse of EncryptionImpl's order; encrypt returns null here, so only decrypt produces output.
 */
package pelmelix.fg.module.cleanV2.rule.update.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import pelmelix.common.internal.utils.TccCryptorJ;

public class DecryptionImpl implements CryptoStrategy {
    private static final String TAG = "IRule-DecryptionImpl";

    public DecryptionImpl() {

    }

    /**
     * The GZIPInputStream constructor reads the header, so input that isn't gzip fails with
     * IOException before the loop.
     */
    public static byte[] decompress(byte[] bt) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bt);
        GZIPInputStream gzin = new GZIPInputStream(bais);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int size = 0;
            int bf_size = 1024;
            byte[] buf = new byte[bf_size];
            // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes
            // just loops again.
            while (size >= 0) {
                size = gzin.read(buf, 0, bf_size);
                if (size > 0) {
                    baos.write(buf, 0, size);
                }
            }
            return baos.toByteArray();
        } finally {
            gzin.close();
        }
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        byte[] _t = decompress(data);
        return TccCryptorJ.decrypt(_t, null);
    }

    @Override
    public byte[] encrypt(String src) {
        return null;
    }

}
