/*
 * Holds one team's data as the app receives it from JSON, carries it between Android components as
 * a Parcelable, and feeds it to a multi-type list adapter through getItemType. Gson maps
 * snake_case keys through @SerializedName and unannotated fields by their own names. Two nested
 * beans are parcelled inside it: TabBean for per-game statistics and DsBean for a further block of
 * statistics. The parcel constructor and writeToParcel must keep the same field order, since a
 * Parcel is read back by position. Role and membership checks scan membersList for a uid, mostly
 * the uid of UserSession's current user, so their answers change with who is logged in.
 */
package tv.telnevia.vs.api.model.team;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.TeamChatMember;

/**
 * Equality and hashing use teamId alone, so lists and sets treat two beans with the same teamId as
 * one team even when their other fields differ.
 */
public class TeamItemBean implements android.os.Parcelable,MultiItemEntity,Serializable {

  /**
   * Values for itemType, returned by getItemType so the adapter can choose a row type; itemType
   * stays 0 (CONTENT) unless setItemType or a parcel sets it.
   */
  public static final int HEAD = 1;
  public static final int CONTENT = 0;
  public static final int CONTENT_TEAM_CREATE=2;//我创建的战队

  /**
   * Raw Creator, so createFromParcel and newArray return Object and Object[]. Each only forwards
   * to the typed helper above it, which either builds from the parcel constructor or allocates an
   * empty array of the requested size.
   */
  public static final Creator<TeamItemBean> CREATOR = new Creator() {
    public TeamItemBean readTeam(android.os.Parcel in) {
      return new TeamItemBean(in);
    }

    @Override
    public Object createFromParcel(android.os.Parcel in) {
      return readTeam(in);
    }

    public TeamItemBean[] newTeamArray(int size) {
      return new TeamItemBean[size];
    }

    @Override
    public Object[] newArray(int size) {
      return newTeamArray(size);
    }
  };

  /**
   * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. Adding,
   * removing or retyping a field on one side alone shifts every later read; for example, reading
   * deleteTime with readInt would leave part of the long unread, so vip and every field after it
   * would come from the wrong position.
   */
  protected TeamItemBean(android.os.Parcel in) {
    itemType = in.readInt();
    title = in.readString();

    teamId = in.readInt();
    createTime = in.readString();
    updateTime = in.readString();
    teamName = in.readString();
    badgeUrl = in.readString();
    money = in.readString();
    roomCount = in.readInt();
    winTimes = in.readInt();
    membersCount = in.readInt();
    teamMaxUserCount = in.readInt();
    teamInviteUrl = in.readString();
    // writeTypedList stores a count and then each element, and a null list is written as count -1.
    // createTypedArrayList turns that back into null, so membersList can be null after
    // unparcelling even though the field starts as an empty list.
    membersList = in.createTypedArrayList(TeamChatMember.CREATOR);
    role = in.readInt();
    signature = in.readString();
    notice = in.readString();
    introduction = in.readString();
    pics = in.readString();
    ga_games = in.readString();
    officialAuthText = in.readString();
    bgImage = in.readString();
    deleteTime = in.readLong();
    // writeParcelable records the class name before the content, so a class loader is needed to
    // find VipStatusBean again; a null vip comes back as null.
    vip = in.readParcelable(VipStatusBean.class.getClassLoader());
    special = in.readInt();
    red = in.readInt();
    level = in.readInt();
    isCoach = in.readInt();
    ds = in.readParcelable(DsBean.class.getClassLoader());
    uidApplyCount = in.readInt();
    uidApplyAuditCount = in.readInt();
    entryAudit = in.readInt();
    activeDate = in.readInt();
    activeStartTime = in.readString();
    activeEndTime = in.readString();
    regular = in.readInt();
    // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
    // back as true.
    updateByShop = in.readByte() != 0;
    customBadge = in.readInt();
    badgeColor = in.readString();
    teamCustomBadgeExchangeId = in.readInt();
    teamCustomBadgeIconUrl = in.readString();
    haveMoneyCount = in.readInt();
    regularRemainTime = in.readLong();
    updateThisTime = in.readInt();
    // Same count-then-elements layout as membersList, decoded here with TabBean.CREATOR, so a null
    // tab also comes back null.
    tab = in.createTypedArrayList(TabBean.CREATOR);
    unReadMsgCount = in.readInt();
    lastSenderUserNick = in.readString();
    lastSenderUserType = in.readInt();
    lastUserMsg = in.readString();
    msgRequestCount = in.readInt();
    // Last value written, so it must stay the last value read.
    doNotDisturb=in.readInt();
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Writes fields in the order the parcel constructor reads them; keep both sequences in step
    // when fields change.
    dest.writeInt(itemType);
    dest.writeString(title);

    dest.writeInt(teamId);
    dest.writeString(createTime);
    dest.writeString(updateTime);
    dest.writeString(teamName);
    dest.writeString(badgeUrl);
    dest.writeString(money);
    dest.writeInt(roomCount);
    dest.writeInt(winTimes);
    dest.writeInt(membersCount);
    dest.writeInt(teamMaxUserCount);
    dest.writeString(teamInviteUrl);
    dest.writeTypedList(membersList);
    dest.writeInt(role);
    dest.writeString(signature);
    dest.writeString(notice);
    dest.writeString(introduction);
    dest.writeString(pics);
    dest.writeString(ga_games);
    dest.writeString(officialAuthText);
    dest.writeString(bgImage);
    dest.writeLong(deleteTime);
    // flags are passed on unchanged to the nested Parcelables vip and ds.
    dest.writeParcelable(vip, flags);
    dest.writeInt(special);
    dest.writeInt(red);
    dest.writeInt(level);
    dest.writeInt(isCoach);
    dest.writeParcelable(ds, flags);
    dest.writeInt(uidApplyCount);
    dest.writeInt(uidApplyAuditCount);
    dest.writeInt(entryAudit);
    dest.writeInt(activeDate);
    dest.writeString(activeStartTime);
    dest.writeString(activeEndTime);
    dest.writeInt(regular);
    dest.writeByte((byte) (updateByShop ? 1 : 0));
    dest.writeInt(customBadge);
    dest.writeString(badgeColor);
    dest.writeInt(teamCustomBadgeExchangeId);
    dest.writeString(teamCustomBadgeIconUrl);
    dest.writeInt(haveMoneyCount);
    dest.writeLong(regularRemainTime);
    dest.writeInt(updateThisTime);
    dest.writeTypedList(tab);
    dest.writeInt(unReadMsgCount);
    dest.writeString(lastSenderUserNick);
    dest.writeInt(lastSenderUserType);
    dest.writeString(lastUserMsg);
    dest.writeInt(msgRequestCount);
    dest.writeInt(doNotDisturb);
  }

  @Override
  public int describeContents() {
    // 0 means the written content holds no file descriptors.
    return 0;
  }

  /**
   * Relies on getRole, so this is true only when the current session user is in membersList with
   * role 1. With no session user or no matching member, getRole gives 0 and this returns false.
   */
  public boolean isLeader() {
    boolean isLeader=getRole()==1;
    return isLeader ;
  }

  /**
   * Same lookup as isLeader but for role 5; for example, the session uid found with member role 5
   * gives true here and false in isLeader.
   */
  public boolean isViceLeader(){
    return getRole()==5;
  }

  /**
   * 判断用户是否在战队中
   */
  public boolean isInTeam() {
    // Linear scan for the session user's uid. Returns false when the list is null or empty, when
    // no user is logged in, or when no member has that uid.
    if (membersList != null && membersList.size() > 0) {
      if(UserSession.getUser()!=null) {
        int uid = UserSession.getUser().getUid();
        for (TeamChatMember item : membersList) {
          if (item.getUid() == uid) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * 判断用户是否在战队中
   */
  public boolean isUidInTeam(int uid) {
    // Same scan as isInTeam but for any given uid, without consulting the session; it stops at the
    // first match, so duplicate entries make no difference.
    if (membersList != null && membersList.size() > 0) {
      for (TeamChatMember item : membersList) {
        if (item.getUid() == uid) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Field initializers run here, so tab and membersList start as empty lists and the chat summary
   * strings as empty strings. When Gson builds the bean through this constructor, any key missing
   * from the JSON leaves these defaults in place.
   */
  public TeamItemBean() {
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TeamItemBean) {
      TeamItemBean teamItemBean = (TeamItemBean) obj;
      return teamId == teamItemBean.teamId;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Returns teamId itself, which matches equals: equal beans share a teamId and therefore a
    // hash.
    return teamId;
  }

  /**
   * Statistics for one game of the team, parcelled as seven ints followed by the icon and bg
   * strings.
   */
  public static class TabBean implements android.os.Parcelable, Serializable {
    public static final Creator<TabBean> CREATOR = new Creator() {
      public TabBean readTab(android.os.Parcel in) {
        return new TabBean(in);
      }

      @Override
      public Object createFromParcel(android.os.Parcel in) {
        return readTab(in);
      }

      public TabBean[] newTabArray(int size) {
        return new TabBean[size];
      }

      @Override
      public Object[] newArray(int size) {
        return newTabArray(size);
      }
    };
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("room_count")
    private int roomCount;
    @SerializedName("win_count")
    private int winCount;
    @SerializedName("kill_count")
    private int killCount;
    @SerializedName("sum_money")
    private int sumMoney;
    @SerializedName("chiji_count")
    private int chijiCount;
    @SerializedName("have_money_count")
    private int haveMoneyCount;
    private String icon;
    private String bg;

    /**
     * Reads in the same order that writeToParcel below writes; both must change together.
     */
    protected TabBean(android.os.Parcel in) {
      gameId = in.readInt();
      roomCount = in.readInt();
      winCount = in.readInt();
      killCount = in.readInt();
      sumMoney = in.readInt();
      chijiCount = in.readInt();
      haveMoneyCount = in.readInt();
      icon = in.readString();
      bg = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
      // Order must match the TabBean parcel constructor above.
      dest.writeInt(gameId);
      dest.writeInt(roomCount);
      dest.writeInt(winCount);
      dest.writeInt(killCount);
      dest.writeInt(sumMoney);
      dest.writeInt(chijiCount);
      dest.writeInt(haveMoneyCount);
      dest.writeString(icon);
      dest.writeString(bg);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getIcon() {
      return icon;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public String getBg() {
      return bg;
    }

    public void setBg(String bg) {
      this.bg = bg;
    }

    public int getGameId() {
      return gameId;
    }

    public void setGameId(int gameId) {
      this.gameId = gameId;
    }

    public int getRoomCount() {
      return roomCount;
    }

    public void setRoomCount(int roomCount) {
      this.roomCount = roomCount;
    }

    public int getWinCount() {
      return winCount;
    }

    public void setWinCount(int winCount) {
      this.winCount = winCount;
    }

    public int getKillCount() {
      return killCount;
    }

    public void setKillCount(int killCount) {
      this.killCount = killCount;
    }

    public int getSumMoney() {
      return sumMoney;
    }

    public void setSumMoney(int sumMoney) {
      this.sumMoney = sumMoney;
    }

    public int getChijiCount() {
      return chijiCount;
    }

    public void setChijiCount(int chijiCount) {
      this.chijiCount = chijiCount;
    }

    public int getHaveMoneyCount() {
      return haveMoneyCount;
    }

    public void setHaveMoneyCount(int haveMoneyCount) {
      this.haveMoneyCount = haveMoneyCount;
    }

    /**
     * No-arg constructor, which leaves every count at 0 and both strings null.
     */
    public TabBean() {
    }
  }

  private int itemType;
  private String title;

  @SerializedName("team_id")
  private int teamId;
  @SerializedName("create_time")
  private String createTime;
  @SerializedName("update_time")
  private String updateTime;
  @SerializedName("team_name")
  private String teamName;
  @SerializedName("badge_url")
  private String badgeUrl;
  private String money;
  @SerializedName("room_count")
  private int roomCount;
  @SerializedName("win_times")
  private int winTimes;
  @SerializedName("members_count")
  private int membersCount;
  @SerializedName("team_max_user_count")
  private int teamMaxUserCount;
  @SerializedName("team_invite_url")
  private String teamInviteUrl;
  /**
   * getRole never reads this field. It is set through setRole, parcelled, and read by
   * isCreateTeam.
   */
  private int role=0;

  /**
   * Starts empty rather than null, though the parcel constructor or setTab can replace it with
   * null.
   */
  private ArrayList<TabBean> tab = new ArrayList<>();

  private int unReadMsgCount = 0;
  private String lastSenderUserNick = "";
  private int lastSenderUserType;
  private String lastUserMsg = "";
  private int msgRequestCount = 0;

  /**
   * Members scanned by getRole, isInTeam, isUidInTeam and isLeaderVip; each of those checks for
   * null and empty before looping.
   */
  @SerializedName("members_list")
  private ArrayList<TeamChatMember> membersList = new ArrayList();

  public int getHaveMoneyCount() {
    return haveMoneyCount;
  }

  public void setHaveMoneyCount(int haveMoneyCount) {
    this.haveMoneyCount = haveMoneyCount;
  }

  @SerializedName("have_money_count")
  private int haveMoneyCount;

  @SerializedName("custom_badge")
  public int customBadge;
  /**
   * Only the value 1 counts as unlocked; 0 or any other number gives false.
   */
  public boolean isCustomBadgeUnlock(){
    return customBadge==1;
  }

  @SerializedName("official_auth_text")
  private String officialAuthText;
  public String getOfficialAuthText() {
    return officialAuthText;
  }

  public void setOfficialAuthText(String officialAuthText) {
    this.officialAuthText = officialAuthText;
  }

  @SerializedName("badge_color")
  public String badgeColor;
  public String getBadgeColor() {
    return badgeColor;
  }

  public void setBadgeColor(String badgeColor) {
    this.badgeColor = badgeColor;
  }
  @SerializedName("team_custom_badge_exchange_id")
  public int teamCustomBadgeExchangeId;
  @SerializedName("team_custom_badge_icon_url")
  public String teamCustomBadgeIconUrl;

  @SerializedName("active_date")
  private int activeDate;

  public int getActiveDate() {
    return activeDate;
  }

  public void setActiveDate(int activeDate) {
    this.activeDate = activeDate;
  }

  @SerializedName("active_start_time")
  private String activeStartTime;

  public String getActiveStartTime() {
    return activeStartTime;
  }

  public void setActiveStartTime(String activeStartTime) {
    this.activeStartTime = activeStartTime;
  }

  @SerializedName("active_end_time")
  private String activeEndTime;

  public String getActiveEndTime() {
    return activeEndTime;
  }

  public void setActiveEndTime(String activeEndTime) {
    this.activeEndTime = activeEndTime;
  }

  @SerializedName("entry_audit")
  private int entryAudit;

  public int getEntryAudit() {
    return entryAudit;
  }

  public void setEntryAudit(int entryAudit) {
    this.entryAudit = entryAudit;
  }

  @SerializedName("uid_apply_audit_count")
  private int uidApplyAuditCount;

  public int getUidApplyAuditCount() {
    return uidApplyAuditCount;
  }

  public void setUidApplyAuditCount(int uidApplyAuditCount) {
    this.uidApplyAuditCount = uidApplyAuditCount;
  }

  @SerializedName("delete_time")
  private long deleteTime;

  public long getDeleteTime() {
    return deleteTime;
  }

  public void setDeleteTime(long deleteTime) {
    this.deleteTime = deleteTime;
  }

  @SerializedName("is_coach")
  private int isCoach;

  public int getIsCoach() {
    return isCoach;
  }

  public void setIsCoach(int isCoach) {
    this.isCoach = isCoach;
  }

  private boolean updateByShop;

  public boolean isUpdateByShop() {
    return updateByShop;
  }

  public void setUpdateByShop(boolean updateByShop) {
    this.updateByShop = updateByShop;
  }

  private int updateThisTime;


  public int getUpdateThisTime() {
    return updateThisTime;
  }

  public void setUpdateThisTime(int updateThisTime) {
    this.updateThisTime = updateThisTime;
  }

  public ArrayList<TabBean> getTab() {
    return tab;
  }

  public void setTab(ArrayList<TabBean> tab) {
    this.tab = tab;
  }

  /**
   * 队长是否是VIP
   */
  public boolean isLeaderVip() {
    // Stops at the first member whose isLeader is true and answers from that member alone: true
    // only when its vip exists and getIsVip is 1. Members after that one are never checked, and a
    // list with no leader gives false.
    if (membersList != null && membersList.size() > 0) {
      for (TeamChatMember member : membersList) {
        if (member.isLeader()) {
          if (member.getVip() != null && member.getVip().getIsVip() == 1) {
            return true;
          } else {
            return false;
          }
        }
      }
    }
    return false;
  }

  /**
   * Takes the role from the session user's entry in membersList, not from the role field, so the
   * same bean answers differently for different logged-in users. For example, session uid 42
   * matching a member with role 5 returns 5, while no session user, a null or empty list, or no
   * matching uid returns 0.
   */
  public int getRole() {
    if (membersList != null && membersList.size() > 0) {
      if (UserSession.getUser()!=null) {
        int uid = UserSession.getUser().getUid();
        for (TeamChatMember member : membersList) {
          if (member.getUid() == uid) {
            return member.getRole();
          }
        }
      }
    }
    return 0;
  }

  public void setRole(int role) {
    this.role = role;
  }

  private int regular;

  public int getRegular() {
    return regular;
  }

  public void setRegular(int regular) {
    this.regular = regular;
  }

  @SerializedName("regular_remain_time")
  private long regularRemainTime;

  public long getRegularRemainTime() {
    return regularRemainTime;
  }

  public void setRegularRemainTime(long regularRemainTime) {
    this.regularRemainTime = regularRemainTime;
  }

  private int level;

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  private int special;

  public int getSpecial() {
    return special;
  }

  public void setSpecial(int special) {
    this.special = special;
  }

  @SerializedName("bg_image")
  private String bgImage;

  public String getBgImage() {
    return bgImage;
  }

  public void setBgImage(String bgImage) {
    this.bgImage = bgImage;
  }

  /**
   * Only special == 1 is true.
   */
  public boolean isSpecial() {
    return special == 1;
  }

  private String pics;

  public String getPics() {
    return pics;
  }

  public void setPics(String pics) {
    this.pics = pics;
  }

  private String ga_games;

  public String getGa_games() {
    return ga_games;
  }

  public void setGa_games(String ga_games) {
    this.ga_games = ga_games;
  }

  private int red;

  public int getRed() {
    return red;
  }

  public void setRed(int red) {
    this.red = red;
  }

  /**
   * Only red == 1 is true.
   */
  public boolean isRed() {
    return red == 1;
  }

  private VipStatusBean vip;

  public VipStatusBean getVip() {
    return vip;
  }

  public void setVip(VipStatusBean vip) {
    this.vip = vip;
  }

  /**
   * Shares its name with the field below, which Java allows; only the value 1 counts as on.
   */
  public boolean doNotDisturb(){
    return doNotDisturb==1;
  }

  @SerializedName("do_not_disturb")
  private int doNotDisturb;

  public int getDoNotDisturb() {
    return doNotDisturb;
  }

  public void setDoNotDisturb(int doNotDisturb) {
    this.doNotDisturb = doNotDisturb;
  }

  private String introduction;
  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  private String notice;

  public String getNotice() {
    return notice;
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Sets the value getItemType reports; that value is also the first one written to the parcel.
   */
  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  /**
   * Returns the stored itemType for the multi-item adapter; it is 0 unless set.
   */
  @Override
  public int getItemType() {
    return itemType;
  }

  public int getTeamId() {
    return teamId;
  }

  public void setTeamId(int teamId) {
    this.teamId = teamId;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public String getTeamName() {
    return teamName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  public String getBadgeUrl() {
    return badgeUrl;
  }

  public void setBadgeUrl(String badgeUrl) {
    this.badgeUrl = badgeUrl;
  }

  public String getMoney() {
    return money;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public int getRoomCount() {
    return roomCount;
  }

  public void setRoomCount(int roomCount) {
    this.roomCount = roomCount;
  }

  public int getWinTimes() {
    return winTimes;
  }

  public void setWinTimes(int winTimes) {
    this.winTimes = winTimes;
  }

  public int getMembersCount() {
    return membersCount;
  }

  public void setMembersCount(int membersCount) {
    this.membersCount = membersCount;
  }

  public int getTeamMaxUserCount() {
    return teamMaxUserCount;
  }

  public void setTeamMaxUserCount(int teamMaxUserCount) {
    this.teamMaxUserCount = teamMaxUserCount;
  }

  public String getTeamInviteUrl() {
    return teamInviteUrl;
  }

  public void setTeamInviteUrl(String teamInviteUrl) {
    this.teamInviteUrl = teamInviteUrl;
  }

  public ArrayList<TeamChatMember> getMembersList() {
    return membersList;
  }

  /**
   * Elements must be TeamChatMember, because the member scans cast each one and would throw
   * ClassCastException on anything else; a null list makes those scans return their false or 0
   * default.
   */
  public void setMembersList(ArrayList membersList) {
    this.membersList = membersList;
  }


  private String signature;

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  /**
   * Reads the stored role field rather than getRole, so it follows setRole or the unparcelled
   * value, not the current user's entry in membersList; it is true only for 1.
   */
  public boolean isCreateTeam() {
    return 1 == role;
  }

  public int getUnReadMsgCount() {
    return unReadMsgCount;
  }

  public void setUnReadMsgCount(int unReadMsgCount) {
    this.unReadMsgCount = unReadMsgCount;
  }

  public String getLastSenderUserNick() {
    return lastSenderUserNick;
  }

  public void setLastSenderUserNick(String lastSenderUserNick) {
    this.lastSenderUserNick = lastSenderUserNick;
  }

  public int getLastSenderUserType() {
    return lastSenderUserType;
  }

  public void setLastSenderUserType(int lastSenderUserType) {
    this.lastSenderUserType = lastSenderUserType;
  }

  public String getLastUserMsg() {
    return lastUserMsg;
  }

  public void setLastUserMsg(String lastUserMsg) {
    this.lastUserMsg = lastUserMsg;
  }

  public int getMsgRequestCount() {
    return msgRequestCount;
  }

  public void setMsgRequestCount(int msgRequestCount) {
    this.msgRequestCount = msgRequestCount;
  }

  @SerializedName("uid_apply_count")
  private int uidApplyCount;

  /**
   * Nested statistics block, parcelled through DsBean's own CREATOR; it can be null.
   */
  private DsBean ds;

  public DsBean getDs() {
    return ds;
  }

  public void setDs(DsBean ds) {
    this.ds = ds;
  }

  public int getUidApplyCount() {
    return uidApplyCount;
  }

  public void setUidApplyCount(int uidApplyCount) {
    this.uidApplyCount = uidApplyCount;
  }

  /**
   * The team upgrade and join-application lists: the team's game, whether the team is upgraded,
   * and when a pending application ends (epoch seconds). Not parcelled.
   */
  @SerializedName("game_id")
  private int gameId;
  @SerializedName("is_upgraded")
  private int isUpgraded;
  @SerializedName("expire_time")
  private long expireTime;

  public int getGameId() {
    return gameId;
  }

  /**
   * True only when isUpgraded == 1; the default 0 gives false.
   */
  public boolean isTeamUpgraded() {
    return isUpgraded == 1;
  }

  public long getExpireTime() {
    return expireTime;
  }

  /**
   * Parcelled as level, playTimes, prizeRate, totalMoney, killCount and chijiCount. writeToParcel
   * appears before the parcel constructor in the source, but both use that order.
   */
  public static class DsBean implements android.os.Parcelable, Serializable {
    public static final Creator<DsBean> CREATOR = new Creator() {
      public DsBean readDs(android.os.Parcel in) {
        return new DsBean(in);
      }

      @Override
      public Object createFromParcel(android.os.Parcel in) {
        return readDs(in);
      }

      public DsBean[] newDsArray(int size) {
        return new DsBean[size];
      }

      @Override
      public Object[] newArray(int size) {
        return newDsArray(size);
      }
    };
    private int level;
    @SerializedName("play_times")
    private int playTimes;
    @SerializedName("prize_rate")
    private String prizeRate;
    @SerializedName("total_money")
    private int totalMoney;
    @SerializedName("kill_count")
    private int killCount;
    @SerializedName("chiji_count")
    private int chijiCount;

    public int getLevel() {
      return level;
    }

    public void setLevel(int level) {
      this.level = level;
    }

    public int getPlayTimes() {
      return playTimes;
    }

    public void setPlayTimes(int playTimes) {
      this.playTimes = playTimes;
    }

    public String getPrizeRate() {
      return prizeRate;
    }

    public void setPrizeRate(String prizeRate) {
      this.prizeRate = prizeRate;
    }

    public int getTotalMoney() {
      return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
      this.totalMoney = totalMoney;
    }

    public int getKillCount() {
      return killCount;
    }

    public void setKillCount(int killCount) {
      this.killCount = killCount;
    }

    public int getChijiCount() {
      return chijiCount;
    }

    public void setChijiCount(int chijiCount) {
      this.chijiCount = chijiCount;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
      // Order must match the DsBean parcel constructor below.
      dest.writeInt(level);
      dest.writeInt(playTimes);
      dest.writeString(prizeRate);
      dest.writeInt(totalMoney);
      dest.writeInt(killCount);
      dest.writeInt(chijiCount);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public DsBean() {
    }

    protected DsBean(android.os.Parcel in) {
      // Mirrors writeToParcel above field for field; prizeRate is the only String, read in third
      // position.
      level = in.readInt();
      playTimes = in.readInt();
      prizeRate = in.readString();
      totalMoney = in.readInt();
      killCount = in.readInt();
      chijiCount = in.readInt();
    }
  }

}
