/*
 * Holds one player's result as the data delivers it: profile and badge, user flags, room and map,
 * placement, three stat texts and a bonus. Every field is read-only and kept raw, with strings
 * left unparsed, so parsing and formatting are the caller's job. Both the outer and the nested
 * class are Serializable, so the whole result can go through Java serialization.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A Peace Elite game result; param_1..3 are kills, survival and damage as text.
 */
public class PeaceGameResultBean implements Serializable {
    private String img;
    private String nick;
    private Badge badge;
    private int userType;
    /**
     * An int flag, not a boolean, so callers test its value.
     */
    private int is_vip;
    private String user_game_nick;
    private String room_name;
    /**
     * Placement is text, so a caller must parse it before comparing ranks numerically.
     */
    private String rank;
    private String mapName;
    private String mapUrl;
    private String param_1;
    private String param_2;
    private String param_3;
    private BonusTextBean bonus_text;

    public String getImg() {
        return img;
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

    public int getIs_vip() {
        return is_vip;
    }

    public String getUser_game_nick() {
        return user_game_nick;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRank() {
        return rank;
    }

    public String getMapName() {
        return mapName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getParam_1() {
        return param_1;
    }

    public String getParam_2() {
        return param_2;
    }

    public String getParam_3() {
        return param_3;
    }

    public BonusTextBean getBonus_text() {
        return bonus_text;
    }

    /**
     * Must stay Serializable, because a non-serializable field would make serializing the whole
     * result fail.
     */
    public static class BonusTextBean implements Serializable {
        /**
         * A double, so a fractional count such as 0.5 keeps its fraction.
         */
        private double prize_count;
        private String prize_name;

        public double getPrize_count() {
            return prize_count;
        }

        public String getPrize_name() {
            return prize_name;
        }
    }
}
