/*
 * Encrypts and decrypts strings with AES under one fixed class-level key, producing and accepting
 * Base64 text. The two public methods only pass the message and that key to private helpers, and
 * each helper builds a new cipher on every call. The static block registers the Bouncy Castle
 * provider when the class loads, before either helper asks for a cipher.
 */
package com.jalvonex.clean.utils;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESHelper {

    static {
        // Runs once on class load, so the provider is registered before the first
        // Cipher.getInstance call in either helper.
        Security.addProvider(new BouncyCastleProvider());
    }

    //算法/模式/补码方式
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    private static final String SECRET = "AES";

    private static final String AES_KEY = "REPLACE_WITH_32_BYTE_AES_KEY____";

    private AESHelper(){

    }

    /**
     * The password's UTF-8 bytes are used directly as the key, so its byte length sets the AES key
     * size; init throws unless it is 16, 24 or 32 bytes. The ciphertext is returned as Base64
     * text.
     */
    private static String aes256ECBPkcs7PaddingEncrypt(String content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        byte[] keyBytes = password.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, SECRET);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encryptBytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64Encoder.encode(encryptBytes);
    }

    /**
     * Mirrors the encrypt helper: Base64-decodes the input, then decrypts with the same key
     * derivation. A wrong key or damaged input makes doFinal throw, and the exception reaches the
     * caller. The plaintext is built with the default charset.
     */
    private static String aes256ECBPkcs7PaddingDecrypt(String content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        byte[] keyBytes = password.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, SECRET);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decryptBytes = cipher.doFinal(Base64Decoder.decodeToBytes(content));
        return new String(decryptBytes);
    }

    /**
     * Both public methods use the same key, so aesDecrypt(aesEncrypt(s)) returns s.
     */
    public static String aesEncrypt(String message)  throws Exception {
        return aes256ECBPkcs7PaddingEncrypt(message, AES_KEY);
    }

    public static String aesDecrypt(String encrypted)  throws Exception {
        return aes256ECBPkcs7PaddingDecrypt(encrypted, AES_KEY);
    }

}
