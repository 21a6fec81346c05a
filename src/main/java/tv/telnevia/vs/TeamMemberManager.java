/*
 * Keeps a voice room's member list split into two groups, pinned (item type 1) and normal (type
 * 2), driven by voice-engine events from EventBus. The constructor registers the instance.
 * setMembers stores the caller's list and sorts it using the uid lists, while channel and
 * member-change events move single uids between the groups. pinnedIds and normalIds remember a
 * uid's group even before its member object arrives, so a later setMembers places it. Channel
 * event 65, or release, clears everything and unregisters, after which no events arrive until
 * registerBus is called again.
 */
package tv.telnevia.vs;

import com.youme.voiceengine.MemberChange;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.data.youme.MemberChangeEvent;
import tv.telnevia.vs.team.model.TeamChatMember;

/**
 * 语音房麦位列表管理
 */
public class TeamMemberManager {
    /**
     * The caller's list itself, not a copy; clearLists empties it in place.
     */
    public List<TeamChatMember> members;
    /**
     * Uids known to be in each group; they may hold uids that have no matching member object yet.
     */
    public ArrayList<Integer> pinnedIds = new ArrayList<>();
    public ArrayList<Integer> normalIds = new ArrayList<>();
    public ArrayList<TeamChatMember> pinnedMembers = new ArrayList<>();
    public ArrayList<TeamChatMember> normalMembers = new ArrayList<>();

    /**
     * Priority 100 orders this ahead of lower-priority main-thread subscribers; type EVENTBUS_YOUME_CHANNEL_EVENT must
     * carry a ChannelEvent and EVENTBUS_YOUME_MEMBER_CHANGED a MemberChangeEvent, and channel events of type 61 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch(msg.getType()) {
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT: {
                // The param's text is parsed as a uid in updateMemberState.
                ChannelEvent event = (ChannelEvent) msg.getData();
                if (event.getType() != 61) {
                    updateMemberState(event.getParam().toString(), event.getType());
                }
                break;
            }
            case EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED: {
                handleMemberChange((MemberChangeEvent)msg.getData());
                break;
            }
        }
    }

    /**
     * Empties the lists but keeps the bus registration; release also unregisters.
     */
    public void clearLists() {
        if (this.members != null) {
            this.members.clear();
        }
        if (this.pinnedMembers != null) {
            this.pinnedMembers.clear();
        }
        if (this.normalMembers != null) {
            this.normalMembers.clear();
        }
        if (this.pinnedIds != null) {
            this.pinnedIds.clear();
        }
        if (this.normalIds != null) {
            this.normalIds.clear();
        }
    }

    public void release() {
        clearLists();
        unregisterBus();
    }

    public List<TeamChatMember> getMembers() {
        return members;
    }

    public void setMembers(List<TeamChatMember> members) {
        this.members = members;
        classifyMembers(members);
    }

    protected void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Registration happens on construction, so each instance keeps receiving events until release
     * or a type 65 channel event unregisters it.
     */
    public TeamMemberManager() {
        registerBus();
    }

    /**
     * A join is applied as state 18 (into the voice list) and a leave as state 19; null entries
     * are skipped.
     */
    private void handleMemberChange(MemberChangeEvent event) {
        for (MemberChange op : event.getMemberChanges()) {
            if (op != null) {
                if (op.isJoin) {
                    updateMemberState(op.userID, 18);
                } else {
                    updateMemberState(op.userID, 19);
                }
            }
        }
    }

    private void classifyMembers(List<TeamChatMember> list) {
        TeamChatMember item;
        int uid;
        int index;
        // Throws if list is null; setMembers passes its argument straight through.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            item = list.get(i);
            uid = item.getUid();
            // Each item starts as type 2. A uid in normalIds joins normalMembers once. A uid in
            // pinnedIds becomes type 1 and, if it is already pinned, only copies the existing
            // entry's mic state onto the new item. An unseen uid is added to normal along with its
            // id. For example, pinnedIds [7] and list uids 7 and 9 give pinned 7 and normal 9,
            // with 9 added to normalIds.
            item.setItemType(2);
            if (this.normalIds.indexOf(uid) > -1) {
                if (findIndexByUid(this.normalMembers, uid) < 0) {
                    this.normalMembers.add(item);
                }
            } else if (this.pinnedIds.indexOf(item.getUid()) > -1) {
                item.setItemType(1);
                index = findIndexByUid(this.pinnedMembers, uid);
                if (index > -1) {
                    item.setMicClosed(this.pinnedMembers.get(index).isMicClosed());
                } else {
                    this.pinnedMembers.add(item);
                }
            } else {
                this.normalIds.add(item.getUid());
                this.normalMembers.add(item);
            }
        }
    }

    /**
     * 更新(加入/离开)成员状态
     */
    private void updateMemberState(String openId, int type) {
        // Nothing happens until members is set and non-empty; for "123,abc\n" only 123 is parsed,
        // and "42\n" with no comma is parsed as 42.
        if (ListUtils.isEmpty(this.members)) return;
        String cleanId = openId.replace("\n", "");
        if (cleanId.contains(AppConstants.COMMA)) {
            cleanId = cleanId.split(AppConstants.COMMA)[0];
        }
        int uid = 0;
        try {
            uid = Integer.parseInt(cleanId);
        } catch (Exception e) {}
        // A uid that fails to parse stays 0 and the event is dropped, type 65 included.
        if (uid > 0) {
            int index = findIndexByUid(this.members, uid);
            switch (type) {
                // Leave: the member object moves from pinned to normal only if it was pinned; the
                // uid moves between the id lists either way.
                case 19: {
                    //1.Find in pinnedList, if find, adjust position to normalList
                    index = findIndexByUid(this.pinnedMembers, uid);
                    TeamChatMember member = null;
                    if (index >= 0) {
                        member = this.pinnedMembers.remove(index);
                        member.setItemType(2);
                    }
                    if (findIndexByUid(this.normalMembers,uid) < 0 && member != null) {
                        this.normalMembers.add(member);
                    }

                    if (this.normalIds.indexOf(uid) < 0) {
                        this.normalIds.add(uid);
                    }

                    index = this.pinnedIds.indexOf(uid);
                    if (index > -1) {
                        // Uses remove(int) with the position from indexOf; remove(uid) would pick
                        // the int overload and drop the element at position uid instead.
                        this.pinnedIds.remove(index);
                    }
                    break;
                }
                // Join: mirror of case 19, moving from normal to pinned with type 1.
                case 18: {
                    index= findIndexByUid(this.normalMembers,uid);
                    TeamChatMember member = null;
                    if (index >= 0) {
                        member = this.normalMembers.remove(index);
                        member.setItemType(1);
                    }
                    if (findIndexByUid(this.pinnedMembers,uid) < 0 && member != null) {
                        this.pinnedMembers.add(member);
                    }

                    index = this.normalIds.indexOf(uid);
                    if (index > -1) {
                        this.normalIds.remove(index);
                    }

                    if (this.pinnedIds.indexOf(uid) < 0) {
                        this.pinnedIds.add(uid);
                    }
                    break;
                }
                // Reset clears all lists and unregisters from EventBus, so this manager stops
                // receiving events.
                case 65: {
                    resetMembers();
                    break;
                }
            }
        }
    }

    /**
     * Linear scan returning the first index whose uid matches, or -1 when none does.
     */
    private int findIndexByUid(List<TeamChatMember> list, int uid) {
        int size = list.size();
        int index = -1;
        for (int i=0; i<size; i++) {
            TeamChatMember item = list.get(i);
            if (item.getUid() == uid) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void resetMembers() {
        release();
    }

    private void onStatusChanged(String openId,boolean onRelease) {

    }
}
