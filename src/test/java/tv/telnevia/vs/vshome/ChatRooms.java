package tv.telnevia.vs.vshome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.robolectric.Robolectric;

import apiserver.ChatRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** What the chat-room tests share: finding rooms in the API stand-in, opening the home on a room, reading and tapping what is shown. */
public final class ChatRooms {
    private ChatRooms() {
    }

    public static int roomNamed(String name) {
        for (Map<String, Object> room : ChatRoutes.rooms.values()) {
            if (name.equals(room.get("name"))) return (Integer) room.get("chat_id");
        }
        throw new AssertionError(name);
    }

    public static int channelNamed(int chatId, String name) {
        for (Map<String, Object> c : ChatRoutes.channels.values()) {
            if (name.equals(c.get("name")) && chatId == (Integer) c.get("chat_id")) return (Integer) c.get("chan_id");
        }
        throw new AssertionError(name);
    }

    private static int homesOpened;
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();

    static <T extends Activity> T show(org.robolectric.android.controller.ActivityController<T> controller) {
        T activity = controller.setup().get();
        screens.put(activity, controller);
        return activity;
    }

    /** The screen the given one opened last: the opener goes to the background and the new screen is shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity(); // permission requests
        if (intent == null) throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<?> opener = screens.get(from);
        if (opener != null) opener.pause().stop();
        return show(Robolectric.buildActivity(type, intent));
    }

    /** Back on a screen after the one it opened has closed: it comes to the front again. */
    public static void backTo(Activity screen) {
        screens.get(screen).restart().resume().visible();
        TestSupport.await(() -> true);
    }

    /** Opens the chat-room home on a room the way PostBarHomeActivity does, and returns that room's page once shown. */
    public static MainFragment openHome(int chatId) {
        // The app's tap guards keep the last tap time in statics, which outlive the clock Robolectric resets per test:
        // each test starts later than the last one ended.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(++homesOpened, java.util.concurrent.TimeUnit.HOURS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.openChatRoom(caller, chatId, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MainActivity home = show(Robolectric.buildActivity(MainActivity.class, intent));
        MainFragment[] page = new MainFragment[1];
        TestSupport.await(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainFragment && ((MainFragment) f).getChatId() == chatId && f.isResumed()) page[0] = (MainFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The shown texts under a view, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Taps the row (the nearest clickable view) that shows the text, once it is shown: a moment after the last tap, as
     * click waits, the row is found as the screen then shows it (a list that refreshed meanwhile laid out rows of its
     * own, and a tap on a row it dropped does nothing).
     */
    public static void tap(View root, String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestSupport.await(() -> find(root, text) != null);
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap on " + text);
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** A user's tap: a moment after the last one (the app drops taps that follow too fast), then idle. */
    public static void click(View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast shown (the app shows its messages in one shared toast with its own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        TextView message = t.getView().findViewById(tv.telnevia.vs.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the action and waits for the dialog it shows. */
    public static android.app.Dialog dialogAfter(Runnable action) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        action.run();
        TestSupport.await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing();
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    public static void dump(View v, String ind) {
        String id = "";
        try {
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + v.getId();
        }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != View.VISIBLE ? " [hidden]" : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.hasOnClickListeners() ? " [click]" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
