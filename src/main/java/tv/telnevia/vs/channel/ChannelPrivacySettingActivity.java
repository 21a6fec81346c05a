/*
 * Runs a settings screen that switches one channel flag, either private mode or designated
 * speaking/posting, and lets the role groups and members for that mode be edited in two tabs.
 * Launch extras choose the mode and the channel. initialView reads them, binds the views and
 * builds the tab strip and pager; initialData then paints the toggle and initialEvent wires its
 * click. A tap sends the flipped value through a ChannelPresenter made on first use, but the
 * stored flag, icon, content visibility and an EventBus notice change only in toggleLimited, which
 * onDismissSuccess runs. Most other ChatChannelView callbacks are passed unchanged to
 * ChatChannelNavigator.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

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
import tv.telnevia.vs.channel.chatsettings.ChatContract.ChatChannelView;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChannelPrivacySettingActivity extends BaseUIActivity implements ChatChannelView {
    /**
     * isLimited is 1 when the flag is on (on icon, content visible); any other value counts as
     * off. A chatId of 0 closes the screen in initialView, and channelType picks the title strings
     * only when settingType is not 1.
     */
    private int isLimited,chatId,channelId,channelType;
    private ImageView  privateToggle;
    private View contentLayout;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private TextView nameText, tipsText;
    private ChannelPresenter presenter;
    // type 1: 私密频道  其他: 指定发言/指定发帖
    private int  settingType = 1 ;
    /**
     * Held as fields as well as in the pager's list; both are built with the same chatId,
     * channelId and settingType.
     */
    private RoleGroupEditFragment roleGroupFragment;
    private ChannelMemberFragment memberFragment;
    /**
     * Copies the launch extras into fields, each defaulting to 0 when absent. It must run before
     * initView and before the fragments are created, since both read settingType, channelType and
     * the ids.
     */
    private void loadIntentExtras() {
        if (getIntent() != null) {
            this.chatId =  getIntent().getIntExtra("chat_id", 0);
            this.channelId =  getIntent().getIntExtra("channel_id", 0);
            this.channelType =  getIntent().getIntExtra("chan_type", 0);
            // Overwrites the field's initial 1: a launch without a "type" extra gets 0 and so
            // takes the designated speak/post branch everywhere.
            this.settingType =  getIntent().getIntExtra("type", 0);
            this.isLimited = getIntent().getIntExtra("is_limited", 0);
        }
    }

    /**
     * Asks for the flag to be flipped but leaves local state alone; the toggle only changes when
     * onDismissSuccess calls toggleLimited. The value sent is the opposite of isLimited: 1 sends
     * 0, while 0 or any other value sends 1.
     */
    private void requestToggle(View v){
        // The presenter is made on the first tap with this activity as its view, so a visit with
        // no taps creates none.
        if(presenter == null){
            presenter = new ChannelPresenter(this);
    }
        // Private mode uses setPrivate; every other settingType uses setLimited with the same
        // three arguments.
        if(settingType == 1) {
            presenter.setPrivate(chatId,channelId, isLimited == 1 ? 0 : 1);
        } else {
            presenter.setLimited(chatId, channelId, isLimited == 1 ? 0 : 1);
        }
}

    /**
     * Flips isLimited, swaps the icon and shows the tab content only while the flag is on, then
     * broadcasts the new value. Example: isLimited 0 becomes 1, the on icon shows, content becomes
     * VISIBLE, and with settingType 1 key 1103 carries 1.
     */
    private void toggleLimited(){
        if(isLimited ==1) {
            isLimited = 0;
          privateToggle.setImageResource(R.drawable.ic_toggle_off2);
            contentLayout.setVisibility(View.GONE);
        } else {
            isLimited = 1;
           privateToggle.setImageResource(R.drawable.ic_toggle_on2);
            contentLayout.setVisibility(View.VISIBLE);
}
// Key 1103 is posted in private mode and 1104 otherwise, so listeners can tell the two flags
// apart; the payload is the value after the flip.
if(settingType == 1) {
    EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1103, isLimited));
} else {
    EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1104, isLimited));
}
    }
    /**
     * Builds the launch Intent. The parameter type is stored under "type" and read back as
     * settingType, and channelType goes under "chan_type"; the keys must match those in
     * loadIntentExtras.
     */
    public static void start(Context context, int chatId, int channelId, int channelType, int type, int isLimited) {
        Intent intent = new Intent(context, ChannelPrivacySettingActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("type", type);
        intent.putExtra("chan_type", channelType);
        intent.putExtra("is_limited", isLimited);
        context.startActivity(intent);
    }

    /**
     * Binds the views and sets the toolbar title and name label to the same mode string, with
     * matching tips. It depends on settingType and channelType having been loaded already.
     */
    private void initView(){
        this.indicator = (MagicIndicator)this.findViewById(R.id.indicator);
        this.viewPager = (ViewPager2)this.findViewById(R.id.vp_content);
       this.privateToggle = (ImageView)this.findViewById(R.id.btn_toggle_private);
        this.contentLayout = findViewById(R.id.lyt_content);
        this.nameText = (TextView)findViewById(R.id.et_name);
        this.tipsText = (TextView)findViewById(R.id.tv_tips);
if(settingType == 1) {
        getToolbar().getMiddleTitle().setText(getString(R.string.channel_setting_private));
       nameText.setText(getString(R.string.channel_setting_private));
       tipsText.setText(getString(R.string.set_to_private_tips));
} else {
        // In designated mode, channelType 1, 2 and 3 each choose their own title and tips strings;
        // any other value sets neither the toolbar title nor the two texts.
        switch (channelType) {
        case 1: {
            getToolbar().getMiddleTitle().setText(getString(R.string.channel_setting_speak_designated1));
            nameText.setText(getString(R.string.channel_setting_speak_designated1));
            tipsText.setText(getString(R.string.channel_setting_speak_designated_tips2));
            break;
        }
        case 2: {
            getToolbar().getMiddleTitle().setText(getString(R.string.channel_setting_speak_designated));
            nameText.setText(getString(R.string.channel_setting_speak_designated));
            tipsText.setText(getString(R.string.channel_setting_speak_designated_tips));
            break;
        }
        case 3: {
            getToolbar().getMiddleTitle().setText(getString(R.string.channel_setting_post_designated));
            nameText.setText(getString(R.string.channel_setting_post_designated));
            tipsText.setText(getString(R.string.channel_setting_post_designated_tips));
            break;
        }
}
}
    }

    /**
     * setContentView runs before super.onCreate so the layout's views exist if the base class runs
     * the initial* hooks during its own onCreate; those hooks use findViewById results and would
     * get null without the layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_channel_privacy_setting);
        super.onCreate(savedInstanceState);
    }

    /**
     * The only path that changes the local toggle state. It flips from the current value rather
     * than taking a value from the server, so if it ran twice for one tap the toggle would flip
     * back.
     */
    @Override
    public void onDismissSuccess() {
        toggleLimited();
    }

    @Override
    public void onAllRemoved() {
        ChatChannelNavigator.onAllRemoved(this);
    }

    /**
     * Skips the dialog once the activity is destroyed, because no window can be shown for a dead
     * activity.
     */
    @Override
    public void showLoading() {
        if(BaseCompatActivity.isDestroy(this)) return;
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    /**
     * Only extraData becomes the toast text; message and code are not shown.
     */
    @Override
    public void showMessageWithCode(String message, int code, String extraData) {
ToastUtils.show(extraData);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Base-class hook; returning false keeps the voice channel bar off this screen.
     */
    @Override
    protected boolean showVoiceChannelBar() {
        return false;
    }

    /**
     * Records each reported OkHttp Call in the activity's list through the base class's
     * addCallToList.
     */
    @Override
    public void onCallAdded(Call call) {
        addCallToList(call);

    }

    /**
     * Paints the toggle from the launch value. This needs initialView to have run first, since
     * isLimited, privateToggle and contentLayout come from there. Example: a launch with
     * is_limited 1 shows the on icon and the tab content; 0 or no extra hides the content.
     */
    @Override
    protected void initialData() {
    if(getIntent() == null){
        finish();
    }
    if(isLimited == 1){
        privateToggle.setImageResource(R.drawable.ic_toggle_on2);
        contentLayout.setVisibility(View.VISIBLE);
} else {
        privateToggle.setImageResource(R.drawable.ic_toggle_off2);
        contentLayout.setVisibility(View.GONE);
    }
    }

    /**
     * Needs privateToggle bound by initView; each tap sends one request through requestToggle.
     */
    @Override
    protected void initialEvent() {
    privateToggle.setOnClickListener(this::requestToggle);
    }

    /**
     * Order matters here: the extras load first, then the views bind and read the mode, then the
     * tab strip and pager are built from the ids.
     */
    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        loadIntentExtras();
            initView();
            // A chat id of 0, which is also the result when the extra is missing, closes the
            // screen.
            if (chatId == 0) {
                finish();
            }
            // Title order must match the mFragmentList order below: index 0 is the role group tab
            // and index 1 the member tab, and tapping a title passes its index straight to the
            // pager.
            final List<String> titles = new ArrayList<>();
            titles.add(getResources().getString(R.string.identity_group));
            titles.add(getResources().getString(R.string.nba_member));
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Adjust mode spreads the two titles across the strip's width instead of letting the
            // strip scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setLineWidth(DensityUtils2.dp2px(ChannelPrivacySettingActivity.this, 16));
                    // MODE_EXACTLY draws the line at the fixed 16dp width set above rather than at
                    // the title width; dp2px converts dp to pixels for the screen density.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setColors(ChannelPrivacySettingActivity.this.getResources().getColor(R.color.color_5452ff));
                    indicator.setRoundRadius(DensityUtils2.dp2px(ChannelPrivacySettingActivity.this, 2));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                    title.setNormalColor(ChannelPrivacySettingActivity.this.getResources().getColor(R.color.color_666684));
                    title.setSelectedColor(ChannelPrivacySettingActivity.this.getResources().getColor(R.color.white));
                    title.setHighlightColor(ChannelPrivacySettingActivity.this.getResources().getColor(R.color.white));
                    title.setText(titles.get(index));
                    title.setTextSize(14);
                    // Title taps go through selectPage, while swipes reach the indicator through
                    // the page callback below, so both paths keep the strip and pager aligned.
                    title.setOnClickListener(v -> selectPage(index, v));
                    return title;
                }

                // itemView is not used; the pager smooth-scrolls to the tapped index.
                private void selectPage(int index, View itemView) {
                    viewPager.setCurrentItem(index, true);
                }
            });

            indicator.setNavigator(commonNavigator);

            // Both fragments get the same chatId, channelId and settingType, so each lists roles
            // or members for the mode chosen at launch.
            List<Fragment> mFragmentList = new ArrayList<>();
            roleGroupFragment = RoleGroupEditFragment.newInstance(chatId, channelId, settingType);
            memberFragment = ChannelMemberFragment.newInstance(chatId, channelId, settingType);
            mFragmentList.add(roleGroupFragment);
            mFragmentList.add(memberFragment);
            // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
            viewPager.setOffscreenPageLimit(2);
            // createFragment returns the prebuilt instances by position, so positions 0 and 1 map
            // to roleGroupFragment and memberFragment.
            FragmentStateAdapter fragmentAdapter = new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return mFragmentList.get(position);
                }

                @Override
                public int getItemCount() {
                    return mFragmentList.size();
                }
            };
            viewPager.setAdapter(fragmentAdapter);
            // Forwards scroll offsets and selection to the MagicIndicator so the line and the
            // title colours follow swipes.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);

                }

            });
        }

    /**
     * This callback and those below pass this activity to ChatChannelNavigator as the first
     * argument, followed by any values unchanged; this screen adds no logic of its own to them.
     */
    @Override
    public void onHideSuccess() {
        ChatChannelNavigator.onHideSuccess(this);
    }

    @Override
    public void onRefreshSuccess() {
        ChatChannelNavigator.onRefreshSuccess(this);
    }

    @Override
    public void onNameUpdated(int chatId, String channelId) {
        ChatChannelNavigator.onNameUpdated(this, chatId, channelId);

    }

    @Override
    public void onRoleSaved() {
        ChatChannelNavigator.onRoleSaved(this);
    }

    @Override
    public void onCloseSuccess() {
        ChatChannelNavigator.onCloseSuccess(this);
    }

    @Override
    public void onBanSuccess() {
        ChatChannelNavigator.onBanSuccess(this);
    }

    @Override
    public void onUnlockSuccess() {
        ChatChannelNavigator.onUnlockSuccess(this);
    }

    @Override
    public void onTransferSuccess() {
        ChatChannelNavigator.onTransferSuccess(this);
    }

    @Override
    public void onTagUpdated(String tag) {
        ChatChannelNavigator.onTagUpdated(this, tag);
    }

    @Override
    public void onPositionChanged(int pos) {
        ChatChannelNavigator.onPositionChanged(this, pos);
    }

    @Override
    public void onOrderChanged(int order) {
        ChatChannelNavigator.onOrderChanged(this, order);
    }

    @Override
    public void onSortChanged(int sort) {
        ChatChannelNavigator.onSortChanged(this, sort);
    }

    @Override
    public void onRemoveSuccess() {
        ChatChannelNavigator.onRemoveSuccess(this);
    }

    @Override
    public void onLeaveSuccess() {
    ChatChannelNavigator.onLeaveSuccess(this);
    }

    @Override
    public void onAddMemberSuccess() {
        ChatChannelNavigator.onAddMemberSuccess(this);
    }

    @Override
    public void onRemoveMemberSuccess() {
        ChatChannelNavigator.onRemoveMemberSuccess(this);
    }

    /**
     * The userId from the view interface is passed on as is; the same holds for the mute callback
     * below.
     */
    @Override
    public void onUnmuteSuccess(int userId) {
    ChatChannelNavigator.onUnmuteSuccess(this, userId);
    }

    @Override
    public void onMuteSuccess(int userId) {
        ChatChannelNavigator.onMuteSuccess(this, userId);
    }

    @Override
    public void onExitSuccess() {
        ChatChannelNavigator.onExitSuccess(this);
    }

    @Override
    public void onJoinSuccess() {
        ChatChannelNavigator.onJoinSuccess(this);
    }

    @Override
    public void onMuteInfoLoaded(ChatMuteBean data) {
        ChatChannelNavigator.onMuteInfoLoaded(this, data);
    }

    @Override
    public void onUserListResult(ChatUserListBean data, int bizType) {
        ChatChannelNavigator.onUserListResult(this, data, bizType);
    }

    @Override
    public void onMemberListLoaded(ChatUserListBean data, int type) {
        ChatChannelNavigator.onMemberListLoaded(this, data, type);
    }

    @Override
    public void onRoleListLoaded(RoleListBean data) {
        ChatChannelNavigator.onRoleListLoaded(this, data);
    }

    @Override
    public void onUserListLoaded(ChatUserListBean data, int type) {
        ChatChannelNavigator.onUserListLoaded(this, data, type);
    }

    @Override
    public void onChatRoomLoaded(MainChatRoomBean data) {
        ChatChannelNavigator.onChatRoomLoaded(this, data);
    }

    @Override
    public void onPinSuccess() {
        ChatChannelNavigator.onPinSuccess(this);
    }

    @Override
    public void onFollowSuccess() {
        ChatChannelNavigator.onFollowSuccess(this);
    }

    @Override
    public void onUnfollowSuccess() {
        ChatChannelNavigator.onUnfollowSuccess(this);
    }

    @Override
    public void onCountUpdated(int count) {
        ChatChannelNavigator.onCountUpdated(this, count);
    }

    @Override
    public void onResultReceived(ResultListData data) {
        ChatChannelNavigator.onResultReceived(this, data);
    }

    @Override
    public void onToggleChanged(int userId, boolean isOn) {
        ChatChannelNavigator.onToggleChanged(this, userId, isOn);
    }

    @Override
    public void onLevelChanged(int level) {
        ChatChannelNavigator.onLevelChanged(this, level);
    }

    @Override
    public void onReportSuccess() {
        ChatChannelNavigator.onReportSuccess(this);
    }

    @Override
    public void onPermissionsLoaded(RolePermissionEditListBean data) {
        ChatChannelNavigator.onPermissionsLoaded(this, data);
    }

    @Override
    public void onSwitchChanged(int toggleType, boolean isOn) {
        ChatChannelNavigator.onSwitchChanged(this, toggleType, isOn);
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean data) {
        ChatChannelNavigator.onAnswerWaysLoaded(this, data);
    }

    @Override
    public void onPushTypeLoaded(ChatPushTypeBean data) {
        ChatChannelNavigator.onPushTypeLoaded(this, data);
    }

    @Override
    public void onCategoriesLoaded(CategoryListBean data) {
        ChatChannelNavigator.onCategoriesLoaded(this, data);
    }

    @Override
    public void onStringResult(String value) {
        ChatChannelNavigator.onStringResult(this, value);
    }

    @Override
    public void onIndexChanged(int index, int channel) {
        ChatChannelNavigator.onIndexChanged(this, index, channel);
    }

    @Override
    public void onRoleChooseLoaded(RoleChooseListBean data) {
        ChatChannelNavigator.onRoleChooseLoaded(this, data);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean data) {
        ChatChannelNavigator.onEntrySetting(this, data);
    }

    @Override
    public void onCountLoaded(int count) {
        ChatChannelNavigator.onCountLoaded(this, count);
    }

    @Override
    public void onStatusChanged(int status) {
        ChatChannelNavigator.onStatusChanged(this, status);
    }

    @Override
    public void onMuteTimesLoaded(ChatMuteTimeListBean data) {
        ChatChannelNavigator.onMuteTimesLoaded(this, data);
    }

    @Override
    public void onReportReasonsLoaded(ReportReasonListBean data) {
        ChatChannelNavigator.onReportReasonsLoaded(this, data);
    }

    /**
     * The list, publish time and reply id are passed on in the order the interface gives them.
     */
    @Override
    public void onReplyUpdated(TopicReplyListBean data, int publishTime, int replyId) {
        ChatChannelNavigator.onReplyUpdated(this, data, publishTime, replyId);
    }

    @Override
    public void onSaveSuccess() {
        ChatChannelNavigator.onSaveSuccess(this);
    }

    @Override
    public void onIdReceived(int id) {
        ChatChannelNavigator.onIdReceived(this, id);
    }

    @Override
    public void onEmojiLoaded(ChatEmojiListBean data) {
        ChatChannelNavigator.onEmojiLoaded(this, data);
    }

    @Override
    public void onLinkLoaded(String url) {
        ChatChannelNavigator.onLinkLoaded(this, url);
    }

    @Override
    public void onApplyListLoaded(ChatApplyListBean data, int type) {
        ChatChannelNavigator.onApplyListLoaded(this, data, type);
    }

    /**
     * Unlike the navigator callbacks, toasts and messages go to CommonDialogs, with this activity
     * as the context.
     */
    @Override
    public void showToast(String imgUrl, String message) {
    CommonDialogs.showToast(this, imgUrl, message);
    }

    @Override
    public void onUserPageLoaded(ChatUserListBean data, int pageIndex) {
        ChatChannelNavigator.onUserPageLoaded(this, data, pageIndex);
    }

    @Override
    public void showMessage(String message) {
CommonDialogs.showMessage(this, message);
    }

    @Override
    public void onAuthChannelLoaded(ChatAuthChannelBean data) {
        ChatChannelNavigator.onAuthChannelLoaded(this, data);
    }

    @Override
    public void onCodeChanged(int code) {
        ChatChannelNavigator.onCodeChanged(this, code);
    }

    @Override
    public void onPostBarLoaded(PostBarListBean data, int pageIndex) {
        ChatChannelNavigator.onPostBarLoaded(this, data, pageIndex);
    }

    @Override
    public void onTypeChanged(int code) {
        ChatChannelNavigator.onTypeChanged(this, code);
    }

    @Override
    public void onValueChanged(int value) {
        ChatChannelNavigator.onValueChanged(this, value);
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailBean data) {
        ChatChannelNavigator.onTopicDetailLoaded(this, data);
    }

    @Override
    public void onTopicReplyReceived(TopicReplyListBean.ListBean data) {
        ChatChannelNavigator.onTopicReplyReceived(this, data);
    }

    @Override
    public void onReplyListLoaded(TopicReplyListBean data, int type) {
        ChatChannelNavigator.onReplyListLoaded(this, data, type);
    }

    @Override
    public void onManagersLoaded(ChatManagerBean data) {
        ChatChannelNavigator.onManagersLoaded(this, data);
    }

    @Override
    public void onBlackListLoaded(ChatBlackListBean data, int pageIndex) {
        ChatChannelNavigator.onBlackListLoaded(this, data, pageIndex);
    }

    @Override
    public void onChannelPushTypesLoaded(ChannelPushTypeListBean data) {
        ChatChannelNavigator.onChannelPushTypesLoaded(this, data);
    }

    @Override
    public void onUserRolesLoaded(UserRoleListBean data) {
        ChatChannelNavigator.onUserRolesLoaded(this, data);
    }

    @Override
    public void onTopicChannelInfo(ChatTopicChannelInfoBean data) {
        ChatChannelNavigator.onTopicChannelInfo(this, data);
    }

    @Override
    public void onPushSettingsUpdated() {
        ChatChannelNavigator.onPushSettingsUpdated(this);
    }

    @Override
    public void onChannelPushTypeLoaded(ChatChannelPushTypeBean data) {
        ChatChannelNavigator.onChannelPushTypeLoaded(this, data);
    }

    @Override
    public void onChannelListLoaded(CatChannelListBean data) {
        ChatChannelNavigator.onChannelListLoaded(this, data);
    }

    @Override
    public void onSettingsSaved() {
        ChatChannelNavigator.onSettingsSaved(this);
    }

    @Override
    public void onCreateSuccess() {
        ChatChannelNavigator.onCreateSuccess(this);
    }

    @Override
    public void onClearSuccess() {
        ChatChannelNavigator.onClearSuccess(this);
    }

    @Override
    public void onApplySuccess() {
        ChatChannelNavigator.onApplySuccess(this);
    }

    @Override
    public void onVerifySuccess() {
        ChatChannelNavigator.onVerifySuccess(this);
    }

    /**
     * Member refresh requests also go through the navigator rather than straight to
     * memberFragment.
     */
    @Override
    public void refreshMembers() {
        ChatChannelNavigator.refreshMembers(this);
    }
}
