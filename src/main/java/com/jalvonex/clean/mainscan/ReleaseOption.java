/*
 * Constant settings for release builds: a default language code and a test-code switch.
 */
package com.jalvonex.clean.mainscan;

public class ReleaseOption {
    public static final String DEFAULT_LANGUAGE = "en";
    public static final boolean KEEP_TEST_CODE = false;
}
