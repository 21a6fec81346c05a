/*
 * Shows a bottom dialog for a temporary voice channel that lists the channel's members in an
 * online group and an offline group, each under a header, and keeps the list current from voice
 * events. updateChannel stores the channel name and members. Once initViews has built the views
 * and created voiceHelper, the channel is joined and the members are sorted, whichever of the two
 * runs second. show registers the dialog on EventBus, and dismiss or leaveChannel unregister it,
 * so channel and member-change events are handled only between those calls. handleChannelEvent
 * parses a uid from each event and moves that member between the online and offline member lists
 * and their uid lists. refreshMemberList then rebuilds the adapter's flat list from those lists.
 */
package tv.telnevia.vs.enroll.fragment;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.api;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.data.youme.MemberChangeEvent;
import tv.telnevia.vs.enroll.adapter.TemporaryChatMemberAdapter;
import tv.telnevia.vs.enroll.view.BaseBottomDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.panel.TeamVoiceChatDelegate;
import tv.telnevia.vs.team.model.TeamChatMember;

public class TemporaryVoiceDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * 语音帮助类
     */
    private TeamVoiceChatDelegate voiceHelper;
    /**
     * 成员列表
     */
    private RecyclerView memberRecycler;
    /**
     * 成员列表适配器
     */
    private TemporaryChatMemberAdapter memberAdapter;
    /**
     * 当前用户
     */
    private MKUser currentUser;
    /**
     * 频道名
     */
    private String channelName = "";
    private int channelType;
    /**
     * 控制按钮
     */
    private TextView actionButton;
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 频道成员
     */
    private ArrayList<TeamChatMember> channelMembers;
    /**
     * 在线成员
     */
    private ArrayList<TeamChatMember> onlineMembers;
    /**
     * 离线成员
     */
    private ArrayList<TeamChatMember> offlineMembers;
    /**
     * 在线用户UID
     */
    private ArrayList<Integer> onlineUids;
    /**
     * 离线用户uid
     */
    private ArrayList<Integer> offlineUids;
    /**
     * 成员列表头
     */
    private ArrayList<TeamChatMember> headerItems;
    /**
     * Created in initViews; forwards the adapter's voice and mic toggles to the voice engine.
     */
    TemporaryChatMemberAdapter.MemberActionListener memberListener;
    /**
     * Reads the logged-in user once here; handleChannelEvent uses it for the local mic events.
     * Touching outside the dialog and pressing back do not close it.
     */
    public TemporaryVoiceDialog(AppCompatActivity activity) {
        super(activity);
        currentUser = UserSession.getUser();
        setOutsideCancelable(false);
        setBackCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; clicks on the action button also arrive here and fall to
        // the default branch.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters before closing so no event reaches a dismissed dialog; the check skips the call
     * when leaveChannel has already unregistered.
     */
    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }
    @Override
    public void show() {
        // Registers after super.show; the check avoids a second register on a repeated show, which
        // EventBus rejects with an exception.
        super.show();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it updates the adapter and views. Type EVENTBUS_YOUME_CHANNEL_EVENT must carry a
     * ChannelEvent and EVENTBUS_YOUME_MEMBER_CHANGED a MemberChangeEvent, or the cast throws; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                // 频道事件
                ChannelEvent event = (ChannelEvent) msg.getData();
                // Event type 61 closes the dialog without further handling.
                if (event.getType() == 61) {
                    dismiss();
                    return;
                }
                // The event parameter is passed as text, and handleChannelEvent parses the uid
                // from it.
                handleChannelEvent(event.getParam().toString(), event.getType());
                break;
            case EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED:
                // 成员变动
                onMemberChanged((MemberChangeEvent) msg.getData());
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the voice engine untouched until initViews has created voiceHelper; the dialog is not
     * dismissed here, only taken off EventBus.
     */
    public void leaveChannel() {
        if (null != voiceHelper) {
            voiceHelper.onDestroy();
            api.leaveChannelAll();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 更新频道
     *
     * @param channelName 频道名
     * @param members     频道成员
     */
    public void updateChannel(String channelName, List<TeamChatMember> members) {
        // The members must be an ArrayList, or the cast throws.
        this.channelName = channelName;
        this.channelMembers = (ArrayList<TeamChatMember>) members;
        // Before the view exists only name and members are stored; initViews joins and lists them
        // later.
        if (null == voiceHelper) {
            return;
        }
        // The member count passed to the delegate is the size of the given list. A repeated call
        // sorts the new list into the existing online and offline lists, which are not cleared
        // here; the uid checks in classifyMembers keep a uid from being added twice.
        voiceHelper.setChannel(channelName, members.size());
        voiceHelper.joinChannel();
        classifyMembers(channelMembers);
        refreshMemberList();
    }

    @Override
    protected View[] createContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_temporary_voice, null);
        // initViews runs while the content is created, so voiceHelper becomes non-null only from
        // this point.
        initViews(dialogView);
        return new View[]{dialogView};
    }

    /**
     * Order matters: the member and uid lists are created before classifyMembers can run, and
     * voiceHelper is created last, because updateChannel treats a non-null voiceHelper as the sign
     * that the views are ready.
     */
    private void initViews(View rootView) {
        memberRecycler =rootView.findViewById(R.id.list_members);
        actionButton = rootView.findViewById(R.id.btn2);

        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        memberListener = new TemporaryChatMemberAdapter.MemberActionListener() {
            // The uid is sent as a string and the flag is passed inverted, so isOn true reaches
            // the engine as false.
            @Override
            public void onVoiceToggled(boolean isOn, TeamChatMember member) {
                // 设置是否收听该成员的语音
                api.setListenOtherVoice(member.getUid() + "", !isOn);
            }

            // Mutes or unmutes the local microphone whichever member row raised it, and saves the
            // state per channel; for channel name "abc" the key is "team_micabc".
            @Override
            public void onMicToggled(boolean isMuted, TeamChatMember member) {
                api.setMicrophoneMute(isMuted);
                SpUtils.putBoolean(activity, "team_mic" + channelName, isMuted);
            }

            @Override
            public void onMoreClicked(TeamChatMember member) {
            }
        };
        // The adapter starts empty; refreshMemberList later swaps in the grouped list.
        ArrayList<TeamChatMember> memberItems = new ArrayList<>();
        LinearLayoutManager layoutManager =new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        memberRecycler.setLayoutManager(layoutManager);
        memberAdapter = new TemporaryChatMemberAdapter(memberItems);
        memberAdapter.setListener(memberListener);
        memberRecycler.setAdapter(memberAdapter);
        // These four lists exist only from here on; classifyMembers and the online/offline events
        // in handleChannelEvent use them.
        onlineUids = new ArrayList<>();
        offlineUids = new ArrayList<>();

        onlineMembers = new ArrayList<>();
        offlineMembers = new ArrayList<>();

        // 声音
        voiceHelper =new TeamVoiceChatDelegate((BaseCompatActivity)activity);
        voiceHelper.initView(rootView);
        // Joins and lists here only when updateChannel supplied members before the view was built;
        // with no members the join waits for updateChannel.
        if (!ListUtils.isEmpty(channelMembers)) {
            // Prefixing "" turns a null channel name into the text "null".
            voiceHelper.setChannel("" + channelName, channelMembers.size());
            voiceHelper.joinChannel();
            classifyMembers(channelMembers);
            refreshMemberList();
        }
    }

    /**
     * 设置参数
     */
    private void setupVoiceDefaults() {
        api.getChannelUserList("33333", 6, true);
        api.setAutoSendStatus(true);
        api.setHeadsetMonitorOn(false);
        api.setMicrophoneMute(true);
    }

    /**
     * 录音权限申请
     */
    private void requestRecordPermission() {
        PermissionUtils.requestPermissions(getOwnerActivity(), 0,
                new String[]{Manifest.permission.RECORD_AUDIO},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
    }

    /**
     * 对用户进行分类：1.在线；2.离线；
     *
     * @param memberList 成员列表
     */
    private void classifyMembers(List<TeamChatMember> memberList) {
        // Every member is first marked offline (type 2). A uid already in offlineUids stays
        // offline, and its item is added only if absent. A uid in onlineUids is marked online
        // (type 1); when an online entry with that uid exists, the new item only copies its mic
        // state and the existing entry stays in the list. Any other uid is recorded as offline.
        // Example: on a fresh dialog with uids 5 and 7, both uid lists are empty, so both members
        // go to offlineUids and offlineMembers until a join event arrives.
        int count = memberList.size();
        for (int index = 0; index < count; ++index) {
            TeamChatMember item = memberList.get(index);
            int userId = item.getUid();
            // 默认离线
            item.setItemType(2);
            // indexOf receives the int boxed to Integer, so uids match by value.
            if (offlineUids.indexOf(userId) > -1) {
                // 如果用户能在离线列表中找到，添加到队列中
                if (indexOfUid(offlineMembers, userId) < 0) {
                    // 队列中没有该用户，添加
                    offlineMembers.add(item);
                }
            } else {
                // 未找到就去在线队列中找
                if (onlineUids.indexOf(item.getUid()) > -1) {
                    // 找到, 标记为在线
                    item.setItemType(1);
                    // 将麦克风的开闭状态同步
                    int idx = indexOfUid(onlineMembers, userId);
                    if (idx > -1) {
                        // 同步麦克风开闭状态
                        item.setMicClosed(onlineMembers.get(idx).isMicClosed());
                    } else {
                        // 队列中没有该用户，添加
                        onlineMembers.add(item);
                    }
                } else {
                    // 未找到, 标记离线
                    offlineUids.add(item.getUid());
                    offlineMembers.add(item);
                }
            }
        }
    }

    /**
     * 刷新成员列表
     */
    private void refreshMemberList() {
        // Builds a header, the online members, a header, then the offline members; a group with no
        // members gets no header. With 3 members online, the header title is the online_member
        // text followed by "3人". The two header objects are reused, so their titles are
        // overwritten on every refresh.
        ensureHeaderItems();
        ArrayList<TeamChatMember> items = new ArrayList<>();
        if (onlineMembers.size() > 0) {
            TeamChatMember onlineHeader = headerItems.get(0);
            onlineHeader.setTitle(getContext().getString(R.string.online_member) + onlineMembers.size() + "人");
            items.add(onlineHeader);
            items.addAll(onlineMembers);
        }
        if (offlineMembers.size() > 0) {
            TeamChatMember offlineHeader = headerItems.get(1);
            offlineHeader.setTitle(getContext().getString(R.string.offline_member) + offlineMembers.size() + "人");
            items.add(offlineHeader);
            items.addAll(offlineMembers);
        }
        memberAdapter.replaceData(items);
    }

    /**
     * 成员变动处理
     */
    private void onMemberChanged(MemberChangeEvent memberEvent) {
        // Null changes are skipped. A join is handled as event 18 (online) and anything else as 19
        // (offline), and each change refreshes the list on its own.
        for (MemberChange memberChange : memberEvent.getMemberChanges()) {
            if (memberChange == null) {
                continue;
            }
            if (memberChange.isJoin) {
                handleChannelEvent(memberChange.userID, 18);
            } else {
                handleChannelEvent(memberChange.userID, 19);
            }
        }
    }

    private void ensureHeaderItems() {
        // Headers are built once; refreshMemberList relies on index 0 being the online header and
        // index 1 the offline one, both of item type 0.
        if (headerItems == null) {
            headerItems = new ArrayList<>();
            TeamChatMember onlineHeader = new TeamChatMember();
            onlineHeader.setItemType(0);
            onlineHeader.setTitle(getContext().getString(R.string.online_member));
            headerItems.add(onlineHeader);
            TeamChatMember offlineHeader = new TeamChatMember();
            offlineHeader.setItemType(0);
            offlineHeader.setTitle(getContext().getString(R.string.offline_member));
            headerItems.add(offlineHeader);
        }
    }

    /**
     * 处理频道事件
     *
     * @param param     参数：用户uid，有多个uid以‘,’分割时取第一个
     * @param eventType 事件类型
     */
    private void handleChannelEvent(String param, int eventType) {
        // Newlines are removed, and for comma-separated text only the first uid is used:
        // "123,456\n" gives 123. Any parse failure, including null text or surrounding spaces,
        // leaves userId at 0.
        int userId = 0;
        try {
            if (param.contains(",")) {
                param = param.replace("\n", "");
                String[] userIds = param.split(",");
                userId = Integer.parseInt(userIds[0]);
            } else {
                userId = Integer.parseInt(param.replace("\n", ""));
            }
        } catch (Exception e) {
            // do-nothing
        }
        // Positive uids are other members. Zero or less, including a failed parse, goes to the
        // current-user branch, which handles only 29 and 30.
        if (userId > 0) {
            // 其他用户
            TeamChatMember temp = null;
            switch (eventType) {
                case 16:
                    // 开麦
                    memberAdapter.updateMicState(userId, true);
                    break;
                case 17:
                    // 关麦
                    memberAdapter.updateMicState(userId, false);
                    break;
                case 18:
                    // 用户上线
                    // 上线变为在线，并移动到在线队列
                    int index;
                    // The same member object moves from the offline list to the online list. If
                    // the uid is not in offlineMembers, nothing is added to onlineMembers, yet the
                    // uid still goes into onlineUids, so a later classifyMembers marks that member
                    // online.
                    index = indexOfUid(offlineMembers, userId);
                    if (index >= 0) {
                        temp = offlineMembers.remove(index);
                        temp.setItemType(1);
                    }
                    index = indexOfUid(onlineMembers, userId);
                    if (index < 0 && temp != null) {
                        onlineMembers.add(temp);
                    }
                    // 将uid移到在线队列
                    index = offlineUids.indexOf(userId);
                    if (index > -1) {
                        // index is an int, so remove(int) deletes by position, not by Integer
                        // value.
                        offlineUids.remove(index);
                    }
                    index = onlineUids.indexOf(userId);
                    if (index < 0) {
                        onlineUids.add(userId);
                    }
                    // 刷新在线显示
                    refreshMemberList();
                    break;
                case 19:
                    // 用户下线
                    // 下线变为离线，并移动到离线队列
                    index = indexOfUid(onlineMembers, userId);
                    if (index >= 0) {
                        temp = onlineMembers.remove(index);
                        temp.setItemType(2);
                    }
                    index = indexOfUid(offlineMembers, userId);
                    if (index < 0 && temp != null) {
                        offlineMembers.add(temp);
                    }
                    // 将uid移到离线队列
                    index = offlineUids.indexOf(userId);
                    if (index < 0) {
                        offlineUids.add(userId);
                    }
                    index = onlineUids.indexOf(userId);
                    if (index > -1) {
                        onlineUids.remove(index);
                    }
                    // 刷新在线显示
                    refreshMemberList();
                    break;
                default:
                    break;
            }
        } else {
            // 当前用户
            switch (eventType) {
                case 29:
                    // 开麦
                    memberAdapter.updateMicState(currentUser.getUid(), true);
                    break;
                case 30:
                    // 关麦
                    memberAdapter.updateMicState(currentUser.getUid(), false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Linear scan that returns the first position whose uid matches, or -1.
     */
    private int indexOfUid(List<TeamChatMember> members, int userId) {
        int count = members.size();
        for (int index = 0; index < count; ++index) {
            TeamChatMember cur = members.get(index);
            if (cur.getUid() == userId) {
                return index;
            }
        }
        return -1;
    }

    private void cleanup() {
    }
}
