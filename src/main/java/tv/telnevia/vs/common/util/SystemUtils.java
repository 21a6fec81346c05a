package tv.telnevia.vs.common.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Process-wide UI settings applied before the home screen creates its views.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Lets vector drawables be used from resources, and keeps the app in its own (dark) theme
     * whatever the system night mode is.
     */
    public static void init() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
