/*
 * Each call reads AppContext.context, so the Application's onCreate must have run. Every write
 * opens its own editor.
 */
package util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import common.AppContext;

/**
 * The game's settings and state, on the default shared preferences. A key given as a string
 * resource id is that string.
 */
public final class Prefs {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppContext.context);
	}

	/**
	 * Resource-id keys resolve to their string, so both overloads reach the same entry.
	 */
	private static String key(int resId) {
		return AppContext.context.getString(resId);
	}

	public static boolean getBoolean(int keyResId) {
		return getBoolean(key(keyResId));
	}

	public static boolean getBoolean(String key) {
		// A missing key reads as false.
		return prefs().getBoolean(key, false);
	}

	public static void putBoolean(int keyResId, boolean value) {
		putBoolean(key(keyResId), value);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously before returning, so a read right after sees the value.
		prefs().edit().putBoolean(key, value).commit();
	}

	/**
	 * The default is returned only when the key is absent.
	 */
	public static int getInt(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
