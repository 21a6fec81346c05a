package tv.telnevia.vs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/**
 * Starts the program: the API stand-in, then the manifest's launcher activity under Robolectric. Each step is an
 * id to click (-Dapp.clicks=tv_agree,btn_next) on the top dialog or screen, type:ID=TEXT to type into a field there
 * (type:=TEXT into the field that has the focus), enter:ID to press the keyboard's action key (search, send) in a
 * field, tap:TEXT to tap the shown text (a list row without an id), pick:FILE to answer the last image pick with a
 * file, or wait:MS to let time pass; after each step it runs a started service and follows a started activity (or
 * goes back to the one below when the top one finished), prints the screen (activity and visible texts) and writes
 * target/run/N-Screen.png. Not a *Test class, so `mvn test` skips it:
 *   mvn -q test-compile exec:exec@run-app -Dapp.clicks=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRun.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private Activity activity;
    private int step;

    @Test
    public void run() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/run").mkdirs();
        activity = start(launch);
        show();
        for (String s : System.getProperty("app.clicks", "").split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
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
            } else if (s.startsWith("tap:")) {
                System.out.println("tap \"" + s.substring(4) + "\"");
                Dialog d = topDialog();
                View v = shown(d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView(), s.substring(4));
                if (v == null) throw new AssertionError("no \"" + s.substring(4) + "\" shown on " + activity);
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
            } else if (s.startsWith("type:")) {
                String[] field = s.substring(5).split("=", 2);
                System.out.println("type @id/" + field[0] + " \"" + field[1] + "\"");
                ((TextView) (field[0].isEmpty() ? activity.getWindow().getDecorView().findFocus() : find(app, field[0]))).setText(field[1]);
            } else {
                View v = find(app, s);
                System.out.println("click @id/" + s);
                v.performClick();
            }
            settle();
            show();
        }
    }

    /** The first shown text view under v that reads the text. */
    private static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id on the top dialog, else on the screen. */
    private View find(Application app, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog d = topDialog();
        View v = d != null ? d.findViewById(id) : null;
        if (v == null) v = activity.findViewById(id);
        if (v == null) throw new AssertionError("no view @id/" + name + " on " + activity);
        return v;
    }

    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        answerPermissionRequest();
        if (TestSupport.runStartedServices()) settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && Intent.ACTION_PICK.equals(next.getAction())) pick = next;
        if (next != null && next.getComponent() == null && !Intent.ACTION_PICK.equals(next.getAction())) {
            // the system resolves an implicit intent (a conversation's rong:// link) to the screen that handles it
            android.content.pm.ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
            if (target != null) next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        if (next != null && next.getComponent() != null) activity = start(next);
        if (next == null && activity.isFinishing() && !below.isEmpty()) back();
    }

    /** Plays the system's part when the screen on top finished: the one below comes back to the front. */
    private void back() throws Exception {
        current.pause().stop().destroy();
        current = below.pop();
        if (current.get().isFinishing() && !below.isEmpty()) {
            back();
            return;
        }
        System.out.println("back to " + current.get().getClass().getName());
        activity = current.restart().resume().get();
        settle();
    }

    /** The screen on top and the ones below it, the last covered first. */
    private org.robolectric.android.controller.ActivityController<? extends Activity> current;
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();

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

    private ShadowActivity.PermissionsRequest answered;
    /** The last image pick the app asked the system for, answered by a pick: step. */
    private Intent pick;

    private static Dialog topDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (current != null) below.push(current.pause());
        current = Robolectric.buildActivity(cls, intent).setup().visible();
        if (!below.isEmpty()) below.peek().stop();
        activity = current.get();
        settle();
        return activity;
    }

    private void show() throws Exception {
        Dialog d = topDialog();
        View root = d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String name = "target/run/" + step++ + "-" + activity.getClass().getSimpleName() + (d != null ? "-dialog" : "") + ".png";
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(name)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screen: " + activity.getClass().getName() + (d != null ? " + " + d.getClass().getName() : "") + " -> " + name);
        dump(activity.getWindow().getDecorView(), "  ");
        if (d != null) dump(root, "  [dialog] ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f ? "" : "@id/" + v.getResources().getResourceEntryName(v.getId()) + " ";
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
