/*
 * Maps one room result from JSON through Gson's SerializedName keys into read-only fields; with no
 * setters, every value comes from deserialization. It holds the two team headers, the two player
 * lists, the map picture and name, and three integer counters. Absent keys leave ints at 0 and
 * objects and lists null, so callers must check thisTeam, otherTeam, thisSide and otherSide before
 * use.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;
import tv.telnevia.vs.api.model.my.Badge;

import java.util.ArrayList;

/**
 * The result of one game-5 room as seen by the user: both sides, both teams, the map and the user's own stats.
 */
public class BrawlDataBean {
    /**
     * Kept as the raw server int; no meaning is assigned to its values here.
     */
    @SerializedName("result")
    private int result;
    @SerializedName("game_mode")
    private int gameMode;
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("nick")
    private String nick;
    /**
     * Both team headers share the TeamBean type, so the same code can render either side.
     */
    @SerializedName("this_team")
    private TeamBean thisTeam;
    @SerializedName("other_team")
    private TeamBean otherTeam;
    @SerializedName("this_side")
    private ArrayList<ThisSideBean> thisSide;
    @SerializedName("other_side")
    private ArrayList<OtherSideBean> otherSide;
    @SerializedName("location_pic")
    private String locationPic;
    @SerializedName("location_name")
    private String locationName;
    /**
     * Read from the key exactly as spelled here; the getter of the same name returns it unchanged.
     */
    @SerializedName("kiils")
    private int kiils;
    @SerializedName("damage_dealt")
    private int damageDealt;
    @SerializedName("gem_grab_gems_collected")
    private int gemGrabGemsCollected;

    public int getResult() {
        return result;
    }

    public int getGameMode() {
        return gameMode;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getNick() {
        return nick;
    }

    public TeamBean getThisTeam() {
        return thisTeam;
    }

    public TeamBean getOtherTeam() {
        return otherTeam;
    }

    public ArrayList<ThisSideBean> getThisSide() {
        return thisSide;
    }

    public ArrayList<OtherSideBean> getOtherSide() {
        return otherSide;
    }

    public String getLocationPic() {
        return locationPic;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getKiils() {
        return kiils;
    }

    public int getDamageDealt() {
        return damageDealt;
    }

    public int getGemGrabGemsCollected() {
        return gemGrabGemsCollected;
    }

    /**
     * Badge URL and name of one team, used for both this_team and other_team.
     */
    public static class TeamBean {
        @SerializedName("badge_url")
        private String badgeUrl;
        @SerializedName("team_name")
        private String teamName;

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public String getTeamName() {
            return teamName;
        }
    }

    /**
     * One player of the this_side list, with id, avatar, nick, badge and user type.
     */
    public static class ThisSideBean {
        @SerializedName("uid")
        private int uid;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("nick")
        private String nick;
        @SerializedName("badge")
        private Badge badge;
        @SerializedName("user_type")
        private int userType;

        public int getUid() {
            return uid;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getNick() {
            return nick;
        }

        public Badge getBadge() {
            return badge;
        }

        public int getUserType() {
            return userType;
        }
    }

    /**
     * Matches ThisSideBean field by field, but is a separate type, so a list of one cannot be
     * passed where the other is expected.
     */
    public static class OtherSideBean {
        @SerializedName("uid")
        private int uid;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("nick")
        private String nick;
        @SerializedName("badge")
        private Badge badge;
        @SerializedName("user_type")
        private int userType;

        public int getUid() {
            return uid;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getNick() {
            return nick;
        }

        public Badge getBadge() {
            return badge;
        }

        public int getUserType() {
            return userType;
        }
    }
}
