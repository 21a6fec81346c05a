package tv.telnevia.vs.utils.share;

import tv.telnevia.vs.api.model.team.TeamItemBean;

/**
 * ShareContent for invitations, with the kind of share (a ShareContent2 type) and the team it
 * invites to.
 */
public class ShareParams extends ShareContent {

    private int type;
    private TeamItemBean team;

    public int getType() {
        return type;
    }

    public TeamItemBean getTeam() {
        return team;
    }

    public static class ShareParamsBuilder extends Builder<ShareParamsBuilder, ShareParams> {

        public ShareParamsBuilder() {
            super(new ShareParams());
        }

        public ShareParamsBuilder(int type) {
            this();
            content.type = type;
        }

        public ShareParamsBuilder setTeam(TeamItemBean team) {
            content.team = team;
            return this;
        }
    }
}
