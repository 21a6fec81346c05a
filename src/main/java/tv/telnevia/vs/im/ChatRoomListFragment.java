/*
 * Shows every available chatroom by merging two independent requests into mAllChatRooms. Game
 * rooms come from the chatrooms API with game_id 0. Match rooms are built from GameEvent entries.
 * Each request clears its loaded flag when it starts and sets it when it finishes, and
 * checkAllData shows the empty view only once both are done and nothing was found. The list is
 * rebuilt on every resume and after a login-success event. Tapping a room asks for
 * READ_PHONE_STATE and then opens a Rong CHATROOM conversation.
 */
package tv.telnevia.vs.im;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.im.adapter.ChatRoomListAdapter;
import tv.telnevia.vs.im.model.ChatRoom;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.EmptyView;

public class ChatRoomListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private ChatRoomListAdapter mAdapter;
    /**
     * This is the combined list given to the adapter. Game rooms are inserted at the front and
     * match rooms appended at the end, so game rooms come first whatever order the responses
     * arrive in.
     */
    private List<ChatRoom> mAllChatRooms;
    private List<ChatRoom> mMatchRooms;
    /**
     * This field is replaced by each successful game-room response.
     */
    private List<ChatRoom> mGameRooms;
    // 标识两个列表数据是否已经拉取
    private boolean mGameRoomsLoaded = false;
    /**
     * Each flag is false while its request is in flight and true once it succeeds or fails.
     */
    private boolean mMatchRoomsLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_list, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The empty view is created here but configured in onViewCreated, and attached only by
        // checkAllData.
        mEmptyView = new EmptyView(getContext());
        mAllChatRooms = new ArrayList<>();
        mGameRooms = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView.setImage(R.drawable.ic_empty_no_message);
        mEmptyView.setContent("暂无聊天室");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ChatRoomListAdapter(new ArrayList<ChatRoom>());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears and fetches both lists again, so the screen reflects the server each
        // time it comes back into view.
        getAllChatRooms();
    }

    /**
     * gameId is sent as the game_id parameter, and getAllChatRooms always passes 0.
     */
    private void getData(int gameId) {
        this.mGameRoomsLoaded = false;
        new HttpClient.RequestBuilder()
                .url(ApiUrls.chatrooms)
                .addParam("game_id", Integer.valueOf(gameId))
                .build().get(new HttpCallback<ResultData<ResultListData<ChatRoom>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<ChatRoom>> data, String message, int code) {
                // Only a non-null body with code 0 marks the game rooms as loaded. Any other
                // response returns without touching the flag or the list.
                if (data != null && data.getData() != null && data.getCode() == 0) {
                    mGameRoomsLoaded = true;
                    mGameRooms =
                            data.getData().getList();
                    if (!ListUtils.isEmpty(mGameRooms)) {
                        // Inserting at index 0 keeps game rooms ahead of match rooms. For example,
                        // if match room M1 arrived first and game rooms G1 and G2 arrive next, the
                        // list becomes G1, G2, M1.
                        mAllChatRooms.addAll(0, mGameRooms);
                        mAdapter.replaceData(mAllChatRooms);
                    }
                    checkAllData();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure still counts as loaded, so the empty check can finish even when one
                // request fails.
                mGameRoomsLoaded = true;
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
                checkAllData();
            }
        });
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        super.onEventMainThread(eventBusMsg);
        // Only EVENT_BUS_LOGIN_SUCCESS triggers a full reload.
        if (eventBusMsg.getType() == EventBusKey.EVENT_BUS_LOGIN_SUCCESS) {
            getAllChatRooms();
        }
    }

    /**
     * 获取比赛聊天室
     */
    private void getMatchChatRooms() {
        mMatchRoomsLoaded = false;
        new HttpClient.RequestBuilder().url(ApiUrls.currentRoomList)
                .build().get(new HttpCallback<ResultData<ResultListData<GameEvent>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<GameEvent>> data, String message, int code) {
                // A body with a non-zero code or a null list is sent to onFail, which marks the
                // request loaded and toasts the server message. A null body does nothing at all.
                if (data != null && data.getData() != null
                        && data.getData().getList() != null&&data.getCode()==0) {
                    mMatchRoomsLoaded = true;
                    onMatchRoomDataHandle(data.getData().getList());
                } else if (data != null) {
                    onFail(-1, data.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                mMatchRoomsLoaded = true;
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToastAsync(message);
                }
                checkAllData();
            }
        });
    }

    /**
     * When the list is empty, or yields no usable rooms, mAllChatRooms is left unchanged.
     * checkAllData runs in every case.
     */
    private void onMatchRoomDataHandle(List<GameEvent> chatRoomList) {
        if (!ListUtils.isEmpty(chatRoomList)) {
            generateChatRooms(chatRoomList);
            if (!ListUtils.isEmpty(mMatchRooms)) {
                mAllChatRooms.addAll(mMatchRooms);
                mAdapter.replaceData(mAllChatRooms);
            }
        }
        checkAllData();
    }

    /**
     * 生成比赛聊天室
     */
    private void generateChatRooms(List<GameEvent> chatRoomList) {
        if (ListUtils.isEmpty(chatRoomList)) return;
        mMatchRooms = new ArrayList<>();
        for (int i = 0; i < chatRoomList.size(); i++) {
            GameEvent gameEvent = chatRoomList.get(i);
            // Events without a chat id are skipped, so 3 events with one empty chat id give 2
            // rooms. The room name fills both the name and the description.
            if (gameEvent != null && !TextUtils.isEmpty(gameEvent.getChatId())) {
                ChatRoom chatRoom = new ChatRoom();
                chatRoom.setChatroomId(gameEvent.getChatId());
                chatRoom.setChatroomName(gameEvent.getRoomName());
                chatRoom.setIcon(gameEvent.getMatchIcon());
                chatRoom.setDescription(gameEvent.getRoomName());
                mMatchRooms.add(chatRoom);
            }
        }
    }

    /**
     * 校验数据是否全部加载完成，显示空页面
     */
    private void checkAllData() {
        if (isUnavailable()) return;
        // The empty view waits for both flags, so a screen whose first response was empty does not
        // flash "暂无聊天室" while the other request may still bring rooms.
        if (mAdapter != null && mMatchRoomsLoaded
                && mGameRoomsLoaded
                && ListUtils.isEmpty(mAllChatRooms)) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    private void getAllChatRooms() {
        // The list is cleared before the new requests run, so repeated resumes or logins do not
        // add the same rooms twice.
        if (mAllChatRooms != null) {
            mAllChatRooms.clear();
        }
        getData(0);
        getMatchChatRooms();
    }

    /**
     * Rapid repeat taps and items that resolve to null are ignored.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        if (AppUtils.isRapidClick(view)) {
            return;
        }
        ChatRoom chatRoom = (ChatRoom) adapter.getItem(position);
        if (getActivity() == null || chatRoom == null) {
            return;
        }
        // The conversation opens only in the granted callback. A denial shows a tip instead.
        PermissionUtils.requestPermissions(getActivity(), 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        RongIM.getInstance().startConversation(getActivity(),
                                Conversation.ConversationType.CHATROOM,
                                chatRoom.getChatroomId(),
                                chatRoom.getChatroomName());
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionUtils.showPermissionDeniedTip(getActivity(), "电话权限未开启");
                    }
                });
    };

}
