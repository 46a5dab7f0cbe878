package com.jalvonex.clean.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    private IOUtil() {
    }

    /**
     * Closes quietly: a null stream is skipped and an error on close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
