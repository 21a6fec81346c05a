package tv.telnevia.vs.api.model.match;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists user-created matches. Each ListBean mixes read-only fields, such as ids, status, enroll
 * count and audit note, with settable ones, such as room name, times, ticket and the password
 * flag; needPwd() turns the int flag into a boolean.
 */
public class MatchHomeBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A user-created match. Times are in seconds; bonusAmount in fen; needPwd 1 asks a password.
     */
    public static class ListBean implements Serializable {
        /**
         * match_id, a String, and matchId, an int, are separate fields; nothing here keeps them in
         * step.
         */
        private String match_id;
        private int matchId;
        private int status;
        private String roomName;
        private String icon;
        private String cover;
        private String video;
        private String slogan;
        private String link;
        private String note;
        private int serverId;
        private int roomMode;
        private int playerNum;
        private int minPlayerNum;
        private int enrollCount;
        private int ticket;
        /**
         * Each ticket type gives a name and a count; the list has no setter, so it is null unless
         * the response carries it.
         */
        private ArrayList<TicketTypeConf> ticketTypeConf;
        private int bonusType;
        private int bonusAmount;
        /**
         * bonus_conf is kept as a raw String; getBonusConfBean returns it unchanged, and nothing
         * here parses it.
         */
        private String bonus_conf;
        private long enrollTime;
        private long startTime;
        /**
         * Unlike enrollTime and startTime, createTime is an int, so milliseconds need createTime *
         * 1000L; createTime * 1000 in int arithmetic overflows for values above 2147483.
         */
        private int createTime;
        private String auditNote;
        private boolean haveRefund;
        private int needPwd;
        private String enrollPwd;
        private boolean again;

        public String getMatch_id() {
            return match_id;
        }

        public int getMatchId() {
            return matchId;
        }

        public int getStatus() {
            return status;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public int getRoomMode() {
            return roomMode;
        }

        public void setRoomMode(int roomMode) {
            this.roomMode = roomMode;
        }

        public int getPlayerNum() {
            return playerNum;
        }

        public void setPlayerNum(int playerNum) {
            // playerNum and minPlayerNum are set independently; nothing here checks that
            // minPlayerNum stays at or below playerNum.
            this.playerNum = playerNum;
        }

        public int getMinPlayerNum() {
            return minPlayerNum;
        }

        public void setMinPlayerNum(int minPlayerNum) {
            this.minPlayerNum = minPlayerNum;
        }

        public int getEnrollCount() {
            return enrollCount;
        }

        /**
         * ticket is a single int kept apart from ticketTypeConf; changing one does not update the
         * other.
         */
        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public ArrayList<TicketTypeConf> getTicketTypeConf() {
            return ticketTypeConf;
        }

        public int getBonusType() {
            return bonusType;
        }

        public void setBonusType(int bonusType) {
            this.bonusType = bonusType;
        }

        public int getBonusAmount() {
            return bonusAmount;
        }

        public String getBonusConfBean() {
            return bonus_conf;
        }

        public long getEnrollTime() {
            return enrollTime;
        }

        public void setEnrollTime(long enrollTime) {
            this.enrollTime = enrollTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getAuditNote() {
            return auditNote;
        }

        /**
         * haveRefund is false when deserialization leaves it unset, as for any Java boolean field.
         */
        public boolean isHaveRefund() {
            return haveRefund;
        }

        public int getNeedPwd() {
            return needPwd;
        }

        public void setNeedPwd(int needPwd) {
            this.needPwd = needPwd;
        }

        /**
         * enrollPwd has only a getter, so its value comes from deserialization alone, while the
         * needPwd flag can be changed through setNeedPwd.
         */
        public String getEnrollPwd() {
            return enrollPwd;
        }

        public boolean isAgain() {
            return again;
        }

        public void setAgain(boolean again) {
            this.again = again;
        }

        /**
         * Returns true only for 1; 0, 2 or -1 all give false, so setNeedPwd(2) does not ask for a
         * password.
         */
        public boolean needPwd() {
            return needPwd == 1;
        }

        /**
         * One ticket type of a match, read-only, with a name and a count.
         */
        public static class TicketTypeConf implements Serializable {
            private String ticketName;
            private int ticketCount;

            public String getTicketName() {
                return ticketName;
            }

            public int getTicketCount() {
                return ticketCount;
            }
        }
    }
}
