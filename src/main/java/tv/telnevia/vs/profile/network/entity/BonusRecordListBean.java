/*
 * Holds one page of bonus records as Gson reads it from the server's JSON. The outer bean carries
 * the rows and the server's total, and each ListBean row is read-only: Gson fills it by reflection
 * and no setter is offered.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of bonus (reward) records. Money is in fen, times are unix seconds.
 */
public class BonusRecordListBean {

    /**
     * Stays null when the reply has no list key, because Gson leaves absent fields at their
     * default, so callers must check it.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        /** 1 and 3 are match bonuses, 5 a brand-cooperation bonus; others are plain records. */
        private int type;
        /**
         * Each SerializedName maps a snake_case JSON key onto a camelCase field; without it Gson
         * would look for a key named like the field and leave the field at zero.
         */
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("match_id")
        private int matchId;
        @SerializedName("create_time")
        private long createTime;
        private String icon;
        private String title;
        private String description;
        /**
         * In fen, so 1250 stands for 12.50 yuan; the view does any conversion.
         */
        private int money;
        @SerializedName("status_description")
        private String statusDescription;
        /** 1 waiting to arrive, 2 arrived. */
        private int status;
        @SerializedName("withdraw_surplus_second")
        private long withdrawSurplusSecond;
        /**
         * An int flag read as sent; Gson does not map it to a boolean.
         */
        @SerializedName("is_cancel")
        private int isCancel;

        public int getType() {
            return type;
        }

        public int getGameId() {
            return gameId;
        }

        public int getMatchId() {
            return matchId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getMoney() {
            return money;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public int getStatus() {
            return status;
        }

        public long getWithdrawSurplusSecond() {
            return withdrawSurplusSecond;
        }

        public int getIsCancel() {
            return isCancel;
        }
    }
}
