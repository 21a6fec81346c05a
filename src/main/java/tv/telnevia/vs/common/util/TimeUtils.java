package tv.telnevia.vs.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.App;
import tv.telnevia.vs.common.utils.DateUtils;

/**
 * Time texts for posts, events and chats.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * How long ago a post was made: "刚刚", "n分钟前", "n小时前", then "MM-dd HH:mm" within the
     * year and "yyyy-MM-dd" before it.
     */
    public static String formatTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A remaining time in seconds as "d天hh:mm:ss" (days left out when zero); negative counts as 0.
     */
    public static String formatDuration(long seconds) {
        return DateUtils.formatDurationDayHourMinuteSecond(Math.max(seconds, 0));
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour up.
     */
    public static String formatMillis(int millis) {
        return DateUtils.formatSecondsDuration(Math.max(millis, 0) / 1000);
    }

    /**
     * A countdown in milliseconds as "hh:mm:ss" (rounded up to the second).
     */
    public static String formatCountdown(long millis) {
        long seconds = (Math.max(millis, 0) + 999) / 1000;
        return DateUtils.formatDurationDayHourMinuteSecond(seconds);
    }

    /**
     * The time shown above a chat message.
     */
    public static String formatChatTime(long millis) {
        return DateUtils.formatConversationTime(App.getAppContext(), millis);
    }
}
