/*
 * Plain mutable holder for one team's data: name, badge link, money, create and update times,
 * room, win and member counts, capacity, id and invite link. It has one getter and one setter per
 * field and no other logic, so whatever a setter receives is stored and returned unchanged, null
 * included.
 */
package tv.telnevia.vs.team.network.entity;

public class TeamInfoBean {
    private String team_name;

    private String badge_url;

    /**
     * Money is stored as a String and is never parsed here, so any format or a non-numeric value
     * passes through as given.
     */
    private String money;

    /**
     * Both timestamps are plain Strings, and no format is checked or converted in this class.
     */
    private String create_time;

    private String update_time;

    /**
     * Int fields default to 0 until set, so a count of 0 cannot be told apart from a value that
     * was never assigned.
     */
    private int room_count;

    private int win_times;

    private int members_count;

    /**
     * Nothing here compares members_count with this capacity; keeping members within the limit is
     * left to callers.
     */
    private int team_max_user_count;

    private int team_id;

    private String team_invite_url;

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getBadge_url() {
        return badge_url;
    }

    public void setBadge_url(String badge_url) {
        this.badge_url = badge_url;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public int getWin_times() {
        return win_times;
    }

    public void setWin_times(int win_times) {
        this.win_times = win_times;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public int getTeam_max_user_count() {
        return team_max_user_count;
    }

    public void setTeam_max_user_count(int team_max_user_count) {
        this.team_max_user_count = team_max_user_count;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_invite_url() {
        return team_invite_url;
    }

    public void setTeam_invite_url(String team_invite_url) {
        this.team_invite_url = team_invite_url;
    }
}
