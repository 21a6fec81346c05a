package tv.telnevia.vs.common.utils;

/**
 * Writes to the app's default preferences.
 */
public class PrefUtils {

    private PrefUtils() {
    }

    public static void putBoolean(String key, boolean value) {
        ApplicationUtils.getDefaultPrefs().edit().putBoolean(key, value).apply();
    }
}
