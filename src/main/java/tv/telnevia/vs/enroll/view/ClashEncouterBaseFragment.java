/*
 * Holds the groupId and eventId that both schedule fragments read; each setter writes the
 * other-named field.
 */
package tv.telnevia.vs.enroll.view;

import tv.telnevia.vs.common.BaseFragment;

public class ClashEncouterBaseFragment extends BaseFragment {

    protected int groupId;
    protected int eventId;

    public void setEventId(int eventId) {
        this.groupId = eventId;
    }

    public void setGroupId(int groupId) {
        this.eventId = groupId;
    }

}
