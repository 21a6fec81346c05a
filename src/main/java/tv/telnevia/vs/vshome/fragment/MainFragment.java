/*
 * Shows one chat room as a pager page. The tab read from the arguments supplies a first name and
 * photo; loadRoom then fetches the room details, and bindRoom chooses between the member view and
 * the visitor view. For members, loadChannels fills the category list. Channel taps from that list
 * and from the search dialog both go to openChannel, which dispatches on the channel type. The tab
 * and the loaded room are the shared state, and handlers null-check them because clicks and events
 * can arrive before loading finishes. A return to the page, a successful join and several event
 * bus types trigger a reload; type 1124 adjusts voice counts in place.
 */
package tv.telnevia.vs.vshome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.channel.PostBarHomeActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.VoiceChannelChangedBean;
import tv.telnevia.vs.data.vshome.ChatCategoryBean;
import tv.telnevia.vs.data.vshome.ChatCategoryChannelBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.ChatRoomTabBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.vshome.adapter.SearchChannelItemAdapter;
import tv.telnevia.vs.vshome.dialog.ApplyJoinChatRoomDialog;
import tv.telnevia.vs.vshome.dialog.ChatRoomMoreDialog;
import tv.telnevia.vs.vshome.dialog.JoinChatRoomSuccessDialog;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;
import tv.telnevia.vs.vshome.dialog.VoiceChannelDialog;
import tv.telnevia.vs.vshome.mvp.ChatRoomModel;
import tv.telnevia.vs.vshome.view.MainPageScrollContainer;

/**
 * One room page of the chat-room home: the room's header, and for a member its channels by
 * category; a visitor can join (or apply to). A channel opens by its type: a text channel's chat
 * over the home, a voice channel's sheet, a post bar, or a link.
 */
public class MainFragment extends BaseFragment {
    /**
     * Values of getChanType that openChannel matches; any other value is ignored.
     */
    private static final int CHANNEL_TEXT = 1;
    private static final int CHANNEL_VOICE = 2;
    private static final int CHANNEL_POST_BAR = 3;
    private static final int CHANNEL_LINK = 4;

    /**
     * Issues the room-details request used by loadRoom.
     */
    private final ChatRoomModel model = new ChatRoomModel();
    /**
     * Read from the arguments in initialData. When it is null the page shows the no-room
     * placeholder, and the search button, onVisible and the event handler all do nothing.
     */
    private ChatRoomTabBean tab;
    /**
     * Set only by bindRoom after a successful load and null until then. While it is null, the more
     * and join buttons do nothing and onVisible does not reload.
     */
    private MainChatRoomBean chatRoom;

    private ImageView avatarView;
    private TextView nameView;
    private TextView productionView;
    private TextView joinButton;
    private View moreButton;
    private View searchButton;
    private TextView emptyText;
    private RecyclerView channelList;
    private SearchChannelItemAdapter channelAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_chat_room, container, false);
    }

    @Override
    protected void initialView(View view) {
        avatarView = view.findViewById(R.id.iv_room);
        nameView = view.findViewById(R.id.tv_room_name);
        productionView = view.findViewById(R.id.tv_room_production);
        joinButton = view.findViewById(R.id.btn_join_room);
        moreButton = view.findViewById(R.id.btn_room_more);
        searchButton = view.findViewById(R.id.btn_search_channel);
        emptyText = view.findViewById(R.id.tv_room_empty);
        channelList = view.findViewById(R.id.recycler_channels);
        // Starts empty. loadChannels fills it for members, and bindRoom empties it for visitors.
        channelAdapter = new SearchChannelItemAdapter(SearchChannelDialog.TYPE_DEFAULT, null);
        channelList.setLayoutManager(new LinearLayoutManager(getContext()));
        channelList.setAdapter(channelAdapter);
    }

    @Override
    protected void initialData() {
        Bundle args = getArguments();
        // The key must match the one MainChatRoomAdapter uses when it builds each page's
        // arguments.
        tab = args == null ? null : args.getParcelable("key_parcel");
        // Without a tab the page shows the home title and the no-room message, hides the room
        // actions and makes no request.
        if (tab == null) {
            nameView.setText(R.string.chat_room_home);
            emptyText.setText(R.string.no_chat_room_joined);
            emptyText.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            return;
        }
        nameView.setText(tab.getName());
        // The tab's photo shows at once; bindRoom replaces the name and photo when the details
        // arrive.
        ImageLoader2.loadImage(getContext(), tab.getPhotoUrl(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, avatarView);
        loadRoom();
    }

    @Override
    protected void initialEvent() {
        // Channel taps from the list and from the search dialog share openChannel.
        channelAdapter.setOnChannelClickListener(this::openChannel);
        moreButton.setOnClickListener(v -> {
            if (chatRoom != null && mActivity != null) {
                new ChatRoomMoreDialog(mActivity, chatRoom).showDialog();
            }
        });
        searchButton.setOnClickListener(v -> {
            if (tab != null && mActivity != null) {
                SearchChannelDialog dialog = new SearchChannelDialog(mActivity, tab.getChatId());
                dialog.setListener(this::openChannel);
                dialog.showDialog();
            }
        });
        joinButton.setOnClickListener(v -> join());
    }

    /** Back on the page, e.g. from a screen it opened: channels made or changed there show. */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads only after a first load has bound a room, so the load started in initialData is
        // not repeated before it completes.
        if (tab != null && chatRoom != null) {
            loadRoom();
        }
    }

    public int getChatId() {
        return tab == null ? 0 : tab.getChatId();
    }

    private void loadRoom() {
        // Results are applied only while isUnavailable() is false. A successful response with null
        // data changes nothing.
        Call call = model.loadChatRoom(tab.getChatId(), new ChatRoomModel.Callback<MainChatRoomBean>() {
            @Override
            public void onSuccess(MainChatRoomBean data) {
                if (!isUnavailable() && data != null) {
                    bindRoom(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure puts the server's message in the empty-text view; channels already
                // listed stay in place.
                if (!isUnavailable()) {
                    emptyText.setText(message);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
        // The call is registered with the base fragment through addCallToList.
        addCallToList(call);
    }

    private boolean isMember() {
        // A member has getIsUserIn() == 1. A missing room or missing extra counts as not a member.
        return chatRoom != null && chatRoom.getExtra() != null && chatRoom.getExtra().getIsUserIn() == 1;
    }

    private void bindRoom(MainChatRoomBean room) {
        chatRoom = room;
        nameView.setText(room.getName());
        productionView.setText(room.getProduction());
        ImageLoader2.loadImage(getContext(), room.getPhotoUrl(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, avatarView);
        boolean member = isMember();
        // Members get the more and search buttons and the channel list; visitors get the join
        // button and a hint instead.
        joinButton.setVisibility(member ? View.GONE : View.VISIBLE);
        moreButton.setVisibility(member ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(member ? View.VISIBLE : View.GONE);
        if (member) {
            emptyText.setVisibility(View.GONE);
            loadChannels();
        } else {
            // Clears channels bound earlier so that a visitor sees none.
            channelAdapter.setNewData(null);
            // The label says join for JOIN_IN_TYPE1, the type join() enters directly, and apply
            // for any other type, which opens the application dialog.
            joinButton.setText(room.getInType() == MainChatRoomBean.JOIN_IN_TYPE1 ? R.string.join_chat_room : R.string.apply_join_chat_room);
            emptyText.setText(R.string.join_to_see_channels);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void loadChannels() {
        // Uses the search endpoint with an empty search term to fetch the room's category and
        // channel list.
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.SEARCH_CHANNEL)
                .addParam("chat_id", tab.getChatId())
                .addParam("search", "")
                .build()
                .get(new HttpCallback<ResultData<ChatCategoryChannelBean>>() {
                    @Override
                    public void onSuccess(ResultData<ChatCategoryChannelBean> result, String json, int code) {
                        if (isUnavailable()) {
                            return;
                        }
                        // A nonzero code is shown as a toast through onFail, and the list keeps
                        // its previous data.
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        // Null data clears the list.
                        channelAdapter.setNewData(result.getData() == null ? null : result.getData().getList());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isUnavailable()) {
                            ToastUtils.show(msg);
                        }
                    }
                });
        addCallToList(call);
    }

    /** Members go straight in when the room is open to all; otherwise they apply. */
    private void join() {
        if (chatRoom == null || mActivity == null) {
            return;
        }
        // A logged-out user gets a toast and no request is sent.
        if (UserSession.getUser() == null) {
            ToastUtils.show(getString(R.string.login_first));
            return;
        }
        // Any in type other than JOIN_IN_TYPE1 opens the application dialog instead of joining.
        if (chatRoom.getInType() != MainChatRoomBean.JOIN_IN_TYPE1) {
            new ApplyJoinChatRoomDialog(mActivity, chatRoom).showDialog();
            return;
        }
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.CHAT_JOIN)
                .addParam("chat_id", chatRoom.getChatId())
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        // The 1210 message with the chat id is posted whether or not the page is
                        // still available; the success dialog and the reload need it to be
                        // available.
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1210, chatRoom.getChatId()));
                        if (!isUnavailable()) {
                            new JoinChatRoomSuccessDialog(mActivity, chatRoom).showDialog();
                            // Reloading rebinds the room from the server, so the buttons and
                            // channel list follow the new membership.
                            loadRoom();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
        addCallToList(call);
    }

    private void openChannel(ChatChannelBean channel) {
        if (channel == null || mActivity == null) {
            return;
        }
        switch (channel.getChanType()) {
            case CHANNEL_TEXT:
                // A text channel opens in the activity's scroll container; if that view is absent,
                // the tap does nothing.
                MainPageScrollContainer container = mActivity.findViewById(R.id.main_scroll_container);
                if (container != null) {
                    container.open(channel);
                }
                break;
            case CHANNEL_VOICE:
                new VoiceChannelDialog(mActivity, channel).showDialog();
                break;
            case CHANNEL_POST_BAR:
                PostBarHomeActivity.start(mActivity, channel.getChatId(), channel.getChanId());
                break;
            case CHANNEL_LINK:
                // A link channel with an empty URL does nothing.
                if (!TextUtils.isEmpty(channel.getLinkUrl())) {
                    BrowserActivity.openUrl(mActivity, channel.getLinkUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Events are ignored on the no-room page or while isUnavailable() is true.
        if (tab == null || isUnavailable()) {
            return;
        }
        switch (msg.getType()) {
            case 1100:  // categories or channels re-sorted
            case 1106:  // a channel changed or was deleted
            case 1126:  // categories changed
            case 1200:  // an application was sent
            case 1205:  // room settings saved
                loadRoom();
                break;
            case 1124:  // the user joined or left a voice channel from its sheet: its count follows
                VoiceChannelChangedBean voice = (VoiceChannelChangedBean) msg.getData();
                // The count changes by +1 for LOCAL_JOIN, by -1 for LOCAL_LEAVE and by 0 for any
                // other type; for example, a channel showing 3 shows 4 after a local join. Every
                // channel with a matching id in every category is updated in the adapter's own
                // data, and the list is redrawn without a request.
                int change = voice.getType() == VoiceChannelChangedBean.LOCAL_JOIN ? 1 : voice.getType() == VoiceChannelChangedBean.LOCAL_LEAVE ? -1 : 0;
                for (ChatCategoryBean category : channelAdapter.getData()) {
                    for (ChatChannelBean channel : category.getChannelList()) {
                        if (channel.getChanId() == voice.getChanId()) {
                            channel.setCurConnect(channel.getCurConnect() + change);
                        }
                    }
                }
                channelAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
