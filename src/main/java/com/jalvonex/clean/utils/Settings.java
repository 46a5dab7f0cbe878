/*
 * Wraps one private SharedPreferences file named data_settings for strings and booleans, and
 * supplies the display locale. Overloads without a Context go through App.app, while those with
 * one use the given context; both read and write the same file. Writes use commit, so they finish
 * synchronously before returning.
 */
package com.jalvonex.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.jalvonex.clean.App;

import java.util.Locale;

public class Settings {

	static final String DEFAULT_VALUE_STRING = "";
	static final String DATA_NAME = "data_settings";
	public static final String KEY_BIG_FILE_SCAN_TIME = "big_file_scan_time";

	public static void putData(String key,String value){
		App.app.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit()
		.putString(key, value).commit();
	}

	public static Locale getLanguage() {
		Locale locale = LocaleGetDefault();
		return locale;
	}

	public static Locale LocaleGetDefault() {
		// From O the DISPLAY category is used, which can differ from the default locale used for
		// formatting. Older versions have only the single default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return Locale.getDefault(Locale.Category.DISPLAY);
		} else {
			return Locale.getDefault();
		}
	}
	
	public static void putData(String key, boolean value) {
		App.app.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit()
		.putBoolean(key, value).commit();
	}

	public static long getLong(String key, long defaultValue){
		// Longs are stored as strings. An empty or missing value gives defaultValue, while text
		// that is not a decimal long makes Long.parseLong throw NumberFormatException.
		String string = getDataString(key);
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		}else {
			return Long.parseLong(string);
		}
	}
	
	
	public static String getDataString(String key){
		SharedPreferences sp = App.app.getSharedPreferences(DATA_NAME,Context.MODE_PRIVATE);
		// A missing key returns the empty string.
		String data = sp.getString(key, DEFAULT_VALUE_STRING);
		return data;
	}
	
	public static boolean getDataBoolean(String key){
		SharedPreferences sp = App.app.getSharedPreferences(DATA_NAME,Context.MODE_PRIVATE);
		// A missing key reads as false.
		boolean data = sp.getBoolean(key, false);
		return data;
	}
	
	
	public static void putData(Context context, String key,String value){
		context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit()
		.putString(key, value).commit();
	}
	
	public static void putData(Context context, String key, boolean value){
		context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit()
		.putBoolean(key, value).commit();
	}
	
	
	public static String getDataString(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(DATA_NAME,Context.MODE_PRIVATE);
		String data = sp.getString(key, DEFAULT_VALUE_STRING);
		return data;
	}
	
	public static boolean getDataBoolean(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(DATA_NAME,Context.MODE_PRIVATE);
		boolean data = sp.getBoolean(key, false);
		return data;
	}

	public static boolean getDataBooleanDefaultTrue(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(DATA_NAME,Context.MODE_PRIVATE);
		// Unlike getDataBoolean, a missing key reads as true.
		boolean data = sp.getBoolean(key, true);
		return data;
	}

}
