package pelmelix.fg.module.cleanV2.rule.update.interceptor;

/**
 * Encoding helpers of the rule-update requests.
 */
public class EncryptionInterceptor {

    /** Upper-case hex, two digits per byte. */
    public static String bytes2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
