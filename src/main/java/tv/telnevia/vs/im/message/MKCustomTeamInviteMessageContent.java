package tv.telnevia.vs.im.message;

/**
 * Payload of a team invitation: the same "data" block as a system notice (title, text and an
 * attachment with the team badge and its h5_url).
 */
public class MKCustomTeamInviteMessageContent {
    private MKSystemMessageContent.Data data;

    public MKSystemMessageContent.Data getData() {
        return data;
    }

    public void setData(MKSystemMessageContent.Data data) {
        this.data = data;
    }
}
