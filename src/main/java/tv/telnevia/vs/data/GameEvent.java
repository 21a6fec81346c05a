/*
 * Holds one match record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. It extends EventBean and adds game-specific data: sub-rooms, winners, score
 * settings, season-pass values, schedules, the user's own rank and several counters. It also nests
 * two small Parcelable types: one for sub-rooms and one for an item id with coin and diamond
 * counts. A Parcel round trip goes through writeToParcel and the protected Parcel constructor.
 * Both hand EventBean's data to the parent first and then handle this class's fields in one fixed
 * sequence that the two sides must share. The rest is constants, two time-left helpers and plain
 * accessors.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameEvent extends EventBean implements Parcelable {

    /**
     * SIZE_FOUR and MODE_DOUBLE are both 4 while MODE_FOUR is 2, so the four-player mode is
     * identified by 2, not by SIZE_FOUR.
     */
    public static final int SIZE_FOUR = 4;
    //四人混战
    public static final int MODE_FOUR = 2;
    //单排
    public static final int MODE_SINGLE = 1;
    /**
     * Name strings exist only for single, double and team modes; the four-player mode has no name
     * constant here.
     */
    public static final String MODE_SINGLE_NAME = "单排";
    public static final String MODE_DOUBLE_NAME = "双排";
    public static final String MODE_TEAM_NAME = "战队";
    //双排
    public static final int MODE_DOUBLE = 4;

    public static final int SPECIAL_TYPE0 = 0;
    public static final int SPECIAL_TYPE1 = 1;
    public static final int SPECIAL_TYPE2 = 2;
    public static final int SPECIAL_TYPE3 = 3;

    public static final int STATUS_INVALID = 0;
    public static final int STATUS_VALID = 1;
    public static final int STATUS_SOON = 2;
    public static final int STATUS_OVER = 3;
    public static final int STATUS_MISCARRIED = 4;

    /**
     * These match kinds (1–3) overlap numerically with the MODE_ and TYPE_ values, so a bare int
     * does not tell which set it belongs to.
     */
    public static final int MATCH_MATCHING = 1; //匹配赛
    public static final int MATCH_NORMAL = 2;  //普通赛
    public static final int MATCH_SERIES = 3;  //连赛

    /**
     * Mode values are 1 single, 2 four-player, 3 team and 4 double, declared out of value order;
     * GameInfo.getModeName switches on them.
     */
    public static final int MODE_TEAM = 3;

    public static final int TYPE_WECHAT = 2;   //微信赛事
    public static final int TYPE_QQ = 1;       //QQ赛事

    private String rules;
    @SerializedName("paid_pass_limit")
    private int paidPassLimit;
    @SerializedName("free_pass_limit")
    private int freePassLimit;

    //--------------------赛季 begin---------------------------
    @SerializedName("special_match_id")
    private int specialMatchId;
    //特殊赛事的方案
    @SerializedName("special_match_json")
    private PointsMatchBean specialMatchJson;
    /**
     * Shares the PointsMatchBean type with specialMatchJson but comes from a separate key and
     * takes its own, later slot in the Parcel layout.
     */
    @SerializedName("special_match_content")
    private PointsMatchBean specialMatchContent;
    @SerializedName("helper_match_data")
    private SpecialMatchData specialMatchData;
    @SerializedName("pass_check")
    private DDZPassCheck passCheck;
    //已购过通行证
    @SerializedName("pass_check_has_purchased")
    private int passCheckHasPurchased;


    //--------------------赛季 end---------------------------

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public PrizeHistoryInfo getHistoryPrizeList() {
        return historyPrizeList;
    }

    public void setHistoryPrizeList(PrizeHistoryInfo historyPrizeList) {
        this.historyPrizeList = historyPrizeList;
    }

    public static class SubRoomsBean implements Parcelable {

        private int room_id;
        private int sub_room_id;
        private long start_time;
        private String room_no;
        private String room_pwd;
        private String room_name;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getSub_room_id() {
            return sub_room_id;
        }

        public void setSub_room_id(int sub_room_id) {
            this.sub_room_id = sub_room_id;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        /**
         * Returns the stored String typed as Object, so callers need a cast or String.valueOf to
         * use it as text; getRoom_pwd and getRoom_name behave the same way.
         */
        public Object getRoom_no() {
            return room_no;
        }

        public void setRoom_no(String room_no) {
            this.room_no = room_no;
        }

        public Object getRoom_pwd() {
            return room_pwd;
        }

        public void setRoom_pwd(String room_pwd) {
            this.room_pwd = room_pwd;
        }

        public Object getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.room_id);
            dest.writeInt(this.sub_room_id);
            dest.writeLong(this.start_time);
            dest.writeString(this.room_no);
            dest.writeString(this.room_pwd);
            dest.writeString(this.room_name);
        }

        public SubRoomsBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type
         * silently exchanges values, and a mismatched type misaligns every later read.
         */
        protected SubRoomsBean(Parcel in) {
            this.room_id = in.readInt();
            this.sub_room_id = in.readInt();
            this.start_time = in.readLong();
            this.room_no = in.readString();
            this.room_pwd = in.readString();
            this.room_name = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero declares that the flattened data carries no file descriptors.
            return 0;
        }

        /**
         * Android finds this static field by name to rebuild instances; GameEvent's Parcel
         * constructor also passes it straight to createTypedArrayList for subRooms.
         */
        public static final Creator<SubRoomsBean> CREATOR = new Creator<SubRoomsBean>() {
            @Override
            public SubRoomsBean createFromParcel(Parcel source) {
                return new SubRoomsBean(source);
            }

            @Override
            public SubRoomsBean[] newArray(int size) {
                return new SubRoomsBean[size];
            }
        };
    }

    private int ticket;
    private String bg_img;
    private int kill_score;
    @SerializedName("bonus_text")
    private BonusTextBean bonusText;
    @SerializedName("score_conf")
    private List<ScoreConfigBean> scoreConf;
    private List<EventWinnerBean> winners;
    @SerializedName("sub_rooms")
    private List<SubRoomsBean> subRooms;
    private String rank;
    /**
     * endTime and lastTime are treated as whole seconds by the interval helpers below, which
     * compare them with the clock divided by 1000.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("last_time")
    private long lastTime;

    @SerializedName("total_prize")
    private String totalPrize;

    public String getTotalPrize() {
        return totalPrize;
    }

    public void setTotalPrize(String totalPrize) {
        this.totalPrize = totalPrize;
    }

    @SerializedName("group_id")
    private String group_id;

    private int match_count;
    //自己的名次排名
    private UserRankBean user_rank;

    public UserRankBean getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(UserRankBean user_rank) {
        this.user_rank = user_rank;
    }
    /**
     * Parcelled through writeStringList and createStringArrayList, so a null list stays null after
     * a round trip instead of becoming empty.
     */
    @SerializedName("game_tag")
    private ArrayList<String> gameTag;

    public ArrayList<String> getGameTag() {
        return gameTag;
    }

    public void setGameTag(ArrayList<String> gameTag) {
        this.gameTag = gameTag;
    }

    /**
     * Starts false for objects built by the no-arg constructor. The Parcel constructor overwrites
     * it from a single byte, so a value set through setExpanded survives a round trip.
     */
    private boolean expanded = false;
    @SerializedName("match_video")
    private String matchVideo;
    /**
     * The field and setter use ArrayList while getMatchSchedules returns List. A List from
     * elsewhere must therefore be copied into an ArrayList before it can be set.
     */
    @SerializedName("match_id_list_info")
    private ArrayList<SeriesEventBean> matchSchedules;
    @SerializedName("is_show_effect")
    private int isShowEffect;
    @SerializedName("match_detail_icon")
    private String matchDetailIcon;
    @SerializedName("history_prize_list")
    private PrizeHistoryInfo historyPrizeList;
    @SerializedName("win_c")
    private int winC;
    @SerializedName("match_c")
    private int matchC;
    @SerializedName("has_ticket")
    private int hasTicket;
    @SerializedName("obj_fuka_conf")
    private FukaConf fukaConf;
    @SerializedName("bonus_c")
    private int bonusC;

    @SerializedName("hyld_level")
    private HYLDLevelBean hyldLevel;
    @SerializedName("team_rank")
    private HYLDTeamRankBean hyldTeamRank;

    public HYLDLevelBean getHyldLevel() {
        return hyldLevel;
    }

    public void setHyldLevel(HYLDLevelBean hyldLevel) {
        this.hyldLevel = hyldLevel;
    }

    public HYLDTeamRankBean getHyldTeamRank() {
        return hyldTeamRank;
    }

    public void setHyldTeamRank(HYLDTeamRankBean hyldTeamRank) {
        this.hyldTeamRank = hyldTeamRank;
    }

    public FukaConf getFukaConf() {
        return fukaConf;
    }

    public void setFukaConf(FukaConf fukaConf) {
        this.fukaConf = fukaConf;
    }

    public int getBonusC() {
        return bonusC;
    }

    public void setBonusC(int bonusC) {
        this.bonusC = bonusC;
    }

    public int getWinC() {
        return winC;
    }

    public void setWinC(int winC) {
        this.winC = winC;
    }

    public int getMatchC() {
        return matchC;
    }

    public void setMatchC(int matchC) {
        this.matchC = matchC;
    }

    public int getHasTicket() {
        return hasTicket;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other number gives false, while getHasTicket still
     * exposes the raw value.
     */
    public boolean isHasTicket() {
        return hasTicket == 1;
    }

    public void setHasTicket(int hasTicket) {
        this.hasTicket = hasTicket;
    }

    /**
     * Item id plus coin and diamond counts from obj_fuka_conf. It parcels as three ints in the
     * order itemId, coinCount, diamondCount, and its Parcel constructor must read them in that
     * order.
     */
    public static class FukaConf implements Parcelable {
        @SerializedName("item_id")
        private int itemId;
        @SerializedName("coin_count")
        private int coinCount;   
        @SerializedName("diamond_count")
        private int diamondCount;

        public FukaConf(){ }

        protected FukaConf(Parcel in) {
            itemId = in.readInt();
            coinCount = in.readInt();
            diamondCount = in.readInt();
        }

        public static final Creator<FukaConf> CREATOR = new Creator<FukaConf>() {
            @Override
            public FukaConf createFromParcel(Parcel in) {
                return new FukaConf(in);
            }

            @Override
            public FukaConf[] newArray(int size) {
                return new FukaConf[size];
            }
        };

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
        }

        public int getDiamondCount() {
            return diamondCount;
        }

        public void setDiamondCount(int diamondCount) {
            this.diamondCount = diamondCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(itemId);
            dest.writeInt(coinCount);
            dest.writeInt(diamondCount);
        }
    }

    public int getIsShowEffect() {
        return isShowEffect;
    }

    public void setIsShowEffect(int isShowEffect) {
        this.isShowEffect = isShowEffect;
    }

    public String getMatchDetailIcon() {
        return matchDetailIcon;
    }

    public void setMatchDetailIcon(String matchDetailIcon) {
        this.matchDetailIcon = matchDetailIcon;
    }

    public List<SeriesEventBean> getMatchSchedules() {
        return matchSchedules;
    }

    public void setMatchSchedules(ArrayList<SeriesEventBean> matchSchedules) {
        this.matchSchedules = matchSchedules;
    }


    public String getMatchVideo() {
        return matchVideo;
    }

    public void setMatchVideo(String matchVideo) {
        this.matchVideo = matchVideo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getKill_score() {
        return kill_score;
    }

    public void setKill_score(int kill_score) {
        this.kill_score = kill_score;
    }


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }


    public int getMatch_count() {
        return match_count;
    }

    public void setMatch_count(int match_count) {
        this.match_count = match_count;
    }

    public BonusTextBean getBonusText() {
        return bonusText;
    }

    public void setBonusText(BonusTextBean bonusText) {
        this.bonusText = bonusText;
    }

    public List<ScoreConfigBean> getScoreConf() {
        return scoreConf;
    }

    public void setScoreConf(List<ScoreConfigBean> scoreConf) {
        this.scoreConf = scoreConf;
    }

    public List<EventWinnerBean> getWinners() {
        return winners;
    }

    public void setWinners(List<EventWinnerBean> winners) {
        this.winners = winners;
    }

    public List<SubRoomsBean> getSubRooms() {
        return subRooms;
    }

    public void setSubRooms(List<SubRoomsBean> subRooms) {
        this.subRooms = subRooms;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Converts endTime from seconds to a remaining time in milliseconds. The current time is
     * truncated to whole seconds, subtracted from endTime and multiplied by 1000. Example: endTime
     * 1000 with the clock at 940,500 ms gives (1000 − 940) × 1000 = 60,000. The result turns
     * negative once the end has passed, and an unset endTime of 0 yields a large negative number.
     */
    public long getEndTimeInterval() {
        return (endTime - (System.currentTimeMillis() / 1000)) * 1000;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Same arithmetic against lastTime. For example, lastTime 500 with the clock at 499,999 ms
     * returns (500 − 499) × 1000 = 1,000, because the sub-second part of the clock is dropped
     * before subtracting.
     */
    public long getReserveTimeInterval() {
        return (lastTime - (System.currentTimeMillis() / 1000)) * 1000;
    }


    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getSpecialMatchId() {
        return specialMatchId;
    }

    public void setSpecialMatchId(int specialMatchId) {
        this.specialMatchId = specialMatchId;
    }

    public PointsMatchBean getSpecialMatchContent() {
        return specialMatchContent;
    }

    public void setSpecialMatchContent(PointsMatchBean specialMatchContent) {
        this.specialMatchContent = specialMatchContent;
    }

    public SpecialMatchData getSpecialMatchData() {
        return specialMatchData;
    }

    public void setSpecialMatchData(SpecialMatchData specialMatchData) {
        this.specialMatchData = specialMatchData;
    }

    public PointsMatchBean getSpecialMatchJson() {
        return specialMatchJson;
    }

    public void setSpecialMatchJson(PointsMatchBean specialMatchJson) {
        this.specialMatchJson = specialMatchJson;
    }

    public int getPassCheckHasPurchased() {
        return passCheckHasPurchased;
    }

    public void setPassCheckHasPurchased(int passCheckHasPurchased) {
        this.passCheckHasPurchased = passCheckHasPurchased;
    }

    public int getPaidPassLimit() {
        return paidPassLimit;
    }

    public void setPaidPassLimit(int paidPassLimit) {
        this.paidPassLimit = paidPassLimit;
    }

    public int getFreePassLimit() {
        return freePassLimit;
    }

    public void setFreePassLimit(int freePassLimit) {
        this.freePassLimit = freePassLimit;
    }

    public DDZPassCheck getPassCheck() {
        return passCheck;
    }

    public void setPassCheck(DDZPassCheck passCheck) {
        this.passCheck = passCheck;
    }

    /**
     * Rebuilds events through the protected Parcel constructor; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<GameEvent> CREATOR = new Creator<GameEvent>() {
        @Override
        public GameEvent createFromParcel(Parcel source) {
            return new GameEvent(source);
        }

        @Override
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };

    /**
     * super(source) must come first because writeToParcel writes the parent's data before this
     * class's. After it, each read mirrors one write in the same position and of the same kind:
     * int, long, String, Parcelable or typed list. Adding, dropping or reordering a field on one
     * side only shifts every later read, which corrupts the object or throws.
     */
    protected GameEvent(Parcel source) {
        super(source);
        // Each nested Parcelable is read with its own class's loader so the Parcel can locate that
        // type's CREATOR; a null written by writeParcelable comes back as null.
        hyldLevel = source.readParcelable(HYLDLevelBean.class.getClassLoader());
        hyldTeamRank = source.readParcelable(HYLDTeamRankBean.class.getClassLoader());
        specialMatchData = source.readParcelable(SpecialMatchData.class.getClassLoader());
        ticket = source.readInt();
        rules = source.readString();
        bg_img = source.readString();
        kill_score = source.readInt();
        group_id = source.readString();
        match_count = source.readInt();
        bonusText = source.readParcelable(BonusTextBean.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a null list and
        // an empty list stay distinct across a round trip.
        winners = source.createTypedArrayList(EventWinnerBean.CREATOR);
        subRooms = source.createTypedArrayList(SubRoomsBean.CREATOR);
        rank = source.readString();
        // leaderId is an inherited field, yet it is parcelled here among this class's own fields,
        // so its slot between rank and endTime must match on both sides.
        leaderId = source.readInt();
        endTime = source.readLong();
        lastTime = source.readLong();
        user_rank = source.readParcelable(UserRankBean.class.getClassLoader());
        specialMatchId = source.readInt();
        specialMatchJson = source.readParcelable(PointsMatchBean.class.getClassLoader());
        passCheckHasPurchased = source.readInt();
        paidPassLimit = source.readInt();
        freePassLimit = source.readInt();
        passCheck = source.readParcelable(DDZPassCheck.class.getClassLoader());
        specialMatchContent = source.readParcelable(PointsMatchBean.class.getClassLoader());
        totalPrize = source.readString();
        gameTag = source.createStringArrayList();
        expanded = source.readByte() != 0;
        matchVideo = source.readString();
        matchSchedules = source.createTypedArrayList(SeriesEventBean.CREATOR);
        isShowEffect = source.readInt();
        matchDetailIcon = source.readString();
        historyPrizeList = source.readParcelable(PrizeHistoryInfo.class.getClassLoader());
        winC = source.readInt();
        matchC = source.readInt();
        hasTicket = source.readInt();
        fukaConf = source.readParcelable(FukaConf.class.getClassLoader());
        bonusC = source.readInt();
        // scoreConf is the last value in the layout even though it is declared near the top; a new
        // field is appended most easily after it, on both sides at once.
        scoreConf = source.createTypedArrayList(ScoreConfigBean.CREATOR);
    }

    /**
     * Gson can build events through this constructor; fields keep Java defaults apart from
     * expanded's explicit false.
     */
    public GameEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first; the Parcel constructor's super(source) call relies on this
        // ordering.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.hyldLevel, flags);
        dest.writeParcelable(this.hyldTeamRank, flags);
        dest.writeParcelable(this.specialMatchData, flags);
        dest.writeInt(this.ticket);
        dest.writeString(this.rules);
        dest.writeString(this.bg_img);
        dest.writeInt(this.kill_score);
        dest.writeString(this.group_id);
        dest.writeInt(this.match_count);
        dest.writeParcelable(this.bonusText, flags);
        dest.writeTypedList(this.winners);
        dest.writeTypedList(this.subRooms);
        dest.writeString(this.rank);
        dest.writeInt(this.leaderId);
        dest.writeLong(this.endTime);
        dest.writeLong(this.lastTime);
        dest.writeParcelable(this.user_rank, flags);
        dest.writeInt(this.specialMatchId);
        dest.writeParcelable(this.specialMatchJson, flags);
        dest.writeInt(this.passCheckHasPurchased);
        dest.writeInt(this.paidPassLimit);
        dest.writeInt(this.freePassLimit);
        dest.writeParcelable(this.passCheck, flags);
        dest.writeParcelable(this.specialMatchContent, flags);
        dest.writeString(this.totalPrize);
        dest.writeStringList(this.gameTag);
        // The flag travels as one byte, 1 or 0, which the reader maps back with != 0.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchVideo);
        dest.writeTypedList(this.matchSchedules);
        dest.writeInt(this.isShowEffect);
        dest.writeString(this.matchDetailIcon);
        dest.writeParcelable(this.historyPrizeList, flags);
        dest.writeInt(this.winC);
        dest.writeInt(this.matchC);
        dest.writeInt(this.hasTicket);
        dest.writeParcelable(this.fukaConf, flags);
        dest.writeInt(this.bonusC);
        dest.writeTypedList(this.scoreConf);
    }
}
