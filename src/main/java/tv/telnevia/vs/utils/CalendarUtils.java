/*
 * Adds events to a local calendar account owned by the app, and deletes events by title. addEvent
 * asks for calendar permissions, and only when they are granted does it insert an event with an
 * alert reminder. insertEvent takes its calendar id from getOrCreateCalendarId, which looks the
 * account up by name and type and creates it as a sync adapter when it is absent.
 * deleteEventsByTitle does not ask for permissions and returns at once if they are not already
 * held.
 */
package tv.telnevia.vs.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.TimeZone;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.ToastUtil;

/**
 * Calendar utils.
 * <p>
 * Adds events to a calendar account owned by the app, creating the account if needed.
 * </p>
 */
public class CalendarUtils {
  /**
   * Kept as strings and parsed on each use, so each call builds its own Uri.
   */
  private static String calendarsUri = "content://com.android.calendar/calendars";
  private static String eventsUri = "content://com.android.calendar/events";
  private static String remindersUri = "content://com.android.calendar/reminders";

  /**
   * queryCalendarId selects on the account name and type, and insertCalendar writes the same
   * values, so a calendar it creates is found by later queries.
   */
  private static String calendarName = "sampleapp";
  private static String accountName = "sampleapp";
  private static String accountType = "sampleapp";
  private static String displayName = "sampleapp";

  /**
   * Returns before anything is written, because the insert runs later in the permission callback.
   */
  public static void addEvent(
      final AppCompatActivity activity,
      final String title,
      final String description,
      final long startMillis,
      final long endMillis) {
    PermissionUtils.requestPermissions(
        activity,
        0,
        new String[] {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"},
        new PermissionUtils.PermissionCallback() {
          @Override
          public void onPermissionGranted() {
            // A reminder of 0 minutes sets the alert for the moment the event starts.
            insertEvent(title, description, startMillis, endMillis, 0);
          }

          @Override
          public void onPermissionDenied() {
            ToastUtil.showToast(
                App.getAppContext().getResources().getString(R.string.add_calendar_notice_failed));
          }
        });
  }

  /**
   * Looks the calendar up, creates it on a miss, then queries again, so the id it returns always
   * comes from a query; -1 means both steps failed.
   */
  private static int getOrCreateCalendarId(Context context) {
    int id = queryCalendarId(context);
    if (id >= 0) {
      return id;
    }
    if (insertCalendar(context) >= 0) {
      return queryCalendarId(context);
    }
    return -1;
  }

  /** Returns the id of the app's calendar account, or -1 if there is none. */
  private static int queryCalendarId(Context context) {
    Cursor eventCursor = null;
    int id = -1;
    try {
      eventCursor =
          context
              .getContentResolver()
              .query(
                  Uri.parse(calendarsUri),
                  null,
                  CalendarContract.Calendars.ACCOUNT_NAME
                      + " = ? AND "
                      + CalendarContract.Calendars.ACCOUNT_TYPE
                      + " = ?",
                  new String[] {accountName, accountType},
                  null);
      // The resolver can return a null cursor, which counts as "not found".
      if (eventCursor == null) { // Query exception, return directly
        return -1;
      }
      if (eventCursor.getCount() <= 0) {
        // no calendar account yet
        return -1;
      }
      // Only the first row of the app's own calendars is read.
      eventCursor.moveToFirst();
      id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure also maps to -1, so callers only need to check for a negative id.
      id = -1;
    } finally {
      if (eventCursor != null) {
        eventCursor.close();
      }
    }
    return id;
  }

  /** Adds the app's calendar account; returns its id, or -1 on failure. */
  private static long insertCalendar(Context context) {
    try {
      TimeZone timeZone = TimeZone.getDefault();
      ContentValues values = new ContentValues();
      values.put(CalendarContract.Calendars.NAME, calendarName);
      values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
      values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
      values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
      values.put(CalendarContract.Calendars.VISIBLE, 1);
      values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
      values.put(
          CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
      values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
      values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
      values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
      values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

      // The calendar provider accepts new rows in the calendars table only from a sync adapter,
      // which needs the caller flag together with the account name and type as query parameters.
      Uri uri =
          Uri.parse(calendarsUri)
              .buildUpon()
              .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
              .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
              .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
              .build();
      uri = context.getContentResolver().insert(uri, values);
      // The inserted row's id is the last path segment of the returned Uri.
      return uri != null ? ContentUris.parseId(uri) : -1;
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }

  private static void insertEvent(
      String title, String description, long startTimeMillis, long endTimeMillis, int minutes) {
    try {
      int calendarId = getOrCreateCalendarId(App.getAppContext());
      // The event is dropped with no toast when no calendar can be found or created.
      if (calendarId < 0) {
        return;
      }

      // DTSTART and DTEND are stored as epoch milliseconds.
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(startTimeMillis);
      long startTimeMillis2 = cal.getTime().getTime();
      cal.setTimeInMillis(endTimeMillis);
      long endTimeMillis2 = cal.getTime().getTime();

      ContentValues eventValues = new ContentValues();
      eventValues.put(CalendarContract.Events.TITLE, title);
      eventValues.put(CalendarContract.Events.DESCRIPTION, description);
      eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
      eventValues.put(CalendarContract.Events.DTSTART, startTimeMillis2);
      eventValues.put(CalendarContract.Events.DTEND, endTimeMillis2);
      eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
      // The event zone is always this fixed ID, while the calendar was created with the device's
      // default zone.
      eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

      Uri eventUri =
          App.getAppContext().getContentResolver().insert(Uri.parse(eventsUri), eventValues);
      if (eventUri == null) {
        ToastUtil.showToast(
            App.getAppContext().getResources().getString(R.string.add_calendar_notice_failed));
        return;
      }
      // The reminder row is linked to the event through the id in the returned Uri.
      long eventId = ContentUris.parseId(eventUri);
      ContentValues reminderValues = new ContentValues();
      reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
      reminderValues.put(CalendarContract.Reminders.MINUTES, minutes);
      reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
      Uri reminderUri =
          App.getAppContext().getContentResolver().insert(Uri.parse(remindersUri), reminderValues);
      // If the reminder insert fails, the event stays in the calendar without an alert.
      if (reminderUri == null) {
        ToastUtil.showToast(
            App.getAppContext().getResources().getString(R.string.add_calendar_notice_failed));
        return;
      }
    } catch (Exception e) {
      // Exceptions are swallowed with no toast, so the caller gets no sign of failure.
      e.printStackTrace();
    }
  }

  /**
   * Scans every event the provider returns, from every calendar, and deletes each event whose
   * title exactly equals the given one.
   */
  public static void deleteEventsByTitle(AppCompatActivity activity, String title) {
    if (activity == null) {
      return;
    }
    if (!PermissionUtils.hasPermissions(
        activity, "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")) {
      return;
    }
    Cursor eventCursor = null;
    try {
      // The query has no selection, so titles are compared in Java instead of in the query.
      eventCursor = activity.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
      if (eventCursor == null) { // Query exception, return directly
        return;
      }
      if (eventCursor.getCount() > 0) {
        eventCursor.moveToFirst();
        while (!eventCursor.isAfterLast()) {
          String _title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
          // A null or empty title matches nothing, so nothing is deleted.
          if (!TextUtils.isEmpty(title) && title.equals(_title)) {
            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
            // Builds events/<id> so that each delete removes a single row.
            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
            int rowCount = activity.getContentResolver().delete(deleteUri, null, null);
            if (rowCount == -1) {
              return;
            }
          }
          // The cursor moves forward whether or not the row was deleted.
          eventCursor.moveToNext();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (eventCursor != null) {
        eventCursor.close();
      }
    }
  }
}
