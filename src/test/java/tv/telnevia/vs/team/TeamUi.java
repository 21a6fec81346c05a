package tv.telnevia.vs.team;

import static tv.telnevia.vs.TestSupport.text;
import static tv.telnevia.vs.TestSupport.layOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** What the team tests share: the screens the app starts, the text a screen shows, the stand-in's teams. */
final class TeamUi {
    private TeamUi() {
    }

    /** Logs the user in and opens the home screen. */
    static HomeActivity home(int uid) {
        login(uid);
        screens.clear();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.push(home);
        return home.get();
    }

    /** The screens opened by the test, the top first, with their lifecycles driven as the system would. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Logs another user in; the app's session keeps the last token until a log-out clears it, as here. */
    static void login(int uid) {
        tv.telnevia.vs.login.session.UserSession.clearToken();
        TestSupport.login(uid);
    }

    /** The next screen the app started, checked to be of the given class. */
    static Intent next(Class<? extends Activity> screen) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing handles " + intent, target);
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen the way the system would. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = next(screen);
        ActivityController<? extends Activity> covered = screens.peek();
        if (covered != null) covered.pause();
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        if (covered != null) covered.stop();
        screens.push(opened);
        return opened.get();
    }

    /** Lets the app's clock run on (the looper's clock stands still between tasks). */
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static Activity top() {
        return screens.peek().get();
    }

    /** The dialog shown last (a dialog fragment shows once the looper runs). */
    static android.app.Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Taps the entry of a dialog (a menu, a sheet) that shows the text. */
    static void tap(android.app.Dialog dialog, String shown) {
        ShadowLooper.idleMainLooper();
        View v = withText(dialog.getWindow().getDecorView(), shown);
        assertNotNull("no " + shown + " in " + text(dialog.getWindow().getDecorView()), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View v, String shown) {
        if (v instanceof RecyclerView) layOut((RecyclerView) v);
        if (v instanceof TextView && shown.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Closes the screens a test left open, so that a voice room still open takes none of the next test's voice events. */
    static void closeAll() {
        while (!screens.isEmpty()) screens.pop().destroy();
    }

    /** After the top screens finished: the one below comes back to the front. */
    static Activity back() {
        ShadowLooper.idleMainLooper();
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) screens.pop().pause().stop();
        ActivityController<? extends Activity> top = screens.peek();
        top.restart().resume();
        ShadowLooper.idleMainLooper();
        return top.get();
    }

    /** The first view of that class under a view (for screens built in code, without ids). */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the last toast shown, or "" when none was. */
    static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return "";
        TextView message = toast.getView().findViewById(tv.telnevia.vs.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Opens a route from the screen on top, the way a push or a web page there does. */
    static void route(String json) {
        try {
            tv.telnevia.vs.utils.DeepLinkRouter.handleJsonRoute(screens.peek().get(), new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's team of that name. */
    static Map<String, Object> team(String name) {
        for (Map<String, Object> t : TeamRoutes.teams) if (name.equals(t.get("team_name"))) return t;
        return null;
    }

    static int id(String name) {
        return ((Number) team(name).get("team_id")).intValue();
    }
}
