/*
 * Carries one row of a team ranking: rank, team id, name, badge, score and an end time. It crosses
 * Parcels as a single Gson JSON string that CREATOR parses back, so writer and reader stay in step
 * only while both use this one-string form.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A team's place in the Brawl Stars ranking; endDate in seconds.
 */
public class HYLDTeamRankBean implements Serializable, Parcelable {
    private int rank;
    private int teamId;
    private String teamName;
    private String badgeUrl;
    private int score;
    /**
     * A long, so large values fit. Multiply by 1000 before passing it to APIs that take
     * milliseconds: 90 becomes 90000.
     */
    private long endDate;

    public int getRank() {
        return rank;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public int getScore() {
        return score;
    }

    public long getEndDate() {
        return endDate;
    }

    public static final Creator<HYLDTeamRankBean> CREATOR = new Creator<HYLDTeamRankBean>() {
        @Override
        public HYLDTeamRankBean createFromParcel(Parcel in) {
            // Each call makes a fresh Gson, so no parser state is shared between parcels.
            return new Gson().fromJson(in.readString(), HYLDTeamRankBean.class);
        }

        @Override
        public HYLDTeamRankBean[] newArray(int size) {
            return new HYLDTeamRankBean[size];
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
