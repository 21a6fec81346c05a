package tv.telnevia.vs.home;

import static tv.telnevia.vs.TestSupport.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.EventRoutes;
import tv.telnevia.vs.TestSupport;

/** What the events tests share: the screens the app starts, the text a screen shows, the stand-in's events. */
final class EventsUi {
    private EventsUi() {
    }

    /**
     * Opens the home screen, logged in when uid is above 0. utilcodex keeps the application in a static that outlives
     * a test (on a device its provider calls Utils.init at start), so it is pointed at this test's application first.
     */
    static HomeActivity home(int uid) {
        return homeScreen(uid).get();
    }

    /** The home screen's controller: a screen it starts pauses it, and coming back resumes it. */
    static org.robolectric.android.controller.ActivityController<HomeActivity> homeScreen(int uid) {
        if (uid > 0) TestSupport.login(uid);
        else TestSupport.server();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The next screen the app started, checked to be of the given class. */
    static Intent next(Class<? extends Activity> screen) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen the way the system would. */
    static <T extends Activity> T open(Class<T> screen) {
        return launch(screen).get();
    }

    /**
     * Opens the next started screen; its controller drives it later (paused under the next screen, resumed on return).
     * The intent crosses a Parcel first, as it does on a device, so the screen gets its extras as written to a parcel.
     */
    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> launch(Class<T> screen) {
        Intent intent = next(screen);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
        intent.setExtrasClassLoader(screen.getClassLoader());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the next screen the app starts (after a reply of the stand-in) and opens it. */
    static <T extends Activity> T awaitOpen(Class<T> screen) {
        return awaitLaunch(screen).get();
    }

    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> awaitLaunch(Class<T> screen) {
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return launch(screen);
    }

    /** Waits until the view shows the text (replies of the stand-in arrive on OkHttp's threads). */
    static void awaitText(View v, String shown) {
        try {
            TestSupport.await(() -> text(v).contains(shown));
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + shown + " in " + text(v));
        }
    }

    /** The visible view under root that shows exactly the text, or null. */
    static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The text of the last toast the app showed (ToastUtil shows it in its own view), or null. */
    static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        TextView message = t.getView().findViewById(tv.telnevia.vs.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The stand-in's event of that name. */
    static Map<String, Object> event(String name) {
        for (Map<String, Object> e : EventRoutes.events) if (name.equals(e.get("room_name"))) return e;
        throw new AssertionError("no event " + name);
    }

    static int id(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }
}
