/*
 * Common shape for the payload codecs: encrypt turns a string into bytes, and decrypt turns bytes
 * back into bytes.
 */
package pelmelix.fg.module.cleanV2.rule.update.crypto;

public interface CryptoStrategy {
	public abstract byte[] encrypt(String src) throws Exception;

	public abstract byte[] decrypt(byte[] data) throws Exception;

}
