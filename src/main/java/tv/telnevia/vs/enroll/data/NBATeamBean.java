/*
 * Holds one named team and its member list; the setter keeps the list reference it is given, so
 * later changes to that list show through getMembers.
 */
package tv.telnevia.vs.enroll.data;

import java.io.Serializable;
import java.util.List;

/**
 * A team of an NBA matching room with its members.
 */
public class NBATeamBean implements Serializable {
    private String teamName;
    private List<NBARoomMatchingMemberInfo> members;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public List<NBARoomMatchingMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<NBARoomMatchingMemberInfo> members) {
        this.members = members;
    }
}
