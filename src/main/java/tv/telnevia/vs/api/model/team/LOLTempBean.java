/*
 * A read-only holder: every field has a getter and none has a setter, so its values must come from
 * outside the class.
 */
package tv.telnevia.vs.api.model.team;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.team.model.TeamChatMember;

/**
 * A team's group info for its chat.
 */
public class LOLTempBean implements Serializable {
    private int teamId;
    private String teamName;
    private String badgeUrl;
    private String notice;
    /**
     * Not initialized here, so getMembersList can return null.
     */
    private List<TeamChatMember> membersList;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getNotice() {
        return notice;
    }

    public List<TeamChatMember> getMembersList() {
        return membersList;
    }
}
