/*
 * Wraps a server time object made of a type tag and an ISO-8601 UTC string, and formats it for
 * display. Every formatter calls getDate, which parses iso as UTC, and then renders the result in
 * the device's default time zone and locale. Each formatter returns null when parsing fails.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Time implements Serializable {
    private String __type;
    private String iso;

    public String get__type() {
        return __type;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getFormatTime() {
        // A new SimpleDateFormat on each call, so no formatter instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = getDate();
        return date != null ? format.format(date) : null;
    }

    public String getHourFormatTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = getDate();
        return date != null ? format.format(date) : null;
    }

    public String getCHNFormatTime() {
        SimpleDateFormat format = new SimpleDateFormat("M月d日");
        Date date = getDate();
        return date != null ? format.format(date) : null;
    }

    public String getWeekDayFormatTime() {
        // Pattern E gives the short day name in the default locale, whereas getWeekOfDate always
        // returns Chinese names.
        SimpleDateFormat format = new SimpleDateFormat("E");
        Date date = getDate();
        return date != null ? format.format(date) : null;
    }

    public String getWeekOfDate(){
        String weekday[] = new String[] {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        Date date = getDate();
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array. Monday is 2, which gives index 1, 星期一.
        return weekday[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public Date getDate() {
        Date date = null;
        // The Z is a quoted literal, so the zone comes only from setTimeZone; a string without the
        // .SSS part fails to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A ParseException is caught and logged, leaving date null, which every formatter
            // above turns into a null result.
            date = sdf.parse(getIso());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
