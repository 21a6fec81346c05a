package tv.telnevia.vs.shop;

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
import org.robolectric.shadows.ShadowLooper;

import apiserver.ShopRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** What the shop tests share: a fresh user's home screen, routes, the screens the app starts and the text they show. */
final class ShopUi {
    private static int nextUid = 3100;

    private ShopUi() {
    }

    /** A user the stand-in has not seen (so holding nothing), logged in, on the home screen. */
    static HomeActivity freshUser() {
        tv.telnevia.vs.login.session.UserSession.clearToken();
        int uid = nextUid++;
        while (ShopRoutes.items.containsKey(uid)) uid = nextUid++;
        TestSupport.login(uid);
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Logs an account in (the stand-in's coaches are users too) and opens the home screen. */
    static HomeActivity loginAs(int uid) {
        tv.telnevia.vs.login.session.UserSession.clearToken();
        TestSupport.login(uid);
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Gives the logged-in user items the way the stand-in records a gain (an item change in its log). */
    static void give(int itemId, int n) {
        ShopRoutes.add(uid(), itemId, n, "活动奖励");
    }

    static int uid() {
        return tv.telnevia.vs.login.session.UserSession.getUser().getUid();
    }

    /** Opens a route the way a push or a web page does. */
    static void route(Activity from, String json) {
        try {
            tv.telnevia.vs.utils.DeepLinkRouter.handleJsonRoute(from, new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, checked to be of the given class. */
    static Intent next(Class<? extends Activity> screen) {
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen the way the system would. */
    static <T extends Activity> T open(Class<T> screen) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, next(screen)).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The user comes back to a screen opened by open() after others covered it: it is stopped, then resumed. */
    static void backTo(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The activity a view is shown in. */
    static Activity host(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /** The view under root that shows exactly the text. */
    static View find(View root, String shown) {
        if (root instanceof TextView && shown.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog fragment of that class the screen shows, once it does. */
    static <T extends androidx.fragment.app.DialogFragment> T dialog(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        awaitInTime(() -> {
            androidx.fragment.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing();
        });
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Like TestSupport.await, but the main looper's clock moves on too, so delayed posts (a dialog shown a moment after a reply) run. */
    static void awaitInTime(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the last toast shown, or "" when none was. */
    static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return "";
        TextView message = toast.getView().findViewById(tv.telnevia.vs.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
