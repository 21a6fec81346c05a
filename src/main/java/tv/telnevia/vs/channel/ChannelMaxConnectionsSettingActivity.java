/*
 * Edits the maximum number of connections for one channel of a chat. start packs chat_id,
 * channel_id and is_limited into the intent. initialView reads them and finds the views,
 * initialData shows the current limit with the toggle on or off, and initialEvent wires the
 * toggle, the complete button, the keyboard Done action and a text watcher. A positive entry that
 * differs from the current limit is sent through a lazily created ChannelPresenter.
 * onMaxConnectionsSaved then either posts event 1124 and closes, or, after a 0 was saved, marks
 * the screen as unlimited; the fields maxConnections and isLimited carry state between the input
 * handlers and that callback.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.api.model.chat.ChannelPushTypeListBean;
import tv.telnevia.vs.api.model.chat.ChatAnswerWayListBean;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatBlackListBean;
import tv.telnevia.vs.api.model.chat.ChatChannelPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;
import tv.telnevia.vs.api.model.chat.ChatManagerBean;
import tv.telnevia.vs.api.model.chat.ChatMuteBean;
import tv.telnevia.vs.api.model.chat.ChatMuteTimeListBean;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatTopicChannelInfoBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.VoiceChannelChangedBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChannelMaxConnectionsSettingActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    /**
     * Both ids come from the intent and go with every update. A chatId of 0, which is also what a
     * missing extra gives, closes the screen in initialView.
     */
    private int chatId;
    private int channelId;
    /**
     * The limit the channel had when the screen opened, also used as the text prefilled into the
     * input. A value of 0 or less means no limit and the toggle starts off. It is reset to 0 after
     * a 0 has been saved.
     */
    private int isLimited;
    /**
     * The last value handed to the presenter, or 0 after the toggle turns the limit off.
     * onMaxConnectionsSaved reads it to decide whether to close, so it must be set before each
     * update call.
     */
    private int maxConnections;

    private EditText maxInput;
    private TextView completeButton;
    private ImageView toggleButton;
    private View contentLayout;
    private ChannelPresenter presenter;

    /**
     * Missing extras default to 0, and a null intent leaves all three fields at their initial 0.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            chatId = getIntent().getIntExtra("chat_id", 0);
            channelId = getIntent().getIntExtra("channel_id", 0);
            isLimited = getIntent().getIntExtra("is_limited", 0);
        }
    }

    /**
     * The complete button's visibility stands for the toggle's state: visible means the limit is
     * on. Turning it off hides the input and, only when the channel had a positive limit, saves 0
     * at once. Turning it on only reveals the input, and nothing is saved until a value is
     * submitted.
     */
    private void onToggleClick(View v) {
        if (completeButton.getVisibility() == View.VISIBLE) {
            completeButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            toggleButton.setImageResource(R.drawable.ic_toggle_off2);
            if (isLimited > 0) {
                // Saving 0 does not close the screen or post the change event, because
                // onMaxConnectionsSaved does that only for positive values.
                maxConnections = 0;
                // The presenter is created on first use here, in onCompleteClick and in
                // onEditorAction, because this call and submitMaxConnections need it to be
                // non-null.
                if (presenter == null) {
                    presenter = new ChannelPresenter(this);
                }
                presenter.updateMaxConnections(chatId, channelId, maxConnections);
            }
        } else {
            toggleButton.setImageResource(R.drawable.ic_toggle_on2);
            completeButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onCompleteClick(View v) {
        if (this.presenter == null) {
            this.presenter = new ChannelPresenter(this);
        }
        submitMaxConnections();
    }

    /**
     * Only the IME Done action submits and consumes the event; returning false for any other
     * action leaves it to the EditText's normal handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (presenter == null) {
                presenter = new ChannelPresenter(this);
            }
            submitMaxConnections();
            return true;
        }
        return false;
    }

    /**
     * Parses the input and sends it only when it is positive and differs from isLimited. With
     * isLimited 5, "8" sends 8, while "5" or "0" sends nothing. A value that fails to parse, such
     * as one beyond int range, is dropped silently, and maxConnections keeps what it held before.
     * Callers must create the presenter first.
     */
    private void submitMaxConnections() {
        String s = maxInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return; //为空就不提交了
        }
        try {
            maxConnections = Integer.parseInt(s); //输入框有值
            // This is the same rule updateCompleteState uses to enable the button, so pressing
            // Done on the keyboard cannot send a value the button would refuse.
            if (maxConnections != isLimited && maxConnections > 0) {
                presenter.updateMaxConnections(chatId, channelId, maxConnections);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The extra keys here must match those read in readIntentExtras. isLimited is the channel's
     * current limit, 0 for none.
     */
    public static void start(Context context, int chatId, int channelId, int isLimited) {
        Intent intent = new Intent(context, ChannelMaxConnectionsSettingActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("is_limited", isLimited);
        context.startActivity(intent);
    }

    /**
     * Enables the complete button under the same rule as submitMaxConnections. With isLimited 5,
     * "12" enables it, while "5", "0", "-2" and empty text disable it. If parsing throws, for
     * example on a number larger than an int can hold, the button keeps its previous state.
     */
    private void updateCompleteState() {
        String s = maxInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            completeButton.setEnabled(false);
        } else {
            try {
                int maxInputInt = Integer.parseInt(s);
                if (maxInputInt != isLimited && maxInputInt > 0) {
                    completeButton.setEnabled(true);
                } else {
                    completeButton.setEnabled(false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before initialData and initialEvent, which use these views without null checks.
     */
    private void initView() {
        toggleButton = findViewById(R.id.btn_toggle_private);
        contentLayout = findViewById(R.id.lyt_content);
        completeButton = findViewById(R.id.btn_complete);
        maxInput = findViewById(R.id.tv_max);
    }

    @Override
    public void showLoading() {
        // Returns without showing the dialog when BaseCompatActivity.isDestroy reports this
        // activity as destroyed; hideLoading has no such check.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    /**
     * Called after the presenter saves. For a positive limit it broadcasts the new value on the
     * default EventBus, shows the success toast and closes. A saved 0 only marks the channel as
     * unlimited.
     */
    @Override
    public void onMaxConnectionsSaved() {
        // maxConnections is the value sent by the last update, so a positive value means a new
        // limit was saved. Example: submitting 8 posts a VoiceChannelChangedBean of type 1 with
        // maxConnect 8 under key 1124, shows the toast, then finishes.
        if (maxConnections > 0) {
            VoiceChannelChangedBean changedBean = new VoiceChannelChangedBean(maxConnections, null, chatId, channelId);
            changedBean.setType(1);
            changedBean.setMaxConnect(maxConnections);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1124, changedBean));
            ToastUtils.show(getString(R.string.save_succeed));
            finish();
        } else {
            // With isLimited now 0, updateCompleteState enables the button for any positive entry,
            // so the old limit can be entered and saved again after the toggle is turned back on.
            isLimited = 0;
            updateCompleteState();
        }
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void addCall(Call call) {
        // Hands each request's Call to the base activity's list through addCallToList.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        if (getIntent() == null) {
            // finish only schedules the close and does not return, so the rest of the method still
            // runs on the views found in initialView.
            finish();
        }

        // A positive limit starts with the toggle on and the input prefilled with that number as
        // text; for example, isLimited 5 shows "5".
        if (isLimited > 0) {
            toggleButton.setImageResource(R.drawable.ic_toggle_on2);
            contentLayout.setVisibility(View.VISIBLE);
            maxInput.setText("" + isLimited);
            completeButton.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setImageResource(R.drawable.ic_toggle_off2);
            contentLayout.setVisibility(View.GONE);
        }
        getToolbar().getMiddleTitle().setText(getString(R.string.channel_setting_num_limits));
    }

    @Override
    protected void initialEvent() {
        toggleButton.setOnClickListener(v -> onToggleClick(v));
        completeButton.setOnClickListener(v -> onCompleteClick(v));
        maxInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // The watcher re-evaluates the complete button after each edit; its other two callbacks do
        // nothing.
        maxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteState();
            }
        });
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        readIntentExtras();
        initView();
        // chatId is checked only after the extras are read, so a missing or zero chat_id closes
        // the screen.
        if (chatId == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist for anything the
        // base class runs from there.
        setContentView(R.layout.activity_channel_max_connect_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showVoiceChannelBar() {
        return false;
    }

    @Override
    public void showError(String errorTag, int errorCode, String errorMessage) {
        ToastUtils.showError(errorMessage);
    }

    /**
     * From here on, the contract callbacks other than onShowPair and onShowMessage pass this
     * activity and their arguments unchanged to static helpers on ChatChannelNavigator. None of
     * them reads or changes the limit fields.
     */
    @Override
    public void onAddBlack() {
        ChatChannelNavigator.onAddBlack(this);
    }

    @Override
    public void onRemoveBlack() {
        ChatChannelNavigator.onRemoveBlack(this);
    }

    @Override
    public void onSetRoleLevel(int level) {
        ChatChannelNavigator.onSetRoleLevel(this, level);
    }

    @Override
    public void onChannelCount(int count) {
        ChatChannelNavigator.onChannelCount(this, count);
    }

    @Override
    public void onSetTitle(int usersCount, String channelName) {
        ChatChannelNavigator.onSetTitle(this, usersCount, channelName);
    }

    @Override
    public void onOpenList() {
        ChatChannelNavigator.onOpenList(this);
    }

    @Override
    public void onRefreshList() {
        ChatChannelNavigator.onRefreshList(this);
    }

    @Override
    public void onDismissPanel() {
        ChatChannelNavigator.onDismissPanel(this);
    }

    @Override
    public void onEnterMode() {
        ChatChannelNavigator.onEnterMode(this);
    }

    @Override
    public void onSetMode(int mode) {
        ChatChannelNavigator.onSetMode(this, mode);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean bean) {
        ChatChannelNavigator.onTopicChannelInfo(this, bean);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean bean) {
        ChatChannelNavigator.onEntrySetting(this, bean);
    }

    @Override
    public void onSelectIndex(int index) {
        ChatChannelNavigator.onSelectIndex(this, index);
    }

    @Override
    public void onReplyItem(TopicReplyListBean.ListBean data) {
        ChatChannelNavigator.onReplyItem(this, data);
    }

    @Override
    public void onSwitchChanged(int position, boolean value) {
        ChatChannelNavigator.onSwitchChanged(this, position, value);
    }

    @Override
    public void onShowDetail() {
        ChatChannelNavigator.onShowDetail(this);
    }

    @Override
    public void onClearAll() {
        ChatChannelNavigator.onClearAll(this);
    }

    @Override
    public void onSetCount(int count) {
        ChatChannelNavigator.onSetCount(this, count);
    }

    @Override
    public void onUserAction(ChatUserListBean bean, int index) {
        ChatChannelNavigator.onUserAction(this, bean, index);
    }

    @Override
    public void onLoadMore() {
        ChatChannelNavigator.onLoadMore(this);
    }

    @Override
    public void onUserChanged(ChatUserListBean bean, int index) {
        ChatChannelNavigator.onUserChanged(this, bean, index);
    }

    @Override
    public void onOpenMenu() {
        ChatChannelNavigator.onOpenMenu(this);
    }

    @Override
    public void onShowEmpty() {
        ChatChannelNavigator.onShowEmpty(this);
    }

    @Override
    public void onSetPosition(int position) {
        ChatChannelNavigator.onSetPosition(this, position);
    }

    @Override
    public void onResultList(ResultListData bean) {
        ChatChannelNavigator.onResultList(this, bean);
    }

    @Override
    public void onCategories(CategoryListBean bean) {
        ChatChannelNavigator.onCategories(this, bean);
    }

    @Override
    public void onRefresh() {
        ChatChannelNavigator.onRefresh(this);
    }

    @Override
    public void onReset() {
        ChatChannelNavigator.onReset(this);
    }

    @Override
    public void onSetSort(int position) {
        ChatChannelNavigator.onSetSort(this, position);
    }

    @Override
    public void onReportReasons(ReportReasonListBean bean) {
        ChatChannelNavigator.onReportReasons(this, bean);
    }

    @Override
    public void onShowReport() {
        ChatChannelNavigator.onShowReport(this);
    }

    @Override
    public void onOpenChat() {
        ChatChannelNavigator.onOpenChat(this);
    }

    @Override
    public void onPostBar(PostBarListBean bean, int position) {
        ChatChannelNavigator.onPostBar(this, bean, position);
    }

    @Override
    public void onEmojiList(ChatEmojiListBean bean) {
        ChatChannelNavigator.onEmojiList(this, bean);
    }

    @Override
    public void onSetName(String info) {
        ChatChannelNavigator.onSetName(this, info);
    }

    @Override
    public void onSetLimit(int limit) {
        ChatChannelNavigator.onSetLimit(this, limit);
    }

    @Override
    public void onChatRoom(MainChatRoomBean bean) {
        ChatChannelNavigator.onChatRoom(this, bean);
    }

    @Override
    public void onAuthChannel(ChatAuthChannelBean bean) {
        ChatChannelNavigator.onAuthChannel(this, bean);
    }

    @Override
    public void onCatChannels(CatChannelListBean bean) {
        ChatChannelNavigator.onCatChannels(this, bean);
    }

    @Override
    public void onSetRange(int startLevel, int endLevel) {
        ChatChannelNavigator.onSetRange(this, startLevel, endLevel);
    }

    @Override
    public void onShowTip() {
        ChatChannelNavigator.onShowTip(this);
    }

    @Override
    public void onSetType(int position) {
        ChatChannelNavigator.onSetType(this, position);
    }

    @Override
    public void onTopicReply(TopicReplyListBean data, int action) {
        ChatChannelNavigator.onTopicReply(this, data, action);
    }

    @Override
    public void onRoleList(RoleListBean bean) {
        ChatChannelNavigator.onRoleList(this, bean);
    }

    @Override
    public void onPushType(ChatPushTypeBean bean) {
        ChatChannelNavigator.onPushType(this, bean);
    }

    @Override
    public void onStringResult(String result) {
        ChatChannelNavigator.onStringResult(this, result);
    }

    @Override
    public void onShowText(String text) {
        ChatChannelNavigator.onShowText(this, text);
    }

    @Override
    public void onShowDialog() {
        ChatChannelNavigator.onShowDialog(this);
    }

    @Override
    public void onDismissDialog() {
        ChatChannelNavigator.onDismissDialog(this);
    }

    @Override
    public void onTopicDetail(TopicDetailBean bean) {
        ChatChannelNavigator.onTopicDetail(this, bean);
    }

    @Override
    public void onAnswerWay(ChatAnswerWayListBean bean) {
        ChatChannelNavigator.onAnswerWay(this, bean);
    }

    @Override
    public void onBlackList(ChatBlackListBean bean, int actionId) {
        ChatChannelNavigator.onBlackList(this, bean, actionId);
    }

    @Override
    public void onShowHint() {
        ChatChannelNavigator.onShowHint(this);
    }

    @Override
    public void onMute(ChatMuteBean bean) {
        ChatChannelNavigator.onMute(this, bean);
    }

    /**
     * Unlike the callbacks around it, this one goes to CommonDialogs, which receives the title and
     * message as given.
     */
    @Override
    public void onShowPair(String title, String message) {
        CommonDialogs.onShowPair(this, title, message);
    }

    @Override
    public void onUserSelected(ChatUserListBean bean, int actionId) {
        ChatChannelNavigator.onUserSelected(this, bean, actionId);
    }

    @Override
    public void onSetFlag(int flag) {
        ChatChannelNavigator.onSetFlag(this, flag);
    }

    @Override
    public void onSetState(int state) {
        ChatChannelNavigator.onSetState(this, state);
    }

    @Override
    public void onChannelPushTypes(ChannelPushTypeListBean bean) {
        ChatChannelNavigator.onChannelPushTypes(this, bean);
    }

    @Override
    public void onShowMessage(String message) {
        // Also routed to CommonDialogs rather than ChatChannelNavigator.
        CommonDialogs.onShowMessage(this, message);
    }

    @Override
    public void onUserRoles(UserRoleListBean bean) {
        ChatChannelNavigator.onUserRoles(this, bean);
    }

    @Override
    public void onClose() {
        // This forwards to the navigator like the others. In the code shown, the screen calls
        // finish only from onMaxConnectionsSaved, initialView and initialData.
        ChatChannelNavigator.onClose(this);
    }

    @Override
    public void onMuteTimes(ChatMuteTimeListBean bean) {
        ChatChannelNavigator.onMuteTimes(this, bean);
    }

    @Override
    public void onRolePermissions(RolePermissionEditListBean bean) {
        ChatChannelNavigator.onRolePermissions(this, bean);
    }

    @Override
    public void onSetOption(int flag) {
        ChatChannelNavigator.onSetOption(this, flag);
    }

    @Override
    public void onShowEmptyState() {
        ChatChannelNavigator.onShowEmptyState(this);
    }

    @Override
    public void onChannelPushType(ChatChannelPushTypeBean bean) {
        ChatChannelNavigator.onChannelPushType(this, bean);
    }

    @Override
    public void onToggleFlag(int flag, boolean isCheck) {
        ChatChannelNavigator.onToggleFlag(this, flag, isCheck);
    }

    @Override
    public void onRefreshAll() {
        ChatChannelNavigator.onRefreshAll(this);
    }

    @Override
    public void onTopicReplyRange(TopicReplyListBean bean, int startLevel, int endLevel) {
        ChatChannelNavigator.onTopicReplyRange(this, bean, startLevel, endLevel);
    }

    @Override
    public void onUserMenu(ChatUserListBean bean, int index) {
        ChatChannelNavigator.onUserMenu(this, bean, index);
    }

    @Override
    public void onRoleChoose(RoleChooseListBean bean) {
        ChatChannelNavigator.onRoleChoose(this, bean);
    }

    @Override
    public void onManagers(ChatManagerBean bean) {
        ChatChannelNavigator.onManagers(this, bean);
    }

    @Override
    public void onShowPanel() {
        ChatChannelNavigator.onShowPanel(this);
    }

    @Override
    public void onSetSelection(int position) {
        ChatChannelNavigator.onSetSelection(this, position);
    }

    @Override
    public void onShowAll() {
        ChatChannelNavigator.onShowAll(this);
    }

    @Override
    public void onApplyList(ChatApplyListBean bean, int itemClick) {
        ChatChannelNavigator.onApplyList(this, bean, itemClick);
    }

    @Override
    public void onShowApply() {
        ChatChannelNavigator.onShowApply(this);
    }

    @Override
    public void onShowSettings() {
        ChatChannelNavigator.onShowSettings(this);
    }
}
