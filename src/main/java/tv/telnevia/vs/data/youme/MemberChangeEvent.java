/*
 * Carries one member-change notification for a channel: the channel id plus the array of changes
 * delivered with it. getMember scans that array to pull out the entry for a single user.
 */
package tv.telnevia.vs.data.youme;

import com.youme.voiceengine.MemberChange;

public class MemberChangeEvent {

    private String channelId;
    private MemberChange[] memberChanges;

    public MemberChangeEvent(String channelId, MemberChange[] memberChanges) {
        this.channelId = channelId;
        this.memberChanges = memberChanges;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public MemberChange[] getMemberChanges() {
        return memberChanges;
    }

    public void setMemberChanges(MemberChange[] memberChanges) {
        this.memberChanges = memberChanges;
    }

    /**
     * Scans in array order and returns the first entry whose userID equals userId, so a duplicate
     * user yields its earliest entry. Null array slots are skipped. A null array, or no match,
     * returns null. Each non-null element's userID must itself be non-null, because equals is
     * called on it.
     */
    public MemberChange getMember(String userId) {
        if (memberChanges != null) {
            for (MemberChange change : memberChanges) {
                if (change != null && change.userID.equals(userId)) {
                    return change;
                }
            }
        }
        return null;
    }
}
