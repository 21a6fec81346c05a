/*
 * Lists the chat rooms the server returns for the game in the passed GameEvent. When the user taps
 * one, it sends a custom game-invite message to that room through the RongCloud IM SDK. The start
 * helper stores the event under "game_params", onCreate reads it back, and setupViews builds the
 * list and starts the fetch. A tap records the row position in selectedIndex, builds the invite
 * text from the event, joins the chat room and only then sends. A successful send flags that row
 * as shared so the adapter redraws it, and no request is made at all if the event is missing.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.common.RLog;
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
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.adapter.ShareToRoomListAdapter;
import tv.telnevia.vs.enroll.data.ChatRoomEx;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessageContent;
import tv.telnevia.vs.view.EmptyView;

public class ShareToChatRoomActivity extends BaseUIActivity {

    /**
     * Set from the intent extras; it stays null when the intent has none, and then loadChatRooms
     * makes no request.
     */
    private GameEvent gameEvent;
    private ShareToRoomListAdapter adapter;
    /**
     * Adapter position of the last tapped room, or -1 when indexOf finds no match; markItemShared
     * reads it after a successful send.
     */
    private int selectedIndex;
    /**
     * Built once in setupViews and attached only when the server returns an empty or null list.
     */
    private EmptyView emptyView;

    /**
     * The "game_params" key here must match the one loadGameEvent reads, or gameEvent stays null
     * and the screen shows nothing.
     */
    public static void start(Context context, GameEvent gameEvent) {
        Intent intent = new Intent(context, ShareToChatRoomActivity.class);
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
        // Clearing all four compound drawables removes the left title's icon, so only the close
        // text shows.
        getToolbar().getLeftTitle().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        getToolbar().setLeftTitleText(getString(R.string.close));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.secondary_color);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ShareToRoomListAdapter(new ArrayList<ChatRoomEx>());
        recyclerView.setAdapter(adapter);

        // Every share action from the adapter goes to onRoomClicked with the tapped room item and
        // its view.
        adapter.setOnShareListener((item, view) -> onRoomClicked(item, view));

        emptyView = new EmptyView(getContext());
        emptyView.setImage(R.drawable.ic_empty_no_message);
        emptyView.setContent("暂无聊天室");

        loadChatRooms();
    }

    private void onRoomClicked(ChatRoomEx chatRoom, View view) {
        // Looked up by item so the row can still be found and flagged once the asynchronous send
        // completes.
        selectedIndex = adapter.getData().indexOf(chatRoom);

        String gameIcon = DataManager.getInstance().getGameIcon(gameEvent.getGameId());

        // room_mode is indexed from zero while getRoomMode() starts at 1, so mode 1 picks the
        // first entry and a mode of 0 or past the array length throws. For example, server S1 with
        // mode 2 gives "S1 | " plus the second entry.
        String[] modeArray = mContext.getResources().getStringArray(R.array.room_mode);
        String gameDesc = gameEvent.getServerName() + " | " + modeArray[gameEvent.getRoomMode() - 1];

        // The match id becomes the invite's room id, the leader id its inviter id, and the icon is
        // looked up from DataManager by game id.
        sendInvite(chatRoom.getChatroomId(), chatRoom.getChatroomName(),
                gameEvent.getMatchId(), gameEvent.getRoomName(), gameDesc, gameEvent.getLeaderId(), gameIcon);
    }

    private void loadChatRooms() {
        // Without an event there is no game id to query, so the list stays empty and the empty
        // view is never attached.
        if (gameEvent == null) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.chatrooms)
                .addParam("game_id", gameEvent.getGameId())
                .build().execute(new HttpCallback<ResultData<ResultListData<ChatRoomEx>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<ChatRoomEx>> result, String message, int code) {
                        // A null body, missing data or non-zero code is dropped silently: no toast
                        // and no empty view.
                        if (result == null || result.getData() == null
                                || result.getCode() != 0) {
                            return;
                        }

                        List<ChatRoomEx> list = result.getData().getList();
                        // A non-empty list replaces the adapter data; an empty or null list shows
                        // the empty view instead.
                        if (list != null && list.size() > 0) {
                            adapter.replaceData(list);
                        } else {
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Only request failures reach here; the list is left as it was.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        }
                    }
                });
    }

    private void sendInvite(String chatId, String chatName, int gameId, String gameName, String gameDesc, int inviteUid, String photoUrl) {
        MKCustomGameInviteMessage customMessage = new MKCustomGameInviteMessage();

        MKCustomGameInviteMessageContent messageContent = new MKCustomGameInviteMessageContent();
        MKCustomGameInviteMessageContent.Data data = new MKCustomGameInviteMessageContent.Data();
        // The title comes from a fixed string resource, while game_title carries the room name
        // passed in.
        data.setTitle(mContext.getString(R.string.invite_game_competition));
        data.setGame_title(gameName);
        data.setGame_desc(gameDesc);
        data.setGame_room_id(gameId);
        data.setGame_photo_url(photoUrl);
        data.setInvite_uid(inviteUid);
        messageContent.setData(data);
        customMessage.setMessageContent(messageContent);

        final Message chatMessage = Message.obtain(chatId, Conversation.ConversationType.CHATROOM, customMessage);
        // Captured now because another tap before this send finishes would overwrite
        // selectedIndex; the callback restores it so the row that was actually shared gets
        // flagged.
        final int sharedIndex = selectedIndex;

        // Number of earlier chat-room messages to fetch on join.
        final int DefMessageCount = 10;
        // The send is nested in the join's success callback, so the message goes out only after
        // the room has been joined, and a failed join sends nothing.
        RongIMClient.getInstance().joinChatRoom(chatId, DefMessageCount, new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                RLog.i("ConversationFragment", "joinChatRoom onSuccess : " + chatId);
                RongIM.getInstance().sendMessage(chatMessage, null, null, new IRongCallback.ISendMessageCallback() {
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

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e("ConversationFragment", "joinChatRoom onError : " + errorCode);
                // The two network error codes get a network-unavailable notice; every other join
                // error gets the generic join-failure notice.
                if (errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE || errorCode == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                    ToastUtil.showToast(mContext.getString(R.string.rc_notice_network_unavailable));
                } else {
                    ToastUtil.showToast(mContext.getString(R.string.rc_join_chatroom_failure));
                }
            }
        });
    }

    private void markItemShared() {
        // Skips the -1 that indexOf returns when the tapped item was not found in the adapter
        // data.
        if (selectedIndex >= 0) {
            adapter.getData().get(selectedIndex).setShared(true);
            adapter.notifyItemChanged(selectedIndex);
        }
    }
}
