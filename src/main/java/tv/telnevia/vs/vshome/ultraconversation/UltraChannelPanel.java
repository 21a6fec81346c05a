/*
 * Shows and runs the message panel for one channel of an ultra group: its message list, its input
 * bar, its match card and its mute and permission state. setChannelBean resets the screen at once
 * and posts a runnable 180 ms later, which calls switchChannel; that stores the ids and calls
 * connectChannel, which joins the conversation and loads channel info and authorities through the
 * view model. From then on, LiveData from UltraMessageViewModel drives the view. Message lists
 * fill the adapter, authorities and mute status decide whether the input bar shows, match data
 * fills the event card, and page events finish refreshes, show toasts and scroll the list. The
 * constructor runs initView before initListeners, because the listeners use the views and view
 * models that initView creates.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.common.RLog;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageDestroyEvent;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollEvent;
import io.rong.imkit.event.uievent.ScrollMentionEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.event.uievent.SmoothScrollEvent;
import io.rong.imkit.event.uievent.ToastEvent;
import io.rong.imkit.manager.hqvoicemessage.HQVoiceMsgDownloadManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imkit.widget.refresh.listener.OnLoadMoreListener;
import io.rong.imkit.widget.refresh.listener.OnRefreshListener;
import io.rong.imlib.model.Conversation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ultra.MuteStatusBean;
import tv.telnevia.vs.api.model.ultra.UltraChannelMatchBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.data.channel.ChannelSettingSummaryBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.countdownview.CountdownConfig;
import tv.telnevia.vs.view.countdownview.CountdownView;
import tv.telnevia.vs.vshome.ultraconversation.adapter.BaseUltraMsgAdapter;
import tv.telnevia.vs.vshome.ultraconversation.adapter.MatchInfoMarqueeAdapter;
import tv.telnevia.vs.vshome.ultraconversation.adapter.UltraMessageAdapter;
import tv.telnevia.vs.vshome.ultraconversation.component.MarqueeView;
import tv.telnevia.vs.vshome.ultraconversation.component.RefreshFooter;
import tv.telnevia.vs.view.RefreshHeader;
import tv.telnevia.vs.vshome.ultraconversation.component.UltraRongExtension;
import tv.telnevia.vs.vshome.ultraconversation.viewmodel.UltraMessageViewModel;
import tv.telnevia.vs.vshome.ultraconversation.viewmodel.UltraRongExtensionViewModel;

/**
 * 超大群其中一个频道的消息面板
 */
public class UltraChannelPanel extends UltraChannelScrollBasePanel
        implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, IViewProviderListener<UiMessage> {
    /**
     * Request code checked in onRequestPermissionsResult: a grant resumes the high-quality voice
     * download service, and a denial shows the permission failure alert.
     */
    private static final int REQUEST_VOICE_PERMISSION = 1000;
    /**
     * onActivityResult sends results with this code to messageViewModel.forwardMessage. Results
     * with any other code go to the extension.
     */
    public static final int FORWARD_REQUEST_CODE = 104;
    private final String tag = UltraChannelPanel.class.getSimpleName();
    /**
     * The constructor's context is cast to AppCompatActivity for ViewModelProvider, for the
     * LiveData owners and for dialogs, so the panel has to be built with an AppCompatActivity
     * context or those casts throw ClassCastException.
     */
    private Context hostContext;
    private BaseFragment baseFragment;
    private ImageView closeButton;
    private ImageView moreButton;
    private TextView titleView;
    private ImageView titleIcon;

    /**
     * skeletonView and contentView are always toggled as a pair. The skeleton shows while a
     * channel loads, and refreshMessageList swaps it for the content once a message list arrives.
     */
    private ImageView skeletonView;
    private View contentView;
    /**
     * Set by setChannelBean and read by pendingChannelRunnable, which switches to its ids and then
     * clears it. A newer bean set within the 180 ms delay replaces the older one.
     */
    private ChatChannelBean pendingChannelBean;
    /**
     * Message that was long-pressed while its menu state is being fetched. pendingMessageObserver
     * shows the menu for it once the state arrives and then clears it.
     */
    private UiMessage pendingMessage;

    /**
     * Last value delivered by matchObserver. hasMatchContent reads it to decide whether there is
     * match content to show.
     */
    protected UltraChannelMatchBean matchBean;
    protected View eventLayout;
    protected View muteStatusLayout;
    protected TextView muteTips;
    protected ImageView forbiddenHelpIcon;
    protected CountdownView muteCountdown;
    protected EmptyView emptyView;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView messageList;
    protected UltraRongExtension extension;
    protected TextView newMessageCount;
    protected TextView historyUnreadCount;
    protected TextView mentionMessageCount;
    protected ImageView matchBackground;
    protected MarqueeView marqueeView;
    protected TextView detailButton;

    protected View unreadMessageLayout;

    protected LinearLayoutManager layoutManager;

    /**
     * Both view models come from ViewModelProvider on the host activity, so any other panel in the
     * same activity gets the same instances and the same LiveData.
     */
    protected UltraMessageViewModel messageViewModel;
    protected UltraRongExtensionViewModel extensionViewModel;
    /**
     * Holds the most recent menu from showMessageMenu. computeScroll and onPanelPause dismiss it
     * while it is still added.
     */
    ChannelMessageMenuDialog messageMenuDialog;
    protected UltraMessageAdapter messageAdapter;

    private MatchInfoMarqueeAdapter marqueeAdapter;
    private UltraChannelDetailDialog detailDialog;

    /**
     * An id of 0 means not set yet. joinCurrentConversation and EVENTBUS_RONG_LOGGED both check for a
     * value above 0.
     */
    protected int channelId = 0;
    /**
     * Also 0 until a channel is chosen. joinCurrentConversation joins nothing while it is 0.
     */
    protected int chatId = 0;

    /**
     * Copy of the value last passed to updateMuteStatus. refreshAuthorityState works from the
     * LiveData value instead.
     */
    MuteStatusBean muteStatus;

    /**
     * Sends every scroll to the view model together with the adapter's current header and footer
     * counts. While the list is idle after a deferred refresh, it also applies the latest message
     * list.
     */
    private final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    messageViewModel.onScrolled(
                            recyclerView,
                            dx,
                            dy,
                            messageAdapter.getHeadersCount(),
                            messageAdapter.getFootersCount());
                }    
                
    @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // refreshMessageList sets pendingListRefresh when it could not update a moving
                    // or laying-out list. The refresh is applied here once scrolling stops, using
                    // the current LiveData value rather than the list that was deferred, so a
                    // newer list wins.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingListRefresh) {
                        pendingListRefresh = false;
                        RLog.d(tag, "onScrollStateChanged refresh List");
                        refreshMessageList(messageViewModel.getUiMessageLiveData().getValue());
                    }
                }
            };
    protected int scrollDepth = 0;
    /**
     * Set only by refreshMessageList and cleared only when the scroll state reaches idle.
     */
    protected boolean pendingListRefresh = false;

    /**
     * observeLiveData registers this observer with observeForever, so it is not tied to a
     * lifecycle and keeps firing while the view model holds it.
     */
    Observer<List<UiMessage>> messageListObserver =
            new Observer<List<UiMessage>>() {
                @Override
                public void onChanged(List<UiMessage> messagesInfo) {
                    onMessageListChanged(messagesInfo);
                }
            };

    Observer<SparseArray<AuthoritiesBean>> authoritiesObserver =
            new Observer<SparseArray<AuthoritiesBean>>() {
                @Override
                public void onChanged(SparseArray<AuthoritiesBean> authorities) {
                    onAuthoritiesChanged(authorities);
                }

            };

    /**
     * Keeps the match, passes it to the extension view model and redraws the title and event card.
     * A null value hides the event card.
     */
    Observer<UltraChannelMatchBean> matchObserver =
            new Observer<UltraChannelMatchBean>() {
                @Override
                public void onChanged(UltraChannelMatchBean sysConfigBean) {
                    matchBean = sysConfigBean;
                    extensionViewModel.setChannelMatch(sysConfigBean);
                    updateMatchInfo(sysConfigBean);
                }
            };

    /**
     * Ignores the value it is given: refreshAuthorityState reads the current mute status and
     * authorities again from LiveData, so both are always applied together.
     */
    Observer<MuteStatusBean> muteObserver = this::onMuteStatusObserved;

    /**
     * Acts only when the conversation config enables the new-message bar for the current
     * conversation type. Counts above 99 show as "99+", so 150 gives "99+" and 7 gives "7". A null
     * or zero count makes the bar INVISIBLE, which keeps its layout space.
     */
    Observer<Integer> newMessageObserver =
            new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {
                    if (RongConfigCenter.conversationConfig()
                            .isShowNewMessageBar(
                                    messageViewModel.getCurConversationType())) {
                        if (count != null && count > 0) {
                            newMessageCount.setVisibility(View.VISIBLE);
                            newMessageCount.setText(
                                    count > 99 ? "99+" : String.valueOf(count));
                        } else {
                            newMessageCount.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            };
    /**
     * Same gating and 99+ cap as the new-message bar, but the text goes through MessageFormat with
     * the rc_unread_message pattern, and a null or zero count hides the bar with GONE, which frees
     * its space.
     */
    Observer<Integer> historyUnreadObserver =
            new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {
                    if (RongConfigCenter.conversationConfig()
                            .isShowHistoryMessageBar(
                                    messageViewModel.getCurConversationType())) {
                        if (count != null && count > 0) {
                            historyUnreadCount.setVisibility(View.VISIBLE);
                            historyUnreadCount.setText(
                                    MessageFormat.format(
                                            hostContext.getString(R.string.rc_unread_message),
                                            count > 99 ? "99+" : count));
                        } else {
                            historyUnreadCount.setVisibility(View.GONE);
                        }
                    }
                }
            };

    /**
     * Fires when menu state arrives for a long-pressed message. It shows the menu only if a
     * message is pending, then clears pendingMessage and empties the delivered array in place, so
     * the same state is not reused for a later message.
     */
    Observer<SparseIntArray> pendingMessageObserver =
            new Observer<SparseIntArray>() {
                @Override
                public void onChanged(SparseIntArray sparseIntArray) {
                    if (pendingMessage != null) {
                        showMessageMenu(pendingMessage);
                        pendingMessage = null;
                        sparseIntArray.clear();
                    }
                }
            };

    /**
     * Maps page events from the view model onto the refresh layout, toasts and list position. Any
     * other event type, PageDestroyEvent included, is ignored.
     */
    Observer<PageEvent> pageEventObserver =
            new Observer<PageEvent>() {
        @Override
        public void onChanged(PageEvent pageEvent) {
            if (pageEvent instanceof Event.RefreshEvent) {
                Event.RefreshEvent refreshEvent = (Event.RefreshEvent) pageEvent;
                // Finishing the refresh or the load-more stops the spinner in the header or the
                // footer of the refresh layout.
                if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
                    refreshLayout.finishRefresh();
                } else if (refreshEvent.state.equals(RefreshState.LoadFinish)) {
                    refreshLayout.finishLoadMore();
                }
            } else if (pageEvent instanceof ToastEvent) {
                String message = ((ToastEvent) pageEvent).getMessage();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } else if (pageEvent instanceof ScrollToEndEvent) {
                // Jumps without animation to the last adapter position.
                messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            } else if (pageEvent instanceof ScrollMentionEvent) {
                // Runs the scroll callback again with zero deltas, so the view model can re-check
                // the visible range against the header and footer counts without the list moving.
                messageViewModel.onScrolled(
                        messageList,
                        0,
                        0,
                        messageAdapter.getHeadersCount(),
                        messageAdapter.getFootersCount());
            } else if (pageEvent instanceof ScrollEvent) {
                // The event position is turned into an adapter position by adding the header
                // count. With one header and position 5, the list jumps to adapter position 6 with
                // its top at offset 0.
                if (messageList.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) messageList.getLayoutManager())
                            .scrollToPositionWithOffset(messageAdapter.getHeadersCount() + ((ScrollEvent)pageEvent).getPosition(), 0);
                }
            } else if (pageEvent instanceof SmoothScrollEvent) {
                // Handled exactly like ScrollEvent, so this is also an instant jump with no smooth
                // animation.
                if (messageList.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) messageList.getLayoutManager())
                            .scrollToPositionWithOffset(messageAdapter.getHeadersCount() + ((SmoothScrollEvent) pageEvent).getPosition(), 0);
                }
            } else if (pageEvent instanceof PageDestroyEvent) {
                // 无操作
            }
        
            }
            };

    /**
     * Posted by postConnectChannel. Because each post first removes the previous one, several
     * setChannelBean calls within 180 ms lead to a single switch, to the last bean.
     */
    private Runnable pendingChannelRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (pendingChannelBean != null) {
                        switchChannel(
                                pendingChannelBean.getChatId(), pendingChannelBean.getChanId());
                        pendingChannelBean = null;
                    }
                }
            };
    
    /**
     * Every constructor passes on to the four-argument one with nulls and zeros for the missing
     * arguments.
     */
    public UltraChannelPanel(@NonNull Context context) {
        this(context, null);
    }

    public UltraChannelPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraChannelPanel(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UltraChannelPanel(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This must be set before initView, which casts hostContext to obtain the view models.
        hostContext = context;
        // initView creates the views, the adapter and the view models. initListeners dereferences
        // all of them, so the two calls cannot change order.
        initView();
        initListeners();
    }

    /**
     * Wires touch, click, refresh and long-press handling, then registers the LiveData observers
     * and puts the panel into its empty starting state.
     */
    protected void initListeners() {
        // Any touch on the refresh layout collapses the input board. Returning false lets the
        // touch carry on to the list.
        refreshLayout.setOnTouchListener((view, event) -> onContentTouch(view, event));
        messageAdapter.setItemClickListener(
                new BaseUltraMsgAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, ViewHolder holder, int position) {
                        collapseInputBoard();
                    }

                    @Override
                    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                        // Long presses at positions beyond the adapter's data list do nothing, but
                        // still return true, which consumes the event.
                        if (messageAdapter.getData().size() > position) {
                            UiMessage uiMessage = messageAdapter.getData().get(position);
                            AuthoritiesBean authoritiesBean = messageViewModel.getCurrentAuthorities();
                            // With authority 20004 on the current channel, the menu waits for
                            // requestMessageMenuState to answer through pendingMessageObserver.
                            // Without it, the menu opens at once.
                            if (authoritiesBean != null && authoritiesBean.hasAuthority(20004)) {
                                pendingMessage = uiMessage;
                                messageViewModel.requestMessageMenuState(chatId, channelId, uiMessage);
                            } else {
                                showMessageMenu(uiMessage);
                            }
                            // The 40 ms vibration runs for every long press on an existing
                            // message, whichever way the menu is opened.
                            DensityUtils.vibrate(40L);
                        }
                        return true;
                    }
                });

        // Scrolling the list collapses the input board. onInterceptTouchEvent returns whatever the
        // detector reports, and onTouchEvent, which only runs after an intercept, collapses the
        // board as well.
        GestureDetector gestureDetector =
                new GestureDetector(
                        getContext(),
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onScroll(
                                    MotionEvent e1,
                                    MotionEvent e2,
                                    float distanceX,
                                    float distanceY) {
                                collapseInputBoard();
                                return super.onScroll(e1, e2, distanceX, distanceY);
                            }
                        });
        messageList.addOnItemTouchListener(
                new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(
                            @NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        return gestureDetector.onTouchEvent(e);
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        collapseInputBoard();
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
                });
        // A pull-down calls onRefresh and a pull-up calls onLoadMore, and both hand the work to
        // the view model, which later ends the spinner through a RefreshEvent.
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setRefreshHeader(new RefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new RefreshFooter(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        closeButton.setOnClickListener(view -> onCloseClick(view));
        moreButton.setOnClickListener(view -> onMoreClick(view));
        // observeForever delivers any value the LiveData already holds straight away, so the
        // observers may run during this call, before initPanelState.
        observeLiveData();
        initPanelState();

    }

    /**
     * The panel starts with no channel: the skeleton shows until the first messages arrive, and
     * the mute help and the event card answer taps.
     */
    private void initPanelState() {
        skeletonView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        muteStatusLayout.setVisibility(View.GONE);
        forbiddenHelpIcon.setOnClickListener(view -> onMuteHelpClick(view));
        eventLayout.setOnClickListener(view -> onMatchClick());
    }

    /**
     * Clicks and long clicks from the message item views are passed straight to the view model.
     */
    @Override
    public void onViewClick(int viewId, UiMessage uiMessage) {
        messageViewModel.onViewClick(viewId, uiMessage);
    }

    @Override
    public boolean onViewLongClick(int viewId, UiMessage bean) {
        return messageViewModel.onViewLongClick(viewId, bean);
    }


    /**
     * The host has to forward its activity results here. Only FORWARD_REQUEST_CODE goes to the
     * view model; every other code goes to the extension.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == FORWARD_REQUEST_CODE) {
            messageViewModel.forwardMessage(data);
        } else {
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads chatId and channelId, so callers set them first. With chatId 12 and channelId 3, the
     * extension binds "chat12" and "chan3", and the view model then loads info and authorities for
     * channel 3.
     */
    protected void connectChannel() {
        joinCurrentConversation();
        extension.bindConversation("chat" + chatId, "chan" + channelId);
        messageViewModel.loadChannelInfo(chatId, channelId);
        messageViewModel.updateAuthorities(channelId);
    }

    /**
     * Code 1000 resumes downloads on a grant and alerts on a denial. Code 100 alerts only when
     * denied: code 100 with a grant, or with an empty result array, falls through to the extension
     * together with every other code.
     */
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_VOICE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HQVoiceMsgDownloadManager.getInstance().resumeDownloadService();
            } else {
                PermissionCheckUtil.showRequestPermissionFailedAlter(
                        getContext(), permissions, grantResults);
            }
            return;
        } else if (requestCode == 100
                && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(
                    getContext(), permissions, grantResults);
        } else {
            extension.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** 是否有需要显示的比赛内容 */
    @Override
    public boolean hasMatchContent() {
        // For link type 0, only a non-empty link URL counts as content. Any other type needs match
        // info or a non-empty match list. Without a match bean, the superclass decides.
        if (matchBean != null) {
            if (matchBean.getLinkType() == 0) {
                return !TextUtils.isEmpty(matchBean.getLinkUrl());
            } else {
                return matchBean.getMatchInfo() != null || ListUtils.isNotEmpty(matchBean.getMatchList());
            }
        } else {
            return super.hasMatchContent();
        }
    }

    @Override
    protected void collapseInputBoard() {
        // Does nothing until initView has created the extension view model. Otherwise it closes
        // the extension board and takes focus off the input field.
        if (extensionViewModel != null) {
            extensionViewModel.collapseExtensionBoard();
            extension.getInputEditText().clearFocus();
        }
    }


    /**
     * Resets the visible state at once but delays the real switch by 180 ms through
     * postConnectChannel. The reset only happens when the bean's channel id differs from the
     * current one.
     */
    public void setChannelBean(ChatChannelBean channelBean) {
        pendingChannelBean = channelBean;
        resetForChannelSwitch();
        postConnectChannel();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on each step of the panel's scroll, so moving the panel closes an
        // open message menu.
        super.computeScroll();
        // 面板滚动时关闭消息菜单
        if (messageMenuDialog != null && messageMenuDialog.isAdded()) {
            messageMenuDialog.dismiss();
        }
    }        
        
    @Override
    protected View initView() {
        // The superclass builds and returns the root layout, and every view below is looked up in
        // it.
        View root = super.initView();

        eventLayout = root.findViewById(R.id.lyt_event);
        matchBackground = root.findViewById(R.id.iv_match_bg);
        marqueeView = root.findViewById(R.id.lyt_marquee);
        detailButton = root.findViewById(R.id.btn_view_detail);
        emptyView = root.findViewById(R.id.empty_view);
        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        moreButton = (ImageView) root.findViewById(R.id.iv_more);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        titleIcon = (ImageView) root.findViewById(R.id.iv_title);
        skeletonView = (ImageView) root.findViewById(R.id.iv_skeleton);
        contentView = root.findViewById(R.id.content);

        messageList = root.findViewById(R.id.rc_message_list);
        muteStatusLayout = root.findViewById(R.id.lyt_mute_status);
        muteTips = root.findViewById(R.id.tv_mute);
        forbiddenHelpIcon = root.findViewById(R.id.iv_forbidden_help);
        muteCountdown = root.findViewById(R.id.tv_time);
        extension = root.findViewById(R.id.rc_extension);
        refreshLayout = root.findViewById(R.id.rc_refresh);
        newMessageCount = root.findViewById(R.id.rc_new_message_number);
        historyUnreadCount = root.findViewById(R.id.rc_unread_message_count);
        unreadMessageLayout = root.findViewById(R.id.lyt_unread_msg);
        mentionMessageCount = root.findViewById(R.id.rc_mention_message_count);

        // All three unread and mention bars share onClick, which tells them apart by view id.
        newMessageCount.setOnClickListener(this);
        historyUnreadCount.setOnClickListener(this);
        mentionMessageCount.setOnClickListener(this);
        
        
        layoutManager = new LinearLayoutManager(getContext());

        // Both view models are obtained here, before observeLiveData or any listener uses them.
        messageViewModel =
                new ViewModelProvider((AppCompatActivity) hostContext)
                        .get(UltraMessageViewModel.class);
        extensionViewModel =
                new ViewModelProvider((AppCompatActivity) hostContext)
                        .get(UltraRongExtensionViewModel.class);

        if (messageList != null) {
            messageList.setLayoutManager(layoutManager);
        }
        messageAdapter = new UltraMessageAdapter(this);
        if (messageList != null) {
            messageList.setAdapter(messageAdapter);
            messageList.addOnScrollListener(scrollListener);
            // With no item animator, data changes are applied to the list without change
            // animations.
            messageList.setItemAnimator(null);
        }
        return null;
    }

    @Override
    public void onPanelPause() {
        super.onPanelPause();
        messageViewModel.onPause();
        extension.onPause();
        if (muteCountdown != null) {
            muteCountdown.stop();
        }
        if (messageMenuDialog != null && messageMenuDialog.isAdded()) {
            messageMenuDialog.dismiss();
        }
    }

    /**
     * The ids are assigned before connectChannel because it reads them. Clearing focus afterwards
     * keeps the input field of the previous channel from staying active.
     */
    public void switchChannel(int newChatId, int newChannelId) {
        chatId = newChatId;
        channelId = newChannelId;
        connectChannel();
        extension.getInputEditText().clearFocus();
    }

    @Override
    public void onPanelResume() {
        // Resumes the view model and the extension, the counterparts of the calls in onPanelPause.
        messageViewModel.onResume();
        extension.onResume();
    }
    
    public int getCurrentChannel() {
        return channelId;
    }

    public int getCurrentChat() {
        return chatId;
    }

    /**
     * Always returns false, so collapsing the board never consumes the touch.
     */
    private boolean onContentTouch(View view, MotionEvent event) {
        collapseInputBoard();
        return false;
    }

    @Override
    public void onMatchClick() {
        super.onMatchClick();
        if (messageViewModel != null) {
            UltraChannelMatchBean config =
                    messageViewModel.getMatchLiveData().getValue();

            if (config != null && !TextUtils.isEmpty(config.getLinkUrl())) {
                if (config.getLinkType() == 0) {
                    BrowserActivity.openUrl(hostContext, config.getLinkUrl());
                } else {
                    ExternalLinkOpener.openLink(hostContext, config.getLinkUrl());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rc_new_message_number) {
            messageViewModel.newMessageBarClick();
        } else if (viewId == R.id.rc_mention_message_count) {
            messageViewModel.newMentionMessageBarClick();
        } else if (viewId == R.id.rc_unread_message_count) {
            messageViewModel.unreadBarClick();
        }
    }

    private void onCloseClick(View view) {
        closePanel();
    }

    private void onMoreClick(View view) {
        showDetailDialog();
    }

    /**
     * Attached to the detail button only in updateMatchInfo's link type 0 branch, which has
     * already checked that the URL is not empty. It reads the match LiveData value again when
     * clicked.
     */
    private void onMatchLinkClick(View view) {
        BrowserActivity.openUrl(
                hostContext,
                messageViewModel
                        .getMatchLiveData()
                        .getValue()
                        .getLinkUrl());
    }

    /**
     * The mute tip and the help icon both open FameHomeActivity on tab 2.
     */
    private void onMuteTipsClick(View view) {
        FameHomeActivity.startWithTab(getContext(), 2);
    }

    private void onMuteHelpClick(View view) {
        FameHomeActivity.startWithTab(getContext(), 2);
    }

    /**
     * When the mute countdown reaches zero, the mute bar is hidden and the input bar shown again,
     * without waiting for new mute status from the view model.
     */
    private void onCountdownEnd(CountdownView view) {
        muteStatusLayout.setVisibility(View.GONE);
        extension.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores fast repeated taps, dismisses a previous detail dialog that is still added, and
     * opens a new one for the current chatId and channelId.
     */
    private void showDetailDialog() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (detailDialog != null && detailDialog.isAdded()) {
            detailDialog.dismiss();
        }
        detailDialog = new UltraChannelDetailDialog((AppCompatActivity) getContext(), chatId, channelId);
        detailDialog.showDialog();
    }

    /**
     * Events are filtered to this panel's chat and channel where the payload carries ids. Type
     * 1002 refreshes unconditionally, and EVENTBUS_RONG_LOGGED rejoins only once a channel is set.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_FORBIDDEN_WORDS:
                // Refreshes messages whenever the chat id matches, whatever the channel. A null
                // payload is ignored.
                ActionBean.Params teamChannelParams = ((ActionBean.Params) msg.getData());
                if (teamChannelParams != null) {
                    if (teamChannelParams.getChatId() == chatId) {
                        messageViewModel.refreshMessages();
                    }
                }
                break;
            case 1002:
                messageViewModel.refreshMessages();
                break;
            case EventBusKey.EVENTBUS_RONG_LOGGED:
                if (channelId > 0) {
                    messageViewModel.rejoinConversation();
                }
                break;
            // Updates the title only when the payload's channel id equals this panel's channel, so
            // renames of other channels are ignored.
            case 1120:
                ChannelSettingSummaryBean channelSettingSummaryBean =
                        ((ChannelSettingSummaryBean) msg.getData());
                if (channelSettingSummaryBean != null
                        && channelSettingSummaryBean.getChanId() == channelId) {
                    titleView.setText(channelSettingSummaryBean.getName());
                }
                break;
            case 1127:
                // Both the chat id and the channel id must match before the channel state is
                // refreshed.
                ActionBean.Params params = (ActionBean.Params) msg.getData();
                if (params != null) {
                    Log.d("hhhhhhhh", "updateAuthorities " + params.getChanId());
                    if ((params.getChatId() == chatId) && (params.getChanId() == channelId)) {
                        messageViewModel.refreshChannelState(channelId);
                    }
                }
                break;
            case 1123:
                // Reloads authorities when the chat matches and this channel appears in the
                // payload's non-empty channel id list. For example, chatId 12 with ids [3, 8]
                // updates channel 8 but not channel 5.
                params = (ActionBean.Params) msg.getData();
                if (params != null) {
                    Log.d("hhhhhhhh", "updateAuthorities " + params.getChatId() + " current chatId:" + this.chatId);
                    if ((params.getChatId() == chatId)
                            && ListUtils.isNotEmpty(params.getChanIds())
                            && params.getChanIds().indexOf(channelId) >=0 ) {
                        messageViewModel.updateAuthorities(channelId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (messageViewModel != null) {
            messageViewModel.onRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (messageViewModel != null) {
            messageViewModel.onLoadMore();
        }
    }

    /**
     * While the list is laying out or scrolling, the update is deferred through
     * pendingListRefresh. Otherwise the adapter takes the new list. When the adapter already had
     * data and the new list has at most 20 items, for example 15 replacing 40, item 0 is redrawn
     * after 100 ms; a first load into an empty adapter skips that.
     */
    private void refreshMessageList(List<UiMessage> newMessages) {
        boolean isUpdate = messageList.isComputingLayout() || messageList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        if (!isUpdate) {
            boolean mayToHistory = messageAdapter.getData().size() > 0 && newMessages.size() <= 20;
            messageAdapter.setDataCollection(newMessages);
            if (mayToHistory) {
                App.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟重绘第一条消息
                        messageAdapter.notifyItemChanged(0);
                    }
                }, 100);
            }
        } else {
            pendingListRefresh = true;
        }
        // The skeleton is swapped for the content even when the list update was deferred, so the
        // first list to arrive always ends the loading state.
        if (skeletonView.getVisibility() == View.VISIBLE) {
            skeletonView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void onMessageListChanged(List<UiMessage> messages) {
        refreshMessageList(messages);
    }

    /**
     * Only the entry for the current channelId is used. Updates that hold no entry for this
     * channel change nothing.
     */
    private void onAuthoritiesChanged(SparseArray<AuthoritiesBean> authorities) {
        AuthoritiesBean authoritiesBean = authorities.get(channelId);
        if (authoritiesBean != null) {
            // 当前频道权限有更新，刷新底部工具栏
            if (extension.getPluginBoard() != null) {
                extension.getPluginBoard().updateAuthorities(authoritiesBean);
            }
            if (extension.getEmoticonBoard() != null) {
                extension.getEmoticonBoard().updateAuthorities(authoritiesBean);
            }
            if (extensionViewModel != null) {
                extensionViewModel.setAuthorities(authoritiesBean);
            }
            refreshAuthorityState();
        }
    }

    private void showMessageMenu(UiMessage selectedUiMessage) {
        // The view model builds the menu items, the list is sorted in place by order, highest
        // first, so orders 1, 5, 3 end up as 5, 3, 1, and a new dialog is opened for the message.
        List<RankedItem> shortcutMenus =
                messageViewModel.getMessageMenuItems(selectedUiMessage);
        // 按照order属性降序排序
        Collections.sort(shortcutMenus, (first, second) -> second.order - first.order);
        messageMenuDialog = new ChannelMessageMenuDialog((AppCompatActivity) getContext(),
                selectedUiMessage, shortcutMenus);
        messageMenuDialog.showDialog();
    }

    /**
     * The first six observers use observeForever and so are not tied to a lifecycle. The unread
     * bars and the board-state observer follow the host activity's lifecycle, so they only fire
     * while it is started.
     */
    private void observeLiveData() {
        messageViewModel.getPageEventLiveData().observeForever(pageEventObserver);
        messageViewModel.getUiMessageLiveData().observeForever(messageListObserver);
        messageViewModel.getAuthoritiesLiveData().observeForever(authoritiesObserver);
        messageViewModel.getMatchLiveData().observeForever(matchObserver);
        messageViewModel.getMuteStatusLiveData().observeForever(muteObserver);
        messageViewModel.getMessageMenuStateLiveData().observeForever(pendingMessageObserver);
        messageViewModel
                .getNewMessageUnreadLiveData()
                .observe((AppCompatActivity) hostContext, newMessageObserver);
        messageViewModel
                .getHistoryMessageUnreadLiveData()
                .observe((AppCompatActivity) hostContext, historyUnreadObserver);
        extensionViewModel
                .getExtensionBoardState()
                .observe(
                        (AppCompatActivity) hostContext,
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean aBoolean) {
                                RLog.d(tag, "scroll to the bottom");
                                // Waits 150 ms and then checks that the board is open and not in
                                // MoreInputMode. In the normal state it jumps to the last item;
                                // otherwise it acts like a tap on the new-message bar.
                                messageList.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // 非更多面板模式且面板展开时滚动到最新消息
                                                if (!Objects.equals(
                                                                extensionViewModel
                                                                        .getInputModeLiveData()
                                                                        .getValue(),
                                                                InputMode.MoreInputMode)
                                                        && Boolean.TRUE.equals(aBoolean)) {
                                                    if (messageViewModel.isNormalState()) {
                                                        messageList.scrollToPosition(
                                                                messageAdapter.getItemCount() - 1);
                                                    } else {
                                                        messageViewModel.newMessageBarClick();
                                                    }
                                                }
                                            }
                                        },
                                        150);
                            }
                        });
    }

    /**
     * Sets the title and icon, then shows the event card only when a link image exists. Link type
     * 0 needs a link URL and shows the detail button. Other types need match info or a match list
     * and show the marquee with the detail button hidden.
     */
    private void updateMatchInfo(UltraChannelMatchBean config) {
        if (config != null) {
            titleView.setText(config.getName());
            ImageLoader2.loadImage(getContext(), config.getIconUrl(), titleIcon);

            if (TextUtils.isEmpty(config.getLinkImg())) {
                eventLayout.setVisibility(View.GONE);
            } else {
                ImageLoader2.loadImage(
                            getContext(), config.getLinkImg(), matchBackground);
                if (config.getLinkType() == 0) {
                    // 关闭跑马灯
                    if (marqueeView != null && marqueeView.getVisibility() == View.VISIBLE) {
                        marqueeView.setVisibility(View.GONE);
                        marqueeView.stopScroll();
                    }

                    if (TextUtils.isEmpty(config.getLinkUrl())) {
                        eventLayout.setVisibility(View.GONE);
                    } else {
                        eventLayout.setVisibility(View.VISIBLE);
                        detailButton.setVisibility(View.VISIBLE);
                        detailButton.setOnClickListener(view -> onMatchLinkClick(view));
                    }
                } else {
                    if (ListUtils.isEmpty((config.getMatchList())) && config.getMatchInfo() == null) {
                        eventLayout.setVisibility(View.GONE);
                    } else {
                        eventLayout.setVisibility(View.VISIBLE);
                        detailButton.setVisibility(View.GONE);
                        detailButton.setOnClickListener(null);
                        if (marqueeAdapter == null) {
                            marqueeAdapter = new MatchInfoMarqueeAdapter(null);
                        }
                        // Match info takes precedence over the list and shows one fixed item. With
                        // two or more list items, the last one is put in front and the marquee
                        // scrolls: [A, B, C] becomes [C, A, B, C]. A single item [A] stays static.
                        ArrayList<CommonEventBean> matchInfoList = new ArrayList<>();
                        if (config.getMatchInfo() != null) {
                            matchInfoList.add(config.getMatchInfo());
                            marqueeView.stopScroll();
                        } else {
                            if (ListUtils.isNotEmpty((config.getMatchList()))) {
                                if (config.getMatchList().size() > 1) {
                                    matchInfoList.add(
                                            config.getMatchList()
                                                    .get(config.getMatchList().size() - 1));
                                    matchInfoList.addAll(config.getMatchList());
                                    marqueeView.startScroll();
                                } else {
                                    matchInfoList.addAll(config.getMatchList());
                                    marqueeView.stopScroll();
                                }
                            }
                        }
                        marqueeAdapter.setNewData(matchInfoList);
                        marqueeView.setAdapter(marqueeAdapter);
                        // The marquee is made visible after its adapter is set, and only when it
                        // was GONE.
                        if (marqueeView.getVisibility() == View.GONE) {
                            marqueeView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            eventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mute time is compared in seconds, scaled by 1000 against the millisecond clock. An active
     * mute shows the mute bar and hides the input bar; a finished one does the reverse and
     * detaches the countdown. A null bean is stored and changes nothing else.
     */
    private void updateMuteStatus(MuteStatusBean muteStatusBean) {
        muteStatus = muteStatusBean;
        if (muteStatus != null) {
            if (muteStatus.getMuteTime() * 1000L > System.currentTimeMillis()) {
                muteStatusLayout.setVisibility(View.VISIBLE);
                // Type 1 shows tip 1 with a clickable tip and help icon and no countdown. Types 2
                // and 3 differ only in their text. Any other type keeps the previous text and
                // listeners.
                switch (muteStatus.getMuteType()) {
                    case 1:
                        muteTips.setText(getContext().getString(tv.telnevia.vs.R.string.mute_tips1));
                        muteTips.setOnClickListener(view -> onMuteTipsClick(view));
                        muteCountdown.setVisibility(View.GONE);
                        forbiddenHelpIcon.setVisibility(View.VISIBLE);
                        forbiddenHelpIcon.setOnClickListener(view -> onMuteHelpClick(view));
                        break;
                    case 2:
                        muteTips.setText(getContext().getString(tv.telnevia.vs.R.string.mute_tips2));
                        muteTips.setOnClickListener(null);
                        forbiddenHelpIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        muteTips.setText(getContext().getString(tv.telnevia.vs.R.string.mute_tips3));
                        muteTips.setOnClickListener(null);
                        forbiddenHelpIcon.setVisibility(View.GONE);
                        break;
                }
                // Types above 1 count down the rest of the mute. Whole days are remaining
                // milliseconds divided by 86,400,000: 129,600,000 ms (1.5 days) gives 1 and shows
                // days, while 18,000,000 ms (5 hours) gives 0 and hides the day field.
                if (muteStatus.getMuteType() > 1) {
                    long time = muteStatus.getMuteTime() * 1000L - System.currentTimeMillis();
                    int number = (int) (time / (1000 * 60 * 60 * 24));
                    CountdownConfig config;
                    if (number <= 0) {
                        config =
                                new CountdownConfig.Builder()
                                        .setShowMillisecond(Boolean.FALSE)
                                        .setShowDay(Boolean.FALSE)
                                        .build();
                    } else {
                        config =
                                new CountdownConfig.Builder()
                                        .setShowMillisecond(Boolean.FALSE)
                                        .setShowDay(Boolean.TRUE)
                                        .build();
                    }
                    muteCountdown.setVisibility(View.VISIBLE);
                    muteCountdown.applyConfig(config);
                    muteCountdown.start(time);
                    muteCountdown.setOnCountdownEndListener(view -> onCountdownEnd(view));
                }
                extension.setVisibility(View.GONE);
            } else {
                muteStatusLayout.setVisibility(View.GONE);
                extension.setVisibility(View.VISIBLE);
                if (muteCountdown != null) {
                    muteCountdown.setOnCountdownEndListener(null);
                    muteCountdown.stop();
                }
            }
        }
    }

    private void onMuteStatusObserved(MuteStatusBean muteStatusBean) {
        refreshAuthorityState();
    }

    private void refreshAuthorityState() {
        // Does nothing until mute status exists. After updateMuteStatus, the current channel's
        // authorities can override the input bar. Authority 20001 shows the input bar only once
        // the mute time has passed, so an active mute stays; without 20001, a no-speak bar
        // replaces it.
        if (messageViewModel == null) {
            return;
        }
        MuteStatusBean muteStatus = messageViewModel.getMuteStatusLiveData().getValue();
        if (muteStatus != null) {
            updateMuteStatus(muteStatus);
            SparseArray<AuthoritiesBean> authoritiesCache = messageViewModel.getAuthoritiesLiveData().getValue();
            if (authoritiesCache != null) {
                AuthoritiesBean authoritiesBean = authoritiesCache.get(channelId);
                if (authoritiesBean != null) {
                    // In a private channel (isPri 1) without authority 10009, the user sees a
                    // toast and event 1211 is posted with the chat id, and the input bar is left
                    // as updateMuteStatus set it.
                    if (authoritiesBean.getChannelBean().getIsPri() == 1) {
                        // 私密频道
                        if (!authoritiesBean.hasAuthority(10009)) {
                            ToastUtils.showToast(App.getInstance().getString(R.string.private_channel_special_user_only));
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1211, Integer.valueOf(chatId)));
                        } else {
                            // 判断是否有发言权限
                            if (authoritiesBean.hasAuthority(20001)) {
                                if (muteStatus.getMuteTime() * 1000L <= System.currentTimeMillis()) {
                                    muteStatusLayout.setVisibility(View.GONE);
                                    extension.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 没有发言权限
                                muteStatusLayout.setVisibility(View.VISIBLE);
                                extension.setVisibility(View.GONE);
                                muteTips.setText(getContext().getString(R.string.no_speak_right));
                                muteCountdown.setVisibility(View.GONE);
                                extension.getInputEditText().clearFocus();
                            }
                        }
                    } else {
                        // In a non-private channel, missing authority 10001 leads to the tip and
                        // event 1211 only while the panel's scroll differs from its final scroll
                        // position. The speaking check below runs either way.
                        if (!authoritiesBean.hasAuthority(10001)) {
                            if (getScrollX() != getFinalScrollX()) {
                                ToastUtils.showTip(getContext().getString(R.string.channel_locked_tips));
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1211, Integer.valueOf(chatId)));
                            }
                        }
                        // 判断是否有发言权限
                        if (authoritiesBean.hasAuthority(20001)) {
                            if (muteStatus.getMuteTime() * 1000L <= System.currentTimeMillis()) {
                                muteStatusLayout.setVisibility(View.GONE);
                                extension.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 没有发言权限
                            muteStatusLayout.setVisibility(View.VISIBLE);
                            extension.setVisibility(View.GONE);
                            muteTips.setText(getContext().getString(R.string.no_speak_right));
                            muteCountdown.setVisibility(View.GONE);
                            extension.getInputEditText().clearFocus();
                        }
                    }
                }
            }
        }
    }

    /**
     * Does something only when the pending bean is for a different channel than the current one.
     * For the same channel nothing is reset, although the delayed switch still runs.
     */
    private void resetForChannelSwitch() {
        if (pendingChannelBean != null && pendingChannelBean.getChanId() != this.channelId) {
            titleView.setText(pendingChannelBean.getName());
            Log.d("kkkkkkk0", " time:" + System.currentTimeMillis());
            if (messageAdapter != null && messageAdapter.getData() != null) {
                // The adapter's list is cleared in place and redrawn, so the old channel's
                // messages vanish while the skeleton loads the new one.
                messageAdapter.getData().clear();
                // 切换频道时清除当前的消息，显示频道加载的loading
                messageAdapter.notifyDataSetChanged();
            }
            eventLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            skeletonView.setVisibility(View.VISIBLE);
            mentionMessageCount.setVisibility(View.GONE);
        }
    }

    /**
     * 加入会话
     *
     * @param conversationType 会话类型。
     * @param targetId 群Id。
     * @param children 频道Id
     * @param bundle 附加参数
     */
    private void joinConversation(
            final Conversation.ConversationType conversationType,
            String targetId,
            String children,
            final Bundle bundle) {
        // A null conversation type or an empty target id is logged and ignored, and no binding
        // happens.
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            RLog.e(
                    tag,
                    "Invalid intent data !!! Must put targetId and conversation type to intent.");
            return;
        }
        // The ids get the same "chat" and "chan" prefixes as in the extension binding, so chat 12
        // with channel 3 binds "chat12" and "chan3".
        messageViewModel.bindConversation("chat"+targetId, "chan"+children, bundle);
    }

    private void postConnectChannel() {
        // Removing the earlier post first means only the latest call's runnable fires, 180 ms
        // after the last setChannelBean.
        if (pendingChannelRunnable != null) {
            App.removeCallbacks(pendingChannelRunnable);
        }
        App.postDelayed(pendingChannelRunnable, 180);

    }

    public void setChatJoinTime(long joinTime) {
        // Ignored when the view model does not exist; otherwise the join time is passed straight
        // to it.
        if (messageViewModel != null) {
            messageViewModel.setChatJoinTime(joinTime);
        }
    }

    protected void joinCurrentConversation() {
        // A chatId of 0 or less skips joining. channelId is not checked here, so a chat with
        // channel 0 is still joined as "chan0".
        if (chatId > 0) {
            joinConversation(
                    Conversation.ConversationType.ULTRA_GROUP,
                    "" + chatId,
                    ""+channelId,
                    null);
        }
    }

}
