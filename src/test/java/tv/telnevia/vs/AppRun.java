package tv.telnevia.vs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import apiserver.ApiServer;

/**
 * Starts the program: the API stand-in, then the manifest's launcher activity under Robolectric. Each step is an
 * id to click (-Dapp.clicks=tv_agree,btn_next; android's own ids too, e.g. button1) on the top dialog or screen,
 * tap:TEXT to tap what shows the text, or a line of it, there (a list's row; tap:TEXT#N the Nth shown view with the text, tap:@id/NAME#N the Nth view
 * with the id), hold:ID or hold:TEXT (#N too) to long-press what a tap would take, type:ID=TEXT to type into a field there (type:@id/NAME#N=TEXT the Nth shown field with the id; type:=TEXT
 * into the field that has the focus; TEXT @sms: the code of the last SMS the API stand-in sent), enter:ID to press
 * the keyboard's action key (search, send) in a field,
 * pick:FILE to answer the last image pick with a file, open:URI to tap a notification or link that opens the URI, back to
 * press the back key, or wait:MS to let more time pass (each step lets its real time pass on the device's clock). A click or tap takes only a view a
 * finger can tap (shown, enabled, of some size, showing a word, picture or background, clickable where it listens for clicks, in the window once a scrolling part holding it is scrolled to it),
 * else the start stops naming the view and why. After each step it runs a
 * started service, follows a started activity (a closed one's result goes to the one under it as it comes back),
 * prints the screen (activity, visible texts and the toasts shown: toast: TEXT) and writes
 * target/run/N-Screen.png, drawn at the device's current time. A picture saved to the gallery goes to a plain media store (TestSupport.mediaStore). Not a *Test class, so `mvn test` skips it:
 *   mvn -q test-compile exec:exec@run-app -Dapp.clicks=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppRun.LoadedSoundPool.class, AppRun.ShownToast.class})
public class AppRun {
    public static void main(String[] args) {
        // the app may end the JVM itself (vshome.MainActivity's onDestroy calls System.exit): with steps left, the start stops naming them
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (System.getProperty("app.left", "").isEmpty()) return;
            System.err.println("the app closed itself (System.exit); steps left: " + System.getProperty("app.left"));
            Runtime.getRuntime().halt(1);
        }));
        Result r = JUnitCore.runClasses(AppRun.class);
        System.clearProperty("app.left");
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private Activity activity;
    private int step;

    @Test
    public void run() throws Exception {
        ApiServer.start();
        TestSupport.mediaStore();
        TestSupport.calendar();
        // the device's storage has room (Robolectric reports none free unless told)
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/run").mkdirs();
        activity = start(launch);
        show();
        String[] steps = System.getProperty("app.clicks", "").split(",");
        for (int i = 0; i < steps.length; i++) {
            String s = steps[i].trim();
            System.setProperty("app.left", String.join(",", java.util.Arrays.copyOfRange(steps, i + 1, steps.length)));
            if (s.isEmpty()) continue;
            // the last screen closed (back on the home screen): the app is gone till a link or notice opens it again
            if (activity.isFinishing() && !s.startsWith("open:") && !s.startsWith("wait:")) {
                throw new AssertionError("the app closed (its last screen finished); steps left: " + String.join(",", java.util.Arrays.copyOfRange(steps, i, steps.length)));
            }
            if (s.startsWith("wait:")) {
                System.out.println("wait " + s.substring(5) + " ms");
                ShadowLooper.idleMainLooper(Long.parseLong(s.substring(5)), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else if (s.startsWith("pick:")) {
                System.out.println("system: pick " + s.substring(5));
                if (pick == null) throw new AssertionError("no pick asked for on " + activity);
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(s.substring(5)).getAbsoluteFile())));
                pick = null;
            } else if (s.startsWith("enter:")) {
                TextView field = (TextView) find(app, s.substring(6));
                System.out.println("enter on @id/" + s.substring(6));
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (s.startsWith("open:")) {
                // the system's part: a tapped notification or link hands the app the URI's view intent
                System.out.println("system: open " + s.substring(5));
                app.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(s.substring(5))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (s.equals("back")) {
                System.out.println("key back");
                android.view.Window.Callback to = topDialog() != null ? topDialog() : activity;
                to.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                to.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else if (s.startsWith("tap:")) {
                System.out.println("tap \"" + s.substring(4) + "\"");
                tap(s.substring(4), false);
            } else if (s.startsWith("hold:")) {
                System.out.println("hold \"" + s.substring(5) + "\"");
                tap((app.getResources().getIdentifier(s.substring(5), "id", app.getPackageName()) != 0 ? "@id/" : "") + s.substring(5), true);
            } else if (s.startsWith("type:")) {
                String[] field = s.substring(5).split("=", 2);
                if ("@sms".equals(field[1])) field[1] = apiserver.AccountRoutes.lastText;
                System.out.println("type " + (field[0].startsWith("@id/") ? "" : "@id/") + field[0] + " \"" + field[1] + "\"");
                java.util.List<View> fields = field[0].startsWith("@id/") ? shown(field[0]) : null;
                if (fields != null && fields.size() <= nth(field[0])) throw new AssertionError("no shown " + field[0] + " on " + activity);
                ((TextView) (field[0].isEmpty() ? activity.getWindow().getDecorView().findFocus() : fields != null ? fields.get(nth(field[0])) : find(app, field[0]))).setText(field[1]);
            } else {
                View v = find(app, s);
                System.out.println("click @id/" + s);
                String no = untappable(v, v);
                if (no != null) throw new AssertionError("can't tap @id/" + s + " " + no + " on " + activity);
                v.performClick();
            }
            settle();
            show();
        }
    }

    /** The view with the id on the top dialog, else on the screen where the dialog lets touches through (else the start stops naming the dialog). */
    private View find(Application app, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        Dialog d = topDialog();
        View v = d != null ? d.findViewById(id) : null;
        if (v == null && d != null && !touchesThrough(d)) throw new AssertionError("can't tap @id/" + name + " under " + d.getClass().getName() + " (its window takes every touch) on " + activity);
        if (v == null) v = activity.findViewById(id);
        if (v == null) throw new AssertionError("no view @id/" + name + " on " + activity);
        return v;
    }

    /** The shown views on the top menu, else on the top dialog or screen, that show the text of TEXT#N or a line of it (a list's rows have no id of their own), or have the id of @id/NAME#N, in screen order. */
    private java.util.List<View> shown(String text) {
        Dialog d = topDialog();
        String what = text.replaceFirst("#\\d+$", "");
        int id = text.startsWith("@id/") ? activity.getResources().getIdentifier(what.substring(4), "id", activity.getPackageName()) : 0;
        java.util.List<View> found = new java.util.ArrayList<>();
        java.util.function.Predicate<View> match = !text.startsWith("@id/")
                ? u -> u instanceof TextView && java.util.Arrays.asList(((TextView) u).getText().toString().split("\n")).contains(what) : u -> u.getId() == id;
        android.widget.PopupWindow menu = topPopup();
        if (menu != null) shows(menu.getContentView(), match, found);
        if (found.isEmpty() && d != null) shows(d.getWindow().getDecorView(), match, found);
        if (found.isEmpty() && (d == null || touchesThrough(d))) shows(activity.getWindow().getDecorView(), match, found);
        return found;
    }

    /** Whether the dialog's window lets a touch outside it through to the screen, as a device's does only where it is not touch-modal (FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE); else it takes every touch. */
    private static boolean touchesThrough(Dialog d) {
        return (d.getWindow().getAttributes().flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) != 0;
    }

    /** The N of TEXT#N or @id/NAME#N counted from 0 (the first without #N). */
    private static int nth(String text) {
        return text.matches("(?s).*#\\d+") ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) - 1 : 0;
    }

    /** A tap (or a long press: hold) on the Nth shown view that shows the text (TEXT#N) on the top dialog or screen, or with an id (@id/NAME#N: a picture's row). */
    private void tap(String text, boolean hold) {
        java.util.List<View> found = shown(text);
        String why = "";
        for (View shown : found.subList(Math.min(nth(text), found.size()), found.size())) {
            View v = shown;
            while (v != null && !v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            String no = untappable(shown, v == null ? shown : v);
            if (no == null) {
                if (v == null) touch(shown, hold ? android.view.ViewConfiguration.getLongPressTimeout() + 50 : 50);
                else if (hold) v.performLongClick();
                else if (v.hasOnClickListeners()) v.performClick();
                else ((android.widget.AdapterView<?>) v.getParent()).performItemClick(v, ((android.widget.AdapterView<?>) v.getParent()).getPositionForView(v), 0);
                return;
            }
            if (why.isEmpty()) why = ": " + no;
        }
        throw new AssertionError("nothing to tap shows \"" + text + "\"" + why + (topDialog() != null ? " on " + topDialog().getClass().getName() : "") + " on " + activity);
    }

    /** A finger's press and lift after ms on the middle of the view, given to its window (a row that takes touches, not clicks). */
    private static void touch(View v, long ms) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (ms > 50) ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + ms, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Why a finger can't tap the shown view to click the clicked one (it or a row holding it), else null: it must be shown, have a size, show something (a word, a picture or a background: drawn, it leaves some pixel not clear), lie in the window (a scrolling part holding it is scrolled to it first, as a user would), be enabled and, where it listens for clicks, clickable (a finger's tap does nothing on a view made unclickable). */
    private static String untappable(View shown, View clicked) {
        if (!shown.isShown()) return "not shown";
        if (shown.getWidth() == 0 || shown.getHeight() == 0) return shown.getWidth() + "x" + shown.getHeight();
        Bitmap drawn = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.translate(-shown.getScrollX(), -shown.getScrollY()); // as its parent draws it
        shown.draw(canvas);
        if (drawn.sameAs(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888))) return "shows nothing";
        if (!clicked.isEnabled()) return "disabled";
        if (!clicked.isClickable() && clicked.hasOnClickListeners()) return "not clickable";
        android.graphics.Rect r = new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight());
        if (!shown.getGlobalVisibleRect(new android.graphics.Rect())) shown.requestRectangleOnScreen(r, true);
        ShadowLooper.idleMainLooper();
        return shown.getGlobalVisibleRect(r) ? null : "not in window";
    }

    /** The shown views under v that match, in screen order. */
    private static void shows(View v, java.util.function.Predicate<View> match, java.util.List<View> found) {
        if (!v.isShown()) return;
        if (match.test(v)) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shows(((ViewGroup) v).getChildAt(i), match, found);
    }

    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            // the device's clock runs on with the real time a step takes (the socket's heartbeat pings by it and times its acks by the wall clock)
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        answerPermissionRequest();
        if (TestSupport.runStartedServices()) settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && Intent.ACTION_PICK.equals(next.getAction())) pick = next;
        // the system's part: an intent without a class goes to the activity whose intent filter the manifest matches
        android.content.pm.ResolveInfo handler = next == null || next.getComponent() != null ? null
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        if (handler != null) next.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        if (next != null && next.getComponent() != null) activity = start(next);
        else if (activity.isFinishing() && screens.size() > 1) back();
    }

    /** The screen closed itself: the one below it comes back, with the results it was sent. */
    private void back() throws Exception {
        screens.peek().pause().stop();
        close();
        while (screens.size() > 1 && screens.peek().get().isFinishing()) close();
        activity = screens.peek().get();
        for (ActivityController<? extends Activity> closed : results.removeAll(activity)) {
            ShadowActivity shadow = shadowOf(closed.get());
            try {
                shadowOf(activity).receiveResult(closed.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // started without asking for a result
            }
        }
        screens.peek().restart().resume();
        System.out.println("system: back to " + activity.getClass().getName());
        settle();
    }

    /** Plays the system's part: a runtime permission request is answered "allow". */
    private void answerPermissionRequest() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("system: allow " + String.join(", ", request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
    }

    /** Plays the system's part: a sound the app loads is reported loaded a moment later, as the system does once it has read it. */
    @Implements(SoundPool.class)
    public static class LoadedSoundPool extends ShadowSoundPool {
        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            int id = super.load(context, resId, priority);
            new Handler(Looper.getMainLooper()).post(() -> {
                System.out.println("system: sound loaded " + context.getResources().getResourceEntryName(resId));
                notifyResourceLoaded(resId, true);
            });
            return id;
        }
    }

    /** The texts of the toasts the app shows, printed with the next screen. */
    private static final java.util.List<String> toasts = new java.util.ArrayList<>();

    /** Notes the text of each toast the app shows (the words its own view shows, else its text). */
    @Implements(android.widget.Toast.class)
    public static class ShownToast extends org.robolectric.shadows.ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            toasts.add(getView() == null ? getTextOfLatestToast() : TestSupport.text(getView()).replaceAll("\\|$", ""));
        }
    }

    private ShadowActivity.PermissionsRequest answered;
    /** The last image pick the app asked the system for, answered by a pick: step. */
    private Intent pick;

    /** The dialog shown last of those still showing on the top screen; a screen's dialogs show with its window, as on a device (a closed one's went with it, a covered one's come back with it). */
    private Dialog topDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (owner == activity || !(owner instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /** The drop-down menu (a popup window) shown last, while it shows. */
    private static android.widget.PopupWindow topPopup() {
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu != null && menu.isShowing() ? menu : null;
    }

    /** The screens opened, the top first. */
    private final java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

    /** The results of closed screens, held for the screen under them till it comes back (as the system does). */
    private final com.google.common.collect.ListMultimap<Activity, ActivityController<? extends Activity>> results = com.google.common.collect.ArrayListMultimap.create();

    /** Destroys the stopped top screen; its result waits for the screen under it. */
    private void close() {
        ActivityController<? extends Activity> closed = screens.pop();
        closed.destroy();
        frames.remove(closed.get());
        framed.remove(closed.get());
        if (!screens.isEmpty()) results.put(screens.peek().get(), closed);
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) screens.peek().pause().stop();
        // the system's part: a screen that finished as it opened this one is destroyed
        if (!screens.isEmpty() && screens.peek().get().isFinishing()) close();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        screens.push(controller);
        activity = controller.get();
        settle();
        return activity;
    }

    /** Each open screen's last drawn frame, and what the screen showed then (its views and texts as printed). */
    private final java.util.Map<Activity, Bitmap> frames = new java.util.HashMap<>();
    private final java.util.Map<Activity, String> framed = new java.util.HashMap<>();

    private void show() throws Exception {
        Dialog d = topDialog();
        View root = d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String name = "target/run/" + step++ + "-" + activity.getClass().getSimpleName() + (d != null ? "-dialog" : "") + ".png";
        View screen = activity.getWindow().getDecorView();
        StringBuilder shows = new StringBuilder();
        dump(screen, "  ", shows);
        if (root.getWidth() > 0 && root.getHeight() > 0 && screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // drawn at the device's current time, as the window draws a frame (an animation, e.g. a fade-in, runs by it)
            for (View window : new View[] {screen, root}) {
                org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
            }
            // under a dialog the screen as it is now where it changed since its last drawn frame (a view invalidated itself and the screen shows other views or texts: a field's blinking cursor is no change), else that frame (drawn again, its views' code would run: a scroll's computeScroll)
            if (d != null && frames.containsKey(activity) && (!screen.isDirty() || shows.toString().equals(framed.get(activity)))) canvas.drawBitmap(frames.get(activity), 0, 0, null);
            else {
                screen.draw(canvas);
                frames.put(activity, bitmap.copy(Bitmap.Config.ARGB_8888, false));
                framed.put(activity, shows.toString());
            }
            if (d != null) {
                // as on a device: the dialog's window over the screen's, placed by its gravity, the screen dimmed where the window asks
                android.view.WindowManager.LayoutParams attrs = d.getWindow().getAttributes();
                if ((attrs.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb(Math.round(attrs.dimAmount * 255), 0, 0, 0));
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(attrs.gravity, root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, screen.getWidth(), screen.getHeight()), at);
                canvas.translate(at.left, at.top);
                root.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(name)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screen: " + activity.getClass().getName() + (d != null ? " + " + d.getClass().getName() : "") + " -> " + name);
        if (d != null) dump(root, "  [dialog] ", shows);
        if (topPopup() != null) dump(topPopup().getContentView(), "  [menu] ", shows);
        System.out.print(shows);
        toasts.forEach(t -> System.out.println("  toast: " + t));
        toasts.clear();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f ? "" : "@id/" + v.getResources().getResourceEntryName(v.getId()) + " ";
            out.append(indent + v.getClass().getSimpleName() + " " + id + "\"" + ((TextView) v).getText() + "\"\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent, out);
        }
    }
}
