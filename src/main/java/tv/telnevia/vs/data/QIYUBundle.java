/*
 * Parcelable holder for a single title string, which has a fixed default when built through the
 * no-argument constructor.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class QIYUBundle implements Parcelable {

    private String title = "示例客服";

    public QIYUBundle(){}

    /**
     * Reads back the one string written by writeToParcel; a null title round-trips as null rather
     * than reverting to the default.
     */
    protected QIYUBundle(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QIYUBundle> CREATOR = new Parcelable.Creator<QIYUBundle>() {
        @Override
        public QIYUBundle createFromParcel(Parcel source) {
            return new QIYUBundle(source);
        }

        @Override
        public QIYUBundle[] newArray(int size) {
            return new QIYUBundle[size];
        }
    };
}
