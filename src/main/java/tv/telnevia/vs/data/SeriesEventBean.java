/*
 * Holds one series-style event: everything EventBean carries, plus a prize text, a list of timed
 * stages, a self status code and a single flag. Gson fills it through the public no-arg
 * constructor, reading time_list and self_status from their JSON keys and the other fields by
 * name. As a Parcelable, the parent state is written and read first, then prize, the stage list,
 * selfStatus and single. Both sides must keep this exact sequence.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesEventBean extends EventBean {

    /**
     * Rebuilds instances by delegating to the createItem and createArray helpers. The parcel
     * constructor does the field-by-field reading.
     */
    public static final Creator<SeriesEventBean> CREATOR = new Creator<SeriesEventBean>() {
        @Override
        public SeriesEventBean createFromParcel(Parcel in) {
            return createItem(in);
        }

        @Override
        public SeriesEventBean[] newArray(int size) {
            return createArray(size);
        }

        protected SeriesEventBean createItem(Parcel in) {
            return new SeriesEventBean(in);
        }

        protected SeriesEventBean[] createArray(int size) {
            return new SeriesEventBean[size];
        }
    };
    private String prize;
    @SerializedName("time_list")
    private List<TimeListBean> timeList;
    @SerializedName("self_status")
    private int selfStatus;
    /**
     * Starts at 0 on the no-arg path, so JSON without a single key leaves it 0.
     */
    private int single = 0;

    public SeriesEventBean() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: super(in) consumes the EventBean part
     * before any field here. A null timeList, written by writeTypedList as a null marker, comes
     * back as null rather than an empty list.
     */
    protected SeriesEventBean(Parcel in) {
        super(in);
        this.prize = in.readString();
        this.timeList = in.createTypedArrayList(TimeListBean.CREATOR);
        this.selfStatus = in.readInt();
        this.single = in.readInt();
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeListBean> timeList) {
        this.timeList = timeList;
    }

    public int getSingle() {
        return single;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public int getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the parcel constructor calls super(in) before reading
        // prize.
        super.writeToParcel(dest, flags);
        dest.writeString(this.prize);
        dest.writeTypedList(this.timeList);
        dest.writeInt(this.selfStatus);
        dest.writeInt(this.single);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One entry of the time list, with a title, an integer status and a long time value. It is
     * parceled as title, status, time.
     */
    public static class TimeListBean implements Parcelable {

        public static final Creator<TimeListBean> CREATOR = new Creator<TimeListBean>() {
            @Override
            public TimeListBean createFromParcel(Parcel in) {
                return createItem(in);
            }

            @Override
            public TimeListBean[] newArray(int size) {
                return createArray(size);
            }

            protected TimeListBean createItem(Parcel in) {
                return new TimeListBean(in);
            }

            protected TimeListBean[] createArray(int size) {
                return new TimeListBean[size];
            }
        };
        private String title;
        private int status;
        private long time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeInt(this.status);
            dest.writeLong(this.time);
        }

        public TimeListBean() {
        }

        /**
         * Must read title, status and time in the order writeToParcel writes them, or every later
         * value shifts.
         */
        protected TimeListBean(Parcel in) {
            this.title = in.readString();
            this.status = in.readInt();
            this.time = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
