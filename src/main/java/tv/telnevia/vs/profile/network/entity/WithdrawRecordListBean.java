package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of withdrawal records. Money is in fen; createTime is unix seconds and createTimeUsec
 * its microseconds, which together name the record when it is urged.
 */
public class WithdrawRecordListBean {

    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        /** The row's open/closed state in the list; not sent by the server. */
        private transient boolean expand;
        @SerializedName("create_time")
        private long createTime;
        @SerializedName("create_time_usec")
        private long createTimeUsec;
        /** 3 under review, 6 urged; the adapter names the others. */
        private int status;
        private String icon;
        private String title;
        private int money;
        @SerializedName("withdraw_description")
        private String withdrawDescription;
        @SerializedName("withdraw_fail_suggestion")
        private String withdrawFailSuggestion;
        @SerializedName("show_urgent_btn")
        private boolean showUrgentBtn;

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getCreateTimeUsec() {
            return createTimeUsec;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getMoney() {
            return money;
        }

        public String getWithdrawDescription() {
            return withdrawDescription;
        }

        public String getWithdrawFailSuggestion() {
            return withdrawFailSuggestion;
        }

        public boolean isShowUrgentBtn() {
            return showUrgentBtn;
        }
    }
}
