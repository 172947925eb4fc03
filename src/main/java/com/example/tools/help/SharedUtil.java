/*
 * Wraps one private SharedPreferences file holding int, boolean and string settings. Each call
 * looks the file up by name again. Each setter writes one key and commits it at once, and each
 * getter returns def when the key is absent.
 */
package com.example.tools.help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file.
 */
public class SharedUtil {
	/**
	 * Every saved setting lives under this file name; with a different name, all of them would
	 * read back as def.
	 */
	private static final String PREFER_NAME = "gxphoto";

	private static SharedPreferences getPrefer(Context context) {
		return context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	public static int getPreferInt(Context context, String key, int def) {
		return getPrefer(context).getInt(key, def);
	}

	public static void setPreferInt(Context context, String key, int value) {
		// commit writes synchronously before returning, so a read made right after sees the value;
		// its success result is not used.
		getPrefer(context).edit().putInt(key, value).commit();
	}

	public static boolean getPreferBool(Context context, String key, boolean def) {
		return getPrefer(context).getBoolean(key, def);
	}

	public static void setPreferBool(Context context, String key, boolean value) {
		getPrefer(context).edit().putBoolean(key, value).commit();
	}

	public static String getPreferString(Context context, String key, String def) {
		return getPrefer(context).getString(key, def);
	}

	public static void setPreferString(Context context, String key, String value) {
		getPrefer(context).edit().putString(key, value).commit();
	}
}
