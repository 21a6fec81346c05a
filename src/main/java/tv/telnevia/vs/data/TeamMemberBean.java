/*
 * Holds one team's member roster with its size limit, member count and pending application count,
 * and answers questions about that roster, mostly for the user signed in through UserSession. Each
 * query walks list in order and stops at the first match, comparing uids or the role codes 1 and
 * 5. These are the same values as ROLE_TEAM_CREATE and ROLE_TEAM_VICE_LEADER in TeamListBean.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.TeamChatMember;

public class TeamMemberBean implements Serializable{
	@SerializedName("team_max_user_count")
	private int teamMaxUserCount;

	@SerializedName("unlock_team_member_count_exchange_id")
	private int unlockTeamMemberCountExchangeId;

	@SerializedName("member_count")
	private int memberCount;

	@SerializedName("uid_apply_audit_count")
	private int uidApplyAuditCount;

	/**
	 * Starts as an empty list, but setList can replace it with null, which is why every query
	 * checks for null first.
	 */
	private ArrayList<TeamChatMember> list = new ArrayList<>();

	public int getUidApplyAuditCount() {
		return uidApplyAuditCount;
	}

	public void setUidApplyAuditCount(int uidApplyAuditCount) {
		this.uidApplyAuditCount = uidApplyAuditCount;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getTeamMaxUserCount() {
		return teamMaxUserCount;
	}

	public void setTeamMaxUserCount(int teamMaxUserCount) {
		this.teamMaxUserCount = teamMaxUserCount;
	}

	public int getUnlockTeamMemberCountExchangeId() {
		return unlockTeamMemberCountExchangeId;
	}

	public void setUnlockTeamMemberCountExchangeId(int unlockTeamMemberCountExchangeId) {
		this.unlockTeamMemberCountExchangeId = unlockTeamMemberCountExchangeId;
	}

	public ArrayList<TeamChatMember> getList() {
		return list;
	}

	public void setList(ArrayList<TeamChatMember> list) {
		this.list = list;
	}


	public boolean isLeader() {
		return getRole() == 1;
	}

	public boolean isViceLeader(){
		return getRole() == 5;
	}

	/**
	 * Returns the role of the first entry whose uid equals the session user's uid. It returns 0
	 * when the list is empty, no user is signed in or the user is not listed, so isLeader and
	 * isViceLeader are both false in those cases.
	 */
	private int getRole() {
		int role = 0;
		if (list != null && list.size() > 0 && UserSession.getUser() != null) {
			int uid = UserSession.getUser().getUid();
			for (TeamUserInfo item : list) {
				if (item.getUid() == uid) {
					role = item.getRole();
					break;
				}
			}
		}
		return role;
	}

	public boolean isUserInTeam(int uid){
		if (list != null && list.size() > 0) {
			for (TeamUserInfo item : list) {
				if (item.getUid() == uid) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs the same walk as isUserInTeam(int), using the session user's uid.
	 */
	public boolean isUserInTeam(){
		int uid = UserSession.getUser().getUid();
		if (list != null && list.size() > 0) {
			for (TeamUserInfo item : list) {
				if (item.getUid() == uid) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the nick of the first role-1 entry, or an empty string when there is none.
	 */
	public String getLeaderName() {
		if (list != null && list.size() > 0) {
			for (TeamUserInfo item : list) {
				if (item.getRole() == 1) {
					return item.getNick();
				}
			}
		}
		return "";
	}

	/**
	 * Returns -1 when no entry has role 1, for example a roster holding only role-5 and role-0
	 * members.
	 */
	public int getLeaderId() {
		if (list != null && list.size() > 0) {
			for (TeamUserInfo item : list) {
				if (item.getRole() == 1) {
					return item.getUid();
				}
			}
		}
		return -1;
	}
}
