package tv.telnevia.vs.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A coach's banner: type 0 is a picture, 1 a video with its cover picture.
 */
public class CoachBannerBean implements Serializable, Parcelable {
    private String imgUrl;
    private int type;
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public static final Creator<CoachBannerBean> CREATOR = new Creator<CoachBannerBean>() {
        @Override
        public CoachBannerBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CoachBannerBean.class);
        }

        @Override
        public CoachBannerBean[] newArray(int size) {
            return new CoachBannerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, so nested lists need no parcel code of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
