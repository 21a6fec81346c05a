/*
 * Gathers everything about one room before play: ids, game mode, timing, map, brawler pool, and
 * the members and team of each side. Every field except readyTime is read-only here. readyTime has
 * a setter, so a caller can change the countdown on the object it holds. Across a Parcel the whole
 * bean, nested lists and TeamBean included, travels as one Gson JSON string that CREATOR rebuilds.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.team.network.entity.BrawlerItem;

/**
 * The preparation of a Brawl Stars room: mode (16 is team mode), map, brawlers, both sides.
 */
public class HYLDPrepareBean implements Serializable, Parcelable {
    private int roomId;
    private String groupid;
    private int gameMode;
    /**
     * This is the only mutable field. setReadyTime overwrites it, so later reads and later parcels
     * carry the new value, not the one first received.
     */
    private int readyTime;
    /**
     * Kept as text, not a number, so a caller that needs a count must parse it first.
     */
    private String punishTimes;
    private String locationName;
    private String locationPic;
    private List<BrawlerItem> brawlers;
    /**
     * sideA and sideB hold each side's members, while teamA and teamB hold each side's team name
     * and badge.
     */
    private List<TeamChatMember> sideA;
    private List<TeamChatMember> sideB;
    private TeamBean teamA;
    private TeamBean teamB;

    public int getRoomId() {
        return roomId;
    }

    public String getGroupid() {
        return groupid;
    }

    public int getGameMode() {
        return gameMode;
    }

    public int getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(int readyTime) {
        this.readyTime = readyTime;
    }

    public String getPunishTimes() {
        return punishTimes;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationPic() {
        return locationPic;
    }

    public List<BrawlerItem> getBrawlers() {
        return brawlers;
    }

    public List<TeamChatMember> getSideA() {
        return sideA;
    }

    public List<TeamChatMember> getSideB() {
        return sideB;
    }

    public TeamBean getTeamA() {
        return teamA;
    }

    public TeamBean getTeamB() {
        return teamB;
    }

    public static final Creator<HYLDPrepareBean> CREATOR = new Creator<HYLDPrepareBean>() {
        @Override
        public HYLDPrepareBean createFromParcel(Parcel in) {
            // Rebuilds the whole room from the one JSON string, with the member and brawler lists
            // parsed back into their element types.
            return new Gson().fromJson(in.readString(), HYLDPrepareBean.class);
        }

        @Override
        public HYLDPrepareBean[] newArray(int size) {
            return new HYLDPrepareBean[size];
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

    /**
     * Needs no parcel code because Gson writes it inside the outer bean's JSON. It must still be
     * Serializable, since Java serialization of the outer bean fails on any field that is not.
     */
    public static class TeamBean implements Serializable {
        private String teamName;
        private String badgeUrl;

        public String getTeamName() {
            return teamName;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }
    }
}
