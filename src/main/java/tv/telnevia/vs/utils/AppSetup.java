package tv.telnevia.vs.utils;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide set-up run once by AppIniService: uncaught exceptions are logged with the process
 * name before the previous handler (the crash reporter) gets them.
 */
public class AppSetup {

    private static final AppSetup INSTANCE = new AppSetup();
    private boolean initialized;

    private AppSetup() {
    }

    public static AppSetup getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        final String packageName = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("AppSetup", "uncaught exception in " + packageName + " thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
