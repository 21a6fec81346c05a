/*
 * Only one listener exists at a time, held in the static observer. listenSmsCode replaces any
 * earlier one and registers it on the inbox uri. Each inbox change calls readLatestCode, and the
 * first code found, or a permission error, unregisters the observer through stop before the
 * callback runs.
 */
package tv.telnevia.vs.utils;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.telnevia.vs.App;

/**
 * Waits for the verification SMS sent to a phone and reads the code from it: the first run of 4
 * to 6 digits in the newest incoming message. Listening stops after the first code or error.
 */
public class SmsCodeUtils {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds forbid a digit on either side. In "code 4821 sent", 4821 matches; a 7-digit
     * run such as 1234567 matches nowhere, because no 4 to 6 digit slice of it is free of
     * neighbouring digits.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    private static ContentObserver observer;

    private SmsCodeUtils() {
    }

    public static void listenSmsCode(String phone, Callback callback) {
        // Drops any earlier observer, so an older callback never receives this code.
        stop();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                String code;
                try {
                    code = readLatestCode();
                } catch (SecurityException e) {
                    stop();
                    callback.onError(-1, "没有读取短信的权限");
                    return;
                }
                if (!TextUtils.isEmpty(code)) {
                    // Stopping before the callback lets the callback start a new listener that
                    // this stop would otherwise unregister.
                    stop();
                    callback.onSuccess(code);
                }
            }
        };
        try {
            // The true flag also reports changes to uris below the inbox. If registration is
            // refused, the observer is cleared and the error is reported at once.
            App.getAppContext().getContentResolver().registerContentObserver(SMS_INBOX, true, observer);
        } catch (SecurityException e) {
            observer = null;
            callback.onError(-1, "没有读取短信的权限");
        }
    }

    /**
     * Sorted newest first, so moveToFirst gives the latest message. Only that body is checked, and
     * null means there is no row or no code in it.
     */
    private static String readLatestCode() {
        try (Cursor cursor = App.getAppContext().getContentResolver()
                .query(SMS_INBOX, new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return null;
    }

    public static void stop() {
        if (observer != null) {
            App.getAppContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public interface Callback {
        void onSuccess(String code);

        void onError(int code, String message);
    }
}
