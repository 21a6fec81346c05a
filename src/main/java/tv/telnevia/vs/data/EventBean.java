/*
 * Holds one match's data as Gson fills it from JSON, and carries it between Android components as
 * a Parcelable on top of SimpleEventBean's fields. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them, with the superclass part first. The room ranking
 * exists twice: room_rank is the raw JSON array and roomRank is the typed list. The inherited
 * roomMode picks the parcel format for the ranking, and reading rebuilds room_rank from the typed
 * data. Time checks compare timestamps in seconds against the device clock divided by 1000.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.team.TeamItemBean;

/**
 * 赛事
 */

public class EventBean extends SimpleEventBean implements Parcelable {
	/**
	 * Origin tag that defaults to SOURCE_OTHER; it is carried through the parcel with the other
	 * fields.
	 */
	private int source = 0;
	public static final int SOURCE_OTHER = 0;
	public static final int SOURCE_QUICK = 1;
	
	/**
	 * 游戏模式
	 */
	public static final int GAME_MODE_RANKED = 11;              // 排位模式
	public static final int GAME_MODE_CHALLENGE = 12;           // 约战模式
	public static final int GAME_MODE_BOUNTY = 13;              // 悬赏模式
	public static final int GAME_MODE_FOOTBALL = 14;            // 单挑模式
	public static final int GAME_MODE_SINGLE = 15;              // 赛事模式（个人）
	public static final int GAME_MODE_TEAM = 16;                // 赛事模式（战队）
	public static final int GAME_MODE_COLOSSEUM = 17;           // 竞技模式
	public static final int GAME_MODE_AMUSEMENT = 18;           // 娱乐模式
	public static final int GAME_MODE_POINT_RACE = 19;          // 积分对垒模式
	
	private long cid = 0L;
	@SerializedName("collection_name")
	private String collectionName = "";

	private int status = 0;
	/**
	 * Gson fills this raw array from JSON. Parcel reading fills roomRank and rebuilds this
	 * array from it, so a parceled copy can be parceled again.
	 */
	private JsonArray room_rank;
	
	@SerializedName("match_rank")
	private int matchRank = 0;			//赛事等级
	
	@SerializedName("game_mode_id")
	private int gameModeId = 0;
	
	@SerializedName("team_max")
	private int teamMax = 0;
	
	private String scheme = "";			//拉起游戏需要的scheme
	
	@SerializedName("chat_id")
	private String chatId = "";
	
	/**
	 * [{portrait, nickname, reg_num}]
	 */
	@SerializedName("user_joined_peek")
	private List<TeamRankBean> userJoinedPeek = null;

	/**
	 * [{portrait, team_name, team_id}]
	 */
	@SerializedName("team_joined_peek")
	private List<TeamItemBean> teamJoinedPeek = null;
	
	/**
	 * 第三方信息
	 */
	@SerializedName("is_third")
	private int isThird = 0;
	
	@SerializedName("third_bonus_type")
	private int thirdBonusType = 0;				//第三方比赛奖励类型
	
	@SerializedName("third_icon")
	private String thirdIcon = "";
	
	@SerializedName("third_cover")
	private String thirdCover = "";
	
	@SerializedName("third_video")
	private String thirdVideo = "";
	
	@SerializedName("third_slogan")
	private String thirdSlogan = "";
	
	@SerializedName("third_link")
	private String thirdLink = "";
	
	private String thirdPwd = "";
	
	@SerializedName("punish_ttl")
	private int punishTimes = 0;				//剩余惩罚时间
	
	/**
	 * 排队相关
	 */
	@SerializedName("is_reserve")
	private int isReserve;			//能否排队
	
	@SerializedName("user_reserve")
	private int userReserve;		//是否已经排队
	
	@SerializedName("is_enroll")
	private int isEnrolled;			//能否报名
	
	@SerializedName("enroll_count")
	private int enrollCount;		//已经报名人数
	
	@SerializedName("enroll_max")
	private int enrollMax;			//报名人数上限
	
	@SerializedName("enroll_min")
	private int enrollMin;			//最少报名人数

	@SerializedName("pass_id")
	private int passId;				//赛事券id
	
	@SerializedName("today_remain_join_num")
	private int remainJoinNum;		//今日剩余可参与的比赛数
	
	@SerializedName("user_points_sum")
	private int userPointsSum;			//当前用户积分
	
	@SerializedName("strict_auth")
	private int strictAuth;				//是否严格校验
	
/**
	 * 四排排名，二维list
	 */
	private ArrayList<TeamRankBean> roomRank;

	@SerializedName("bonus_conf")
	private ArrayList<BonusConfBean> bonusConf;
	
	@SerializedName("ticket_type_conf")
	private List<TicketTypeBean> ticketTypeConf;
	
	@SerializedName("is_in")
	private int isIn;
	
	@SerializedName("third_need_pwd")
	private int thirdNeedPwd;
	
	private ChessBean chess;

	public EventBean() {}
	
	/**
	 * Reads the parcel written by writeToParcel field by field. Adding or moving a field on one
	 * side without the other shifts every later read and corrupts the object.
	 */
	protected EventBean(Parcel in) {
		super(in);
		status = in.readInt();
		isReserve = in.readInt();
		userReserve = in.readInt();
		isEnrolled = in.readInt();
		enrollCount = in.readInt();
		enrollMax = in.readInt();
		enrollMin = in.readInt();
		passId = in.readInt();
		remainJoinNum = in.readInt();
		userPointsSum = in.readInt();
		strictAuth = in.readInt();
		teamMax = in.readInt();
		isIn = in.readInt();
		scheme = in.readString();
		chatId = in.readString();
		
		// A list written as null comes back as null from createTypedArrayList, so these fields may
		// be null after unparceling.
		bonusConf = in.createTypedArrayList(BonusConfBean.CREATOR);
		ticketTypeConf = in.createTypedArrayList(TicketTypeBean.CREATOR);
		userJoinedPeek = in.createTypedArrayList(TeamRankBean.CREATOR);
		teamJoinedPeek = in.createTypedArrayList(TeamItemBean.CREATOR);
		// This must run after super(in), because its branch depends on the inherited roomMode.
		// When roomMode is outside 1 to 4 it consumes nothing, matching writeRoomRank.
		readRoomRank(in);

		source = in.readInt();
		cid = in.readLong();
		collectionName = in.readString();

		gameModeId = in.readInt();
		matchRank = in.readInt();

		isThird = in.readInt();
		thirdNeedPwd = in.readInt();
		thirdBonusType = in.readInt();
		thirdIcon = in.readString();
		thirdCover = in.readString();
		thirdVideo = in.readString();
		thirdSlogan = in.readString();
		thirdLink = in.readString();
		thirdPwd = in.readString();
		punishTimes = in.readInt();
		
		// Uses ChessBean's class loader to instantiate the stored class; a chess written as null
		// is read back as null.
		chess = in.readParcelable(ChessBean.class.getClassLoader());
	}

	/**
	 * Android uses this to rebuild single instances and typed arrays of this class from a parcel.
	 */
	public static final Creator<EventBean> CREATOR = new Creator<EventBean>() {
		@Override
		public EventBean createFromParcel(Parcel in) {
			return new EventBean(in);
		}

		@Override
		public EventBean[] newArray(int size) {
			return new EventBean[size];
		}
	};

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
	
	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public int getGameModeId() {
		return gameModeId;
	}

	public void setGameModeId(int gameModeId) {
		this.gameModeId = gameModeId;
	}

	public int getStrictAuth() {
		return strictAuth;
	}

	public void setStrictAuth(int strictAuth) {
		this.strictAuth = strictAuth;
	}

	public int getTeamMax() {
		return teamMax;
	}

	public void setTeamMax(int teamMax) {
		this.teamMax = teamMax;
	}

	/**
	 * Overrides the inherited accessor but only returns the inherited matchIcon field.
	 */
	@Override
	public String getMatchIcon() {
		return matchIcon;
	}

	@Override
	public void setMatchIcon(String matchIcon) {
		this.matchIcon = matchIcon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public JsonArray getRoom_rank() {
		return room_rank;
	}

	public void setRoom_rank(JsonArray room_rank) {
		this.room_rank = room_rank;
	}

	public List<TicketTypeBean> getTicketTypeConf() {
		return ticketTypeConf;
	}

	public void setTicketTypeConf(List<TicketTypeBean> ticketTypeConf) {
		this.ticketTypeConf = ticketTypeConf;
	}

	public ArrayList<BonusConfBean> getBonusConf() {
		return bonusConf;
	}

	public void setBonusConf(ArrayList<BonusConfBean> bonusConf) {
		this.bonusConf = bonusConf;
	}

	public int getEnrollMax() {
		return enrollMax;
	}

	public void setEnrollMax(int enrollMax) {
		this.enrollMax = enrollMax;
	}

	public int getEnrollMin() {
		return enrollMin;
	}

	public void setEnrollMin(int enrollMin) {
		this.enrollMin = enrollMin;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public void setEnrollCount(int enrollCount) {
		this.enrollCount = enrollCount;

	}

	public int getPassId() {
		return passId;
	}

	public void setPassId(int passId) {
		this.passId = passId;

	}

	public int getRemainJoinNum() {
		return remainJoinNum;
	}

	public void setRemainJoinNum(int remainJoinNum) {
		this.remainJoinNum = remainJoinNum;

	}

	public int getUserPointsSum() {
		return userPointsSum;
	}

	public void setUserPointsSum(int userPointsSum) {
		this.userPointsSum = userPointsSum;
	}

	public int getMatchRank() {
		return matchRank;
	}

	public void setMatchRank(int matchRank) {
		this.matchRank = matchRank;
	}

	public int getPunishTimes() {
		return punishTimes;
	}

	public void setPunishTimes(int punishTimes) {
		this.punishTimes = punishTimes;
	}

	/**
		 * 报名时间内都可以报名
		 *
		 */
		public boolean isEnrollPeriod(){
			// Converts the device clock to seconds to match enrollTime and endEnrollTime. Both
			// ends are inclusive, so at exactly endEnrollTime this returns true while
			// enrollTimeOut also returns true.
			long millis = System.currentTimeMillis()/1000;
			if(millis >=enrollTime && millis<=endEnrollTime){
				return true;
			}
			return false;
		}

		/**
		 * 报名满员
		 */
		public boolean isEnrolledFull(){
			// True only when the count equals the limit exactly; with both left at their default
			// 0, it reports full.
			return enrollCount == enrollMax;
		}

		/**
		 * 能否排队
		 */
		public boolean canReserve(){
			// Reservation is open only while isReserve is 1 and the current second is still before
			// enrollTime.
			long millis = System.currentTimeMillis()/1000;
			return isReserve==1&&enrollTime>millis;
		}

		public int getIsReserve() {
			return isReserve;
		}

		public void setIsReserve(int isReserve) {
			this.isReserve = isReserve;
		}

		/**
		 * 是否已排队
		 */
		public int getUserReserve() {
			return userReserve;
		}

		public void setUserReserve(int userReserve) {
			this.userReserve = userReserve;
		}

		public int getIsEnrolled() {
			return isEnrolled;
		}

		public void setIsEnrolled(int isEnrolled) {
			this.isEnrolled = isEnrolled;
		}

	public boolean enrollTimeOut() {
		// True once the current second reaches or passes endEnrollTime.
		return ((endEnrollTime - System.currentTimeMillis() / 1000) <= 0);
	}

	public long getStartInterval() {
		// Takes the seconds left until startTime and scales them to milliseconds. For example, a
		// start 90 s ahead gives 90000, and a start already past gives a negative value.
		return (startTime - System.currentTimeMillis() / 1000) * 1000;
	}

	public long getEnrollEndInterval() {
		// Uses the same scaling for the enrollment deadline: 5 s remaining gives 5000.
		return (endEnrollTime - System.currentTimeMillis() / 1000) * 1000;
	}
	
	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	/**
 * 获取四排排名
 * 比赛房间排名，数组形式，根据不同类型，8排，3排，单排排名中，一个数组代表一个队伍排名。每个数组会有多个用户。
 * 8排，[1,2,....]队伍按照积分排序，
 * 3排，四排模式，[[1队的4个成员],[2队的4个成员]]外层数组代表的是队伍排名，内层数组代表的队伍成员，两个数组分别代表1队 和2队的4个成员
 */
public ArrayList<TeamRankBean> getRoomRank() {
	return roomRank;
}

/**
 * 设置四排排名
 * 四排排名，二维list
 */
public void setRoomRank(ArrayList<TeamRankBean> roomRank) {
	this.roomRank = roomRank;
}

public int getIsIn() {
	return isIn;
}

public void setIsIn(int isIn) {
	this.isIn = isIn;
}

/**
 * 获取拉起游戏需要的scheme
 */
public String getScheme() {
	return scheme;
}

public void setScheme(String scheme) {
	this.scheme = scheme;
}

/**
 * 预约提醒
 */
@Override
public boolean isOrderingTime() {
	// The local startTime shadows the inherited field and holds the seconds until enrollTime, not
	// the match start. The reminder applies only when the enrolled flag is 1 and that gap is
	// positive.
	long startTime = getEnrollTime() - System.currentTimeMillis() / 1000;
	return getIsEnrolled() == 1 && startTime > 0;
}

public List<TeamRankBean> getUserJoinedPeek() {
	return userJoinedPeek;
}

public void setUserJoinedPeek(List<TeamRankBean> userJoinedPeek) {
	this.userJoinedPeek = userJoinedPeek;
}

public List<TeamItemBean> getTeamJoinedPeek() {
	return teamJoinedPeek;
}

public void setTeamJoinedPeek(List<TeamItemBean> teamJoinedPeek) {
	this.teamJoinedPeek = teamJoinedPeek;
}

public int getIsThird() {
	return isThird;
}

public void setIsThird(int isThird) {
	this.isThird = isThird;
}

public int getThirdNeedPwd() {
	return thirdNeedPwd;
}

public void setThirdNeedPwd(int thirdNeedPwd) {
	this.thirdNeedPwd = thirdNeedPwd;
}

public int getThirdBonusType() {
	return thirdBonusType;
}

public void setThirdBonusType(int thirdBonusType) {
	this.thirdBonusType = thirdBonusType;
}

public String getThirdIcon() {
	return thirdIcon;
}

public void setThirdIcon(String thirdIcon) {
	this.thirdIcon = thirdIcon;
}

public String getThirdCover() {
	return thirdCover;
}

public void setThirdCover(String thirdCover) {
	this.thirdCover = thirdCover;
}

public String getThirdVideo() {
	return thirdVideo;
}

public void setThirdVideo(String thirdVideo) {
	this.thirdVideo = thirdVideo;
}

public String getThirdSlogan() {
	return thirdSlogan;
}

public void setThirdSlogan(String thirdSlogan) {
	this.thirdSlogan = thirdSlogan;
}

public String getThirdLink() {
	return thirdLink;
}

public void setThirdLink(String thirdLink) {
	this.thirdLink = thirdLink;
}

public String getThirdPwd() {
	return thirdPwd;
}

public void setThirdPwd(String thirdPwd) {
	this.thirdPwd = thirdPwd;
}

public ChessBean getChess() {
	return chess;
}

public void setChess(ChessBean chess) {
	this.chess = chess;
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
	// The superclass writes first, mirroring super(in) in the parcel constructor.
	super.writeToParcel(dest, flags);
	dest.writeInt(status);
	dest.writeInt(isReserve);
	dest.writeInt(userReserve);
	dest.writeInt(isEnrolled);
	dest.writeInt(enrollCount);
	dest.writeInt(enrollMax);
	dest.writeInt(enrollMin);
	dest.writeInt(passId);
	dest.writeInt(remainJoinNum);
	dest.writeInt(userPointsSum);
	dest.writeInt(strictAuth);
	dest.writeInt(teamMax);
	dest.writeInt(isIn);
	dest.writeString(scheme);
	dest.writeString(chatId);

	dest.writeTypedList(bonusConf);

	dest.writeTypedList(ticketTypeConf);
	dest.writeTypedList(userJoinedPeek);
	dest.writeTypedList(teamJoinedPeek);
	// Writes from room_rank (JSON). The read side fills roomRank and rebuilds room_rank from it,
	// so a parceled copy carries the ranking in both.
	writeRoomRank(dest);

	dest.writeInt(source);
	dest.writeLong(cid);
	dest.writeString(collectionName);

	dest.writeInt(gameModeId);
	dest.writeInt(matchRank);
	
	dest.writeInt(isThird);
	dest.writeInt(thirdNeedPwd);

	dest.writeInt(thirdBonusType);
	dest.writeString(thirdIcon);
	dest.writeString(thirdCover);
	dest.writeString(thirdVideo);
	dest.writeString(thirdSlogan);
	dest.writeString(thirdLink);
	dest.writeString(thirdPwd);
	dest.writeInt(punishTimes);
	
	dest.writeParcelable(chess, flags);

}

/**
 * Round-trips room_rank through JSON into TeamRankBean objects and writes them as one typed list.
 * A null room_rank serializes to JSON null and parses back to null; writeTypedList then records a
 * null list, which the reader turns back into null.
 */
private void writeSingleRank(Parcel dest) {
	Gson gson = new Gson();

	dest.writeTypedList(gson.<ArrayList<TeamRankBean>>fromJson(gson.toJson(room_rank), new TypeToken<ArrayList<TeamRankBean>>() {
	}.getType()));

}

/**
 * Reads the mode-2 layout: a team count, then one UserRankItem list per team in rank order. Each
 * list becomes a TeamRankBean's team_info and is also collected so that room_rank is rebuilt as an
 * array of member arrays. For example, a count of 2 with four members each yields two
 * TeamRankBeans and room_rank [[4 items],[4 items]].
 */
private void readFoursomeRank(Parcel in) {
	roomRank = new ArrayList<>();
	ArrayList<ArrayList<UserRankItem>> teams = new ArrayList<>();
	int size = in.readInt();
	for (int i = 0; i < size; i++) {
		TeamRankBean item = new TeamRankBean();
		// A team list written as null comes back null here and is stored as a null team_info.
		ArrayList<UserRankItem> members = in.<UserRankItem>createTypedArrayList(UserRankItem.CREATOR);
		item.setTeam_info(members);
		teams.add(members);
		roomRank.add(item);
	}
	room_rank = new Gson().toJsonTree(teams).getAsJsonArray();
}

/**
 * Writes the layout readFoursomeRank expects. room_rank is parsed as an array of member arrays;
 * its size goes first, then each team's members as a typed list.
 */
private void writeFourRank(Parcel dest) {

	Gson gson = new Gson();
	ArrayList<ArrayList<UserRankItem>> rankList = gson.<ArrayList<ArrayList<UserRankItem>>>fromJson(gson.toJson(room_rank), new TypeToken<ArrayList<ArrayList<UserRankItem>>>() {
	}.getType());
	// A null room_rank parses to null, so the count written is 0 and no team lists follow.
	int count = rankList == null ? 0 : rankList.size();
	dest.writeInt(count);
	for (int i = 0; i < count; i++) {
		dest.writeTypedList(rankList.get(i));
	}
}

/**
 * Uses the same flat TeamRankBean list format as writeSingleRank, here for modes 3 and 4.
 */
private void writeTeamRank(Parcel dest) {
	Gson gson = new Gson();

	dest.writeTypedList(gson.<ArrayList<TeamRankBean>>fromJson(gson.toJson(room_rank), new TypeToken<ArrayList<TeamRankBean>>() {
	}.getType()));
}

/**
 * Picks the reading format from roomMode, which must equal the value used when writing; otherwise
 * every later field is read from the wrong position.
 */
private void readRoomRank(Parcel in) {
	switch (roomMode) {
		case 1://单排
			roomRank = in.createTypedArrayList(TeamRankBean.CREATOR);
			// Rebuilds the raw JSON from the typed list so that this copy can be parceled again.
			// If the list came back null, room_rank keeps its initial null.
			if (roomRank != null) room_rank = new Gson().toJsonTree(roomRank).getAsJsonArray();
			break;

		case 2://四排
			readFoursomeRank(in);
			break;

		// Modes 3 and 4 share the flat TeamRankBean list format used by mode 1.
		case 3:
		case 4:
			roomRank = in.createTypedArrayList(TeamRankBean.CREATOR);
			if (roomRank != null) room_rank = new Gson().toJsonTree(roomRank).getAsJsonArray();
			break;
	}
}

/**
 * Counterpart of readRoomRank. Any roomMode other than 1 to 4 writes nothing, and the reader then
 * also reads nothing.
 */
private void writeRoomRank(Parcel dest) {
	switch (roomMode) {
		case 1:
			writeSingleRank(dest);
			break;

		case 2:
			writeFourRank(dest);
			break;

		case 3:
		case 4:
			writeTeamRank(dest);
			break;
	}
}

}
