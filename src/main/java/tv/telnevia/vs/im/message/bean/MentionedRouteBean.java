/*
 * Holds a list of RouteBean under the JSON key "routeList" for Gson and carries it across a
 * Parcel. Each entry is written with writeTypedList and rebuilt through RouteBean.CREATOR. A null
 * list round-trips as null rather than as an empty list.
 */
package tv.telnevia.vs.im.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MentionedRouteBean implements Parcelable {

    @SerializedName("routeList")
    private List<RouteBean> routeList;

    public MentionedRouteBean(List<RouteBean> routeList) {
        this.routeList = routeList;
    }

    public List<RouteBean> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<RouteBean> routeList) {
        this.routeList = routeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.routeList);
    }

    protected MentionedRouteBean(Parcel in) {
        // The element layout is fixed by RouteBean's writeToParcel and its Parcel constructor.
        this.routeList = in.createTypedArrayList(RouteBean.CREATOR);
    }

    public static final Parcelable.Creator<MentionedRouteBean> CREATOR = new Parcelable.Creator<MentionedRouteBean>() {
        @Override
        public MentionedRouteBean createFromParcel(Parcel source) {
            return new MentionedRouteBean(source);
        }

        @Override
        public MentionedRouteBean[] newArray(int size) {
            return new MentionedRouteBean[size];
        }
    };
}
