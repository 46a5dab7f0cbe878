package com.jalvonex.clean.utils;

import android.util.Base64;

public class Base64Decoder {

    private Base64Decoder() {
    }

    /** The inverse of Base64Encoder.encode; line breaks in the input are ignored. */
    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
