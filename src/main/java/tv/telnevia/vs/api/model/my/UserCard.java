/*
 * Extends MKUser into a profile card by adding custom backgrounds, match statistics in the nested
 * MatchBean, a forbidden flag and an unregister marker. The badge and reputation accessors work on
 * fields declared in MKUser rather than here.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.api.model.MKUser;

public class UserCard extends MKUser {


    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public int getReputation() {
        return reputation;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    /**
     * 用户设定的背景
     */
    private List<String> backgrounds;

    public List<String> getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(List<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Null when the payload carries no match key, so getMatch can return null and its counts must
     * be guarded before use.
     */
    private MatchBean match;

    public MatchBean getMatch() {
        return match;
    }

    public void setMatch(MatchBean match) {
        this.match = match;
    }

    /**
     * Being static, it needs no enclosing UserCard to be created; its private fields are filled
     * through keys such as room_num, win_num and prize_num.
     */
    public static class MatchBean {
        /**
         * 用户在那些战队拥有小金库所有车型的数量
         */
        @SerializedName("have_money_count")
        private int haveMoneyCount;
        /**
         * 所有参与对局
         */
        @SerializedName("room_num")
        private int roomNum;
        /**
         * 获胜对局
         */
        @SerializedName("win_num")
        private int winNum;
        /**
         * 获胜率
         */
        @SerializedName("win_rate")
        private String winRate;
        /**
         * 拿奖次数 (赛事中排前3）
         */
        @SerializedName("prize_num")
        private int prizeNum;

        public int getHaveMoneyCount() {
            return haveMoneyCount;
        }

        public void setHaveMoneyCount(int haveMoneyCount) {
            this.haveMoneyCount = haveMoneyCount;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public int getWinNum() {
            return winNum;
        }

        public void setWinNum(int winNum) {
            this.winNum = winNum;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public void setPrizeNum(int prizeNum) {
            this.prizeNum = prizeNum;
        }
    }

    public int forbidden;

    /** Above 0 when the account has been deleted. */
    private int unregister;

    public int getUnregister() {
        return unregister;
    }
}
