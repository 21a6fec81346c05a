/*
 * Adds to the chat-room conversation screen a header of game modules and a chat room picked by a
 * server response. initialData reads the game id, and getGameModules fetches a HomeChatRoomBean.
 * handleModules and updateView then switch the chat target and fill the header list, deferring the
 * work through needUpdate when the views do not exist yet. EventBus login and connect events clear
 * the list or re-join the room. tryPullHistory schedules pullHistory, whose getHistoryMessage
 * falls back to getChatRoomHistoryMessage when the local fetch returns fewer messages than
 * requested. While the input has focus, the home tab bar hides and the header collapses.
 */
package tv.telnevia.vs.im;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HistoryDividerMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.ChatRoomModuleBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.HomeChatRoomBean;
import tv.telnevia.vs.home.PrimaryEventsActivity;
import tv.telnevia.vs.im.adapter.ChatRoomModuleAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.shop.permit.PermitDetailActivity;
import tv.telnevia.vs.shop.permit.PermitListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

public class HomeConversationFragment extends ConversationFragmentEx {
    /**
     * Read from the "game_id" argument, defaulting to 0, and sent with every module request; the
     * value 1 sends module details to PeaceMatchActivity instead of PrimaryEventsActivity.
     */
    private int mGameId = 0;
    private RecyclerView mModuleList;
    private TextView mModuleName;
    private ChatRoomModuleAdapter mModuleAdapter;
    private ViewGroup mHeadContainer;
    private ViewGroup mEmptyView;
    /**
     * Last response passed to handleModules; a failed request stores null here, after which
     * updateView does nothing.
     */
    private HomeChatRoomBean mRoomBean;
    /**
     * Set when a response arrives before initExtraView has built the adapter, so onViewCreated can
     * apply it once the views exist.
     */
    private boolean needUpdate = false;
    private View mRootView;
    /**
     * Lets the first onResume skip its request, because onCreate has already asked for modules
     * through initialData; later resumes refresh them.
     */
    private boolean isFirstTime = true;
    /**
     * Looked up from the host activity in updatePartView, so it stays null if the activity has no
     * view with that id, and every use checks for that.
     */
    private View mHomeTabBar;

    /**
     * Blocks overlapping history requests; set before a request starts and cleared in both
     * onResult and onError.
     */
    private boolean isLoading = false;
    private ScaleAnimation fadeIn;
    private ScaleAnimation fadeOut;

    /**
     * Mirrors the status of the latest ConnectEvent; updateView schedules a history pull only
     * while this is false.
     */
    private boolean isLogged = false;

    /**
     * Infers the soft keyboard from how much of the window is hidden. With a 2000 px root view and
     * a visible frame ending at 1200, keypadHeight is 800, which is above 2000 × 0.2 = 400, so the
     * tab bar is hidden. It reappears only when the hidden height is 0 or the device has no
     * hardware menu key, and only if the bar is currently GONE.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Allocated once and reused on every layout pass, so repeated layout callbacks do not
            // create new Rects.
            if (visibleFrame == null) {
                visibleFrame = new Rect();
            }
            mRootView.getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = mRootView.getRootView().getHeight();

            int keypadHeight = screenHeight - visibleFrame.bottom;
            Log.d("ddddd", "screenHeight:" + screenHeight + "keypadHeight:" + keypadHeight);

            //键盘打开
            if (keypadHeight > screenHeight * 0.2) {
                if (mHomeTabBar != null && mHomeTabBar.getVisibility() == View.VISIBLE) {
                    mHomeTabBar.setVisibility(View.GONE);
                }
            } else if ((keypadHeight == 0 || ApplicationUtils.hasNoHardwareMenuKey(getActivity())) && mHomeTabBar != null && mHomeTabBar.getVisibility() == View.GONE) {
                //键盘关闭
                mHomeTabBar.setVisibility(View.VISIBLE);
            }

        }
    };

    Rect visibleFrame;

    /**
     * Runs after a delay, so it checks that the activity still exists and is not finishing before
     * loading history into it.
     */
    private Runnable pullHistory = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getHistoryMessages();
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base class handles the message first; the switch below only adds this screen's list
        // and room handling.
        super.onEventMainThread(msg);

        // EVENTBUS_NOT_LOGGED_IN_YET, EVENT_BUS_LOGOUT_SUCCESS and EVENTBUS_INVALID_LOGIN all clear the message list as a logout. EVENTBUS_RONG_LOGGED rebuilds the room as a
        // login.
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
            case EventBusKey.EVENTBUS_INVALID_LOGIN:
                onLoggedOut();
                break;

            case EventBusKey.EVENTBUS_RONG_LOGGED:
                RLog.i("ConversationFragment", "mTargetId:" + mTargetId + " LOGGED");
                onLoggedIn();
                break;
        }
    }

    /**
     * Records the connection state and asks for history, which tryPullHistory only schedules when
     * the list is still empty.
     */
    @Override
    public void onEventMainThread(Event.ConnectEvent connectEvent) {
        RLog.i("ConversationFragment", "mTargetId:" + mTargetId + " ConnectEvent : " + connectEvent.getConnectStatus());
        isLogged = connectEvent.getConnectStatus();
        tryPullHistory();

    }

    /**
     * Replaces the base emoticon toggle handling. When the extension panel is collapsed, it waits
     * 100 ms for the layout to settle and then selects position getCount(), which is one past the
     * last item, so the list lands on its end.
     */
    @Override
    public void onEmoticonToggleClick(View view, ViewGroup viewGroup) {
        if (!rongExtension.isExtensionExpanded()) {
            //延迟滚动到列表底部
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The early return leaves mGameId's modules as loaded by onCreate; every later resume
        // issues a fresh getGameModules for the same id.
        if (isFirstTime) {
            isFirstTime = false;
            return;
        } else {
            getGameModules(mGameId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initialData may already start the module request here, before any view exists, which is
        // why handleModules can defer its work through needUpdate.
        super.onCreate(savedInstanceState);
        initialData();
        // Assigned after super.onCreate returns, so from here on this fragment uses the CHATROOM
        // type, whatever the base class set.
        mConversationType = Conversation.ConversationType.CHATROOM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The base class builds the conversation view, and initExtraView then adds the module
        // header; mModuleAdapter is non-null only after this step.
        View mView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        initExtraView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies a module response that arrived before the header views were created.
        if (needUpdate) {
            updateView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发送选中的图片
        if (23 == requestCode && data != null) {
            boolean OriginalImage = data.getBooleanExtra("sendOrigin", false);
            String jsonStr = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            // Gson returns null for a missing extra, so nothing is sent. The images go out in
            // HashMap key order, which need not match the order in which they were picked.
            HashMap<String, Integer> selectedMapResult = gson.fromJson(jsonStr, type);
            if (selectedMapResult != null) {
                Set<String> list = selectedMapResult.keySet();
                ArrayList<Uri> resultList = new ArrayList<Uri>();
                for (String path : list) {
                    resultList.add(Uri.parse(path));
                }
                // "sendOrigin" is passed through as the original-image flag, defaulting to false
                // when absent.
                SendImageManager.getInstance().sendImages(mConversationType, mTargetId, resultList, OriginalImage);
            }
        }

    }

    /**
     * 获取游戏id
     */
    public int getGameId() {
        return mGameId;
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
    }

    /**
     * Called with the conversation root, which is kept for the keyboard listener. Focus on the
     * input hides the tab bar, collapses the header and starts keyboard tracking. Losing focus
     * stops tracking and restores both.
     */
    @Override
    protected void updatePartView(View view) {
        mRootView = view;
        mHomeTabBar = getActivity().findViewById(R.id.home_tab_bar);
        if (null != mTvInput) {
            if (null != mTvInput) {
                mTvInput.setHint(R.string.let_us_talk);
                mTvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        Log.d("onFocusChange", "hasFocus:" + hasFocus);
                        if (hasFocus) {
                            if (mHomeTabBar != null) {
                                mHomeTabBar.setVisibility(View.GONE);
                                containerFadeOut();
                            }
                            // The layout listener is registered only while the input has focus, so
                            // keyboard tracking stops as soon as focus leaves.
                            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                        } else {
                            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

                            if (mHomeTabBar != null) {
                                mHomeTabBar.setVisibility(View.VISIBLE);
                                // Made visible before fadeIn starts, because the end of fadeOut
                                // sets the header to GONE and a GONE view would not show the
                                // expand animation.
                                mHeadContainer.setVisibility(View.VISIBLE);
                                containerFadeIn();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * With no arguments, no request is made here and mGameId stays 0 until onResume sends one.
     */
    protected void initialData() {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mGameId = bundle.getInt("game_id", 0);
            getGameModules(mGameId);
        }
    }

    /**
     * Grows the header vertically from height 0 to full over 150 ms, pivoting at its top-left
     * corner. fillAfter keeps the final scale, and the animation object is built once and reused.
     */
    private void containerFadeIn() {
        if (fadeIn == null) {
            fadeIn = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setFillAfter(true);
            fadeIn.setDuration(150);
        }
        // Any running animation, such as an unfinished fadeOut, is stopped before the new one
        // starts on the same view.
        mHeadContainer.clearAnimation();
        mHeadContainer.startAnimation(fadeIn);
    }

    /**
     * Shrinks the header vertically from full height to 0, mirroring containerFadeIn. When it
     * ends, the header is set to GONE so it no longer takes layout space.
     */
    private void containerFadeOut() {
        if (fadeOut == null) {
            fadeOut = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(150);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mHeadContainer != null) {
                        mHeadContainer.setVisibility(View.GONE);
                        // The listener is removed before it is added so that it is never
                        // registered twice on the same observer.
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        mHeadContainer.clearAnimation();
        mHeadContainer.startAnimation(fadeOut);
    }

    private void initExtraView(View view) {
        // Inflated without a parent and added to rc_extra_container by hand below, so the header
        // appears only if the base layout has that container.
        View modulesView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chatroom_module_head, null);
        mModuleList = modulesView.findViewById(R.id.recycler_view);
        mModuleName = modulesView.findViewById(R.id.tv_module_name);
        mHeadContainer = (ViewGroup) view.findViewById(R.id.rc_extra_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mModuleList.setLayoutManager(linearLayoutManager);
        // The adapter starts without data; updateView fills it through replaceData once modules
        // arrive.
        mModuleAdapter = new ChatRoomModuleAdapter(null);
        mEmptyView = modulesView.findViewById(R.id.empty_view);
        mModuleList.setAdapter(mModuleAdapter);

        if (mHeadContainer != null) {
            mHeadContainer.setVisibility(View.VISIBLE);
            mHeadContainer.addView(modulesView);
        }

        mModuleAdapter.setOnItemClickListener((adapter, v, position) -> {
            // The position is checked against the current data size, because a click can arrive
            // after the list has been replaced or cleared.
            if (mModuleAdapter != null && position >= 0 && ListUtils.isNotEmpty(mModuleAdapter.getData()) && mModuleAdapter.getData().size() > position) {
                navigateCategory(mModuleAdapter.getItem(position));
            }
        });

        // The emoticon toggle is hidden, so onEmoticonToggleClick above only runs if it is shown
        // again elsewhere.
        if (mRongExtension != null) {
            View viewEmoticon = mRongExtension.findViewById(R.id.rc_emoticon_toggle);
            if (viewEmoticon != null) {
                viewEmoticon.setVisibility(View.GONE);
            }
        }


        // Pulling from the top reads local history while the base class reports more local
        // messages above, and otherwise asks getChatRoomHistoryMessage for 10. Pulling from the
        // bottom loads only when there are more local messages below and indexMessageTime is set;
        // otherwise it ends the refresh at once with 0 loaded.
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                if (mHasMoreLocalMessagesUp) {
                    RLog.i("ConversationFragment", "mTargetId:" + mTargetId + "onRefreshFromStart");
                    getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.START, 1, -1);
                } else {
                    getChatRoomHistoryMessage(mTargetId, 10);
                }

            }

            @Override
            public void onRefreshFromEnd() {
                if (mHasMoreLocalMessagesDown && indexMessageTime > 0) {
                    getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.END, 1, -1);
                } else {
                    mList.onRefreshComplete(0, 0, false);
                }
            }
        });
    }

    /**
     * Loads one page of local history and falls back to getChatRoomHistoryMessage when that page
     * is short or empty. The page's anchor message and direction come from the list state and pull
     * mode.
     */
    @Override
    protected void getHistoryMessage(final Conversation.ConversationType conversationType, final String targetId, final int reqCount,
                                     final AutoRefreshListView.Mode pullMode, final int scrollMode, int messageId) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        mList.onRefreshStart(pullMode);
        RLog.i("ConversationFragment", "mTargetId:" + mTargetId);

        int count;
        if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            // For chat rooms, the page size comes from a resource, not from reqCount: 0 means use
            // 10, and -1 means end the refresh without loading.
            count = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
            if (count == 0) {
                count = 10;
            } else if (count == -1) {
                mList.onRefreshComplete(0, 0, false);
                return;
            }
        } else {
            count = reqCount;
        }

        // A negative messageId means the anchor is taken from the list. An empty list gives -1. If
        // the first row is a history divider, the first unread message is used; otherwise the
        // first row's own id is used.
        if (messageId < 0) {
            if (mListAdapter.getCount() == 0) {
                messageId = -1;
            } else {
                if (mListAdapter.getItem(0).getMessage().getContent() instanceof HistoryDividerMessage) {
                    messageId = firstUnreadMessage.getMessageId();
                } else {
                    messageId = mListAdapter.getItem(0).getMessageId();
                }
            }
        }
        // Pulling at the start loads older messages (UP); any other mode loads newer ones (DOWN).
        final ConversationFragment.LoadMessageDirection loadMessageDirection = pullMode == AutoRefreshListView.Mode.START ?
                ConversationFragment.LoadMessageDirection.UP : ConversationFragment.LoadMessageDirection.DOWN;

        // Copied into locals that are not reassigned, so the anonymous callback can capture them.
        int lastId = messageId;
        int historyCount = count;
        getHistoryMessage(conversationType, targetId, lastId, count, loadMessageDirection, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                isLoading = false;
                if (ListUtils.isEmpty(data)) {
                    RLog.i("ConversationFragment", "mTargetId:" + mTargetId + " getHistoryMessage 0");
                    getChatRoomHistoryMessage(targetId, 10);
                } else {
                    onHistoryResult(data, historyCount, loadMessageDirection, scrollMode, lastId);
                    // This compares against reqCount even when the page size came from the
                    // resource. With a resource value of 20 and reqCount 10, a result of 15
                    // messages triggers no fallback, while a result of 4 messages does.
                    if (data.size() < reqCount) {
                        getChatRoomHistoryMessage(targetId, 10);
                    }
                }
            }

            @Override
            public void onError() {
                isLoading = false;
                mList.onRefreshComplete(historyCount, historyCount, false);
            }
        });
    }

    /**
     * Clears the list and shows the input extension only when a chat target exists. It then joins
     * the room. Guests get a blocking overlay whose tap starts one-key login and shows a toast,
     * unless a login is already in progress.
     */
    private void onLoggedIn() {
        if (mListAdapter != null && mListAdapter.getCount() > 0) {
            mListAdapter.clear();
            mListAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(mTargetId)) {
            if (mRongExtension != null) {
                mRongExtension.setVisibility(View.GONE);
            }
        } else {
            if (mRongExtension != null) {
                mRongExtension.setVisibility(View.VISIBLE);
            }
        }
        joinChatRoom();
        if (!UserSession.isLogin()) {
            mViewForbiddenSpeech.setVisibility(View.VISIBLE);
            mViewForbiddenSpeech.setOnClickListener(v -> {
                if (!UserSession.isOneKeyLoginBusy) {
                    UserSession.oneKeyLogin(getContext());
                    ToastUtil.showToastAsync("请先登录");
                }
            });
        } else {
            mViewForbiddenSpeech.setVisibility(View.GONE);
        }
    }

    /**
     * Only empties the visible list; the room target and input state are left as they are.
     */
    private void onLoggedOut() {
        if (mListAdapter != null && mListAdapter.getCount() > 0) {
            mListAdapter.clear();
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void joinChatRoom() {
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }
        // Joining is attempted only while the client is connected; otherwise it returns silently.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIMClient.getInstance().joinChatRoom(mTargetId, -1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    RLog.i("ConversationFragment", "mTargetId:" + mTargetId + " joinChatRoom onSuccess");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    RLog.e("ConversationFragment", "joinChatRoom onError : " + e);
                    // The callback may arrive after the screen has closed, so no dialog is shown
                    // then.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The two network-related codes get the network-unavailable notice; any other
                    // code gets the generic join-failure notice.
                    if (e == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE || e == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                        onWarningDialog(getString(R.string.rc_notice_network_unavailable));
                    } else {
                        onWarningDialog(getString(R.string.rc_join_chatroom_failure));
                    }
                }
            });
        }
    }

    private void getGameModules(int gameId) {

        // Asks the slideChat endpoint for the modules of the given game id.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.slideChat).addParam("game_id", gameId).build().enqueue(new HttpCallback<ResultData<HomeChatRoomBean>>() {
            @Override
            public void onSuccess(ResultData<HomeChatRoomBean> response, String message, int code) {
                // A non-zero code or empty data is ignored, so the previous mRoomBean and header
                // stay on screen. A transport failure instead clears mRoomBean through
                // handleModules(null).
                if (response.getCode() != 0 || response.getData() == null) {
                    return;
                }
                handleModules(response.getData());
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                handleModules(null);
            }
        });
    }

    /**
     * Stores the response and, if the header views are not built yet, marks the update as pending
     * for onViewCreated.
     */
    private void handleModules(HomeChatRoomBean data) {
        this.mRoomBean = data;
        if (mModuleAdapter == null) {
            needUpdate = true;
            return;
        }
        updateView();
    }

    /**
     * Needs both a response and the header views. It first reconciles the chat target with the
     * response's chatroomId, then fills the module list and title from the response's slide
     * section.
     */
    private void updateView() {
        if (this.mRoomBean != null && mModuleName != null) {

            // When the room id matches the current target, the only case handled is both being
            // empty: the room then has no chat, so the list is cleared and the input extension
            // hidden.
            if (this.mRoomBean.getChatroomId().equals(mTargetId)) {
                if (TextUtils.isEmpty(mTargetId)) {
                    if (mListAdapter != null && mListAdapter.getCount() > 0) {
                        mListAdapter.clear();
                        mListAdapter.notifyDataSetChanged();
                    }
                    if (mRongExtension != null && mRongExtension.getVisibility() == View.VISIBLE) {
                        mRongExtension.setVisibility(View.GONE);
                    }
                }
            } else {
                if (TextUtils.isEmpty(mTargetId)) {
                    mTargetId = this.mRoomBean.getChatroomId();
                    if (mRongExtension != null && mRongExtension.getVisibility() == View.GONE) {
                        mRongExtension.setVisibility(View.VISIBLE);
                    }
                    Uri.Builder buile = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon();
                    Uri uri = buile.appendPath("conversation").
                            appendPath(Conversation.ConversationType.CHATROOM.getName().toLowerCase())
                            .appendQueryParameter("targetId", mTargetId)
                            .build();
                    setUri(uri);
                } else {
                    RongIMClient.getInstance().quitChatRoom(mTargetId, null);
                    mTargetId = this.mRoomBean.getChatroomId();
                    onLoggedIn();
                }
                // History is scheduled here only while no connected event has been recorded; once
                // connected, the ConnectEvent handler is what schedules history.
                if (!TextUtils.isEmpty(mTargetId) && !isLogged) {
                    tryPullHistory();
                }
            }

            // If the response has no slide section, both the module list and its title keep their
            // previous contents.
            if (this.mRoomBean.getSlide() != null) {
                if (mModuleAdapter != null && ListUtils.isNotEmpty(this.mRoomBean.getSlide().getItemList())) {
                    mEmptyView.setVisibility(View.GONE);
                    mModuleAdapter.replaceData(this.mRoomBean.getSlide().getItemList());
                } else {
                    // An empty module list clears any old items and shows the empty view in their
                    // place.
                    if (mModuleAdapter != null && ListUtils.isNotEmpty(mModuleAdapter.getData())) {
                        mModuleAdapter.getData().clear();
                        mModuleAdapter.notifyDataSetChanged();
                    }
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // The title is shown only when the slide has a non-empty name; otherwise the title
                // view is hidden.
                if (!TextUtils.isEmpty(this.mRoomBean.getSlide().getName())) {
                    mModuleName.setText(this.mRoomBean.getSlide().getName());
                    mModuleName.setVisibility(View.VISIBLE);
                } else {
                    mModuleName.setVisibility(View.GONE);
                }
            }
        }
    }

    private void navigateCategory(ChatRoomModuleBean categoryItemsBean) {
        if (categoryItemsBean != null) {
            // Types 1 to 5 are handled, and any other type does nothing. For type 4, a present
            // linkId has to be a decimal int, since it goes straight to Integer.parseInt. Type 5
            // ignores a linkId that is not a decimal int.
            switch (categoryItemsBean.getLinkType()) {
                case 1:
                    // Type 1 opens the module detail with auto set to 0.
                    showModuleDetail(categoryItemsBean, 0);
                    break;
                case 2:
                case 3:
                    // Types 2 and 3 treat linkId as a URI string and pass it to DeepLinkRouter.
                    DeepLinkRouter.handleUriString(getContext(), categoryItemsBean.getLinkId());
                    break;
                case 4:
                    // Guests are sent to one-key login, and the permit screen is not opened
                    // afterwards by this code.
                    if (UserSession.isLogin()) {
                        if (!TextUtils.isEmpty(categoryItemsBean.getLinkId())) {
                            PermitDetailActivity.launch(Integer.parseInt(categoryItemsBean.getLinkId()));
                        } else {
                            PermitListActivity.launch();
                        }
                    } else {
                        UserSession.oneKeyLogin(getContext());
                    }
                    break;
                case 5:
                    try {
                        MatchNavigator.getInstance().openMatch(getContext(), Integer.parseInt(categoryItemsBean.getLinkId()));
                    } catch (NumberFormatException e) {
                        // 非数字的 id 忽略
                    }
                    break;
            }

        }
    }

    /**
     * linkId is parsed as a long; a non-numeric or non-positive id opens nothing. For linkId "42"
     * with mGameId 3, a category with cid 42 and gameId 3 opens PrimaryEventsActivity. With
     * mGameId 1, PeaceMatchActivity gets 42 and 1.
     */
    private void showModuleDetail(ChatRoomModuleBean moduleBean, int auto) {
        if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getLinkId())) {
            long id = 0;
            try {
                id = Long.parseLong(moduleBean.getLinkId());
            } catch (Exception e) {
                // 非数字的 id 忽略
            }
            if (id > 0) {
                if (mGameId == 1) {
                    PeaceMatchActivity.start((int) id, 1);
                } else {
                    EventsCategoryEntity category = new EventsCategoryEntity();
                    category.setCid(id);
                    category.setGameId(mGameId);
                    PrimaryEventsActivity.start(category, auto);
                }
            }
        }
    }

    private void getHistoryMessages() {
        // If indexMessageTime is set, the pull runs in END mode with scroll mode 1; otherwise it
        // runs in START mode with scroll mode 3. The -1 id lets getHistoryMessage derive its
        // anchor from the list.
        AutoRefreshListView.Mode pullMode = indexMessageTime > 0 ? AutoRefreshListView.Mode.END : AutoRefreshListView.Mode.START;
        int scrollMode = indexMessageTime > 0 ? 1 : 3;
        getHistoryMessage(mConversationType, mTargetId, 10, pullMode, scrollMode, -1);
    }

    private void tryPullHistory() {
        // Pulls only into an empty list. Removing the pending runnable before reposting it means
        // that several triggers within 100 ms, such as a ConnectEvent and updateView, lead to a
        // single load.
        if (mListAdapter.getCount() == 0) {
            if (pullHistory != null) {
                App.removeMainCallbacks(pullHistory);
                App.postToMainThreadDelayed(pullHistory, 100);
            }
        }

    }
}
