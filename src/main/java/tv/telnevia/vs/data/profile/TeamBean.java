/*
 * Holds a team's icon and name and carries them between Android components as a Parcelable.
 * writeToParcel writes icon and then name, and the Parcel constructor reads them back in that same
 * order through CREATOR.
 */
package tv.telnevia.vs.data.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamBean implements Parcelable {

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.name);
    }

    /**
     * The public no-arg constructor leaves both fields null until they are set; the Parcel
     * constructor below serves CREATOR.
     */
    public TeamBean() {
    }

    protected TeamBean(Parcel in) {
        this.icon = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<TeamBean> CREATOR = new Parcelable.Creator<TeamBean>() {
        @Override
        public TeamBean createFromParcel(Parcel source) {
            return new TeamBean(source);
        }

        @Override
        public TeamBean[] newArray(int size) {
            return new TeamBean[size];
        }
    };
}
