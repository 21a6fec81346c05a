package tv.telnevia.vs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import apiserver.AccountRoutes;
import apiserver.ApiServer;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.login.session.UserSession;

/** What the job tests share: the API stand-in, waiting for replies, a logged-in session, and the text a screen shows. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void server() {
        try {
            ApiServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the system's part for a service the app started: runs it (the splash starts AppIniService). */
    public static boolean runStartedServices() {
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null) return false;
        try {
            Class<?> service = Class.forName(started.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(service)) {
                org.robolectric.Robolectric.buildIntentService(service.asSubclass(android.app.IntentService.class), started).create().handleIntent();
            } else {
                org.robolectric.Robolectric.buildService(service.asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    /** Plays the system's part for a picture saved to the gallery (MediaStore.Images.Media.insertImage): a plain media store. */
    public static void mediaStore() {
        org.robolectric.Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The media store stand-in: each inserted picture gets the next row id and is kept as a file, ID.jpg in the device's Pictures folder
     * (Robolectric's resolver hands the app the file's stream for the row). */
    public static class MediaStore extends android.content.ContentProvider {
        private static int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The new row; what the app then writes to it (openOutputStream) goes to its file. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = android.content.ContentUris.withAppendedId(uri, ++rows);
            java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            try {
                org.robolectric.Shadows.shadowOf(getContext().getContentResolver()).registerOutputStream(row, new java.io.FileOutputStream(new java.io.File(pictures, rows + ".jpg")));
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Plays the system's part for the phone's calendar (CalendarUtils adds an event with its reminder there): a plain calendar. */
    public static void calendar() {
        org.robolectric.Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
    }

    /** The calendar stand-in: keeps the calendars, events and reminders inserted, each row under the next id of its table, answers a
     * query with its table's rows (those matching a selection of "COLUMN = ?" terms joined by AND, as CalendarUtils asks for its own
     * calendar) and deletes an event by its id, with its reminders. Each event and
     * reminder stored, and each event deleted, is printed as a system: line. */
    public static class Calendar extends android.content.ContentProvider {
        private final java.util.Map<String, java.util.Map<Long, ContentValues>> tables = new java.util.HashMap<>();
        private final java.util.Map<String, Long> ids = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private java.util.Map<Long, ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new java.util.LinkedHashMap<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String name = uri.getPathSegments().get(0);
            long id = ids.merge(name, 1L, Long::sum);
            ContentValues row = new ContentValues(values);
            row.put(android.provider.BaseColumns._ID, id);
            table(uri).put(id, row);
            if (name.equals("events")) {
                System.out.println(String.format("system: calendar %d: event %d \"%s\" %tF %<tR to %tF %<tR", row.getAsLong(CalendarContract.Events.CALENDAR_ID), id,
                        row.getAsString(CalendarContract.Events.TITLE), row.getAsLong(CalendarContract.Events.DTSTART), row.getAsLong(CalendarContract.Events.DTEND)));
            } else if (name.equals("reminders")) {
                System.out.println("system: calendar reminder for event " + row.getAsLong(CalendarContract.Reminders.EVENT_ID) + ", "
                        + row.getAsInteger(CalendarContract.Reminders.MINUTES) + " minutes before");
            }
            return android.content.ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** An event by its id (events/ID), and its reminders, as the phone's calendar drops them with it. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = android.content.ContentUris.parseId(uri);
            ContentValues event = table(uri).remove(id);
            if (event == null) return 0;
            tables.getOrDefault("reminders", new java.util.HashMap<>()).values().removeIf(r -> r.getAsLong(CalendarContract.Reminders.EVENT_ID) == id);
            System.out.println("system: calendar event " + id + " \"" + event.getAsString(CalendarContract.Events.TITLE) + "\" deleted");
            return 1;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            java.util.Set<String> all = new java.util.LinkedHashSet<>();
            for (ContentValues row : table(uri).values()) all.addAll(row.keySet());
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns != null ? columns : all.toArray(new String[0]));
            for (ContentValues row : table(uri).values()) {
                if (!matches(row, selection, args)) continue;
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) values[i] = row.get(cursor.getColumnName(i));
                cursor.addRow(values);
            }
            return cursor;
        }

        private static boolean matches(ContentValues row, String selection, String[] args) {
            if (selection == null) return true;
            String[] terms = selection.split(" AND ");
            for (int i = 0; i < terms.length; i++) {
                if (!args[i].equals(row.getAsString(terms[i].replace("= ?", "").trim()))) return false;
            }
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The start-up service the splash starts (AppIniService: voice engine, push, upload client…), run as the system does. */
    public static void appServicesStarted() {
        server();
        AppIniService.start(org.robolectric.RuntimeEnvironment.getApplication());
        runStartedServices();
    }

    /** Idles the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs a stand-in account in the way the app does after a log-in reply (seeded user 2001 has phone 13800138000). */
    public static MKUser login(int uid) {
        server();
        AccountRoutes.Account account = AccountRoutes.accounts.get(uid);
        if (account == null) account = AccountRoutes.newAccount(uid, "1390000" + uid, "86");
        MKUser user = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(AccountRoutes.session(account, false)), MKUser.class);
        UserSession.onLoginSuccess(user, true);
        ShadowLooper.idleMainLooper();
        return user;
    }

    /** A user's pause between taps: the app's double-tap guards (1.5 s at most) go by the wall clock. */
    public static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** All the text shown under a view, rows of lists included. */
    public static String text(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out, false);
        return out.toString();
    }

    public static String text(Activity a) {
        ShadowLooper.idleMainLooper();
        return text(a.getWindow().getDecorView());
    }

    /** All the text under a view, hidden parts included. */
    public static String allText(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out, true);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out, boolean hidden) {
        if (!hidden && v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) layOut((RecyclerView) v);
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out, hidden);
        }
    }

    /** Lays a list out at full size, so each of its rows is bound even where the screen gives it no room. */
    public static RecyclerView layOut(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter != null && rv.getChildCount() < adapter.getItemCount()) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
        }
        return rv;
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView rv, String shown) {
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(shown)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown + ": " + text(rv));
    }
}
