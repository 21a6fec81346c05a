/*
 * Reads and writes the default SharedPreferences supplied by ApplicationUtils. Every write goes
 * through apply, so it is in memory at once and saved to disk in the background. Readers return
 * the default when the key is missing or holds another type, by catching ClassCastException. The
 * Context parameters are accepted but never used, so every call reaches the same preferences.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's default preferences. put/get pick the type from the value given.
 */
public class SpUtils {

    private SpUtils() {
    }

    private static SharedPreferences prefs() {
        return ApplicationUtils.getDefaultPrefs();
    }

    /**
     * A null value removes the key; a type not listed, such as the Double 1.5, is stored as its
     * text "1.5" and has to be read back with getString.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // One apply for the single change, whichever branch ran.
        editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        put(key, value);
    }

    /**
     * The stored text, or "" when there is none.
     */
    public static String get(String key) {
        return getString(key, "");
    }

    /**
     * The stored value of the default's type, or the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences prefs = prefs();
        // A missing key returns the default without calling any typed getter.
        if (!prefs.contains(key)) {
            return defValue;
        }
        try {
            // The default's class picks the getter, so get(ctx, "n", 0) reads an int; a null
            // default, or one of another class such as Double, falls through and returns the
            // default itself.
            if (defValue instanceof String) {
                return (T) prefs.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
            } else if (defValue instanceof Boolean) {
                return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
            } else if (defValue instanceof Long) {
                return (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(prefs.getFloat(key, (Float) defValue));
            }
        } catch (ClassCastException e) {
            // The value was stored with another type, e.g. a String read with an Integer default.
            return defValue;
        }
        return defValue;
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns the default both for a missing key and for a key holding another type.
     */
    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(key, value);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Keeps whether the microphone of a team's voice channel is muted, under the key the voice
     * panels read as the mute value: "team_mic" + id.
     */
    public static void setMicMuted(Context context, String id, boolean muted) {
        // Id "7" gives the key "team_mic7"; a null id gives "team_micnull".
        putBoolean("team_mic" + id, muted);
    }
}
