/*
 * Stores and reads string and boolean values in one private SharedPreferences file, addressed by
 * key. Writes use commit, so each put returns only after the write finishes, and the success
 * result is dropped. Missing keys read as an empty string, as false, or as true for the
 * default-true variant.
 */
package com.jalvonex.clean.utils;

import android.app.Activity;
import android.content.Context;

public class DataSavingUtils {

    /**
     * Every method uses this one file, so string and boolean keys share it; reading a key with the
     * other type's getter makes SharedPreferences throw ClassCastException.
     */
    static final String DATA_NAME = "app_clean_sp";
    static final String DEFAULT_VALUE_STRING = "";

    public static final String KEY_USER_AGREE = "key_user_agree";

    /**
     * commit writes synchronously on the calling thread.
     */
    public static void putData(Context context, String key, String v) {
        context.getSharedPreferences(DATA_NAME , Activity.MODE_PRIVATE).edit()
                .putString(key, v).commit();
    }

    public static void putData(Context context, String key, boolean v) {
        context.getSharedPreferences(DATA_NAME , Activity.MODE_PRIVATE).edit()
                .putBoolean(key, v).commit();
    }

    public static String getDataString(Context context, String key) {
        return context.getSharedPreferences(DATA_NAME,
                Activity.MODE_PRIVATE).getString(key, DEFAULT_VALUE_STRING);
    }

    public static boolean getDataBoolean(Context context, String key) {
        return context.getSharedPreferences(DATA_NAME,
                Activity.MODE_PRIVATE).getBoolean(key,false);
    }

    /**
     * Same as getDataBoolean, except that a key never written reads as true.
     */
    public static boolean getDataBooleanDefaultTrue(Context context, String key) {
        return context.getSharedPreferences(DATA_NAME,
                Activity.MODE_PRIVATE).getBoolean(key,true);
    }
}
