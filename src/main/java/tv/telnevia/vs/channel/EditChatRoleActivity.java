/*
 * Builds a screen for editing one chat role across three tabs: general info, permission settings
 * and members. A MagicIndicator title bar drives a ViewPager2 that holds the three tabs. The chat
 * id, role id, name and colour arrive in the Intent extras written by start, are read in
 * initialView, and seed the three fragments. Tapping the toolbar's right title gathers the name
 * and colour from the name fragment and the permission ids from the permission fragment into one
 * RoleUpdateBean, then sends them through the presenter's updateRole. Loading, request errors,
 * call tracking, dialogs and save success are handled directly; every other contract callback is
 * passed, with this activity, to ChatChannelNavigator.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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

import tv.telnevia.vs.App;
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
import tv.telnevia.vs.api.model.chat.RoleUpdateBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements ChatContract.View so that the ChannelPresenter built with this activity can report
 * its results back through these callbacks.
 */
public class EditChatRoleActivity extends BaseUIActivity implements ChatContract.View {

    /**
     * Both ids are read from the Intent and default to 0 when the extra is missing; each
     * fragment's newInstance and the updateRole request receive them.
     */
    private int chatId;
    private int roleId;
    /**
     * These come from getStringExtra, so they are null if the caller left them out; the name
     * becomes the toolbar title, and both seed the name fragment.
     */
    private String roleName;
    private String roleColor;


    /**
     * Bound by initView, which initialView calls before configuring the navigator and pager, so
     * they are set before first use.
     */
    private ViewPager2 viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Created in initialData with this view; saveRole is its only caller in this class.
     */
    private ChannelPresenter presenter;
    /**
     * Kept as fields so saveRole can read them; they are the same objects the pager adapter hands
     * out, either fresh or restored from the FragmentManager.
     */
    private RoleEditNameFragment nameFragment;
    private RolePermissionFragment permissionFragment;
    private RoleEditMemberFragment memberFragment;

    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
    }

    /**
     * Returns without a request until all three fragments exist. Otherwise the name fragment
     * writes the name and colour and the permission fragment adds the permission ids to one bean,
     * whose three values go to updateRole with this screen's chat and role ids. The member
     * fragment adds nothing to the request, and the outcome comes back through callbacks such as
     * onSaveSucceed.
     */
    private void saveRole(View v) {
        if (nameFragment == null || permissionFragment == null || memberFragment == null) {
            return;
        }
        RoleUpdateBean roleUpdateBean = new RoleUpdateBean();
        nameFragment.fillBean(roleUpdateBean);
        permissionFragment.fillPermissionIds(roleUpdateBean);
        presenter.updateRole(chatId, roleId, roleUpdateBean.getName(), roleUpdateBean.getColor(), roleUpdateBean.getPermissionIds());
    }

    @Override
    protected void initialEvent() {
        // The right title shows the Save text set in initialView, and this listener is the only
        // path into saveRole.
        getToolbar().getRightTitle().setOnClickListener(this::saveRole);
    }

    /**
     * Runs as the delayed task posted by onSaveSucceed; the activity may be destroyed before the
     * 300 ms pass, and then finish is skipped.
     */
    private void finishIfAlive() {
        if (!BaseCompatActivity.isDestroy(this)) {
            finish();
        }
    }

    @Override
    protected void initialView() {
        //适用于不需要动态光改变布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // These keys match the ones written by start.
        chatId = getIntent().getIntExtra("chat_id", 0);
        roleId = getIntent().getIntExtra("role_id", 0);
        roleName = getIntent().getStringExtra("name");
        roleColor = getIntent().getStringExtra("color");
        getToolbar().setMiddleTitle(roleName);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setLeftTitleDrawable(R.drawable.ic_close_white1);
        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6d6bff));
        getToolbar().setRightTitleText(getString(R.string.save));
        // The views must be bound here because the navigator and pager set up below use them at
        // once.
        initView();


        // The title order must match the fragment order added below, because a title's index is
        // the page index it selects.
        final List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.general_info));
        titles.add(getResources().getString(R.string.permission_setting));
        titles.add(getResources().getString(R.string.role_member));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode shares the bar's width equally among the three titles instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils2.dp2px(EditChatRoleActivity.this, 16));
                // MODE_EXACTLY makes the line exactly the width
                // given by setLineWidth rather than the title's width. For example, 16 dp on a
                // density-3 screen gives 48 px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                // The 2 dp radius rounds the line's ends; for example, on a density-2 screen the
                // line is 32 px wide with a 4 px corner radius.
                indicator.setRoundRadius(DensityUtils2.dp2px(EditChatRoleActivity.this, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends between the normal and selected colours as the page
                // callback below feeds scroll progress to the indicator.
                ColorTransitionPagerTitleView indicatorView = new ColorTransitionPagerTitleView(context);
                indicatorView.setNormalColor(getResources().getColor(R.color.color_666684));
                indicatorView.setSelectedColor(getResources().getColor(R.color.white));
                indicatorView.setHighlightColor(getResources().getColor(R.color.white));
                indicatorView.setText(titles.get(index));
                // Read as 14 sp, since the one-argument TextView.setTextSize uses sp units.
                indicatorView.setTextSize(14);
                indicatorView.setOnClickListener(v -> selectPage(index, v));

                return indicatorView;
            }


            // Moves the pager to the tapped title's index with smooth scrolling; the pager
            // callback then moves the indicator to follow.
            private void selectPage(final int index, View v) {


                viewPager.setCurrentItem(index,true);
            }

        });

        magicIndicator.setNavigator(commonNavigator);

        final List<Fragment> fragments = new ArrayList<>();
        // After recreation the pager reuses its restored fragments (tagged "f" + position), so
        // those are taken here instead of new instances.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f0");
        // If the tag is absent or holds a fragment of another type, a new instance is built from
        // the Intent values instead.
        nameFragment = restored instanceof RoleEditNameFragment ? (RoleEditNameFragment) restored
                : RoleEditNameFragment.newInstance(chatId, roleId, roleName, roleColor);
        restored = getSupportFragmentManager().findFragmentByTag("f1");
        permissionFragment = restored instanceof RolePermissionFragment ? (RolePermissionFragment) restored
                : RolePermissionFragment.newInstance(chatId, roleId);

        restored = getSupportFragmentManager().findFragmentByTag("f2");
        memberFragment = restored instanceof RoleEditMemberFragment ? (RoleEditMemberFragment) restored
                : RoleEditMemberFragment.newInstance(chatId, roleId);
        // A fragment's position in this list is its page index, and it matches both the titles and
        // the f0, f1 and f2 tags above.
        fragments.add(nameFragment);
        fragments.add(permissionFragment);
        fragments.add(memberFragment);

        // With three pages, a limit of 2 keeps every page within range of the current one, so all
        // three fragments are created and kept from the start rather than only after their tab is
        // visited.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is off, so pages change only through setCurrentItem when a title is tapped.
        viewPager.setUserInputEnabled(false);
        // createFragment returns the prebuilt instances by position (0 to 2) rather than
        // constructing new ones, so the pager shows exactly the objects the fields point to.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // Forwards pager movement to the indicator so the line and the title colours follow the
        // page; only scroll and selection events are forwarded, not scroll-state changes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int state) {
                magicIndicator.onPageSelected(state);
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the indicator and pager views exist from the
        // start of the base class's creation; initView then binds them again afterwards.
        setContentView(R.layout.activity_edit_chat_role);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager2) findViewById(R.id.vp_content);
    }

    /**
     * The entry point for callers; a null name or colour passes through as null to the toolbar
     * title and the name fragment.
     */
    public static void start(Context context, int chatId, int roleId, String name, String color) {
        final Intent intent = new Intent(context, EditChatRoleActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("role_id", roleId);
        intent.putExtra("name", name);
        intent.putExtra("color", color);
        context.startActivity(intent);
    }

    @Override
    public void onRequestError(String tag, int errorCode, String errorMsg) {
        // Shows the message for every failed request regardless of tag or code, and leaves the
        // screen open so the user can try saving again.
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showLoading() {
        // No dialog is shown for a destroyed activity, while hideLoading below dismisses without
        // that check.
        if (!BaseCompatActivity.isDestroy(this)) {
            MonkeyLoadingDialog.show(this);
        }
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void onSaveSucceed() {
        // Subscribers to key 1103 receive the saved role's id; a toast then confirms the save, and
        // the screen closes 300 ms later through finishIfAlive.
        EventBus.getDefault()
                .post(new EventBusKey.EventBusMsg<Integer>(1103, roleId));
        ToastUtils.show(getString(R.string.save_succeed));
        App.postDelayed(this::finishIfAlive, 300L);
    }

    @Override
    public void showMessageDialog(String s, String msg) {
        CommonDialogs.showMessageDialog(this, s, msg);
    }

    @Override
    public void showTip(String msg) {
        CommonDialogs.showTip(this, msg);
    }

    // The remaining callbacks keep the contract's default behaviour from ChatChannelNavigator.

    @Override
    public void onShowLoading() {
        // This is separate from showLoading above: this contract hook goes to the navigator rather
        // than to MonkeyLoadingDialog.
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onRoleDeleted() {
        // onRoleDeleted and onDeleteRole are separate contract callbacks and reach separately
        // named navigator methods.
        ChatChannelNavigator.onRoleDeleted(this);
    }

    @Override
    public void onTopicDeleted(int code) {
        ChatChannelNavigator.onTopicDeleted(this, code);
    }

    @Override
    public void onPermissionChanged(int code) {
        ChatChannelNavigator.onPermissionChanged(this, code);
    }

    @Override
    public void onSendFailed(int errorCode, String errorMsg) {
        ChatChannelNavigator.onSendFailed(this, errorCode, errorMsg);
    }

    @Override
    public void onChannelMoved() {
        ChatChannelNavigator.onChannelMoved(this);
    }

    @Override
    public void onChannelSorted() {
        ChatChannelNavigator.onChannelSorted(this);
    }

    @Override
    public void onChannelUpdated() {
        ChatChannelNavigator.onChannelUpdated(this);
    }

    @Override
    public void onDeleteRole() {
        ChatChannelNavigator.onDeleteRole(this);
    }

    @Override
    public void onUserRemoved(int result) {
        ChatChannelNavigator.onUserRemoved(this, result);
    }

    @Override
    public void onChatTopicChannelInfo(ChatTopicChannelInfoBean data) {
        ChatChannelNavigator.onChatTopicChannelInfo(this, data);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean data) {
        ChatChannelNavigator.onEntrySetting(this, data);
    }

    @Override
    public void onUnblock(int code) {
        ChatChannelNavigator.onUnblock(this, code);
    }

    @Override
    public void onTopicReply(TopicReplyListBean.ListBean bean) {
        ChatChannelNavigator.onTopicReply(this, bean);
    }

    @Override
    public void onDeleteChannel(int newState, boolean isHalfSize) {
        ChatChannelNavigator.onDeleteChannel(this, newState, isHalfSize);
    }

    @Override
    public void onBlacklistChanged() {
        ChatChannelNavigator.onBlacklistChanged(this);
    }

    @Override
    public void onUnmuteSucceed() {
        ChatChannelNavigator.onUnmuteSucceed(this);
    }

    @Override
    public void onDeleteCategory(int code) {
        ChatChannelNavigator.onDeleteCategory(this, code);
    }

    /**
     * Role member results go to the navigator with this activity, not to memberFragment, and
     * newState passes through unchanged.
     */
    @Override
    public void onRoleMembers(ChatUserListBean bean, int newState) {
        ChatChannelNavigator.onRoleMembers(this, bean, newState);
    }

    @Override
    public void onUpdateCategory() {
        ChatChannelNavigator.onUpdateCategory(this);
    }

    @Override
    public void onMemberList(ChatUserListBean bean, int newState) {
        ChatChannelNavigator.onMemberList(this, bean, newState);
    }

    @Override
    public void onChatCleared() {
        ChatChannelNavigator.onChatCleared(this);
    }

    @Override
    public void onUpdateChannel(int code) {
        ChatChannelNavigator.onUpdateChannel(this, code);
    }

    @Override
    public void onChannelResultList(ResultListData data) {
        ChatChannelNavigator.onChannelResultList(this, data);
    }

    @Override
    public void onCategoryList(CategoryListBean data) {
        ChatChannelNavigator.onCategoryList(this, data);
    }

    @Override
    public void onEditCategory() {
        ChatChannelNavigator.onEditCategory(this);
    }

    @Override
    public void onInviteSent() {
        ChatChannelNavigator.onInviteSent(this);
    }

    @Override
    public void onChatClosed(int muteType) {
        ChatChannelNavigator.onChatClosed(this, muteType);
    }

    @Override
    public void onReportReasonList(ReportReasonListBean data) {
        ChatChannelNavigator.onReportReasonList(this, data);
    }

    @Override
    public void onEditChannel() {
        ChatChannelNavigator.onEditChannel(this);
    }

    @Override
    public void onChannelDeleted() {
        ChatChannelNavigator.onChannelDeleted(this);
    }

    @Override
    public void onLeaveChannel() {
        ChatChannelNavigator.onLeaveChannel(this);
    }

    @Override
    public void onPostBarList(PostBarListBean bean, int op) {
        ChatChannelNavigator.onPostBarList(this, bean, op);
    }

    @Override
    public void onEmojiList(ChatEmojiListBean datum) {
        ChatChannelNavigator.onEmojiList(this, datum);
    }

    @Override
    public void onReportSent(String pageOffset) {
        ChatChannelNavigator.onReportSent(this, pageOffset);
    }

    @Override
    public void onEditTopic(int code) {
        ChatChannelNavigator.onEditTopic(this, code);
    }

    @Override
    public void onChatInfo(MainChatRoomBean bean) {
        ChatChannelNavigator.onChatInfo(this, bean);
    }

    @Override
    public void onChatAuthChannel(ChatAuthChannelBean data) {
        ChatChannelNavigator.onChatAuthChannel(this, data);
    }

    @Override
    public void onCatChannelList(CatChannelListBean data) {
        ChatChannelNavigator.onCatChannelList(this, data);
    }

    @Override
    public void onFollowChanged(int currentFilter, int requestFilter) {
        ChatChannelNavigator.onFollowChanged(this, currentFilter, requestFilter);
    }

    @Override
    public void onForbidden() {
        ChatChannelNavigator.onForbidden(this);
    }

    @Override
    public void onTopicTop(int code) {
        ChatChannelNavigator.onTopicTop(this, code);
    }

    @Override
    public void onTopicReplyList(TopicReplyListBean bean, int pos) {
        ChatChannelNavigator.onTopicReplyList(this, bean, pos);
    }

    @Override
    public void onRoleList(RoleListBean responseData) {
        // Role lists, like the other list results here, are not used by the three tabs; the
        // navigator receives them as they are.
        ChatChannelNavigator.onRoleList(this, responseData);
    }

    @Override
    public void onPushType(ChatPushTypeBean data) {
        ChatChannelNavigator.onPushType(this, data);
    }

    @Override
    public void onSearchFailed(String errorMsg) {
        ChatChannelNavigator.onSearchFailed(this, errorMsg);
    }

    @Override
    public void onChatJoined(String result) {
        ChatChannelNavigator.onChatJoined(this, result);
    }

    @Override
    public void onCategorySorted() {
        ChatChannelNavigator.onCategorySorted(this);
    }

    @Override
    public void onRoleCreated() {
        ChatChannelNavigator.onRoleCreated(this);
    }

    @Override
    public void onTopicDetail(TopicDetailBean bean) {
        ChatChannelNavigator.onTopicDetail(this, bean);
    }

    @Override
    public void onAnswerWayList(ChatAnswerWayListBean data) {
        ChatChannelNavigator.onAnswerWayList(this, data);
    }

    @Override
    public void onBlackList(ChatBlackListBean bean, int newState) {
        ChatChannelNavigator.onBlackList(this, bean, newState);
    }

    @Override
    public void onExitChat() {
        ChatChannelNavigator.onExitChat(this);
    }

    @Override
    public void onMuteInfo(ChatMuteBean data) {
        ChatChannelNavigator.onMuteInfo(this, data);
    }

    @Override
    public void onChannelMembers(ChatUserListBean bean, int op) {
        ChatChannelNavigator.onChannelMembers(this, bean, op);
    }

    @Override
    public void onAuditResult(int result) {
        ChatChannelNavigator.onAuditResult(this, result);
    }

    @Override
    public void onApplyHandled(int result) {
        ChatChannelNavigator.onApplyHandled(this, result);
    }

    @Override
    public void onChannelPushTypeList(ChannelPushTypeListBean responseData) {
        ChatChannelNavigator.onChannelPushTypeList(this, responseData);
    }

    @Override
    public void onUserRoleList(UserRoleListBean data) {
        ChatChannelNavigator.onUserRoleList(this, data);
    }

    @Override
    public void onTopicLiked() {
        ChatChannelNavigator.onTopicLiked(this);
    }

    @Override
    public void onMuteTimeList(ChatMuteTimeListBean data) {
        ChatChannelNavigator.onMuteTimeList(this, data);
    }

    @Override
    public void onRolePermissionList(RolePermissionEditListBean data) {
        // Permission lists likewise go to the navigator rather than to permissionFragment.
        ChatChannelNavigator.onRolePermissionList(this, data);
    }

    @Override
    public void onSettingSaved(int code) {
        // Only onSaveSucceed closes this screen directly; a saved-setting result follows the
        // navigator's shared handling instead.
        ChatChannelNavigator.onSettingSaved(this, code);
    }

    @Override
    public void onRoleSorted() {
        ChatChannelNavigator.onRoleSorted(this);
    }

    @Override
    public void onChannelPushType(ChatChannelPushTypeBean datum) {
        ChatChannelNavigator.onChannelPushType(this, datum);
    }

    @Override
    public void onDeleteTopic(int oldState, boolean isClick) {
        ChatChannelNavigator.onDeleteTopic(this, oldState, isClick);
    }

    @Override
    public void onTopicCreated() {
        ChatChannelNavigator.onTopicCreated(this);
    }

    @Override
    public void onTopicReplyPage(TopicReplyListBean bean, int step, int pre) {
        ChatChannelNavigator.onTopicReplyPage(this, bean, step, pre);
    }

    @Override
    public void onChatUserList(ChatUserListBean bean, int opKick) {
        // The opKick value passes through unchanged to the navigator, as each extra argument does
        // in these delegates.
        ChatChannelNavigator.onChatUserList(this, bean, opKick);
    }

    @Override
    public void onChooseRoleList(RoleChooseListBean data) {
        ChatChannelNavigator.onChooseRoleList(this, data);
    }

    @Override
    public void onChatManager(ChatManagerBean data) {
        ChatChannelNavigator.onChatManager(this, data);
    }

    @Override
    public void onChannelCreated() {
        ChatChannelNavigator.onChannelCreated(this);
    }

    @Override
    public void onJoinChat(int op) {
        ChatChannelNavigator.onJoinChat(this, op);
    }

    @Override
    public void onManagerSet() {
        ChatChannelNavigator.onManagerSet(this);
    }

    @Override
    public void onApplyList(ChatApplyListBean bean, int pos) {
        ChatChannelNavigator.onApplyList(this, bean, pos);
    }

    @Override
    public void onKickSucceed() {
        ChatChannelNavigator.onKickSucceed(this);
    }

    @Override
    public void onMuteSucceed() {
        // The last of the delegates; each one passes this activity as the first argument so the
        // navigator can act on this screen.
        ChatChannelNavigator.onMuteSucceed(this);
    }
}
