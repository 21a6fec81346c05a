/*
 * Holds one scheduled round with a start time in seconds and builds display text from them. The
 * round label is rebuilt from a string resource on every read, while the date and day-time strings
 * are formatted once from time and then kept.
 */
package tv.telnevia.vs.enroll.data;

import android.text.TextUtils;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;

public class ScheduleMatchBean {
    private int round;
    private long time;
    private String roundText;
    private String date;
    private String dayTime;

    public String getRoundText() {
        // Rebuilt from round on each call, so any value passed to setRoundText is overwritten on
        // the next read.
        roundText = App.getAppContext().getString(R.string.rounds, round);
        return roundText;
    }

    public void setRoundText(String roundText) {
        this.roundText = roundText;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        if (TextUtils.isEmpty(date)) {
            // time is in seconds, so for example 90 becomes 90000 ms here. The result is cached,
            // so a later setTime has no effect until the date is cleared.
            date = DateUtils.formatChineseMonthDay(time * 1000L);
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayTime() {
        if (TextUtils.isEmpty(dayTime)) {
            dayTime = DateUtils.formatMinuteSecond(time * 1000L);
        }
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
}
