package tv.telnevia.vs.profile;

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


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** What the profile-area tests share: the home screen of a logged-in user, started screens, shown text. */
public final class ProfileUi {
    private ProfileUi() {
    }

    /** Logs the user in (utilcodex is pointed at this test's application first) and opens the home screen. */
    public static HomeActivity home(int uid) {
        return homeController(uid).get();
    }

    public static ActivityController<HomeActivity> homeController(int uid) {
        login(uid);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Checks the started screen and comes back from it: the app's screens take one start per resume
     * (BaseCompatActivity guards against double taps), so the opener is paused and resumed as on a device.
     */
    public static Intent nextAndBack(ActivityController<?> opener, Class<? extends Activity> screen) {
        Intent intent = next(screen);
        opener.pause().resume();
        return intent;
    }

    /** Logs another user in; the app's session keeps the last token until a log-out clears it, as here. */
    public static void login(int uid) {
        tv.telnevia.vs.login.session.UserSession.clearToken();
        TestSupport.login(uid);
    }

    /** The next screen the app started, checked to be of the given class. */
    public static Intent next(Class<? extends Activity> screen) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen the way the system would. */
    public static <T extends Activity> T open(Class<T> screen) {
        return openController(screen).get();
    }

    public static <T extends Activity> ActivityController<T> openController(Class<T> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup();
    }

    /** The text of the last toast the app's ToastUtil showed, or "" when none was. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return "";
        TextView message = toast.getView().findViewById(tv.telnevia.vs.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps item i of a LinearView the way a finger does: down and up over the item. */
    public static void tapItem(ViewGroup list, int i) {
        View item = list.getChildAt(i);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The visible view under root that shows exactly this text. */
    public static View find(View root, String shown) {
        View v = findOrNull(root, shown);
        if (v == null) throw new AssertionError("nothing shows " + shown + ": " + text(root));
        return v;
    }

    private static View findOrNull(View v, String shown) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && shown.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findOrNull(g.getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the visible view that shows this text (or its clickable parent). */
    public static void click(View root, String shown) {
        View v = find(root, shown);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

}
