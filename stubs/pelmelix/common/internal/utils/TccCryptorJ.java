/*
 * Stands in for the pelmelix SDK's TccCryptorJ (pelmelix.common.internal.utils), which no package
 * registry serves: a symmetric cipher, AES/ECB/PKCS5Padding from javax.crypto. A null key means the
 * SDK's own key; another key is used through its MD5.
 */
package pelmelix.common.internal.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TccCryptorJ {

    private static final byte[] SDK_KEY = "pelmelix.rule.k1".getBytes(StandardCharsets.US_ASCII);

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /** Undoes encrypt with the same key; data that encrypt did not make throws IllegalArgumentException. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key == null ? SDK_KEY : MD5Util.encrypt(key), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
