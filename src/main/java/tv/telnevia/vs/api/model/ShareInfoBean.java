/*
 * Carries share content that Gson parses from JSON and that is passed between Android components
 * as a Parcelable. Gson fills the annotated fields, and the nested chan_info object becomes a
 * ChannelInfo. source and teamBadgeColor declare no JSON key, yet they still travel in the parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same sequence.
 * ChannelInfo is written as a nested Parcelable inside this record, so the order in both classes
 * matters when either changes.
 */
package tv.telnevia.vs.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareInfoBean implements Parcelable{

    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("icon")
    private String icon;
    @SerializedName("route_url")
    private String routeUrl;
    @SerializedName("high_light_text")
    private String highLightText;
    @SerializedName("chan_info")
    private ChannelInfo channelInfo;
    @SerializedName("copy_text")
    private String copyText;
    @SerializedName("h5_url")
    private String h5Url;
    private int source;
    private String teamBadgeColor;

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel has no field tags, so
     * swapping two readString calls would quietly put the h5Url text into icon, for example,
     * rather than fail. This is the only constructor, so other code gets instances through CREATOR
     * or through deserialization.
     */
    protected ShareInfoBean(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        icon = in.readString();
        h5Url = in.readString();
        copyText = in.readString();
        highLightText = in.readString();
        routeUrl = in.readString();
        source = in.readInt();
        teamBadgeColor=in.readString();
        // Returns null when writeToParcel wrote a null channelInfo. The ChannelInfo class loader
        // is passed so that the nested CREATOR can be found.
        channelInfo = in.readParcelable(ChannelInfo.class.getClassLoader());
    }

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel in) {
            return new ShareInfoBean(in);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public String getCopyText() {
        return copyText;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getHighLightText() {
        return highLightText;
    }

    public String getIcon() {
        return icon;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public int getSource() {
        return source;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeamBadgeColor() {
        return teamBadgeColor;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTeamBadgeColor(String teamBadgeColor) {
        this.teamBadgeColor = teamBadgeColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 0 means no file descriptors are carried; only strings, an int and a nested Parcelable are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(icon);
        dest.writeString(h5Url);
        dest.writeString(copyText);
        dest.writeString(highLightText);
        dest.writeString(routeUrl);
        dest.writeInt(source);
        dest.writeString(teamBadgeColor);
        // A null channelInfo is written as a null marker, which readParcelable turns back into
        // null.
        dest.writeParcelable(channelInfo, flags);
    }

    /**
     * Nested under the chan_info key. Its JSON keys repeat the outer ones, but Gson scopes them to
     * this object, so the outer title and this title are read separately.
     */
    public static final class ChannelInfo implements Parcelable {

        @SerializedName("title")
        private String title;
        @SerializedName("sub_title")
        private String subTitle;
        @SerializedName("icon")
        private String icon;
        @SerializedName("route_url")
        private String routeUrl;
        @SerializedName("high_light_text")
        private String highLightText;

        /**
         * Reads five strings in the order writeToParcel writes them: title, subTitle, icon,
         * routeUrl, highLightText.
         */
        protected ChannelInfo(Parcel in) {
            title = in.readString();
            subTitle = in.readString();
            icon = in.readString();
            routeUrl = in.readString();
            highLightText = in.readString();
        }

        public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
            @Override
            public ChannelInfo createFromParcel(Parcel in) {
                return new ChannelInfo(in);
            }

            @Override
            public ChannelInfo[] newArray(int size) {
                return new ChannelInfo[size];
            }
        };

        public String getHighLightText() {
            return highLightText;
        }

        public String getIcon() {
            return icon;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setHighLightText(String highLightText) {
            this.highLightText = highLightText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(icon);
            dest.writeString(routeUrl);
            dest.writeString(highLightText);
        }
    }
}
