/*
 * Shows a team's voice chat room: it takes the team either as a parcelled bean or by id over HTTP,
 * checks that the current user is a member, puts the members into the shared ChannelManager
 * session and has the TeamVoiceChatDelegate panel join the team's channel. The visible list is
 * rebuilt from the session's pinnedMembers and normalMembers under two section headers. Voice
 * events from the event bus are parsed into uids, which drive the mic indicators, list refreshes,
 * team reloads and closing of the screen. Admin actions from a bottom menu call the remove or
 * blacklist endpoints, then kick the user from the channel and reload the team.
 */
package tv.telnevia.vs.team;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.api;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.ChannelManager;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.data.youme.MemberChangeEvent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.adapter.TeamChatMemberAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.team.panel.TeamVoiceChatDelegate;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.DialogTextItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Team voice chat room view that manages channel controls,
 * member list, and moderation actions.
 */
public class TeamDetailActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * FLAG_OFF is compared with the third comma-separated field of a type 65 channel event: "0"
     * shows the kicked-out toast and any other value shows the blocked toast.
     */
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    /**
     * Adapter listener for member actions such as mute/unmute, microphone toggle and moderation.
     */
    TeamChatMemberAdapter.MemberActionListener memberActionListener = new TeamChatMemberAdapter.MemberActionListener() {
        @Override
        public void onShieldChanged(boolean isSilent, TeamChatMember member) {
            // The SDK flag means "listen", so a silenced member is passed false; the uid is sent
            // as a decimal string.
            api.setListenOtherVoice(member.getUid() + "", !isSilent);
        }

        @Override
        public void onMicChanged(boolean isMute, TeamChatMember member) {
            // Mutes the local microphone whichever member row raised the change, and stores the
            // state under this team's id, so team must already be set.
            api.setMicrophoneMute(isMute);
            SpUtils.setMicMuted(mContext, team.getTeamId() + "", isMute);
        }

        @Override
        public void onMoreClick(TeamChatMember member) {
            showMemberMenu(member);
        }
    };
    private RecyclerView memberList;
    private TeamChatMemberAdapter adapter;
    private BottomDialog actionDialog;
    /**
     * The member the action menu was opened for; it is cleared after each menu choice.
     */
    private TeamChatMember selectedMember;
    private ImageView avatarView;
    private ImageView moreButton;
    private TextView nameView;
    private TextView infoView;
    private TextView fullView;
    private TextView primaryButton;
    private TextView secondaryButton;
    private View briefView;
    private TeamItemBean team;
    private MKUser currentUser;
    /**
     * The last member list applied from the server; onChannelEvent checks it to spot uids it does
     * not know.
     */
    private List<TeamChatMember> chatMembers;
    /**
     * Two header rows built lazily, index 0 for online and 1 for offline; they are reused, so
     * their titles are rewritten on each refresh.
     */
    private ArrayList<TeamChatMember> sectionHeaders;
    /**
     * After refreshMemberList these fields point at the session's own lists, so removals in
     * updateMemberState change the session lists too.
     */
    private ArrayList<TeamChatMember> onlineMembers;
    private ArrayList<TeamChatMember> offlineMembers;
    /**
     * Read from the boolean extra "extra_params" and passed to the panel's autoJoin; a start by
     * bean stores a parcelable under that key, so getBoolean returns false.
     */
    private boolean autoJoin = false;
    /**
     * Only ever set to true, by checkSelfInTeam when the user's own role is 1.
     */
    private boolean isAdmin = false;
    private TeamVoiceChatDelegate buttonsPanel;
    /**
     * Limits the record-permission request to the first onResume, so coming back from app settings
     * does not prompt again.
     */
    boolean hasResumed = false;

    /**
     * Passes the whole team bean, so readIntent needs no network load.
     */
    public static void startByBean(Context ctx, TeamItemBean item) {
        Intent intent = new Intent(ctx, TeamDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", item);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void startById(Context ctx, int id) {
        Intent intent = new Intent(ctx, TeamDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("extra_params_int", id);
        intent.putExtras(bd);
        ctx.startActivity(intent);
    }

    /**
     * The flag shares the key "extra_params" with the bean extra, but here it holds a boolean,
     * which readIntent reads into autoJoin.
     */
    public static void startByIdWithFlag(Context ctx, int id, boolean flag) {
        Intent intent = new Intent(ctx, TeamDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("extra_params_int", id);
        bd.putBoolean("extra_params", flag);
        intent.putExtras(bd);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_detail);
        super.onCreate(savedInstanceState);
        // With an id extra, readIntent starts an async load and leaves team null, so the block
        // below is skipped and applyMembers runs from loadTeam's callback instead.
        readIntent(getIntent());
        initViews();

        if (team != null) {
            getToolbar().setMiddleTitle(getString(R.string.team_voice, team.getTeamName()));
            applyMembers(team.getMembersList());
        }
    }

    @Override
    protected void initialData() {
        super.initialData();

        // The shared ChannelManager singleton; applyMembers and refreshMemberList skip all session
        // work while it is null.
        mYouMeProxy = ChannelManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasResumed) {
            checkRecordPermission();
        }
        hasResumed = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Reuses this instance: an id equal to the loaded team keeps the current team, so its
        // existing member list is applied again below.
        readIntent(intent);

        if (team != null) {
            getToolbar().setMiddleTitle(getString(R.string.team_voice, team.getTeamName()));
            applyMembers(team.getMembersList());
        }
    }

    @Override
    protected void showVoiceChannelView() {
    }

    @Override
    public void finish() {
        TeamVoiceChatDelegate teamVoiceChatDelegate = buttonsPanel;
        if (teamVoiceChatDelegate != null) {
            teamVoiceChatDelegate.onResume();
            buttonsPanel.onDestroy();
        }
        super.finish();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Bus messages that arrive after the activity is destroyed are dropped before they touch
        // any views.
        if (isDestroy(this)) {
            return;
        }

        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED:
                // Each join or leave in the batch is turned into a synthetic channel event of type
                // 18 or 19.
                onMemberChanged((MemberChangeEvent) msg.getData());
                break;
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                if (msg.getData() instanceof TeamEventbusBean) {
                    TeamEventbusBean bean = (TeamEventbusBean) msg.getData();
                    // Only events for this team are applied; an empty name or badge keeps the
                    // current value, and the position then decides whether to close.
                    if (team != null && bean.getTeamId() == team.getTeamId()) {
                        if (!TextUtils.isEmpty(bean.getTeamName())) {
                            team.setTeamName(bean.getTeamName());
                        }
                        if (!TextUtils.isEmpty(bean.getBadgeUrl())) {
                            team.setBadgeUrl(bean.getBadgeUrl());
                        }
                        finishIfTeamGone(bean);
                    }
                }
                break;
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                ChannelEvent event = (ChannelEvent) msg.getData();
                // Type 61 carries a text that onTeamDissolved compares with a string resource;
                // every other type is parsed for a uid by onChannelEvent.
                if (event.getType() == 61) {
                    onTeamDissolved(event.getParam().toString());
                } else {
                    onChannelEvent(event.getParam().toString(), event.getType());
                }
                break;
            default:
                break;
        }

    }

    private void finishIfTeamGone(TeamEventbusBean bean) {
        int position = bean.getPosition();
        // Position 3 is posted by TeamDissolveActivity after a dissolve, and position 6 by
        // onChannelEvent after a type 65 event; either one closes this room.
        if ((position == 3 || position == 6) && !isDestroy(this)) {
            finish();
        }

    }

    /**
     * Handles view clicks for team actions.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn1) {
            // Starts a match with the current team object, which is still null while an id-based
            // load is pending.
            MatchNavigator.getInstance().startMatch(getContext(), team);
        } else if (id == R.id.lyt_team_brief) {
            // lyt_team_brief is the id that initHeader gives to the inflated header view.
            openSettings();
        }
    }

    /**
     * Reads the team or the team id passed in the intent extras.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle bd = intent.getExtras();
            if (bd != null) {
                // getInt returns 0 when the key is absent, so a start by bean takes the else
                // branch.
                int id = bd.getInt("extra_params_int");
                autoJoin = bd.getBoolean("extra_params");
                if (id > 0) {
                    // A team already loaded with the same id is kept; otherwise team is cleared,
                    // so stale data is not used while the fetch runs.
                    if (team == null || team.getTeamId() != id) {
                        team = null;
                        loadTeam(id);
                    }
                } else {
                    // team stays null if there is no bean extra either.
                    team = bd.getParcelable("extra_params");
                }
            }
        }

        // Re-read on every intent; while it is null, checkSelfInTeam and onChannelEvent do
        // nothing.
        currentUser = UserSession.getUser();
    }

    private void onMemberChanged(MemberChangeEvent event) {
        // Null entries are skipped; a batch of n changes rebuilds the list n times, once per
        // change.
        for (MemberChange change : event.getMemberChanges()) {
            if (change != null) {
                if (change.isJoin) {
                    onChannelEvent(change.userID, 18);
                } else {
                    onChannelEvent(change.userID, 19);
                }
            }
        }
    }

    private void reloadTeam() {
        // Needs team to be non-null; the response replaces team and applies its members again
        // through loadTeam's callback.
        loadTeam(team.getTeamId());
    }

    /**
     * Initializes the member list, its adapter and the voice button panel.
     */
    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        memberList = (RecyclerView) findViewById(R.id.list_members);
        secondaryButton = findViewById(R.id.btn2);
        primaryButton = findViewById(R.id.btn1);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        List<TeamChatMember> items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        memberList.setLayoutManager(layoutManager);
        // The adapter starts empty; rows appear only after refreshMemberList hands it the session
        // lists.
        adapter = new TeamChatMemberAdapter(items);
        adapter.setListener(memberActionListener);
        memberList.setAdapter(adapter);
        buttonsPanel = new TeamVoiceChatDelegate(this);
        buttonsPanel.initView(findViewById(R.id.lyt_buttons));
        // Placeholder lists that keep updateMemberState from hitting null before the first refresh
        // swaps in the session lists.
        onlineMembers = new ArrayList<>();
        offlineMembers = new ArrayList<>();
    }

    private void initHeader() {
        // Inflated with no parent and given the lyt_team_brief id, so a click on the header opens
        // settings through onClick.
        briefView = getLayoutInflater().inflate(R.layout.item_team_main, null);
        briefView.setId(R.id.lyt_team_brief);
        moreButton = briefView.findViewById(R.id.btn_more);
        avatarView = briefView.findViewById(R.id.img_team_avatar);
        nameView = briefView.findViewById(R.id.txt_team_name);
        infoView = briefView.findViewById(R.id.txt_team_info);
        fullView = briefView.findViewById(R.id.txt_member_full);
        adapter.setHeaderView(briefView);
    }

    private void showMemberMenu(TeamChatMember member) {
        // The dialog is built once from the team_member_edit string array and reused for each
        // later member.
        if (actionDialog == null) {
            actionDialog = new BottomDialog(getContext());
            String[] menuNames = getResources().getStringArray(R.array.team_member_edit);
            for (int i = 0; i < menuNames.length; i++) {
                DialogTextItem item = new DialogTextItem(menuNames[i]);
                actionDialog.addItem(item);
            }
            actionDialog.setShowTitle(false);
            actionDialog.setShowCancel(true);
            actionDialog.setOnItemClickListener(new BottomDialog.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    onMenuItemSelected(item);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // Set before every show, so the menu always acts on the row that was tapped last.
        selectedMember = member;
        actionDialog.show();
    }

    private void onMenuItemSelected(DialogTextItem item) {
        if (selectedMember == null) {
            return;
        }
        // Style 0 removes the member and style 1 blacklists them; any other style does nothing.
        switch (item.getStyle()) {
            case 0:
                removeMember(selectedMember.getUid());
                break;
            case 1:
                addToBlacklist(selectedMember.getUid());
                break;
        }
        selectedMember = null;
    }

    private void applyMembers(List<TeamChatMember> data) {
        if (data != null) {
            this.chatMembers = data;
            // May call finish when the user is not in the list; the isFinishing check below then
            // skips the session update and the channel join.
            checkSelfInTeam(data);
            if (isFinishing()) {
                return;
            }
            adapter.setCurrentUser(currentUser, isAdmin);
            if (mYouMeProxy != null) {
                String cn = mYouMeProxy.getFirstChannel();
                // When the SDK's first channel belongs to another team, the session lists are
                // cleared before the new members go in; for example, sitting in "12" and opening
                // team 34 clears them, while an empty channel name keeps them.
                if (!TextUtils.isEmpty(cn) && !cn.equals(team.getTeamId() + "")) {
                    mYouMeProxy.getSession().clearLists();
                }
                mYouMeProxy.getSession().setMembers(data);
                refreshMemberList();
            }
        }

        // Runs even when data is null, joining the channel named after the team id with the team's
        // member limit, so team must be set.
        if (buttonsPanel != null) {
            buttonsPanel.setChannel(team.getTeamId() + "", team.getTeamMaxUserCount());
            buttonsPanel.joinChannel();
            buttonsPanel.autoJoin(autoJoin);
        }
    }

    private void checkSelfInTeam(List<TeamChatMember> data) {
        if (currentUser == null) {
            return;
        }
        boolean inTeam = false;
        // A linear scan by uid that stops at the user's own entry; an empty list leaves inTeam
        // false, which closes the screen.
        for (int i = 0; i < data.size(); i++) {
            TeamChatMember member = data.get(i);
            if (member.getUid() == currentUser.getUid()) {
                inTeam = true;
                if (member.getRole() == 1) {
                    isAdmin = true;
                }
                break;
            }
        }
        if (!inTeam) {
            ToastUtil.showToastAsync(getString(R.string.not_in_team));
            finish();
        }
    }

    private void ensureSectionHeaders() {
        if (sectionHeaders == null) {
            sectionHeaders = new ArrayList<>();
            TeamChatMember member = new TeamChatMember();
            // Item type 0 marks a row as a section header for the adapter.
            member.setItemType(0);
            member.setTitle(getString(R.string.online_member));
            sectionHeaders.add(member);
            member = new TeamChatMember();
            member.setItemType(0);
            member.setTitle(getString(R.string.offline_member));
            sectionHeaders.add(member);
        }
    }

    /**
     * Rebuilds the member list from the latest voice channel state.
     */
    private void refreshMemberList() {
        ensureSectionHeaders();
        ArrayList<TeamChatMember> tempList = new ArrayList<>();
        if (mYouMeProxy != null) {
            // These are the session's lists, not copies.
            onlineMembers = mYouMeProxy.getSession().pinnedMembers;
            offlineMembers = mYouMeProxy.getSession().normalMembers;
            if (ListUtils.isNotEmpty(onlineMembers)) {
                TeamChatMember onHeader = sectionHeaders.get(0);
                // The title is the label followed by the count, so three members give the label
                // plus "3"; an empty section gets neither its header nor any rows.
                onHeader.setTitle(getString(R.string.online_member)  +  onlineMembers.size() + "");
                tempList.add(onHeader);
                tempList.addAll(onlineMembers);
            }
            if (ListUtils.isNotEmpty(offlineMembers)) {
                TeamChatMember offHeader = sectionHeaders.get(1);
                offHeader.setTitle(getString(R.string.offline_member)  +  offlineMembers.size() + "");
                tempList.add(offHeader);
                tempList.addAll(offlineMembers);
            }
            // This is skipped while mYouMeProxy is null, which leaves the adapter as it was.
            adapter.replaceData(tempList);
        }
    }

    private void addToBlacklist(int uid) {
        // Sends team_id, black_uid and add=1; on result code 0 the user is kicked with state 1 and
        // the team is reloaded.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamBlack)
                .addParam("team_id", team.getTeamId())
                .addParam("black_uid", uid)
                .addParam("add", 1);
        HttpClient client = builder.build();

        class MemberBlackCallBack extends HttpCallback<ResultData<Object>> {

            @Override
            public void onSuccess(ResultData<Object> t, String msg, int statusCode) {
                // A non-zero result code is treated like a transport failure and shows the server
                // message, unless the activity is finishing.
                if (t.getCode() == 0) {
                    updateMemberState(uid, 1);
                    reloadTeam();
                    ToastUtil.showToastAsync(getString(R.string.team_add_to_blacklist_tips));
                } else {
                    onFail(statusCode, msg);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (!isFinishing()) {
                    ToastUtil.showToastAsync(msg);
                }
            }
        }

        client.post(new MemberBlackCallBack());
    }

    private void removeMember(int uid) {
        // Sends team_id and deleted_uid; on result code 0 the user is kicked with state 0 and the
        // team is reloaded.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.delTeamMember)
                .addParam("team_id", team.getTeamId())
                .addParam("deleted_uid", uid);
        HttpClient client = builder.build();

        class MemberBlackCallBack extends HttpCallback<ResultData<Object>> {

            @Override
            public void onSuccess(ResultData<Object> t, String msg, int statusCode) {
                if (t.getCode() == 0) {
                    updateMemberState(uid, 0);
                    reloadTeam();
                    ToastUtil.showToastAsync(getString(R.string.team_delete_member_tips));
                } else {
                    onFail(statusCode, msg);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (!isFinishing()) {
                    ToastUtil.showToastAsync(msg);
                }
            }
        }

        client.post(new MemberBlackCallBack());
    }

    private void updateMemberState(int uid, int state) {
        // Kicks the uid from the voice channel named after the team id, with state 1 after a
        // blacklist and 0 after a removal.
        api.kickOtherFromChannel(uid + "", team.getTeamId() + "", state);
        for (int i = 0; i < offlineMembers.size(); i++) {
            TeamChatMember member = offlineMembers.get(i);
            if (member.getUid() == uid) {
                // Removes the first match by object and stops, so the shifted indices are never
                // read; the list is not redrawn here but in reloadTeam's callback.
                offlineMembers.remove(member);
                break;
            }
        }

        for (int i = 0; i < onlineMembers.size(); i++) {
            TeamChatMember member = onlineMembers.get(i);
            if (member.getUid() == uid) {
                onlineMembers.remove(member);
                break;
            }
        }
    }

    private void loadTeam(int id) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInfo)
                .addParam("team_id", id);
        builder.build().get(new HttpCallback<ResultData<TeamItemBean>>() {
            @Override
            public void onSuccess(ResultData<TeamItemBean> t, String msg, int statusCode) {
                // Result code 0 with null data changes nothing; any other code goes to onFail,
                // which shows the message and closes the room.
                if (t.getCode() == 0) {
                    TeamItemBean bean = t.getData();
                    if (bean != null) {
                        team = bean;
                        getToolbar().setMiddleTitle(getString(R.string.team_voice, team.getTeamName()));
                        applyMembers(team.getMembersList());
                    }
                } else {
                    onFail(statusCode, msg);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                ToastUtil.showToastAsync(msg);
                finish();
            }
        });
    }

    private void openSettings() {
        Intent intent = new Intent(this, TeamSettingActivity.class);
        // The settings screen receives the id, name and badge as separate extras.
        intent.putExtra("team_id", team.getTeamId());
        intent.putExtra("team_name", team.getTeamName());
        intent.putExtra("badge_url", team.getBadgeUrl());
        startActivity(intent);
    }

    private void checkRecordPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Request code 0; a grant needs no action and a denial shows the explanation dialog.
        PermissionUtils.requestPermissions(this, 0, permissions,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied() {
                        showPermissionDenied();
                    }
                });
    }

    private void showPermissionDenied() {
        String title = getString(R.string.permission_voice_title);
        String text = getString(R.string.permission_dialog_content_record);
        String cancelText = getString(R.string.setting_late);
        String confirmText = getString(R.string.permission_dialog_confirm);
        DialogHelper.showTextDialog(getContext(), title, text,
                cancelText, false, confirmText,
                true, false, new DialogHelper.DialogActionListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Declining leaves the room, and confirming opens the app's system
                        // settings and dismisses the dialog.
                        finish();
                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                        PermissionUtils.openAppSettings(getContext());
                        dialog.dismiss();
                    }
                });

    }

    private void onTeamDissolved(String param) {
        if (!TextUtils.isEmpty(param)) {
            // Closes only when the text exactly equals the team_dissolved string resource; any
            // other text is ignored.
            if (param.equals(getString(R.string.team_dissolved))) {
                ToastUtil.showToastAsync(param);
                finish();
            }
        }
    }

    private void onChannelEvent(String param, int type) {
        if (currentUser == null) {
            return;
        }
        String[] array = null;
        int uid = 0;
        try {
            // The param is either "uid" or "uid,...,flag"; newlines are stripped and the first
            // field is parsed, so "1024,x,0\n" gives uid 1024 and flag "0". A parse failure leaves
            // uid at 0.
            if (param.contains(",")) {
                array = param.replace("\n", "").split(",");
                param = array[0];
            }
            uid = Integer.parseInt(param.replace("\n", ""));
        } catch (Exception e) {
        }

        if (uid > 0) {
            int index = chatMembers == null ? -1 : indexOfUid(chatMembers, uid);
            // A uid not in the last member list triggers a reload, so a newcomer's profile shows
            // up.
            if (index < 0 && team != null) {
                reloadTeam();
            }

            switch (type) {
                case 16:
                    // Types 16 and 17 set or clear the closed-mic mark on that member's row.
                    adapter.setMicClosedByUid(uid, true);
                    break;
                case 17:
                    adapter.setMicClosedByUid(uid, false);
                    break;
                case 18:
                case 19:
                    refreshMemberList();
                    break;
                case 65:
                    if (array != null && array.length > 2) {
                        if (array[2].equals(FLAG_OFF)) {
                            ToastUtil.showToastAsync(getString(R.string.team_kicked_out));
                        } else {
                            ToastUtil.showToastAsync(getString(R.string.team_blocked));
                        }
                        if (team != null) {
                            TeamEventbusBean bean = new TeamEventbusBean();
                            bean.setTeamId(team.getTeamId());
                            bean.setPosition(6);
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, bean));
                        }
                    }
                    // Type 65 closes the room even when the param had fewer than three fields and
                    // no toast was shown.
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // Events without a positive uid (types 29 and 30) apply to the current user's own row.
            switch (type) {
                case 29:
                    adapter.setMicClosedByUid(currentUser.getUid(), true);
                    break;
                case 30:
                    adapter.setMicClosedByUid(currentUser.getUid(), false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the first index whose uid matches, or -1 when none does.
     */
    private int indexOfUid(List<TeamChatMember> members, int uid) {
        int index = -1;
        for (int i = 0; i < members.size(); i++) {
            TeamChatMember member = members.get(i);
            if (member.getUid() == uid) {
                index = i;
                break;
            }
        }
        return index;
    }
}
