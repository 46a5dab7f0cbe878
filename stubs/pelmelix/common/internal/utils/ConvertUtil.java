/*
 * Stands in for the pelmelix SDK's ConvertUtil (pelmelix.common.internal.utils), which no package
 * registry serves: byte/hex conversion.
 */
package pelmelix.common.internal.utils;

public class ConvertUtil {

    /** Lower-case hex, two digits per byte; "" for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
