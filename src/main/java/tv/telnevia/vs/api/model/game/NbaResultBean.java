/*
 * Models a game result reply that Gson fills: a list of teams under the key data, each team
 * holding its own list of player rows, plus a my_data block with one player's own statistics.
 * MyDataBean and UserListBean share the same capitalised statistic fields, and Gson matches them
 * to JSON keys spelled exactly the same way, such as Red, Score and MvpValue. Most statistics are
 * kept as strings exactly as sent, so any arithmetic or sorting on them needs parsing by the
 * caller. The accessors pass values straight through, without copying or checking.
 */
package tv.telnevia.vs.api.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.my.Badge;

public class NbaResultBean {
    /**
     * The JSON key data fills this list; it stays null when the key is absent, so callers need a
     * null check before iterating.
     */
    @SerializedName("data")
    private ArrayList<NbaTeamBean> teamBean;
    /**
     * No annotation, so the JSON key must be my_data, matching the field name with its underscore.
     */
    private MyDataBean my_data;

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this bean.
     */
    public ArrayList<NbaTeamBean> getTeamBean() {
        return teamBean;
    }


    public void setTeamBean(ArrayList<NbaTeamBean> teamBean) {
        this.teamBean = teamBean;
    }

    public MyDataBean getMy_data() {
        return my_data;
    }

    /**
     * The setter keeps the underscore so that it pairs with getMy_data on the field my_data.
     */
    public void setMy_data(MyDataBean my_data) {
        this.my_data = my_data;
    }

    /**
     * One player's own statistics; the field names are capitalised, and since Gson uses the field
     * name as the key, the JSON keys must be capitalised too.
     */
    public static class MyDataBean {
        /**
         * Red and Winner are the only ints in this class; every other statistic is a string.
         */
        private int Red;

        private String Assist;
        private String BlockShot;
        private String Interfere;
        private String Miss;
        private String MvpValue;
        private String PlayerRoleId;
        private String Rebound;
        private String RoleName;
        private String Score;
        private String StarId;
        private String Steal;
        private String TeamWorkScore;
        private String ThreeHitRate;
        private String ThreePoint;
        private String ThreeScoreThrow;
        private String TotalHitRate;
        private String TotalPoint;
        private String TotalThrow;
        /**
         * Defaults to 0 when the key is missing, which cannot be told apart from a sent 0.
         */
        private int Winner;

        public int getRed() {
            return Red;
        }

        public void setRed(int red) {
            // Assigns without this because the parameter name differs from the field only in case.
            Red = red;
        }

        public int getWinner() {
            return Winner;
        }

        public void setWinner(int winner) {
            Winner = winner;
        }

        public String getPlayerRoleId() {
            return PlayerRoleId;
        }

        public void setPlayerRoleId(String playerRoleId) {
            PlayerRoleId = playerRoleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public String getStarId() {
            return StarId;
        }

        public void setStarId(String starId) {
            StarId = starId;
        }

        /**
         * Returns the score text as received, or null if the key was absent; no number conversion
         * happens here.
         */
        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getRebound() {
            return Rebound;
        }

        public void setRebound(String rebound) {
            Rebound = rebound;
        }

        public String getAssist() {
            return Assist;
        }

        public void setAssist(String assist) {
            Assist = assist;
        }

        public String getBlockShot() {
            return BlockShot;
        }

        public void setBlockShot(String blockShot) {
            BlockShot = blockShot;
        }

        public String getTotalThrow() {
            return TotalThrow;
        }

        public void setTotalThrow(String totalThrow) {
            TotalThrow = totalThrow;
        }

        /**
         * Hit rates are strings as well, so their format reaches the caller unchanged and is not
         * checked here.
         */
        public String getTotalHitRate() {
            return TotalHitRate;
        }

        public void setTotalHitRate(String totalHitRate) {
            TotalHitRate = totalHitRate;
        }

        public String getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            TotalPoint = totalPoint;
        }

        public String getThreePoint() {
            return ThreePoint;
        }

        public void setThreePoint(String threePoint) {
            ThreePoint = threePoint;
        }

        public String getThreeScoreThrow() {
            return ThreeScoreThrow;
        }

        public void setThreeScoreThrow(String threeScoreThrow) {
            ThreeScoreThrow = threeScoreThrow;
        }

        public String getThreeHitRate() {
            return ThreeHitRate;
        }

        public void setThreeHitRate(String threeHitRate) {
            ThreeHitRate = threeHitRate;
        }

        public String getTeamWorkScore() {
            return TeamWorkScore;
        }

        public void setTeamWorkScore(String teamWorkScore) {
            TeamWorkScore = teamWorkScore;
        }

        public String getInterfere() {
            return Interfere;
        }

        public void setInterfere(String interfere) {
            Interfere = interfere;
        }

        public String getMiss() {
            return Miss;
        }

        public void setMiss(String miss) {
            Miss = miss;
        }

        public String getMvpValue() {
            return MvpValue;
        }

        public void setMvpValue(String mvpValue) {
            MvpValue = mvpValue;
        }

        public String getSteal() {
            return Steal;
        }

        public void setSteal(String steal) {
            Steal = steal;
        }
    }

    /**
     * One team, with its name, image, total score, red and win values, and the player rows held
     * under user_list.
     */
    public static class NbaTeamBean {
        /**
         * The annotation names the same key as the field, so renaming the field alone keeps
         * user_list as the JSON key.
         */
        @SerializedName("user_list")
        private ArrayList<UserListBean> user_list;
        /**
         * Unlike Red in MyDataBean, this key is the lowercase red, because it follows this field's
         * own name.
         */
        private int red;
        /**
         * The team total is text here, not a number, so comparing two teams' totals needs parsing
         * first.
         */
        @SerializedName("total_score")
        private String total_score;
        /**
         * team_img and team_name carry no annotation, so their JSON keys are the field names as
         * written.
         */
        private String team_img;

        private String team_name;

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        /**
         * Returns 0 when the key was missing, the same value as an explicit 0.
         */
        public int getRed() {
            return red;
        }

        public String getTeam_img() {
            return team_img;
        }

        public void setTeam_img(String team_img) {
            this.team_img = team_img;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        /**
         * Reads the field win, which is declared further down the class; field order does not
         * matter to Java or to Gson.
         */
        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public void setRed(int red) {
            this.red = red;
        }

        /**
         * Matched by the key win and kept as a string, unlike the int red.
         */
        private String win;

        public ArrayList<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(ArrayList<UserListBean> user_list) {
            this.user_list = user_list;
        }


        /**
         * One player row within a team. It has the same statistic fields as MyDataBean except Red,
         * plus the identity fields img, nick, star_name, uid, user_type and badge.
         */
        public static class UserListBean {

            private int Winner;
            private String PlayerRoleId;
            private String RoleName;
            private String StarId;
            private String Score;
            private String Rebound;
            private String Assist;
            private String BlockShot;
            private String TotalThrow;
            private String TotalHitRate;
            private String TotalPoint;
            private String ThreePoint;
            private String ThreeScoreThrow;
            private String ThreeHitRate;
            private String TeamWorkScore;
            private String Interfere;
            private String Miss;
            private String MvpValue;
            private String Steal;

            /**
             * These identity fields have no annotation, so star_name and the others are looked up
             * under their exact field names.
             */
            private String img;
            private String nick;
            private String star_name;

            /**
             * uid is a string, so ids are kept and compared as text, not as numbers.
             */
            private String uid;
            /**
             * The initializer sets 0, and because the class has an implicit no-argument
             * constructor, Gson keeps that 0 when user_type is absent.
             */
            @SerializedName("user_type")
            private int userType = 0;

            /**
             * Returns the Badge object held for this row, or null if the key badge was absent.
             */
            public Badge getBadge() {
                return badge;
            }

            public void setBadge(Badge badge) {
                this.badge = badge;
            }

            /**
             * Declared after its accessors; Gson reads it from the key badge.
             */
            private Badge badge;

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getStar_name() {
                return star_name;
            }

            public void setStar_name(String star_name) {
                this.star_name = star_name;
            }

            /**
             * Winner is an int here too, so a missing key reads as 0.
             */
            public int getWinner() {
                return Winner;
            }

            public void setWinner(int winner) {
                Winner = winner;
            }

            public String getPlayerRoleId() {
                return PlayerRoleId;
            }

            public void setPlayerRoleId(String playerRoleId) {
                PlayerRoleId = playerRoleId;
            }

            public String getRoleName() {
                return RoleName;
            }

            public void setRoleName(String roleName) {
                RoleName = roleName;
            }

            public String getStarId() {
                return StarId;
            }

            public void setStarId(String starId) {
                StarId = starId;
            }

            /**
             * Score, like the other statistics in this row, is text; compare it as a number only
             * after parsing.
             */
            public String getScore() {
                return Score;
            }

            public void setScore(String score) {
                Score = score;
            }

            public String getRebound() {
                return Rebound;
            }

            public void setRebound(String rebound) {
                Rebound = rebound;
            }

            public String getAssist() {
                return Assist;
            }

            public void setAssist(String assist) {
                Assist = assist;
            }

            public String getBlockShot() {
                return BlockShot;
            }

            public void setBlockShot(String blockShot) {
                BlockShot = blockShot;
            }

            public String getTotalThrow() {
                return TotalThrow;
            }

            public void setTotalThrow(String totalThrow) {
                TotalThrow = totalThrow;
            }

            public String getTotalHitRate() {
                return TotalHitRate;
            }

            public void setTotalHitRate(String totalHitRate) {
                TotalHitRate = totalHitRate;
            }

            public String getTotalPoint() {
                return TotalPoint;
            }

            public void setTotalPoint(String totalPoint) {
                TotalPoint = totalPoint;
            }

            public String getThreePoint() {
                return ThreePoint;
            }

            public void setThreePoint(String threePoint) {
                ThreePoint = threePoint;
            }

            public String getThreeScoreThrow() {
                return ThreeScoreThrow;
            }

            public void setThreeScoreThrow(String threeScoreThrow) {
                ThreeScoreThrow = threeScoreThrow;
            }

            public String getThreeHitRate() {
                return ThreeHitRate;
            }

            public void setThreeHitRate(String threeHitRate) {
                ThreeHitRate = threeHitRate;
            }

            public String getTeamWorkScore() {
                return TeamWorkScore;
            }

            public void setTeamWorkScore(String teamWorkScore) {
                TeamWorkScore = teamWorkScore;
            }

            public String getInterfere() {
                return Interfere;
            }

            public void setInterfere(String interfere) {
                Interfere = interfere;
            }

            public String getMiss() {
                return Miss;
            }

            public void setMiss(String miss) {
                Miss = miss;
            }

            /**
             * MvpValue is kept as a string too, so ranking players by it needs the caller to parse
             * it first.
             */
            public String getMvpValue() {
                return MvpValue;
            }

            public void setMvpValue(String mvpValue) {
                MvpValue = mvpValue;
            }

            public String getSteal() {
                return Steal;
            }

            public void setSteal(String steal) {
                Steal = steal;
            }
        }


    }

}
