/*
 * Holds a nickname and a prize name, and marqueeMessage joins them into one styled line for a
 * marquee view. It can also be passed between Android components as a Parcel. Both fields start as
 * empty strings, so a bean built with the no-arg constructor yields an empty message until both
 * setters give non-empty values. Parcel writing and reading use the same order, nick then prize.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sunfusheng.marqueeview.IMarqueeItem;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

public class ArenaItemMarqueeBean implements Parcelable, IMarqueeItem{

    private String nick                        = "";
    private String prize                       = "";

    public ArenaItemMarqueeBean () {}

    protected ArenaItemMarqueeBean (Parcel in) {
        nick = in.readString();
        prize = in.readString();
    }

    @Override
    public CharSequence marqueeMessage () {
        // TextUtils.isEmpty treats null as empty, so either field being null or "" (for example
        // after a setter call) gives an empty message instead of a partial line.
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(prize)) {
            return "";
        } else {
            // Without an application context the resource string and color cannot be looked up, so
            // it returns an empty message rather than failing on the calls below.
            if (null == App.getAppContext()) {
                return "";
            }
            // The result is nick, then the R.string.get text colored with R.color.color_acb1cc,
            // then prize. With nick "A" and prize "B", only the middle piece carries the span, and
            // "A" and "B" keep the default color.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(nick);
            SpannableString ss = new SpannableString(App.getAppContext().getResources().getString(R.string.get));
            ss.setSpan(
                    new ForegroundColorSpan(App.getAppContext().getResources().getColor(R.color.color_acb1cc)), 0,
                    ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
            builder.append(prize);
            return builder;
        }
    }

    public String getNick () {
        return nick;
    }

    public void setNick (String nick) {
        this.nick = nick;
    }

    public String getPrize () {
        return prize;
    }

    public void setPrize (String prize) {
        this.prize = prize;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeString(prize);
    }

    /**
     * Android needs this static CREATOR to rebuild the bean from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<ArenaItemMarqueeBean> CREATOR = new Creator<ArenaItemMarqueeBean>() {
        @Override
        public ArenaItemMarqueeBean createFromParcel (Parcel in) {
            return new ArenaItemMarqueeBean(in);
        }

        @Override
        public ArenaItemMarqueeBean[] newArray (int size) {
            return new ArenaItemMarqueeBean[size];
        }
    };
}
