/*
 * Stands in for the pelmelix SDK's MD5Util (pelmelix.common.internal.utils), which no package
 * registry serves: MD5 digests through java.security.
 */
package pelmelix.common.internal.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static byte[] encrypt(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The middle 16 hex digits (8 bytes) of the MD5 of the UTF-8 text. */
    public static String encyptToSubHexString(String text) {
        return ConvertUtil.bytesToHexString(encrypt(text.getBytes(StandardCharsets.UTF_8))).substring(8, 24);
    }
}
