/*
 * Converts between timestamps, date strings and display text for the app's UI, and also formats
 * counts and durations. Parsing goes through three per-thread formatters, plus a fourth created
 * lazily in getLocalDateFormat, so threads never share one SimpleDateFormat instance. Most
 * formatting methods build a new SimpleDateFormat on each call. The relative-time methods measure
 * the gap between a millisecond timestamp and System.currentTimeMillis() in steps of minute, hour
 * and day. The conversation methods pick a pattern string from resources by calendar distance and
 * the system 12/24-hour setting.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.ObjectUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;

public class DateUtils {
    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance on its
     * first get(). The pattern uses the default locale and time zone.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

    };

    /**
     * Per-thread date-only formatter used by parseDate; same threading rule as dateTimeFormatter.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

    };

    /**
     * Per-thread formatter for the month-and-day pattern used by parseMonthDay. With no year in
     * the pattern, parsed dates fall in the formatter's default year.
     */
    private static final ThreadLocal<SimpleDateFormat> monthDayFormatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM月dd日");
        }

    };
    /**
     * Starts empty on every thread; getLocalDateFormat fills it on first use with a formatter
     * bound explicitly to the default locale.
     */
    private static ThreadLocal<SimpleDateFormat> localDateFormatter = new ThreadLocal<SimpleDateFormat>();
    

    /**
     * Returns null instead of throwing when the text does not match "yyyy-MM-dd HH:mm:ss".
     * Trailing text after a match is ignored by DateFormat.parse.
     */
    public static Date parseDateTime(String timeString) {
        try {
            return dateTimeFormatter.get().parse(timeString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns null when the text does not start with a "yyyy-MM-dd" date.
     */
    public static Date parseDate(String timeString) {
        try {
            return dateFormatter.get().parse(timeString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns null when the text does not match the month-day pattern.
     */
    public static Date parseMonthDay(String timeString) {
        try {
            return monthDayFormatter.get().parse(timeString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 10位Unix时间戳转String
     *
     * @param timestamp 需要转换的时间戳 = s
     * @return 指定格式的日期yyyy-MM-dd HH:mm:ss
     */
    public static String formatUnixSeconds(long timestamp) {
        // Any exception while formatting turns into an empty string rather than propagating.
        try {
            // Seconds are scaled to milliseconds, e.g. 1700000000 becomes 1700000000000.
            Date dt = new Date(timestamp * 1000);
            return dateTimeFormatter.get().format(dt);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断是否是今天
     *
     * @param time 时间戳  毫秒数
     */
    public static boolean isToday(long time) {
        // Both the current time and the given time are resolved in the default time zone and
        // locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(new Date(time));
        // Year is checked first because day-of-year alone would match the same date in different
        // years.
        if (compareCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return false;
        }
        int compareDays = compareCalendar.get(Calendar.DAY_OF_YEAR)
                - calendar.get(Calendar.DAY_OF_YEAR);
        if (compareDays != 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是昨天
     *
     * @param time 日期字符串 yyyy-MM-dd
     */
    public static boolean isYesterday(String time) {
        // Yesterday is computed by rolling today back one day-of-year, which also crosses into the
        // previous year on January 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Calendar compareCalendar = Calendar.getInstance();
        if (compareCalendar == null) return false;
        try {
            // On a parse failure the stack trace is printed and compareCalendar keeps the current
            // time, which is not yesterday, so the method returns false.
            compareCalendar.setTime(getLocalDateFormat().parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The parsed day and yesterday must share both year and day-of-year to count as yesterday.
        if (compareCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return false;
        }
        int compareDays = compareCalendar.get(Calendar.DAY_OF_YEAR)
                - calendar.get(Calendar.DAY_OF_YEAR);
        if (compareDays == 0) {
            return true;
        }
        return false;
    }

    /**
     * Lazily creates the per-thread formatter on first call, so each thread reuses one instance
     * afterwards.
     */
    public static SimpleDateFormat getLocalDateFormat() {
        if (localDateFormatter.get() == null) {
            localDateFormatter.set(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        return localDateFormatter.get();
    }


    /**
     * @param date          时间戳 毫秒数
     * @param pattern       格式
     * @param previouscount 向前天数
     */
    public static String formatTimeAgoWithPattern(long date, String pattern, int previouscount) {
        String dateString = "";
        // Negative timestamps produce an empty string.
        if (date < 0) {
            return dateString;
        }

        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm";
        }

        // Math.abs makes a future time read the same as a past one at the same distance. Example:
        // t = 3,700,000 ms is at least one hour and under one day, so the result is "1小时前".
        long t = Math.abs(System.currentTimeMillis() - date);
        if (t < 60 * 1000) {
            dateString = "刚刚活跃";
        } else if (t >= 60 * 1000 && t < 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 1000)) + "分钟前";
        } else if (t >= 60 * 60 * 1000 && t < 24 * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 60 * 1000)) + "小时前";
        } else if (t >= 24 * 60 * 60 * 1000 && t < previouscount * 24L * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (24 * 60 * 60 * 1000)) + "天前";
        } else {
            // Past the previouscount window the absolute date is shown in the given pattern, or in
            // "yyyy-MM-dd HH:mm" when pattern was null.
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            dateString = sf.format(date).toString();
        }

        return dateString;
    }

    /**
     * @param date          时间戳 毫秒数
     * @param previousCount 向前天数
     */
    public static String formatTimeAgoWithMonths(long date, int previousCount) {
        String dateString = "";
        if (date < 0) {
            return dateString;
        }

        // Same minute, hour and day steps as formatTimeAgoWithPattern, then two longer steps.
        long t = Math.abs(System.currentTimeMillis() - date);
        if (t < 60 * 1000) {
            dateString = "刚刚活跃";
        } else if (t >= 60 * 1000 && t < 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 1000)) + "分钟前";
        } else if (t >= 60 * 60 * 1000 && t < 24 * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 60 * 1000)) + "小时前";
        } else if (t >= 24 * 60 * 60 * 1000 && t < previousCount * 24L * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (24 * 60 * 60 * 1000)) + "天前";
        } else if (t >= previousCount * 24L * 60 * 60 * 1000 && t < 365L * 24 * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (previousCount * 24L * 60 * 60 * 1000)) + "月前";
        } else {
            // At 365 days or more the whole-year count is shown, e.g. 800 days gives "2年前".
            dateString = String.valueOf(t / (365L * 24 * 60 * 60 * 1000)) + "年前";
        }

        return dateString;
    }

    public static String formatTimeAgoOrDate(long date, String pattern) {
        String dateString = "";
        if (date < 0) {
            return dateString;
        }

        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm";
        }

        // Gaps under one minute show "现在". From one day up to 60 days the date is printed in the
        // pattern. A gap of 60 days or more leaves the initial empty string.
        long t = Math.abs(System.currentTimeMillis() - date);
        if (t < 60 * 1000) {
            dateString = "现在";
        } else if (t >= 60 * 1000 && t < 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 1000)) + "分钟前";
        } else if (t >= 60 * 60 * 1000 && t < 24 * 60 * 60 * 1000) {
            dateString = String.valueOf(t / (60 * 60 * 1000)) + "小时前";
        } else if (t >= 24 * 60 * 60 * 1000 && t < 60L * 24 * 60 * 60 * 1000) {
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            dateString = sf.format(date).toString();
        }

        return dateString;
    }

    public static String formatMonthDayTime(long date) {
        // Each call builds a fresh formatter, so this and the similar formatters below share no
        // state between threads.
        SimpleDateFormat ft = new SimpleDateFormat("MM-dd HH:mm");
        return ft.format(new Date(date));
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(time));
    }

    public static String formatTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        return sf.format(new Date(time));
    }

    public static String formatIsoDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date(time));
    }

    public static String formatChineseDateTimeSeconds(long time) {
        // Formats in the default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.getDefault());
        return sf.format(new Date(time));
    }

    public static String formatSlashDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sf.format(new Date(time));
    }

    public static String formatDotDateMinute(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return sf.format(new Date(time));
    }

    public static String formatDotDateTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        return sf.format(new Date(time));
    }

    public static String formatChineseMonthDayMinute(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        return sf.format(new Date(time));
    }

    public static String formatDotDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sf.format(new Date(time));
    }

    /**
     * A null date returns null instead of throwing.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String yearString = null;
        if (date != null) {
            yearString = simpleDate.format(date);
        }
        return yearString;
    }

    /**
     * Wraps the millisecond value in a Date and reuses the Date overload.
     */
    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    /**
     * The start (00:00, in milliseconds) of today and of each following day: count entries.
     */
    public static java.util.List<Long> getDayTimestamps(int count) {
        java.util.List<Long> days = new java.util.ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields makes the first entry midnight today in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A count of zero or less returns an empty list.
        for (int i = 0; i < count; i++) {
            days.add(calendar.getTimeInMillis());
            // DAY_OF_MONTH rolls into the next month and year, and Calendar keeps midnight across
            // daylight-saving changes.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static String formatHourMinute(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(new Date(time));
    }

    public static String formatMinuteSecond(long time) {
        // Only the minute-of-hour and second fields are printed, so hours are dropped; 3,725,000
        // ms formats as "02:05".
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
        return sf.format(new Date(time));
    }

    public static String formatChineseMonthDay(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("M月d日");
        return sf.format(new Date(time));
    }

    public static String formatDotMonthDay(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        return sf.format(new Date(time));
    }

    public static String formatChineseMonthDayOnly(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
        return sf.format(new Date(time));
    }

    public static String formatWeekdayAbbrev(long time) {
        // "E" gives the short weekday name in the default locale.
        SimpleDateFormat sf = new SimpleDateFormat("E");
        return sf.format(new Date(time));
    }

    /**
     * The pattern goes straight into SimpleDateFormat, so an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatUnixSecondsWithPattern(long unixSeconds, String pattern) {
        Date date = new Date(unixSeconds * 1000);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillisWithPattern(long millis, String pattern) {
        Date date = new Date(millis);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatCount(long count) {
        // Values up to 999 are printed plainly. Larger ones are grouped in threes with the default
        // locale's separator, e.g. 1234567 gives "1,234,567".
        if (count > 999) {
            return new DecimalFormat("#,###").format(count);
        }
        return String.valueOf(count);
    }

    public static String formatDurationDayHourMinuteSecond(long seconds) {
        // Example: 93784 s gives days 1; the remainder 7384 gives hours 2, then mins (7384 - 7200)
        // / 60 = 3 and secs 4, so the result is "1天02:03:04".
        long days = seconds / (3600 * 24);
        long hours = (seconds % (3600 * 24)) / 3600;
        long mins = ((seconds % (3600 * 24)) - hours * 3600) / 60;
        long secs = (seconds % 60);
        DecimalFormat decimalFormat = new DecimalFormat("#00");

        String result = "";
        // The day prefix appears only when there is at least one whole day. The time part is
        // always present.
        if (days > 0) {
            result += (days + "天");
        }
        result += (decimalFormat.format(hours) + ":");
        result += (decimalFormat.format(mins) + ":");
        result += decimalFormat.format(secs);
        return result;
    }

    public static String formatMinutesSeconds(long seconds) {
        // Hours are taken out and not shown. Example: 3725 s gives minutes (3725 - 3600) / 60 = 2
        // and secs 5, so the result is "02:05".
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        long secs = (seconds % 60);
        DecimalFormat decimalFormat = new DecimalFormat("#00");
        return decimalFormat.format(minutes) + ":" + decimalFormat.format(secs);
    }

    public static String getChineseWeekday(Date date) {
        String[] words = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes words
        // from 周日 onward.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return words[day - 1];
    }

    public static boolean isBeforeMonthCutoff() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // The cutoff keeps the current time of day on day 6 of this month. The result is true only
        // on days 1 to 5.
        calendar.set(Calendar.DAY_OF_MONTH, 6);
        return System.currentTimeMillis() < calendar.getTimeInMillis();
    }

    public static String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        return formatDate(calendar.getTime());
    }

    public static String formatSecondsDuration(int durationSeconds) {
        String durationString;
        // Under an hour the result is "mm:ss", e.g. 59 gives "00:59". From an hour up the hour is
        // unpadded, e.g. 3725 gives "1:02:05".
        if (durationSeconds < 3600) {
            durationString = String.format("%1$02d:%2$02d", durationSeconds / 60,
                    durationSeconds % 60);
        } else {
            durationString = String.format("%1$d:%2$02d:%3$02d", durationSeconds / 3600,
                    (durationSeconds % 3600) / 60, durationSeconds % 60);
        }
        return durationString;
    }

    public static String formatConversationTime(Context context, long date) {
        try {
            // The TIME_12_24 system setting is read as a string; anything other than "24",
            // including null, selects the 12-hour patterns.
            boolean is24Hour = "24".equals(Settings.System.getString(context.getContentResolver(),
                    Settings.System.TIME_12_24));
            Calendar calTime = Calendar.getInstance(Locale.getDefault());
            Calendar calDate = Calendar.getInstance(Locale.getDefault());
            calDate.setTimeInMillis(date);
            String bt_date;
            // All day comparisons use year and day-of-year in the default zone. A date in a
            // different calendar year always takes the other-year pattern.
            if (calTime.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {
                if (calTime.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR)) {
                    if (is24Hour) {
                        bt_date = context.getString(R.string.conversation_time_same_day_24);
                    } else {
                        bt_date = context.getString(R.string.conversation_time_same_day_12);
                    }
                } else if (calTime.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR) + 1) {
                    if (is24Hour) {
                        bt_date = context.getString(R.string.conversation_time_yesterday_24);
                    } else {
                        bt_date = context.getString(R.string.conversation_time_yesterday_12);
                    }
                } else if (calTime.get(Calendar.DAY_OF_YEAR) <= calDate.get(Calendar.DAY_OF_YEAR) + 7
                        && calTime.get(Calendar.DAY_OF_YEAR) > calDate.get(Calendar.DAY_OF_YEAR)) {
                    if (is24Hour) {
                        bt_date = context.getString(R.string.conversation_time_last_7_days_24);
                    } else {
                        bt_date = context.getString(R.string.conversation_time_last_7_days_12);
                    }
                } else {
                    if (is24Hour) {
                        bt_date = context.getString(R.string.conversation_time_same_year_24);
                    } else {
                        bt_date = context.getString(R.string.conversation_time_same_year_12);
                    }
                }
            } else {
                if (is24Hour) {
                    bt_date = context.getString(R.string.conversation_time_other_year_24);
                } else {
                    bt_date = context.getString(R.string.conversation_time_other_year_12);
                }
            }
            // The chosen resource string is used as a SimpleDateFormat pattern. Any failure, such
            // as a bad pattern or a null context, is printed and the method returns "".
            return new SimpleDateFormat(bt_date, Locale.getDefault()).format(calDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String formatConversationListTime(Context context, long date) {
        try {
            // The 12/24-hour setting only affects the same-day pattern here; the other list
            // patterns ignore it.
            boolean is24Hour = "24".equals(Settings.System.getString(context.getContentResolver(),
                    Settings.System.TIME_12_24));
            Calendar calTime = Calendar.getInstance(Locale.getDefault());
            Calendar calDate = Calendar.getInstance(Locale.getDefault());
            calDate.setTimeInMillis(date);
            String bt_date;
            if (calTime.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {
                if (calTime.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR)) {
                    if (is24Hour) {
                        bt_date = context.getString(R.string.conversation_time_same_day_24);
                    } else {
                        bt_date = context.getString(R.string.conversation_time_same_day_12);
                    }
                } else if (calTime.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR) + 1) {
                    bt_date = context.getString(R.string.conversation_list_yesterday);
                } else if (calTime.get(Calendar.DAY_OF_YEAR) <= calDate.get(Calendar.DAY_OF_YEAR) + 7
                        && calTime.get(Calendar.DAY_OF_YEAR) > calDate.get(Calendar.DAY_OF_YEAR)) {
                    bt_date = context.getString(R.string.conversation_list_last_7_days);
                } else {
                    bt_date = context.getString(R.string.conversation_list_same_year);
                }
            } else {
                bt_date = context.getString(R.string.conversation_list_other_year);
            }
            // The same year and day-of-year rules as formatConversationTime choose the pattern; on
            // any exception the result is "".
            return new SimpleDateFormat(bt_date, Locale.getDefault()).format(calDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 解析多种时间格式 *
     */
    public static Date parseFlexibleDate(String dateStr) {
        SimpleDateFormat sdf;
        // A null argument throws NullPointerException at trim().
        String date = dateStr.trim();
        int index = date.indexOf("AD");
        sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        if (index > -1) {
            // "AD" is replaced before parsing with the era pattern set just above.
            date = date.substring(0, index) + "公元" + date.substring(index + 2);
            sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        }

        if (date.indexOf("-") > -1 && date.indexOf(" ") < 0) {
            sdf = new SimpleDateFormat("yyyyMMddHHmmssZ");
        } else if (date.indexOf("/") > -1 && date.indexOf(" ") > -1) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (date.indexOf("-") > -1 && date.indexOf(" ") > -1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (date.indexOf("/") > -1 && date.indexOf("am") > -1 || date.indexOf("pm") > -1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        } else if (date.indexOf("-") > -1 && date.indexOf("am") > -1 || date.indexOf("pm") > -1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        }
        // The ParsePosition form of parse returns null instead of throwing when the text does not
        // match the chosen pattern.
        return sdf.parse(date, new ParsePosition(0));
    }

    public static String formatMonthDayFromTimestamp(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Long.valueOf(s).longValue();
        // The string is read as seconds and must fit in an int, otherwise NumberFormatException is
        // thrown.
        String formatDate = sdf.format(new Date(Integer.parseInt(s) * 1000l));
        return formatDate;
    }

    /**
     * Works on the calendar-day difference, hour and minute fields in the default time zone. A null timestamp
     * throws when it is unboxed.
     */
    public static String formatRelativeTimeFromNow(Long timestamp) {
        Date msgDate = new Date(timestamp);

        Date timeNow = new Date(System.currentTimeMillis());
        // dayDiff counts calendar days between the two dates, with 0 meaning the same day.
        int dayDiff = getDayDiff(msgDate, timeNow);

        if (dayDiff == 0) {
            // Example: now 14:10 and message 13:20 give an hour difference of 1 and a minute
            // difference of -10. Neither the first nor the second check passes, -10 > -60 does,
            // and the result is 60 - 10 = "50分钟前".
            if (timeNow.getHours() - msgDate.getHours() > 0) {
                if ((timeNow.getMinutes() - msgDate.getMinutes()) > 0)
                    return (timeNow.getHours() - msgDate.getHours()) + "小时前";
                else if (timeNow.getHours() - msgDate.getHours() > 1)
                    return (timeNow.getHours() - msgDate.getHours() - 1) + "小时前";
                else if ((timeNow.getMinutes() - msgDate.getMinutes() > -60))
                    return (60 + timeNow.getMinutes() - msgDate.getMinutes()) + "分钟前";
                else
                    return "刚刚";
            } else {
                // Within the same hour, a non-positive minute difference, including a future time,
                // shows "刚刚".
                if ((timeNow.getMinutes() - msgDate.getMinutes()) > 0)
                    return (timeNow.getMinutes() - msgDate.getMinutes()) + "分钟前";
                else
                    return "刚刚";
            }
        } else if (dayDiff == 1)
            return "昨天" + padTwoDigits(msgDate.getHours() + "") + ":" + padTwoDigits(msgDate.getMinutes() + "") + ":"
                    + padTwoDigits(msgDate.getSeconds() + "");
        else if (dayDiff == 2)
            return "前天" + padTwoDigits(msgDate.getHours() + "") + ":" + padTwoDigits(msgDate.getMinutes() + "") + ":"
                    + padTwoDigits(msgDate.getSeconds() + "");
        else
            return dayDiff + "天前";
    }

    private static int getDayDiff(Date from, Date to) {
        // Both dates are truncated to midnight in the default time zone before subtracting.
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs the 23- or 25-hour days around daylight-saving changes, so midnights a
        // day apart always give 1.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }

    public static String padTwoDigits(String time) {
        String result = new String();
        // Example: "7" gives "07". Text that is not an integer throws NumberFormatException.
        return result = String.format("%02d", Integer.parseInt(time));
    }

    /**
     * WEEK_OF_YEAR is compared, within seven days of now. Where a week starts follows the default locale's first day of
     * week.
     */
    public static boolean isSameWeek(long timestramp) {
        Calendar nowCal = Calendar.getInstance();
        int nowWeek = nowCal.get(Calendar.WEEK_OF_YEAR);
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(new Date(timestramp));
        return calTime.get(Calendar.WEEK_OF_YEAR) == nowWeek
                && Math.abs(nowCal.getTimeInMillis() - timestramp) < 7L * 24 * 60 * 60 * 1000;
    }

    public static boolean isSameDay(long timestramp) {
        // Same day means both times format to the same "yyyy-MM-dd" text in the default time zone.
        return isSameDayWithPattern(timestramp, "yyyy-MM-dd");
    }

    public static boolean isSameMonth(long timestramp) {
        // The pattern has no day field, so this matches any time in the current month and year.
        return isSameDayWithPattern(timestramp, "yyyy-MM");
    }

    private static boolean isSameDayWithPattern(long timestramp, String pattern) {
        Date date = new Date(timestramp);
        // Formats both the timestamp and now with the same pattern and compares the text.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String dateStr = format.format(date);
        Date dateNow = new Date();
        String nowDateStr = format.format(dateNow);
        return dateStr.equals(nowDateStr);
    }

    public static String formatDuration(long duration, int count, int... styles) {
        // A count of zero or less returns null. Larger counts are capped at 5, the number of
        // units.
        if (count <= 0) {
            return null;
        }
        int len = Math.min(count, 5);

        String[] uints;
        // With no style given, style 0 is used.
        if (ObjectUtils.isEmpty(styles)) {
            uints = getUnitNames(0);
        } else {
            uints = getUnitNames(styles[0]);
        }

        if (duration <= 0) {
            // A non-positive duration returns zero in the smallest unit allowed by count, e.g.
            // count 3 gives "0分钟".
            return "0" + uints[len - 1];
        }

        StringBuilder result = new StringBuilder();
        int[] times = {1000 * 60 * 60 * 24, 1000 * 60 * 60, 1000 * 60, 1000, 1};
        // Only the largest unit with a non-zero value is printed, then the loop stops. Example:
        // 90,000 ms with count 3 gives "1分钟". If the duration is below every unit in the first
        // count units, the result is empty.
        for (int i = 0; i < len; i++) {
            if (duration >= times[i]) {
                long value = duration / times[i];
                duration -= value * times[i];
                if (value != 0) {
                    result.append(value).append(uints[i]);
                    break;
                }
            }
        }
        return result.toString();
    }

    private static String[] getUnitNames(int type) {
        // Style 1 uses the short minute unit; any other value uses the default list.
        switch (type) {
            case 1:
                return new String[]{"天", "小时", "分", "秒", "毫秒"};
            default:
                return new String[]{"天", "小时", "分钟", "秒", "毫秒"};
        }
    }

    public static String formatDayHourMinute(long seconds) {
        // Negative input is clamped to zero.
        if (seconds < 0)
            seconds = 0;
        long days = seconds / (3600 * 24);
        seconds = seconds - days * 24 * 60 * 60;
        long hours = seconds / 3600;
        long mins = (seconds - hours * 3600) / 60;
        // Each field is padded to at least two digits, e.g. 93784 s gives "01天02小时03分".
        DecimalFormat decimalFormat = new DecimalFormat("00");

        String result = "";
        result += (decimalFormat.format(days) + "天");
        result += (decimalFormat.format(hours) + "小时");
        result += (decimalFormat.format(mins) + "分");
        return result;
    }

    public static String formatDayHour(long seconds) {
        if (seconds < 0)
            seconds = 0;
        long days = seconds / (3600 * 24);
        seconds = seconds - days * 24 * 60 * 60;
        long hours = seconds / 3600;

        String result = "";
        // Days are shown only when there is at least one, e.g. 93784 s gives "1天2小时" and 3600 s
        // gives "1小时".
        if (days > 0) {
            result += (days + "天");
        }

        result += (hours + "小时");

        return result;
    }

    public static String formatClock(long time) {
        if (time < 0)
            time = 0;

        // Hours are not limited to a day, e.g. 360000 s gives "100:00:00" and 3725 s gives
        // "01:02:05".
        long hour = time / 3600;
        long mimute = (time - 3600 * hour) / 60;
        long second = time % 60;

        String result = "";
        result += hour < 10 ? ("0" + hour) : ("" + hour);
        result += ":";
        result += mimute < 10 ? ("0" + mimute) : ("" + mimute);
        result += ":";
        result += second < 10 ? ("0" + second) : ("" + second);

        return result;
    }

    /**
     * Seconds left as "hh:mm:ss", with days in front when there are any ("1天02:00:00").
     */
    public static String formatCountdown(long seconds) {
        return formatDurationDayHourMinuteSecond(Math.max(seconds, 0));
    }

    public static String formatSeconds(int seconds) {
        // Negative values clamp to "0".
        return String.valueOf(Math.max(seconds, 0));
    }
}
