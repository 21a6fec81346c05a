/*
 * Lists every team returned by the team endpoint and, on tap, sends a custom game-invite message
 * to that team's IM group conversation through RongCloud. start stores the GameEvent under
 * "game_params", onCreate reads it, and setupViews builds the list and requests the teams. A tap
 * stores the row position and builds a description from the event. sendInvite then posts the
 * message with push text and JSON push data, and a successful send flags the row as shared. Unlike
 * the chat-room screen, no join step comes before the send, and the team request carries no game
 * filter.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.adapter.ShareToTeamListAdapter;
import tv.telnevia.vs.enroll.data.TeamItemBeanEx;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessageContent;
import tv.telnevia.vs.view.EmptyView;

@Deprecated
public class ShareToTeamGroupActivity extends BaseUIActivity {

    private GameEvent gameEvent;
    private ShareToTeamListAdapter adapter;
    /**
     * Holds the last non-empty list passed to showTeams, which also hands it to the adapter.
     */
    private List<TeamItemBeanEx> teamList = new ArrayList<>();
    /**
     * Adapter position of the tapped team, or -1 if indexOf finds no match.
     */
    private int selectedIndex;
    private EmptyView emptyView;

    public static void start(Context context, GameEvent gameEvent) {
        Intent intent = new Intent(context, ShareToTeamGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_params", gameEvent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        loadGameEvent(getIntent());
        setupViews();
    }

    private void loadGameEvent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            gameEvent = intent.getExtras().getParcelable("game_params");
        }
    }

    private void setupViews() {

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.send_to));
        getToolbar().getLeftTitle().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        getToolbar().setLeftTitleText(getString(R.string.close));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.secondary_color);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ShareToTeamListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Every share action from the adapter goes to onTeamClicked with the team item and its
        // view.
        adapter.setOnShareListener((item, view) -> onTeamClicked(item, view));

        emptyView = new EmptyView(getContext());
        emptyView.setImage(R.drawable.ic_empty_no_message);
        // Attached when the request fails or returns an empty or null list.
        emptyView.setContent(getResources().getString(R.string.no_team));

        loadTeams(1);
    }

    private void onTeamClicked(TeamItemBean team, View view) {
        selectedIndex = adapter.getData().indexOf(team);

        String gameIcon = gameEvent.getMatchIcon();
        String gameDesc;

        // Match type 1 uses the event's game mode text; other types map roomMode through
        // room_mode, where mode 1 is index 0. For example, game G, mode text Solo and server S
        // give "G  |  Solo  |  S".
        if (gameEvent.getMatchType() == 1) {
            gameDesc = gameEvent.getGameName() + "  |  " + gameEvent.getGameMode()
                    + "  |  " + gameEvent.getServerName();
        } else {
            String[] modeArray = mContext.getResources().getStringArray(R.array.room_mode);
            gameDesc = gameEvent.getGameName() + "  |  " + modeArray[gameEvent.getRoomMode() - 1]
                    + "  |  " + gameEvent.getServerName();
        }
        // The team id is turned into a string here, and sendInvite prefixes it to form the group
        // target.
        sendInvite(team.getTeamId() + "", team.getTeamName(),
                gameEvent.getMatchId(), gameEvent.getRoomName(), gameDesc, gameEvent.getLeaderId(), gameIcon);
    }

    private void loadTeams(final int page) {
        HttpClient client = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamAll)
                .build();

        client.execute(new HttpCallback<ResultData<ResultListData<TeamItemBeanEx>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<TeamItemBeanEx>> result, String message, int code) {

                // A non-zero code is routed to onFail, which shows the message and the empty
                // view.
                if (result.getCode() == 0) {

                    // This local list shadows the field; showTeams copies it into the field only
                    // when it is non-empty.
                    List<TeamItemBeanEx> teamList = result.getData().getList();
                    showTeams(teamList);
                } else {
                    onFail(code, result.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (!ObjectUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
                // Replaces whatever was listed before with the empty view.
                adapter.setEmptyView(emptyView);
            }
        });
    }

    private void sendInvite(String chatId, String chatName, int gameId, String gameName, String gameDesc, int inviteUid, String photoUrl) {
        MKCustomGameInviteMessage customMessage = new MKCustomGameInviteMessage();

        MKCustomGameInviteMessageContent messageContent = new MKCustomGameInviteMessageContent();
        MKCustomGameInviteMessageContent.Data data = new MKCustomGameInviteMessageContent.Data();
        // This text is used as the title, the game_title and the push content passed to
        // sendMessage.
        String invite = mContext.getString(R.string.invite_game_tips) + gameEvent.getRoomName();
        data.setTitle(invite);
        data.setGame_title(invite);
        data.setGame_desc(gameDesc);
        data.setGame_room_id(gameId);
        data.setGame_photo_url(photoUrl);
        data.setInvite_uid(inviteUid);
        messageContent.setData(data);
        customMessage.setMessageContent(messageContent);
        Gson gson = new Gson();
        // The data object serialised as JSON travels as the push data alongside the message.
        String jsonStr = gson.toJson(data);
        // Group targets are the team id with a "team_" prefix, so team 42 becomes "team_42".
        final Message chatMessage = Message.obtain("team_" + chatId, Conversation.ConversationType.GROUP, customMessage);
        // Captured so a later tap cannot change which row this send marks; it is restored just
        // before markItemShared.
        final int sharedIndex = selectedIndex;

        // Sent directly with no join step; the second and third arguments are the push content and
        // push data.
        RongIM.getInstance().sendMessage(chatMessage, invite, jsonStr, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtil.showToast("分享成功");
                selectedIndex = sharedIndex;
                markItemShared();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast("分享到聊天室失败");
            }
        });
    }

    /**
     * Null or empty input shows the empty view and leaves the current adapter data in place.
     */
    private void showTeams(List<TeamItemBeanEx> teams) {
        if (!ObjectUtils.isEmpty(teams)) {
            teamList = teams;
            adapter.replaceData(teamList);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    private void markItemShared() {
        // Guards against the -1 that indexOf returns when the team was not found.
        if (selectedIndex >= 0) {
            adapter.getData().get(selectedIndex).setShared(true);
            adapter.notifyItemChanged(selectedIndex);
        }
    }
}
