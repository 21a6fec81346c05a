/*
 * Hosts one instant-messaging conversation whose type and target are read from the launching
 * intent's data URI. onCreate parses the URI, binds the header through setUpView and
 * setActionBarTitle, then isPushMessage decides whether to reconnect first (enterActivity, then
 * reconnect) or add the conversation fragment at once (enterFragment, then transactionFragment). A
 * private chat whose user is not cached fetches the user over HTTP, and onUserHandle finishes the
 * fragment setup. A Handler fed by the global typing listener swaps the header between typing
 * hints and the normal title. Whitelisted group chats get a notification toggle, server team info
 * and a mention member list, and the global listeners set here are cleared in onDestroy.
 */
package tv.telnevia.vs.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tv.telnevia.vs.vshome.MainActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.LOLTempBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.LoginPhoneActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.TeamDetailActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.team.TeamSettingActivity;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Screen for a single conversation. It handles clicks on the header's right button and on other
 * views routed here, and it answers the mention manager's question of whether the @ input is
 * handled for a given conversation.
 */
public class ConversationActivity extends BaseUIActivity implements View.OnClickListener, IMentionedInputListener {

    /**
     * Request code matched in onActivityResult; a RESULT_OK reply under this code carries the
     * picked images to send into the current conversation.
     */
    public static final int REQ_SELECT_PHOTO = 23;
    private static final int REQ_TAKE_PICTURE = 24;
    private String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Conversation target, taken from the URI's targetId query parameter; enterSettingActivity can
     * overwrite it with the value held in the fragment's URI.
     */
    private String mTargetId;

    /**
     * Set to true only when the URI carries isFromPush=true. onKeyDown then sends back presses to
     * MainActivity and resets the flag.
     */
    private boolean isFromPush = false;
    /**
     * Header text. It starts as the URI's title parameter and can later be replaced by a cached
     * user name, a fetched nick or a team name, depending on the conversation type.
     */
    private String title;
    /**
     * Parsed from the URI's last path segment in onCreate and read by nearly every branch below;
     * it stays null when the intent has no data URI.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Null until enterFragment or classifyPrivateFragment creates it. Back handling, onResume and
     * setAnnounceListener all check for null first.
     */
    private ConversationFragmentEx fragment;
    /**
     * The private "config" preferences; only loginToken is read from them, in enterActivity.
     */
    private SharedPreferences sp;
    private MonkeyLoadingDialog mDialog;


    private RelativeLayout layout_announce;
    private TextView tv_announce;


    /**
     * Used when the user toggles the setting: it updates the bell icon and shows a toast naming
     * the new state.
     */
    private RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> mStatusToggleCallback;
    /**
     * Used for the initial status query: it updates the bell icon and mNotificationStatus without
     * a toast.
     */
    private RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> mStatusCallback;
    /**
     * Last status reported by either callback; onGroupRightBtnHandle reads it to choose the
     * opposite status when toggling.
     */
    private Conversation.ConversationNotificationStatus mNotificationStatus;


    /**
     * Shows the toolbar with a back icon and a dark status bar. Group and private chats hide this
     * toolbar again later in favor of the custom header bar.
     */
    @Override
    protected void setContentViewComplete() {
        setStatusBarDarkMode();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setLeftTitleDrawable(R.drawable.ic_back);
    }

    /**
     * Pending title messages are dropped after super.finish(), so a queued typing update no longer
     * touches the header. The team bean held in DataManager is cleared along with the screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        DataManager.getInstance().setTempTeamBean(null);
    }

    /**
     * The fragment gets the first chance at the back press; the screen closes only when the
     * fragment is absent or does not consume it.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) return;

        finish();
    }

    /**
     * Forwards resume to the conversation fragment once one exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (fragment != null) fragment.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in onCreate
        // already finds the conversation layout and its toolbar.
        setContentView(R.layout.conversation);
        super.onCreate(savedInstanceState);

        // Both typing hints are resolved here so the handler only has to apply them.
        TextTypingTitle = getString(R.string.the_other_side_is_typing);
        VoiceTypingTitle = getString(R.string.the_other_side_is_speaking);

        LogUtils.d("ConversationActivity", "onCreate");
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        layout_announce = (RelativeLayout) findViewById(R.id.ll_annouce);
        // The announcement bar starts hidden and is shown only by a group notice or a
        // customer-service announcement callback.
        layout_announce.setVisibility(View.GONE);
        tv_announce = (TextView) findViewById(R.id.tv_announce_msg);

        Intent intent = getIntent();
        // Without a data URI nothing else is set up: no fragment, no handler and no listeners.
        // finish and onDestroy both work with that empty state.
        if (intent == null || intent.getData() == null) return;

        mTargetId = intent.getData().getQueryParameter("targetId");
        //获得当前会话类型
        String conversationType = intent.getData().getLastPathSegment();

        // An empty last segment falls back to a chat room. Otherwise the segment is upper-cased
        // and looked up by enum name, so a segment of private gives PRIVATE; a segment matching no
        // constant makes valueOf throw IllegalArgumentException.
        if (TextUtils.isEmpty(conversationType)) {
            conversationType = "CHATROOM";
        }

        mConversationType = Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");


        // setUpView must run before setActionBarTitle, because the group title path returns early
        // until setUpView has bound mTxtTitleView.
        setUpView();
        setActionBarTitle(mConversationType, mTargetId);
        // Decides whether the fragment is added now or only after a reconnect, and may leave this
        // screen for the main or login screen.
        isPushMessage(intent);

        //是否设置 客服公告
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            // This only registers the listener if isPushMessage already created the fragment
            // synchronously; on the reconnect paths fragment is still null here, so no listener is
            // set.
            setAnnounceListener();
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            // itemBean comes from the intent's parcel extra read in setUpView; its notice fills
            // the announcement bar right away.
            if (itemBean != null) {
                setTeamAnnounce(itemBean.getNotice());
            }
        }

        // Created after isPushMessage, so it is in place before the typing listener below can post
        // to it. Posting through it keeps header changes on the main thread that runs onCreate.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setActionBarTitle(mConversationType, mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setTitle(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        setTitle(VoiceTypingTitle);
                        break;

                    default:
                        break;
                }
                // Returning true marks every message as handled, including unknown codes that fall
                // to the default branch.
                return true;
            }
        });

        // This listener is global to the Rong client, which is why onDestroy sets it back to null.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    // Only the first status from the iterator is checked. With two users typing,
                    // the header shows whichever content type that first entry has.
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // The typing content type is matched against the MessageTag values
                        // declared on the text and voice message classes. Any other type, such as
                        // the image type sent from onActivityResult, leaves the header unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示“对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示“对方正在讲话”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });


        // Registers the screen in RongIMContext's activity stack so popAllActivity can close it;
        // onDestroy removes it again.
        if (RongIMContext.getInstance() != null) {
            RongIMContext.getInstance().pushActivity(this);
        }

        // onMentionedInput below answers this listener; onDestroy clears it.
        RongMentionManager.getInstance().setMentionedInputListener(this);
    }

    /**
     * 是否屏蔽群@功能
     */
    @Override
    public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
        // Returns false only when targetId is in DataManager's group whitelist, the same list
        // isLOLGroup checks against mTargetId; every other conversation, including a null or empty
        // whitelist, gets true.
        List<String> bList = DataManager.getInstance().getGroupConversationWhiteList();
        if (ListUtils.isNotEmpty(bList) && bList.indexOf(targetId) >= 0) {
            return false;
        }
        return true;
    }

    /**
     * The status-bar view is shown only when the toolbar is hidden and hidden when the toolbar is
     * visible. The system-UI visibility listener is removed at the same time.
     */
    @Override
    protected void onLeaveVoiceChannel() {
        setStatusBarDarkMode();
        getToolbar().setExtraViewVisibility(View.GONE);
        if (getToolbar().getToolBarViewVisibility() == View.VISIBLE) {
            if (mStatusBar != null) mStatusBar.setVisibility(View.GONE);
        } else {
            if (mStatusBar != null) mStatusBar.setVisibility(View.VISIBLE);
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Overridden with an empty body, so the base implementation does not run for this screen.
     */
    @Override
    protected void changeSystemUiState() {

    }

    /**
     * A null or empty notice leaves the bar as it was, hidden unless something else already showed
     * it.
     */
    private void setTeamAnnounce(String annouce) {
        if (!TextUtils.isEmpty(annouce)) {
            layout_announce.setVisibility(View.VISIBLE);
            tv_announce.setText(annouce);
        }
    }

    /**
     * Has an effect only when the fragment already exists, since the listener is set on it.
     */
    private void setAnnounceListener() {
        if (fragment != null) {

            fragment.setOnShowAnnounceBarListener(new ConversationFragmentEx.OnShowAnnounceListener() {
                @Override
                public void onShowAnnounceView(String annouceMsg, String annouceURL) {
                    layout_announce.setVisibility(View.VISIBLE);
                    tv_announce.setText(annouceMsg);
                    // The bar is non-clickable by default and becomes clickable only when the
                    // announcement carries a URL.
                    layout_announce.setClickable(false);

                    if (!TextUtils.isEmpty(annouceURL)) {
                        layout_announce.setClickable(true);
                        layout_announce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String url = annouceURL;
                                if (!TextUtils.isEmpty(url)) {
                                    String newUrl = !url.toLowerCase(Locale.US).startsWith("http") ? "http://" + url : url;
                                    // The implicit web-view action is limited to this app's own
                                    // package, so only a handler inside the app can resolve it.
                                    Intent intentResult = new Intent("io.rong.imkit.intent.action.webview");
                                    intentResult.setPackage(view.getContext().getPackageName());
                                    intentResult.putExtra("url", newUrl);
                                    view.getContext().startActivity(intentResult);
                                }
                            }
                        });
                    }
                }

            });

        }
    }

    /**
     * 判断消息是否是 push 消息
     */
    private void isPushMessage(Intent intent) {
        // Covers three cases. A push URI with isFromPush=true always reconnects. A push URI with
        // another value, and a plain URI, either reconnect or load the fragment directly depending
        // on whether the client is disconnected. A path containing conversation/system is never
        // opened here and goes to MainActivity instead.
        LogUtils.d("ConversationActivity", "isPushMessage");

        if (intent != null && intent.getData() != null) {

            //push
            if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

                // The outer condition already ensured the parameter is present, so equals here
                // runs on a non-null value.
                if (intent.getData().getQueryParameter("isFromPush").equals("true")) {

                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }

                    // The flag is set before reconnecting, so a back press during or after the
                    // reconnect goes to MainActivity.
                    isFromPush = true;
                    LogUtils.d("ConversationActivity", "isPushMessage1");
                    enterActivity();
                } else {
                    if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                        if (mDialog != null && !mDialog.isShowing()) {
                            mDialog.show();
                        }

                        // System conversations open MainActivity with the systemconversation flag,
                        // and every activity in RongIMContext's stack, this one included, is
                        // closed.
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent intentPush = new Intent(mContext, MainActivity.class);
                            intentPush.putExtra("systemconversation", true);
                            startActivity(intentPush);
                            RongIMContext.getInstance().popAllActivity();
                        } else {
                            LogUtils.d("ConversationActivity", "isPushMessage2");
                            enterActivity();
                        }
                    } else {
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent intentPush = new Intent(mContext, MainActivity.class);
                            intentPush.putExtra("systemconversation", true);
                            startActivity(intentPush);
                            RongIMContext.getInstance().popAllActivity();
                        } else {
                            enterFragment(mConversationType, mTargetId);
                        }
                    }
                }

            } else {
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("ConversationActivity", "isPushMessage3");
                            enterActivity();
                        }
                    }, 300);
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    /**
     * A stored token equal to "default" counts as logged out: the phone login screen opens and the
     * activity stack is closed. Any other value, including the empty default returned when the key
     * is missing, is passed to reconnect.
     */
    private void enterActivity() {

        String token = sp.getString("loginToken", "");
        if (token.equals("default")) {
            LogUtils.error("ConversationActivity push", "push2");
            startActivity(new Intent(ConversationActivity.this, LoginPhoneActivity.class));
            RongIMContext.getInstance().popAllActivity();
        } else {
            LogUtils.error("ConversationActivity push", "push3");
            reconnect(token);
        }
    }

    /**
     * 重连
     */
    private void reconnect(String token) {

        // Both success and error load the fragment, so the conversation opens even if the
        // connection failed. onTokenIncorrect only logs, which leaves the screen without a
        // fragment.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
            }

            @Override
            public void onSuccess(String userid) {
                Log.i(TAG, "---onSuccess--" + userid);
                LogUtils.error("ConversationActivity push", "push4");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "---onError--" + errorCode);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }
        });
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         会话 Id
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        // The parameters have the same names as the fields and shadow them inside this method.
        // Chat rooms and groups get their fragment directly; every other type goes through the
        // user-info path before the fragment is chosen.
        LogUtils.d("ConversationActivity", "enterFragment");

        if (mConversationType == Conversation.ConversationType.CHATROOM) {
            fragment = new ChatRoomConversationFragment();
        } else if (mConversationType == Conversation.ConversationType.GROUP) {
            if (isLOLGroup()) {
                fragment = new LOLConversationFragment();
            } else {
                fragment = new TeamConversationFragment();
            }
        } else {
            // When the user is not in the Rong cache, the user is fetched over HTTP and
            // onUserHandle completes the setup later. The return here keeps the fragment from
            // being added a second time.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
            if (userInfo == null) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                getSimpleUserInfo(mTargetId);
                return;
            }

            // The title is replaced when it is empty or equals the raw target id. For example,
            // title 123 with targetId 123 becomes the cached user's name, while any other title is
            // kept.
            if (TextUtils.isEmpty(title)) {
                title = userInfo.getName();
            } else if (mTargetId.equals(title)) {
                title = userInfo.getName();
            }
            setActionBarTitle(mConversationType, mTargetId);


            // The user's extra field is read as JSON. optInt gives 0 when is_coach is absent, and
            // a parse failure leaves isCoach at its previous value.
            String extra = userInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    isCoach = json.optInt("is_coach");
                } catch (Exception e) {

                }
            }

            classifyPrivateFragment();
        }

        transactionFragment();
    }

    /**
     * Only a PRIVATE conversation with isCoach equal to 1 gets the coach fragment and the coach
     * icon on the right button. Every other case, including customer service and system chats,
     * gets ChatRoomConversationFragment.
     */
    private void classifyPrivateFragment() {
        if (mConversationType == Conversation.ConversationType.PRIVATE && isCoach == 1) {
            TextView tvRight = findViewById(R.id.txt_right_title1);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coach_home, 0);
            fragment = new CoachConversationFragment();
        } else {
            fragment = new ChatRoomConversationFragment();
        }
    }

    /**
     * Returns early while the fragment is null, which is the case while a user lookup is still
     * pending.
     */
    private void transactionFragment() {

        if (fragment == null) return;

        String path = "rong://" + getApplicationInfo().packageName;

        Uri uri = Uri.parse(path).buildUpon().appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // All intent extras, including the team parcel, are handed to the fragment as its
            // arguments.
            fragment.setArguments(getIntent().getExtras());
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // This commit can run from network or connect callbacks after the state has been saved. A
        // plain commit would throw IllegalStateException in that case, while
        // commitAllowingStateLoss does not.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Message codes for mHandler: restore the normal title, show the text-typing hint, or show the
     * voice-typing hint.
     */
    public final static int SET_TARGET_ID_TITLE = 0;
    public final static int SET_TEXT_TYPING_TITLE = 1;
    public final static int SET_VOICE_TYPING_TITLE = 2;
    private String TextTypingTitle;
    private String VoiceTypingTitle;
    /**
     * Stays null when onCreate returns early without a data URI; finish checks for that.
     */
    private Handler mHandler;


    /**
     * 设置 actionBar 的 Title  显示
     *
     * @param conversationType 会话类型
     * @param targetId         会话 Id
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String targetId) {
        // Also runs when typing stops, so each branch must rebuild the normal title from the
        // current fields. Chat rooms use the URI title, and customer service falls back to the
        // feedback string when that title is empty.
        if (conversationType == null) {
            return;
        }
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            setTeamGroupTitle();

        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            getToolbar().setMiddleTitle(title);
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
            setTitle(R.string.system_msg);
        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {

            if (TextUtils.isEmpty(title)) {
                getToolbar().setMiddleTitle(getString(R.string.feedback));
            } else {
                getToolbar().setMiddleTitle(title);
            }
        } else {
            setTitle(R.string.chat);
        }

    }

    /**
     * 设置群组会话界面 ActionBar 显示
     *
     * @param groupId 群组 Id
     */
    private void setGroupActionBar(String groupId) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(groupId);
        }
    }

    /**
     * 设置应用公众服务会话界面 ActionBar 显示
     *
     * @param AppId 应用公众服务 Id
     */
    private void setAppPublicServiceActionBar(String AppId) {
        // The profile is loaded asynchronously; an error leaves the current title unchanged.
        if (AppId == null) return;

        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, AppId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * 设置普通公众服务会话界面 ActionBar 显示
     *
     * @param publicServiceId 普通公众服务 Id
     */
    private void setPublicServiceActionBar(String publicServiceId) {
        // The profile is loaded asynchronously; an error leaves the current title unchanged.
        if (publicServiceId == null) return;

        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, publicServiceId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

        });

    }

    /**
     * 设置讨论组会话界面 ActionBar 显示
     *
     * @param discussionId 讨论组 Id
     */
    private void setDiscussionActionBar(String discussionId) {
        // A null id gets the generic discussion title. When the user is no longer a member, a
        // dedicated title is shown and the options menu is rebuilt; other errors are ignored.
        if (discussionId == null) {
            setTitle(getString(R.string.discussion_group));
            return;
        }

        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                setTitle(discussion.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                    setTitle(getString(R.string.not_in_discussion_group));
                    supportInvalidateOptionsMenu();
                }
            }
        });

    }

    /**
     * 设置单聊会话界面 ActionBar 显示
     *
     * @param title      会话 Id
     */
    private void setPrivateActionBar(String title) {

        // The parameter is the target id, not the header text. The toolbar is hidden and the
        // custom header bar is used instead.
        TextView view = null;

        getToolbar().setVisibility(View.GONE);

        mTxtTitleView = (TextView) findViewById(R.id.txt_bar_title);
        mTxtBack = (TextView) findViewById(R.id.txt_back1);
        view = (TextView) findViewById(R.id.txt_right_title1);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_profile, 0);
        mTxtSubTitle = (TextView) findViewById(R.id.txt_sub_title);
        mTxtSubTitle.setVisibility(View.GONE);
        view.setOnClickListener(this);
        mTxtBack.setOnClickListener(v -> onBackPressed());

            // The title string "null" is treated like a missing name and replaced with the cached
            // name when one exists. An empty title becomes the cached name or, failing that, the
            // raw id; for example, with no title and id 123, the header reads the cached nick or
            // else 123.
            if (!TextUtils.isEmpty(this.title)) {
                if (this.title.equals("null") && !TextUtils.isEmpty(title)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(title);
                    if (userInfo != null) {
                        this.title = userInfo.getName();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(title);
                    if (userInfo != null) {
                        this.title = userInfo.getName();
                    } else {
                        this.title = title;
                    }
                }
            }

        mTxtTitleView.setText(this.title);
        // Tapping the header opens TeamHomeActivity with the target id.
        mTxtTitleView.setOnClickListener(v -> TeamHomeActivity.startWithId(title));
    }

    /**
     * Public-service types open the library's profile screen. Other types read targetId back from
     * the fragment's URI and show a toast when it is empty.
     */
    private void enterSettingActivity() {
        if (mConversationType == Conversation.ConversationType.PUBLIC_SERVICE || mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().startPublicServiceProfile(this, mConversationType, mTargetId);
        } else {
            // Relies on the first fragment in the manager being a UriFragment, which is the
            // conversation fragment added by transactionFragment.
            UriFragment fragment = (UriFragment) getSupportFragmentManager().getFragments().get(0);
            Uri uri = fragment.getUri();
            mTargetId = uri.getQueryParameter("targetId");

            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtil.showToast(mContext.getString(R.string.discussion_group_not_created));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 501 closes every activity in RongIMContext's stack, whatever the request
        // code was.
        switch (resultCode) {
            case 501:
                RongIMContext.getInstance().popAllActivity();
                break;
            default:
                break;
        }
        if (Activity.RESULT_OK == resultCode) {
            //发送选择的图片
            if (REQ_SELECT_PHOTO == requestCode) {
                //点击原图选项
                boolean isOrignialbitmap = data.getBooleanExtra("sendOrigin", false);
                //选择的图片
                String uriSrc = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
                // The result is a JSON object keyed by image URI string; only the keys are used,
                // so an object with two keys sends two images and the integer values are ignored.
                HashMap<String, Integer> uris = new Gson().fromJson(uriSrc, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                if (uris != null) {
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (String path : uris.keySet()) {
                        imageUris.add(Uri.parse(path));
                    }
                    SendImageManager.getInstance().sendImages(mConversationType, mTargetId, imageUris, isOrignialbitmap);
                }
                // In private chats an image typing status is sent as well, using the image message
                // type name.
                if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:ImgMsg");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The global listeners are cleared before super.onDestroy, so the Rong managers stop
        // holding this activity.
        RongIMClient.setTypingStatusListener(null);

        // The provider is cleared only if setGroupMemberProvider ran in this activity.
        if (mGroupMembersProviderSet) {
            RongMentionManager.getInstance().setGroupMembersProvider(null);
        }

        if (RongIMContext.getInstance() != null) {
            RongIMContext.getInstance().popActivity(this);
        }

        RongMentionManager.getInstance().setMentionedInputListener(null);

        super.onDestroy();
    }

    /**
     * Once the fragment does not consume back, a push launch returns to MainActivity and closes
     * the stack. Otherwise an active location share shows a quit dialog and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        if (KeyEvent.KEYCODE_BACK == paramKeyEvent.getKeyCode()) {

            // A missing fragment closes the screen, and a fragment that consumed back swallows the key.
            if (fragment == null) {
                finish();
                return true;
            }
            if (fragment.onBackPressed()) return true;

            if (isFromPush) {
                isFromPush = false;
                startActivity(new Intent(this, MainActivity.class));
                RongIMContext.getInstance().popAllActivity();
            } else {
                // The dialog returns true so the screen stays open until the user decides whether
                // to stop sharing.
                if (fragment.isLocationSharing()) {
                    fragment.showQuitLocationSharingDialog(this);
                    return true;
                } else {

                    if (mConversationType.equals(Conversation.ConversationType.CHATROOM) || mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                        RongIMContext.getInstance().popActivity(this);
                    } else {
                        RongIMContext.getInstance().popActivity(this);
                    }
                }
            }
        }
        // In the remaining cases the screen is removed from RongIMContext's stack and the key is
        // reported as not consumed.
        return false;
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {//如果有软键盘启动状态，并且当前界面上获得了焦点
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 对方是否为教练，1 表示是
    int isCoach = 0;

    /**
     * The right header button opens team details or toggles notifications in groups, and opens the
     * user profile in private chats. Any other view routed here opens the settings path.
     */
    @Override
    public void onClick(View view) {
        // 私聊聊天时 点击头像 ，跳转 UserActivity
        if (view.getId() == R.id.txt_right_title1) {
            if (mConversationType == Conversation.ConversationType.GROUP) {
                onGroupRightBtnHandle();
            } else if (mConversationType == Conversation.ConversationType.PRIVATE) {
                if (!TextUtils.isEmpty(mTargetId)) {
                    // The target id must parse as an int. A non-numeric id, such as a
                    // public-service id, throws NumberFormatException, which is caught, so nothing
                    // opens.
                    try {
                        UserActivity.start(this, Integer.parseInt(mTargetId));
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            enterSettingActivity();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        // Events arriving after destruction are ignored, including by the base handler.
        if (isDestroy(this)) {
            return;
        }
        super.onEventMainThread(eventBusMsg);
        switch (eventBusMsg.getType()) {
            // EVENTBUS_NOT_LOGGED_IN_YET, EVENT_BUS_LOGOUT_SUCCESS and EVENTBUS_INVALID_LOGIN all close this screen. EVENTBUS_TEAM_STATE_CHANGE carries a TeamEventbusBean.
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
                finish();
                break;
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                finish();
                break;
            case EventBusKey.EVENTBUS_INVALID_LOGIN:
                finish();
                break;
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                if (eventBusMsg.getData() instanceof TeamEventbusBean) {
                    onTeamStateChange(((TeamEventbusBean) eventBusMsg.getData()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status 2 with a matching team id renames the team and rebuilds the header. Status 3 or 6
     * closes the screen whatever team id it carries. Status 7 with a matching id shows the red
     * dot.
     */
    private void onTeamStateChange(TeamEventbusBean bean) {
        switch (bean.getStatus()) {
            case 2:
                if (itemBean != null && itemBean.getTeamId() == bean.getTeamId()) {
                    itemBean.setTeamName(bean.getTeamName());
                    setTeamGroupTitle();
                }
                break;
            case 3:
            case 6:
                if (!isDestroy(this)) {
                    finish();
                }
                break;
            case 7:
                if (itemBean != null && itemBean.getTeamId() == bean.getTeamId()) {
                    if (mViewMsgDot != null) {
                        mViewMsgDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Team parcel read from the key_parcel extra; it is null when the intent has no such extra.
     * Header clicks, the title and the right button all branch on it.
     */
    TeamItemBean itemBean;
    TextView mTxtSubTitle;
    TextView mTxtBack;
    TextView mTxtTitleView;
    /**
     * Red dot in the group header, bound only in the group path of setUpView and therefore null in
     * other conversations.
     */
    View mViewMsgDot;
    TextView mTvRight;

    View mLytSubTitle;

    /**
     * Reads the team parcel first, because the group header setup below depends on it. Group chats
     * hide the toolbar and wire the custom bar. Private chats keep that bar, which
     * setPrivateActionBar fills later, and every other type hides it.
     */
    private void setUpView() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                itemBean = (TeamItemBean) b.getParcelable("key_parcel");
            }
        }

        if (mConversationType == Conversation.ConversationType.GROUP) {
            getToolbar().setVisibility(View.GONE);

            mLytSubTitle = findViewById(R.id.ly_sub_title);
            mViewMsgDot = findViewById(R.id.iv_msg_dot);
            mTxtTitleView = (TextView) findViewById(R.id.txt_bar_title);
            mTxtBack = (TextView) findViewById(R.id.txt_back1);
            mTxtSubTitle = (TextView) findViewById(R.id.txt_sub_title);
            mTvRight = (TextView) findViewById(R.id.txt_right_title1);
            mTvRight.setOnClickListener(this);
            mTxtBack.setOnClickListener(v -> onBackPressed());
            mTxtTitleView.setOnClickListener(v -> {
                if (itemBean != null) TeamHomeActivity.startWithId(itemBean.getTeamId() + "");
            });
            // A whitelisted group takes this branch even when a team parcel is present, so the
            // edit link and the red dot below are not set up for it.
            if (isLOLGroup()) {
                //英雄联盟联队，右上角切换消息免打扰
                setupLolGroupView();
            } else if (itemBean != null) {
                mTxtSubTitle.setOnClickListener(view -> {
                    navigateToEdit();
                });

                // interface 返回数目大于0表示有申请
                if (itemBean.getUidApplyAuditCount() > 0) {
                    mViewMsgDot.setVisibility(View.VISIBLE);
                } else {
                    mViewMsgDot.setVisibility(View.GONE);
                }
            }
        } else if (mConversationType != Conversation.ConversationType.PRIVATE) {
            findViewById(R.id.bar_team_chat).setVisibility(View.GONE);
        }
    }

    /**
     * The bell shows on for any status other than DO_NOT_DISTURB and off for DO_NOT_DISTURB. Both
     * callbacks must exist before the status query and before onGroupRightBtnHandle can use them.
     */
    private void setupLolGroupView() {
        mStatusCallback = new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    mNotificationStatus = conversationNotificationStatus;
                    if (conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notify_on, 0, 0, 0);
                    } else {
                        mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notify_off, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        };

        mStatusToggleCallback = new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    mNotificationStatus = conversationNotificationStatus;
                    if (conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notify_on, 0, 0, 0);
                        ToastUtil.showToastAsync(getString(R.string.notify_open_tips));
                    } else {
                        mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notify_off, 0, 0, 0);
                        ToastUtil.showToastAsync(getString(R.string.notify_close_tips));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!isDestroy(ConversationActivity.this)) {
                    ToastUtil.showToastAsync("设置暂未生效，请稍后再试");
                }
            }
        };
        // Team info from the server supplies the notice, the header title and the mention member
        // list.
        getGroupInfo(mTargetId);

        mTxtSubTitle.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);

        // Queries the current status so the bell matches it before the user toggles anything.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mTargetId, mStatusCallback);

    }

    /**
     * Also overwrites the title field with the team name, which the typing handler later restores.
     * Without a team parcel the current title is shown unchanged.
     */
    private void setTeamGroupTitle() {
        if (mTxtTitleView == null) return;
        if (itemBean != null) {
            StringBuilder builder = new StringBuilder();
            title = itemBean.getTeamName();
            // Names of 10 or more characters are cut to 9 characters plus an ellipsis. For
            // example, an 11-character name with 5 members shows its first 9 characters then ...
            // (5), while Foxes with 5 members shows Foxes (5).
            if (title.length() >= 10) {
                builder.append(title.substring(0, 9));
                builder.append("... (" + itemBean.getMembersCount() + ")");
            } else builder.append(title + " (" + itemBean.getMembersCount() + ")");

            mTxtTitleView.setText(builder.toString());
        } else {
            mTxtTitleView.setText(title);
        }
    }

    private void setLoLTeamGroupTitle(LOLTempBean bean) {
        if (mTxtTitleView == null) return;
        if (bean != null) {
            title = bean.getTeamName();
            // Concatenating with an empty string turns a null team name into the text "null" in
            // the header.
            mTxtTitleView.setText(title + "");
        } else {
            mTxtTitleView.setText(title);
        }
    }


    /**
     * Opens team settings with the team id, name and badge URL; it does nothing without a team
     * parcel.
     */
    private void navigateToEdit() {
        if (itemBean == null) return;
        Intent in = new Intent(this, TeamSettingActivity.class);

        in.putExtra("team_id", itemBean.getTeamId());
        in.putExtra("team_name", itemBean.getTeamName());
        in.putExtra("badge_url", itemBean.getBadgeUrl());
        startActivity(in);
    }

    /**
     * An empty uid returns without a request, so no fragment is added. Only a success with code 0
     * reaches onUserHandle; other codes and failures only dismiss the dialog.
     */
    private void getSimpleUserInfo(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        new HttpClient.RequestBuilder().addParam("uid", uid).setUrl(ApiUrls.userSimple).build().execute(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> data, String msg, int requestId) {
                if (!isDestroy(ConversationActivity.this) && mDialog != null) {
                    mDialog.dismiss();
                }
                if (data.getCode() == 0) {
                    Log.d("RongIMContext", "getSimpleUserInfo:" + uid);
                    MKUser user = data.getData();
                    onUserHandle(user);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isDestroy(ConversationActivity.this) && mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Code 0 with a body applies the notice, title and mention list. Code 113024 shows the
     * server's message and closes the screen, and any other code or a failure is ignored.
     */
    public void getGroupInfo(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        new HttpClient.RequestBuilder().addParam("team_id",groupId).setUrl(ApiUrls.msgGroup)
                .build().execute(new HttpCallback<ResultData<LOLTempBean>>() {
            @Override
            public void onSuccess(ResultData<LOLTempBean> data, String msg, int requestId) {
                if (data.getCode() == 0) {
                        LOLTempBean bean = data.getData();
                        if (bean != null) {
                            setTeamAnnounce(bean.getNotice());
                            setLoLTeamGroupTitle(bean);
                            setGroupMemberProvider(bean.getMembersList());
                        }
                } else if (data.getCode() == 113024) {
                    ToastUtil.showToastAsync(data.getMessage());
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }



    /**
     * A team parcel takes priority and opens team details. Otherwise, in a whitelisted group, the
     * notification status is toggled.
     */
    private void onGroupRightBtnHandle() {
        if (itemBean != null) {
            TeamDetailActivity.startById(this, itemBean.getTeamId());
        } else if (isLOLGroup()) {
            // The initial value is always overwritten. Only a known DO_NOT_DISTURB status switches
            // to NOTIFY, so a status not yet loaded, which is null, switches to DO_NOT_DISTURB.
            Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
            if (mNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                status = Conversation.ConversationNotificationStatus.NOTIFY;
            } else {
                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            }

            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mTargetId, status, mStatusToggleCallback);
        }
    }


    private void onUserHandle(MKUser user) {
        Uri uri=null;
        try {
            uri = Uri.parse(user.getPhotoUrl());
        } catch(Exception e) {
        }
        // A photo URL that fails to parse leaves the avatar URI null, and the user info is still
        // built.
        UserInfo userInfo = new UserInfo(user.getUid()+"", user.getNick(), uri);
        String extra = RongIMContext.getInstance().buildUserExtraJSONStr(user);
        userInfo.setExtra(extra);
        // Refreshing the cache means later getUserInfo lookups for this id find the user without
        // another request.
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        // Same rule as in enterFragment: an empty title, or one equal to the target id, becomes
        // the fetched nick.
        if (TextUtils.isEmpty(title) || mTargetId.equals(title)) title = user.getNick();
        setActionBarTitle(mConversationType, mTargetId);

        isCoach = user.getIsCoach();
        classifyPrivateFragment();
        transactionFragment();
    }

    /**
     * Records that this activity installed the global mention provider, so onDestroy clears only a
     * provider it set.
     */
    private boolean mGroupMembersProviderSet = false;

    /**
     * 英雄联盟判断设置群@列表
     */
    private void setGroupMemberProvider(List<TeamChatMember> users) {
        // The provider keeps the given list and ignores the requested groupId. With an empty or
        // null list the callback is never invoked.
        mGroupMembersProviderSet = true;
        RongMentionManager.getInstance().setGroupMembersProvider((groupId, callback) -> {
            if (ListUtils.isNotEmpty(users)) {
                List<UserInfo> infos = new ArrayList<>();
                for (TeamChatMember user : users) {
                    Uri uri = null;
                    try{
                        uri = Uri.parse(user.getPhotoUrl());
                    } catch (Exception e) {

                    }
                    infos.add(new UserInfo(user.getUid() + "", user.getNick(), uri));
                }
                // A synthetic "all users" entry with id -1 is put first, so 3 members give 4
                // entries.
                infos.add(0, new UserInfo("-1", getContext().getString(R.string.all_users),null));
                callback.onGetGroupMembersResult(infos);
            }
        });

    }

    /**
     * 英雄联盟 配置白名单 针对群@功能
     */
    private boolean isLOLGroup() {
        // True only when mTargetId appears in DataManager's group whitelist; a null or empty
        // whitelist gives false.
        List<String> bList = DataManager.getInstance().getGroupConversationWhiteList();
        if (ListUtils.isNotEmpty(bList) && bList.indexOf(mTargetId) >= 0) {
            return true;
        }

        return false;
    }
}
