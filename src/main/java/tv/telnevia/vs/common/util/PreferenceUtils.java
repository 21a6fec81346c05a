/*
 * Reads and writes single values in the app's default SharedPreferences, fetched from
 * ApplicationUtils on every call.
 */
package tv.telnevia.vs.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import tv.telnevia.vs.common.utils.ApplicationUtils;

/**
 * Reads and writes the app's default preferences.
 */
public class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return ApplicationUtils.getDefaultPrefs();
    }

    /**
     * An absent key reads as an empty string.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key reads as 0.
     */
    public static long getLong(Context context, String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Removing a key that is absent changes nothing.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
