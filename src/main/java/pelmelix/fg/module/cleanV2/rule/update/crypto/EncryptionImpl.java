/*
 * Encodes an outgoing string as UTF-8, encrypts it with TccCryptorJ and gzips the result; decrypt
 * returns null here.
 */
package pelmelix.fg.module.cleanV2.rule.update.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import pelmelix.common.internal.utils.TccCryptorJ;

public class EncryptionImpl implements CryptoStrategy {
    private static final String TAG = "IRule-EncryptionImpl";

    @Override
    public byte[] encrypt(String src) throws Exception {
        byte[] _t = TccCryptorJ.encrypt(src.getBytes(StandardCharsets.UTF_8), null);
        return compress(_t);
    }

    public static byte[] compress(byte[] bt) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        GZIPOutputStream gzout = new GZIPOutputStream(stream);
        gzout.write(bt);
        // Closing finishes the gzip stream and writes its trailer, so it must happen before
        // toByteArray or the output would be cut short.
        gzout.close();
        return stream.toByteArray();
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return null;
    }

}
