package tv.telnevia.vs.profile.network.entity;

/**
 * One bonus record row. expand is the row's own open/closed state in the list; it is not sent by
 * the server.
 */
public class BonusRecordInfo {

    private boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
