/*
 * Holds one join request as a team sees it: the applicant's id, profile, game details, contact
 * texts and pictures, plus a status and a read flag. status is the only field with a setter, so
 * handling a request updates it in place on this object.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

/**
 * A request to join a team; status 0 pending, 1 passed, 2 refused.
 */
public class TeamApplyMsgBean implements Serializable {
    private int uid;
    private String team_id;
    private String nick;
    private String photo_url;
    /**
     * The getter returns the stored list itself, not a copy.
     */
    private List<String> ga_games;
    private String ga_pos;
    private String grade;
    private String qq;
    private String wx;
    private String phonenum;
    private List<String> pics;
    /**
     * For example, accepting a request moves it from 0 to 1 through setStatus. Nothing in the
     * class checks the range, so any int can be stored.
     */
    private int status;
    /**
     * An int flag with no setter here, unlike status and unlike TeamEnrollMsgBean's readed.
     */
    private int readed;

    public int getUid() {
        return uid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getNick() {
        return nick;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public List<String> getGa_games() {
        return ga_games;
    }

    public String getGa_pos() {
        return ga_pos;
    }

    public String getGrade() {
        return grade;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public List<String> getPics() {
        return pics;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReaded() {
        return readed;
    }
}
