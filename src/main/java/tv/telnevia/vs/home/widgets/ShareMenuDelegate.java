/*
 * Binds a row of share buttons and turns a tap into a share of the content described by the
 * ShareContent2 given at construction. onClick maps the tapped view to a numeric share id and a
 * ShareSDK platform name, and logs an analytics event for game 1 on some buttons. dispatchShare
 * then either hands the id and platform to a registered ShareListener, or fills in title, text,
 * URL and image and opens the share dialog. Share id 6 requires a logged-in user; otherwise it
 * starts one-key login and stops. Any dispatch that passes that check posts EVENTBUS_INVITE_CLICK
 * with the share id.
 */
package tv.telnevia.vs.home.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.share.ShareContent;
import tv.telnevia.vs.utils.share.ShareContent2;
import tv.telnevia.vs.utils.share.ShareUtils;

public class ShareMenuDelegate extends EventBusDelegate implements View.OnClickListener {
    /**
     * This field is static and holds the default image; a team badge from prepareShareContent is
     * kept per instance and does not change it.
     */
    public static String shareImageUrl = "https://img.esports.example/ic_launcher.png";
    /**
     * Per-instance image read by dispatchShare when it builds ShareContent.
     */
    private String imageUrl = shareImageUrl;
    private View wechatButton;
    private View qqZoneButton;
    private View qqButton;
    private View teamButton;
    private View momentsButton;
    private View chatRoomButton;
    private View copyButton;
    private View refreshButton;

    /**
     * url, shareTitle and shareContent start empty and are filled by prepareShareContent;
     * initShareText writes only while shareTitle is still empty, so a title set by an earlier tap
     * survives later ones.
     */
    private String url = "";
    private String shareTitle = "";
    private String shareContent = "";
    /**
     * Set only when the request's listener object is a SimpleEventBean; it supplies the game id,
     * room mode name and room name used for analytics labels and share texts.
     */
    private SimpleEventBean eventBean;
    private ShareContent2 shareArgs;
    /**
     * When set, dispatchShare delegates to it and skips building the dialog.
     */
    private ShareListener listener;

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * shareRequest must be non-null, since getListener is called on it directly.
     */
    public ShareMenuDelegate(Activity activity, ShareContent2 shareRequest) {
        super(activity);
        this.shareArgs = shareRequest;
        if (shareArgs.getListener() instanceof SimpleEventBean) {
            eventBean = (SimpleEventBean) shareArgs.getListener();
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        // Only wires views; each button may be absent from the layout.
        bindViews(rootView);
    }


    @Override
    public void onClick(View v) {

        // Without a share request nothing happens, not even the event post.
        if (shareArgs == null) {
            return;
        }
        String platform = "";
        // An unmatched view keeps id -1, and copy and refresh keep an empty platform; both still
        // reach dispatchShare.
        int shareId = -1;

        switch (v.getId()) {
            case R.id.share_entry_wechat:
                shareId = 1;
                platform = Wechat.NAME;
                // Analytics fire only when the event bean belongs to game 1, with the room mode
                // name as the label.
                if ((eventBean != null) && (eventBean.getGameId() == 1)) {
                    Analytics.onEventWithLabel("Match_Info_Share_WX", eventBean.getRoomModeName());
                }

                break;
            case R.id.share_entry_moments:
                shareId = 3;
                platform = WechatMoments.NAME;
                if ((eventBean != null) && (eventBean.getGameId() == 1)) {
                    Analytics.onEventWithLabel("Match_Info_Share_WXZone", eventBean.getRoomModeName());
                }
                break;
            case R.id.share_entry_qq:
                shareId = 2;
                platform = QQ.NAME;
                if (eventBean != null && eventBean.getGameId() == 1) {
                    Analytics.onEventWithLabel("Match_Info_Share_QQ", eventBean.getRoomModeName());
                }
                break;
            case R.id.share_entry_qq_zone:
                shareId = 7;
                platform = QZone.NAME;
                if (eventBean != null && eventBean.getGameId() == 1) {
                    Analytics.onEventWithLabel("Match_Info_Share_QQZone", eventBean.getRoomModeName());
                }
                break;
            case R.id.share_entry_copy:
                shareId = 8;
                break;
            // Team and chat room shares both use the QQ platform but get their own ids, 6 and 5;
            // only id 6 requires login in dispatchShare.
            case R.id.share_entry_team:
                shareId = 6;
                platform = QQ.NAME;
                if (eventBean != null && eventBean.getGameId() == 1) {
                    Analytics.onEventWithLabel("Match_Info_Share_Team", eventBean.getRoomModeName());
                }
                break;
            case R.id.share_entry_chat_room:
                shareId = 5;
                platform = QQ.NAME;
                break;
            case R.id.share_entry_refresh:
                shareId = 9;
        }
        dispatchShare(shareId, platform);
    }

    private void dispatchShare(int shareId, String platform) {
        // A logged-out user tapping the team entry gets one-key login and no share or event.
        if (shareId == 6) {
            if (!UserSession.isLogin()) {
                UserSession.oneKeyLogin(getContext());
                return;
            }
        }
        if (listener != null) {
            listener.onShare(shareId, platform);
        } else {
            // Texts must be prepared first, because the builder reads the fields directly.
            prepareShareContent(shareId);
            ShareContent content = new ShareContent.ShareBuilder()
                    .setPlatform(platform)
                    .setTitle(shareTitle)
                    .setText(shareContent)
                    .setImageUrl(imageUrl)
                    .setUrl(url)
                    .setDirectShare(true)
                    .build();
            ShareUtils.showShareDialog(content);
        }
        // EVENTBUS_INVITE_CLICK carries shareId and is posted on both the listener path and the dialog path.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_INVITE_CLICK, shareId));
    }


    /****************************** Private methods ****************************/

    private void bindViews(View rootView) {
        wechatButton = rootView.findViewById(R.id.share_entry_wechat);
        qqZoneButton = rootView.findViewById(R.id.share_entry_qq_zone);
        qqButton = rootView.findViewById(R.id.share_entry_qq);
        teamButton = rootView.findViewById(R.id.share_entry_team);
        momentsButton = rootView.findViewById(R.id.share_entry_moments);
        chatRoomButton = rootView.findViewById(R.id.share_entry_chat_room);
        copyButton = rootView.findViewById(R.id.share_entry_copy);
        refreshButton=rootView.findViewById(R.id.share_entry_refresh);
        if (wechatButton != null) {
            wechatButton.setOnClickListener(this);
        }
        if (qqZoneButton != null) {
            qqZoneButton.setOnClickListener(this);
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(this);
        }
        if (teamButton != null) {
            teamButton.setOnClickListener(this);
        }
        if (momentsButton != null) {
            momentsButton.setOnClickListener(this);
        }
        if (chatRoomButton != null) {
            chatRoomButton.setOnClickListener(this);
        }
        if (copyButton != null) {
            copyButton.setOnClickListener(this);
        }
        if(refreshButton!=null){
            refreshButton.setOnClickListener(this);
        }

        // Copy and refresh entries are made visible only for request type 9; for other types their
        // layout visibility stands.
        if (shareArgs != null && shareArgs.getType() == 9) {
            if(copyButton!=null) copyButton.setVisibility(View.VISIBLE);
            if(refreshButton!=null) refreshButton.setVisibility(View.VISIBLE);
        }
    }

    private void initShareText() {
        // Acts only while shareTitle is empty, so texts set by an earlier call or by
        // prepareShareContent are kept.
        if (TextUtils.isEmpty(shareTitle)) {
            // The normal texts are the default for any type not listed below, and for types 1 and
            // 2 when there is no event bean or its game id is neither 9 nor 2.
            shareTitle = getContext().getString(R.string.share_title_normal);
            shareContent = getContext().getString(R.string.share_content_normal);
            int type = shareArgs.getType();
            switch (type) {
                case 4:
                    shareTitle = getContext().getString(R.string.share_title);
                    shareContent = getContext().getString(R.string.share_content);
                    break;
                case 3:
                    shareTitle = getContext().getString(R.string.share_title_team);
                    shareContent = getContext().getString(R.string.share_content_team);
                    break;
                case 6:
                    shareTitle = getContext().getString(R.string.share_title_invite);
                    shareContent = getContext().getString(R.string.share_content_invite);
                    break;
                case 8:
                    shareTitle = getContext().getString(R.string.share_title_coach);
                    shareContent = getContext().getString(R.string.share_content_coach);
                    break;
                case 1:
                case 2:
                    if(eventBean!=null)
                    switch (eventBean.getGameId()) {
                        case 9:
                            // Game 9 uses the room name itself as the title, e.g. a room named
                            // "Final" gives the title "Final".
                            shareTitle = eventBean.getRoomName();
                            shareContent = getContext().getString(R.string.share_content_main2);
                            break;
                        case 2:
                            shareTitle = getContext().getString(R.string.share_title_match);
                            shareContent = getContext().getString(R.string.share_content_match);
                            break;
                    }
                    break;
            }
        }
    }

    private void prepareShareContent(int shareId) {
        // The Moments button (id 3) picks the title by request type; e.g. type 3 with a
        // TeamItemBean listener uses the team name in the title and the badge as image.
        if (shareId == 3) {
            int type = shareArgs.getType();
            switch (type) {
                case 1:
                case 2:
                    if (eventBean != null) {
                        if (eventBean.getGameId() == 9) {
                            shareTitle = "快来跟我一起参赛赢奖励吧~";
                        } else {
                            shareTitle = getContext().getString(R.string.share_content_main);
                        }
                    } else {
                        shareTitle = getContext().getString(R.string.share_content_main);
                    }
                    break;
                case 6:
                case 3:
                    // Types 3 and 6 expect the request's listener to be a TeamItemBean or null;
                    // null falls back to the team text.
                    TeamItemBean data = (TeamItemBean) shareArgs.getListener();
                    if (data != null) {
                        imageUrl = data.getBadgeUrl();
                        shareTitle = "邀请你加入" + data.getTeamName();
                    } else {
                        shareTitle = getContext().getString(R.string.share_content_team);
                    }
                    break;
                // Type 4 sets its title and url from the request title, then returns before the
                // final assignment below.
                case 4:
                    shareTitle = getContext().getString(R.string.share_content_main1);
                    url = shareArgs.getTitle();
                    return;
                // Type 8 sets the coach title and text, then runs on into default, which also
                // takes url from the request title and returns.
                case 8:
                    shareTitle = getContext().getString(R.string.share_title_coach);
                    shareContent = getContext().getString(R.string.share_content_coach);
                    url = shareArgs.getTitle();
                default:
                    url = shareArgs.getTitle();
                    return;
            }
        } else if (shareId == 7) {
            shareTitle = "快来跟我一起参赛赢奖励吧~";
            shareContent = "分享自极光赛场";
        } else {
            // All other ids, copy and refresh among them, get type-based texts from initShareText.
            initShareText();
        }
        // Here, as on the early-return paths, the link comes from the request's getTitle().
        url = shareArgs.getTitle();
    }


    /**
     * Callback carrying the share id of a finished share.
     */
    public interface ShareCompleteListener {
        void onShareComplete(int shareId);//分享完成后的回调
    }

    /**
     * Gets the share id and platform name in place of the built-in dialog; onShare runs before
     * EVENTBUS_INVITE_CLICK is posted.
     */
    public interface ShareListener {
        void onShare(int shareId, String platform);//分享事件
    }
}
