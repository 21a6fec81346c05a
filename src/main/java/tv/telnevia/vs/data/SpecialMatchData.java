/*
 * Holds the schedule and standings of one special match, as Gson maps it from JSON, and lets the
 * whole tree cross Android Parcel boundaries. The outer object carries a format code, an enroll
 * type, a name and a time span, plus three optional plans: RoundPlan serves both game_plan1 and
 * game_plan3, and EliminationPlan serves game_plan2. Plans list RoundBean rounds, and both those
 * rounds and the elimination match map hold nested lists of MatchUser groups. Parcel cannot write
 * nested lists directly, so they go out as a count followed by one typed list per group. Every
 * writeToParcel must keep the exact order of its Parcel constructor.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.common.utils.DateUtils;

/**
 * Gson uses the public no-arg constructor, so the field initializers below stay in place for keys
 * the JSON leaves out. The Parcel constructor overwrites every field, and sets a string or plan to
 * null if null was written.
 */
public class SpecialMatchData implements Parcelable {
	/**
	 * Values for format. Its default of 0 matches none of these three, so an object without
	 * game_format has no known type.
	 */
	public static final int TYPE_ROUND = 1;//循环赛
	public static final int TYPE_POINT_RACE = 2;
	public static final int TYPE_MMT = 3;

	/**
	 * Values for enrollType, whose default of 0 matches neither.
	 */
	public static final int ENROLL_TYPE_FREE = 1;
	public static final int ENROLL_TYPE_INVITE = 2;

	@SerializedName("game_format")
	private int format = 0;
	@SerializedName("game_format_name")
	private String gameFormatName = "0";
	@SerializedName("enroll_type")
	private int enrollType = 0;

	@SerializedName("start_time")
	private long startTime = 0;
	@SerializedName("end_time")
	private long endTime = 0;

	@SerializedName("game_plan1")
	private RoundPlan roundPlan;
	@SerializedName("game_plan2")
	private EliminationPlan eliminationPlan;
	/**
	 * Uses the same RoundPlan shape as game_plan1, with its own schedule and points lists.
	 */
	@SerializedName("game_plan3")
	private RoundPlan mttPlan;

	public SpecialMatchData() {
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public String getGameFormatName() {
		return gameFormatName;
	}

	public void setGameFormatName(String gameFormatName) {
		this.gameFormatName = gameFormatName;
	}

	public int getEnrollType() {
		return enrollType;
	}

	public void setEnrollType(int enrollType) {
		this.enrollType = enrollType;
	}

	public RoundPlan getRoundPlan() {
		return roundPlan;
	}

	public void setRoundPlan(RoundPlan roundPlan) {
		this.roundPlan = roundPlan;
	}

	public EliminationPlan getEliminationPlan() {
		return eliminationPlan;
	}

	public void setEliminationPlan(EliminationPlan eliminationPlan) {
		this.eliminationPlan = eliminationPlan;
	}

	public RoundPlan getMttPlan() {
		return mttPlan;
	}

	public void setMttPlan(RoundPlan mttPlan) {
		this.mttPlan = mttPlan;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: enrollType comes before gameFormatName,
	 * which is not the declaration order. A change on one side must be mirrored on the other, or
	 * every later value is read from the wrong bytes.
	 */
	protected SpecialMatchData(Parcel in) {
		format = in.readInt();
		enrollType = in.readInt();
		gameFormatName = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		// Passing the nested class's loader lets readParcelable find its CREATOR. A plan written
		// as null comes back null.
		roundPlan = in.readParcelable(RoundPlan.class.getClassLoader());
		eliminationPlan = in.readParcelable(EliminationPlan.class.getClassLoader());
		mttPlan = in.readParcelable(RoundPlan.class.getClassLoader());
	}

	/**
	 * Android finds this by the field name CREATOR when unparcelling, so it must stay public,
	 * static and so named.
	 */
	public static final Creator<SpecialMatchData> CREATOR = new Creator<SpecialMatchData>() {
		@Override
		public SpecialMatchData createFromParcel(Parcel in) {
			return new SpecialMatchData(in);
		}

		@Override
		public SpecialMatchData[] newArray(int size) {
			return new SpecialMatchData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(format);
		dest.writeInt(enrollType);
		dest.writeString(gameFormatName);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeParcelable(roundPlan, flags);
		dest.writeParcelable(eliminationPlan, flags);
		dest.writeParcelable(mttPlan, flags);
	}

	/**
	 * Holds a round schedule and a flat points table. Both lists go through writeTypedList, which
	 * writes a null list as a -1 marker that createTypedArrayList turns back into null, so null
	 * and empty survive a round trip as different values.
	 */
	public static class RoundPlan implements Parcelable{
		private List<RoundBean> schedule;
		private List<MatchUser> points;

		public List<RoundBean> getSchedule() {
			return schedule;
		}

		public void setSchedule(List<RoundBean> schedule) {
			this.schedule = schedule;
		}

		public List<MatchUser> getPoints() {
			return points;
		}

		public void setPoints(List<MatchUser> points) {
			this.points = points;
		}

		public RoundPlan() {
		}

		protected RoundPlan(Parcel in) {
			schedule = in.createTypedArrayList(RoundBean.CREATOR);
			points = in.createTypedArrayList(MatchUser.CREATOR);
		}

		public static final Creator<RoundPlan> CREATOR = new Creator<RoundPlan>() {
			@Override
			public RoundPlan createFromParcel(Parcel in) {
				return new RoundPlan(in);
			}

			@Override
			public RoundPlan[] newArray(int size) {
				return new RoundPlan[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeTypedList(schedule);
			dest.writeTypedList(points);
		}
	}

	/**
	 * Holds a schedule plus matchMap, a list of MatchUser groups. The outer list is parcelled by
	 * hand because the typed-list helpers handle only one level.
	 */
	public static class EliminationPlan implements Parcelable{
		private List<RoundBean> schedule;
		@SerializedName("match_map")
		private List<List<MatchUser>> matchMap;

		public List<RoundBean> getSchedule() {
			return schedule;
		}

		public void setSchedule(List<RoundBean> schedule) {
			this.schedule = schedule;
		}

		public List<List<MatchUser>> getMatchMap() {
			return matchMap;
		}

		public void setMatchMap(List<List<MatchUser>> matchMap) {
			this.matchMap = matchMap;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeTypedList(schedule);
			// A null matchMap is written as size 0, just like an empty one. For example, groups of
			// 4 and 2 users write 2, then a typed list of 4, then a typed list of 2.
			int size = matchMap==null?0:matchMap.size();
			dest.writeInt(size);
			for (int i = 0; i < size; i++) {
				dest.writeTypedList(matchMap.get(i));
			}
		}

		public EliminationPlan() {
		}

		protected EliminationPlan(Parcel in) {
			schedule = in.createTypedArrayList(RoundBean.CREATOR);
			int size = in.readInt();
			// Only a positive count builds a list, so both a null and an empty matchMap come back
			// null. A null inner group was written as -1 and returns as a null element.
			if (size > 0) {
				matchMap = new ArrayList<>();

				for (int i = 0; i < size; i++) {
					matchMap.add(in.createTypedArrayList(MatchUser.CREATOR));
				}
			}
		}

		public static final Creator<EliminationPlan> CREATOR = new Creator<EliminationPlan>() {
			@Override
			public EliminationPlan createFromParcel(Parcel in) {
				return new EliminationPlan(in);
			}

			@Override
			public EliminationPlan[] newArray(int size) {
				return new EliminationPlan[size];
			}
		};
	}

	/**
	 * One participant row, used in round groups, match maps and points tables. It is parcelled as
	 * uid, nick, img, winCount, points. nick and img start as empty strings but become null if
	 * null was parcelled.
	 */
	public static class MatchUser implements Parcelable{
		private int uid = 0;
		private String nick = "";
		private String img = "";
		@SerializedName("win_count")
		private int winCount = 0;
		private int points = 0;

		public MatchUser() {
		}

		protected MatchUser(Parcel in) {
			uid = in.readInt();
			nick = in.readString();
			img = in.readString();
			winCount = in.readInt();
			points = in.readInt();
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getWinCount() {
			return winCount;
		}

		public void setWinCount(int winCount) {
			this.winCount = winCount;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public static final Creator<MatchUser> CREATOR = new Creator<MatchUser>() {
			@Override
			public MatchUser createFromParcel(Parcel in) {
				return new MatchUser(in);
			}

			@Override
			public MatchUser[] newArray(int size) {
				return new MatchUser[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(uid);
			dest.writeString(nick);
			dest.writeString(img);
			dest.writeInt(winCount);
			dest.writeInt(points);
		}
	}

	/**
	 * One scheduled round with its time span and userList, a list of MatchUser groups parcelled
	 * the same way as EliminationPlan's matchMap.
	 */
	public static class RoundBean implements Parcelable{
		@SerializedName("start_time")
		private long startTime = 0;
		@SerializedName("end_time")
		private long endTime = 0;
		@SerializedName("user_list")
		private List<List<MatchUser>> userList;

		public RoundBean() {
		}

		protected RoundBean(Parcel in) {
			startTime = in.readLong();
			endTime = in.readLong();
			// A count of zero leaves userList null, so an empty list does not come back as empty.
			int size = in.readInt();
			if (size > 0) {
				userList = new ArrayList<>();

				for (int i = 0; i < size; i++) {
					userList.add(in.createTypedArrayList(MatchUser.CREATOR));
				}
			}
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		/**
		 * Multiplies startTime by 1000 before formatting it as month and day, so a startTime of 90
		 * is passed on as 90000. getDayTime scales the same way but formats hour and minute.
		 */
		public String getDate() {
			return TextUtils.isEmpty("") ? DateUtils.formatChineseMonthDay(startTime * 1000) : "";
		}

		public String getDayTime() {
			return TextUtils.isEmpty("") ? DateUtils.formatHourMinute(startTime * 1000) : "";
		}

		public List<List<MatchUser>> getUserList() {
			return userList;
		}

		public void setUserList(List<List<MatchUser>> userList) {
			this.userList = userList;
		}

		public static final Creator<RoundBean> CREATOR = new Creator<RoundBean>() {
			@Override
			public RoundBean createFromParcel(Parcel in) {
				return new RoundBean(in);
			}

			@Override
			public RoundBean[] newArray(int size) {
				return new RoundBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(startTime);
			dest.writeLong(endTime);
			// A null userList writes size 0, and each group then follows as its own typed list.
			int size = userList==null?0:userList.size();
			dest.writeInt(size);
			for (int i = 0; i < size; i++) {
				dest.writeTypedList(userList.get(i));
			}
		}
	}
}
