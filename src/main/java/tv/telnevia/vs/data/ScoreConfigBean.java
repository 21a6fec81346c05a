/*
 * Holds win, draw and lose values as three strings and round-trips them through a Parcel in that
 * order.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreConfigBean implements Parcelable {
    private String win;
    private String draw;
    private String lose;

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    /**
     * This is the only constructor; it is protected and reads from a Parcel, so there is no public
     * way to build an empty instance. Reads must follow the win, draw, lose order that
     * writeToParcel uses.
     */
    protected ScoreConfigBean(Parcel in) {
        win = in.readString();
        draw = in.readString();
        lose = in.readString();
    }

    public static final Creator<ScoreConfigBean> CREATOR = new Creator<ScoreConfigBean>() {
        @Override
        public ScoreConfigBean createFromParcel(Parcel in) {
            return new ScoreConfigBean(in);
        }

        @Override
        public ScoreConfigBean[] newArray(int size) {
            return new ScoreConfigBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the constructor: swapping two writes would swap the values
        // on read, so draw might come back as win.
        dest.writeString(win);
        dest.writeString(draw);
        dest.writeString(lose);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
