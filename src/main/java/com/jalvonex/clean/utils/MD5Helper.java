/*
 * Converts bytes of any length to uppercase hexadecimal, two characters per byte.
 */
package com.jalvonex.clean.utils;

public class MD5Helper {

    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    private MD5Helper() {
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Byte 0x0F gives '0' then 'F'; data must not be null.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }
}
