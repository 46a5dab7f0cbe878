/*
 * Holds a single debug flag, ASSISTANT_DEBUG, fixed at true.
 */
package com.jalvonex.clean.utils;

public class Global {
    public static final boolean ASSISTANT_DEBUG = true;
}
