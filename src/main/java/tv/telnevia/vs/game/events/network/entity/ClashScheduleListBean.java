/*
 * Gson model whose "list" array becomes ListBean rows, one per contestant, each holding uid,
 * avatar, nick, user type, badge, in-game nick and the is_deny_seniority value, read by the keys
 * in @SerializedName.
 */
package tv.telnevia.vs.game.events.network.entity;

import com.google.gson.annotations.SerializedName;
import tv.telnevia.vs.api.model.my.Badge;

import java.util.ArrayList;

/**
 * One page of the contestants of a card-game stage.
 */
public class ClashScheduleListBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("uid")
        private int uid;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("nick")
        private String nick;
        @SerializedName("user_type")
        private int userType;
        /**
         * Parsed as a nested Badge object; stays null when the key is absent.
         */
        @SerializedName("badge")
        private Badge badge;
        @SerializedName("user_game_nick")
        private String userGameNick;
        /**
         * Kept as the raw int the server sends; nothing here turns it into a boolean, so callers
         * compare the value themselves.
         */
        @SerializedName("is_deny_seniority")
        private int isDenySeniority;

        public int getUid() {
            return uid;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getNick() {
            return nick;
        }

        public int getUserType() {
            return userType;
        }

        public Badge getBadge() {
            return badge;
        }

        public String getUserGameNick() {
            return userGameNick;
        }

        public int getIsDenySeniority() {
            return isDenySeniority;
        }
    }
}
