// Stand-in for the YunJu ad SDK core (not served): runs tasks on the main thread.
package cn.jalvonex.yunjusdk.core.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadPoster {
    private static UiThreadPoster instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UiThreadPoster getInstance() {
        if (instance == null) {
            instance = new UiThreadPoster();
        }
        return instance;
    }

    public void post(final UiTask task) {
        if (task != null) {
            handler.post(task::run);
        }
    }

    public interface UiTask {
        void run();
    }
}
