package tv.telnevia.vs.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The screens a test opens, closed again after it: the app's singletons outlive a test, its screens must not. */
final class Screens {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Each test starts the app afresh, but the IM context lives for the whole run: it is made again for this
     * application.
     */
    static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (RongIMContext.getInstance().getContext() != app) {
            try {
                Field instance = RongIMContext.class.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            RongIMContext.init(app);
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Only created, as a screen the app is still starting. */
    <T extends Activity> T create(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).create();
        opened.add(controller);
        return controller.get();
    }

    void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // a step the screen is already past
                }
            }
        }
        opened.clear();
    }
}
