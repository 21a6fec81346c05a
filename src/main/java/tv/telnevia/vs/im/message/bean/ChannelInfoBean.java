/*
 * Holds a list of LinkedRouteBean under the JSON key "chanList" for Gson and carries it across a
 * Parcel. writeToParcel writes the list as a typed list, and the Parcel constructor rebuilds it
 * with LinkedRouteBean.CREATOR. A null list is written as a null marker and comes back as null.
 */
package tv.telnevia.vs.im.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelInfoBean implements Parcelable {
    @SerializedName("chanList")
    private List<LinkedRouteBean> chanList;

    public ChannelInfoBean(List<LinkedRouteBean> chanList) {
        this.chanList = chanList;
    }

    public List<LinkedRouteBean> getChanList() {
        return chanList;
    }

    public void setChanList(List<LinkedRouteBean> chanList) {
        this.chanList = chanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.chanList);
    }

    protected ChannelInfoBean(Parcel in) {
        // Needs LinkedRouteBean.CREATOR to read entries in the same layout that writeTypedList
        // produced.
        this.chanList = in.createTypedArrayList(LinkedRouteBean.CREATOR);
    }

    public static final Parcelable.Creator<ChannelInfoBean> CREATOR = new Parcelable.Creator<ChannelInfoBean>() {
        @Override
        public ChannelInfoBean createFromParcel(Parcel source) {
            return new ChannelInfoBean(source);
        }

        @Override
        public ChannelInfoBean[] newArray(int size) {
            return new ChannelInfoBean[size];
        }
    };
}
