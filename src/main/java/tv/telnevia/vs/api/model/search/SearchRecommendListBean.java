/*
 * Gson-mapped recommendation response: a single "list" array whose entries are the nested ListBean
 * rows, each row describing one team together with its game. Gson builds the outer object and each
 * ListBean by reflection from the snake_case keys named in the annotations. Fields whose keys are
 * missing keep Java defaults: null for Strings and the list, 0 for ints. Setters only overwrite
 * fields and do no checks.
 */
package tv.telnevia.vs.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchRecommendListBean {

    /**
     * Null when the response has no "list" key; an empty JSON array gives an empty ArrayList
     * instead.
     */
    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so Gson can create it without an outer SearchRecommendListBean
     * instance. It describes a team much like SearchTeamListBean does, but this one carries game
     * fields and an is_join value, has no official_auth, and holds team_id as an int rather than a
     * String.
     */
    public static class ListBean {
        /**
         * Kept as raw text exactly as sent; nothing here parses it into a color value.
         */
        @SerializedName("badge_color")
        private String badgeColor;
        @SerializedName("badge_url")
        private String badgeUrl;
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("game_img")
        private String gameImg;
        @SerializedName("game_name")
        private String gameName;
        /**
         * Plain int from the JSON; a missing key reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        @SerializedName("is_join")
        private int isJoin;
        @SerializedName("level")
        private int level;
        @SerializedName("members_count")
        private int membersCount;
        @SerializedName("red")
        private int red;
        @SerializedName("signature")
        private String signature;
        @SerializedName("special")
        private int special;
        /**
         * Typed int here while SearchTeamListBean stores team_id as a String, so comparing ids
         * across the two models requires a conversion.
         */
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("team_name")
        private String teamName;

        public String getBadgeColor() {
            return badgeColor;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public int getGameId() {
            return gameId;
        }

        public String getGameImg() {
            return gameImg;
        }

        public String getGameName() {
            return gameName;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public int getLevel() {
            return level;
        }

        public int getMembersCount() {
            return membersCount;
        }

        public int getRed() {
            return red;
        }

        public String getSignature() {
            return signature;
        }

        public int getSpecial() {
            return special;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setBadgeColor(String badgeColor) {
            this.badgeColor = badgeColor;
        }

        public void setBadgeUrl(String badgeUrl) {
            this.badgeUrl = badgeUrl;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public void setGameImg(String gameImg) {
            this.gameImg = gameImg;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMembersCount(int membersCount) {
            this.membersCount = membersCount;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

    }
}
