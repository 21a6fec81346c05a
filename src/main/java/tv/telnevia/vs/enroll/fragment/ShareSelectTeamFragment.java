/*
 * Lets the user pick one or more of their teams and shares a match invitation into each picked
 * team's group chat. The match comes in as a parcelable argument. When it is present, initialData
 * fetches the team list, and showTeams fills the adapter and turns the bottom button into either a
 * share button or a create-team button. Check changes from the adapter flow through
 * toggleTeamSelection into selectedTeams, which also decides whether the button is enabled. A
 * button press builds one description string and calls sendInviteMessage once per selected team,
 * and each successful send posts an EventBus share event.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.enroll.adapter.TeamSelectAdapter;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessageContent;
import tv.telnevia.vs.team.TeamCreateActivity;

/*队伍比赛分享 选择队伍*/
public class ShareSelectTeamFragment extends BaseFragment {
    /**
     * Match being shared, read from the fragment arguments; when it is null, loadTeams never runs
     * and the share branch of the button does nothing.
     */
    private SimpleEventBean eventBean;
    private TeamSelectBean selectedTeam;
    private int selectedIndex = -1;
    /*队伍列表*/
    private List<TeamSelectBean> teams = new ArrayList<>();
    /**
     * Checked teams in the order they were checked; stays null until the first check change
     * creates it in toggleTeamSelection.
     */
    private List<TeamSelectBean> selectedTeams;


    /*标题*/
    private TextView titleView;
    private RecyclerView teamList;
    private TeamSelectAdapter teamAdapter;
    /*创建按钮*/
    private TextView createButton;
    /*没有队伍数据提示*/
    private ViewGroup emptyLayout;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_to_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView( View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        teamList = rootView.findViewById(R.id.recycler_teams);
        // Starts with an empty list that showTeams replaces when the request succeeds, so until
        // then the button handler sees no data and takes the create-team branch.
        teamAdapter = new TeamSelectAdapter(new ArrayList<>());
        teamAdapter.setDisplayMode(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        teamList.setLayoutManager(layoutManager);
        teamList.setAdapter(teamAdapter);
        emptyLayout = rootView.findViewById(R.id.ly_empty);
        createButton = rootView.findViewById(R.id.btn_create);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initialData() {
        super.initialData();
        Bundle params = getArguments();
        if (params != null) {
            eventBean = params.getParcelable("");
            if (eventBean != null) {
                loadTeams();
            }
        }

    }

    /**
     * 各种事件
     */
    @Override
    protected void initialEvent() {
        super.initialEvent();
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no teams loaded, the button acts as the create-team entry and closes the
                // hosting activity after starting team creation; otherwise it shares to the
                // checked teams.
                if (teamAdapter != null && ListUtils.isEmpty(teamAdapter.getData())) {
                    //还没有队伍  去创建队伍吧
                    TeamCreateActivity.start(getActivity(), 1);
                    getActivity().finish();
                } else {
                    // The description is built once here and reused for every team, so all invites
                    // in one press carry identical text.
                    if (eventBean != null && !ListUtils.isEmpty(selectedTeams)) {
                        String gameIcon = eventBean.getMatchIcon();
                        String desc = "";
                        // Three ways to build the description: game 9 uses the room mode name as
                        // given; other games with match type 1 use the game mode; all other cases
                        // use the room mode name, falling back to the room_mode string array when
                        // it is empty.
                        if (eventBean.getGameId() != 9) {
                            if (eventBean.getMatchType() == 1) {
                                desc = eventBean.getGameName() + "" +
                                        eventBean.getGameMode() + "" + eventBean.getServerName();

                            } else {
                                String[] modes = mContext.getResources().getStringArray(R.array.room_mode);
                                String roomMode = eventBean.getRoomModeName();
                                if (TextUtils.isEmpty(roomMode)) {
                                    // Room mode is a 1-based index into the room_mode array: with
                                    // a three-entry array, room mode 2 gives modes[1], while room
                                    // mode 0, a negative value or 4 falls back to modes[0].
                                    if (eventBean.getRoomMode() > 0 && modes.length >= eventBean.getRoomMode()) {
                                        roomMode = modes[eventBean.getRoomMode() - 1];
                                    } else {
                                        roomMode = modes[0];
                                    }
                                }
                                desc = eventBean.getGameName() + "" +
                                        roomMode + "" + eventBean.getServerName();

                            }
                        } else {
                            desc = eventBean.getGameName() + "" +
                                    eventBean.getRoomModeName() + "" + eventBean.getServerName();

                        }

                        // Each non-null checked team gets its own message, so three checked teams
                        // produce three sends and up to three success events; the selectedTeam
                        // field is overwritten on every pass.
                        for (int i = 0; i < selectedTeams.size(); i++) {
                            //教群组发 消息
                            selectedTeam = selectedTeams.get(i);
                            if (selectedTeam != null) {
                                sendInviteMessage(selectedTeam.getTeamId() + "",
                                        selectedTeam.getTeamName(),
                                        eventBean.getMatchId(),
                                        eventBean.getRoomName(),
                                        desc,
                                        eventBean.getLeaderId(),
                                        gameIcon);
                            }
                        }
                    }
                }
            }
        });
        // The adapter reports each check change with its position and item; the cast fixes the
        // generic listener type for the lambda.
        teamAdapter.setOnCheckStateChangedListener((TeamSelectAdapter.TeamCheckListener<TeamSelectBean>) (position, data) -> onTeamClicked(position, data));

    }

    private void onTeamClicked(int position, TeamSelectBean data) {
        toggleTeamSelection(position, data);
    }


    /**
     * 选择队伍
     *
     * @param position
     * @param data
     */
    private void toggleTeamSelection(int position, TeamSelectBean data) {
        try {
            selectedIndex = position;
            selectedTeam = data;
            if (selectedTeams == null) {
                selectedTeams = new ArrayList<>();
            }
            // Mirrors the item's isSelected flag into selectedTeams: a selected item is appended,
            // and an unselected one is removed if it is present.
            if (data.isSelected()) {
                selectedTeams.add(data);
            } else {
                if (selectedTeams.indexOf(data) >= 0) {
                    selectedTeams.remove(data);
                }
            }
            // The button is enabled exactly when at least one team is held; for example, checking
            // two teams and then unchecking one leaves it enabled.
            if (selectedTeams.size() > 0) {
                createButton.setEnabled(true);
            } else {
                createButton.setEnabled(false);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Builds the custom invite payload and sends it to the group conversation whose id is tid;
     * tname is used only in the failure toast, and roomId receives the match id from the caller.
     */
    private void sendInviteMessage(String tid, String tname,
                                   int roomId, String roomName, String desc, int uid, String gameIcon) {
        MKCustomGameInviteMessage gameInviteMessage = new MKCustomGameInviteMessage();
        MKCustomGameInviteMessageContent gameInviteMessageContent = new MKCustomGameInviteMessageContent();
        MKCustomGameInviteMessageContent.Data messageData = new MKCustomGameInviteMessageContent.Data();
        // Title and game title both use the invite tip followed by the room name, and the same
        // string goes to sendMessage as push content.
        String content = mContext.getString(R.string.invite_game_tips) + roomName;
        messageData.setTitle(content);
        messageData.setGame_title(content);
        messageData.setGame_id(eventBean.getGameId());
        messageData.setGame_desc(desc);//游戏名称+模式+区服
        messageData.setGame_room_id(roomId);
        messageData.setGame_photo_url(gameIcon);
        messageData.setInvite_uid(uid);
        gameInviteMessageContent.setData(messageData);
        gameInviteMessage.setMessageContent(gameInviteMessageContent);
        Gson gson = new Gson();
        // The payload data is also serialized with Gson and passed as push data alongside the
        // message.
        String jsonStr = gson.toJson(messageData);
        Message myMessage = Message.obtain(tid, Conversation.ConversationType.GROUP, gameInviteMessage);
        RongIM.getInstance().sendMessage(myMessage, content, jsonStr, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Posted once per successful send, so listeners can receive several share events
                // from one button press.
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_SHARE_TO_TEAM, null));
                ToastUtil.showToast("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast("" + tname + "");
            }
        });

    }

    private void loadTeams() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.teamAll).build().execute(new HttpCallback<ResultData<ResultListData<TeamSelectBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<TeamSelectBean>> resp, String url, int type) {
                // Only code 0 counts as success; any other code goes to onFail, which does
                // nothing, so showTeams is not called and the adapter stays empty.
                if (resp.getCode() == 0) {
                    showTeams(resp.getData().getList());
                } else {
                    onFail(type, url);
                }
            }

            @Override
            public void onFail(int type, String url) {
            }
        });
    }

    private void showTeams(List<TeamSelectBean> teams) {
        // A null or empty list takes the create-team branch.
        boolean empty = ObjectUtils.isEmpty(teams);
        if (!empty) {
            this.teams = teams;
            teamAdapter.replaceData(teams);
            emptyLayout.setVisibility(View.GONE);
            createButton.setText(getText(R.string.share_now));
            // The share button starts disabled, and toggleTeamSelection enables it once a team is
            // checked.
            createButton.setEnabled(false);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            createButton.setText(getText(R.string.create_team_now));
            // Enabled at once because the adapter still holds no items, so a press goes to team
            // creation.
            createButton.setEnabled(true);
        }
    }


}
