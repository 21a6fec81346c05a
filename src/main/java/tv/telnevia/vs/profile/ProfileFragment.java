/*
 * Renders the "mine" page: a header with avatar, nick, ID and VIP state, plus entry rows that open
 * other screens, unread dots, and a banner shown while no game account is bound. initialData
 * caches the session user and runs refreshContent. refreshContent asks ProfilePresenter for user
 * info and details, redraws the dots from SpUtils, and, unless the stored "key_unbind_visible"
 * flag is false, checks bindings over HTTP. Presenter replies come back through onUserLoaded,
 * onMessage, onBindPayNum and showMatchNum, and each of these redraws part of the page. EventBus
 * events redraw single parts, and onResume reloads once the first refresh has run.
 */
package tv.telnevia.vs.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.match.MatchNumBean;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.game.events.GameRecordActivity;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.order.InstructorOrderListActivity;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.setting.SettingActivity;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.shop.permit.PermitListActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.textview.NumberTextView;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ProfileFragment extends BaseFragment
        implements MatchContract.MatchView, ProfileContract.ProfileView {

    private SmartRefreshLayout refreshLayout;
    private View statusBar;                          // 状态栏
    private RoundedImageView avatarImage;            // 用户头像
    private TextView nickText;                       // 用户昵称
    private ImageView vipStateIcon;                  // VIP 状态图标
    private TextView idLeftText;                     // 用户 ID 左侧文字
    private NumberTextView idText;                   // 用户 ID
    private ConstraintLayout personLayout;           // 个人资料入口布局
    private ImageView editIcon;                      // 编辑图标
    private RelativeLayout unbindLayout;             // 未绑定提示布局
    private TextView vipDueDateText;                 // VIP 到期时间
    private TextView vipNavigateText;                // 导航文字
    private MarqueeView<String> vipMarquee;          // VIP 权益文字滚动
    private LinearLayout applyRecordLayout;          // 报名记录入口布局
    private LinearLayout gameRecordLayout;           // 赛事记录入口布局
    private LinearLayout ticketLayout;               // 钱包入口布局
    private LinearLayout bonusLayout;                // 赏金中心入口布局
    private RelativeLayout shopLayout;               // 小猴商城入口布局
    private TextView ticketDotText;                  // 票券小红点
    private RelativeLayout permitLayout;             // 我的牌证入口布局
    private TextView permitDotText;                  // 我的牌证小红点
    private RelativeLayout instructorOrderLayout;    // 我的执教权入口布局
    private View instructorOrderLine;                // 我的执教权线
    private TextView instructorOrderDotText;         // 我的执教权未读小圆点
    private RelativeLayout matchHelperLayout;        // 参赛助手入口布局
    private View matchHelperLine;                    // 参赛助手入口布局线
    private TextView waitMatchNumText;               // 待决赛事数量
    private RelativeLayout bindingLayout;            // 管理赛练账号入口布局
    private RelativeLayout recommendLayout;          // 推荐入口布局
    private RelativeLayout serviceLayout;            // 帮助中心入口布局
    private RelativeLayout settingLayout;            // 设置入口布局
    private NestedScrollView contentScroll;          // 内容滚动布局
    private TextView overmuchTopText;                // 绑定过多顶部文字
    private ImageView overmuchIcon;                  // 绑定过多图标
    private RelativeLayout distributionLayout;       // 我的分销入口布局
    private View distributionLine;                   // 我的分销入口布局线
    /**
     * VIP perk lines for the marquee, loaded once from the vip_marquee array and reused on every
     * refresh.
     */
    private ArrayList<String> marqueeItems;
    private ProfilePresenter profilePresenter;
    private MatchPresenterImpl matchPresenter;
    /**
     * Last user drawn or loaded. updateBadges draws nothing while it is null.
     */
    private MKUser user; // cache user
    /**
     * Set only after the first refreshContent, so onResume does not call loadUserInfo on a
     * presenter that has not been created yet.
     */
    private boolean initialized = false;


    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot; the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(tv.telnevia.vs.R.layout.fragment_profile, container, false);
    }

    @Override
    protected void initialView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        statusBar = rootView.findViewById(R.id.v_status);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        nickText = rootView.findViewById(R.id.tv_nick);
        vipStateIcon = rootView.findViewById(R.id.iv_vip_state);
        idLeftText = rootView.findViewById(R.id.tv_id_left);
        idText = rootView.findViewById(R.id.tv_id);
        personLayout = rootView.findViewById(R.id.cl_person);
        unbindLayout = rootView.findViewById(R.id.rl_unbind);
        vipDueDateText = rootView.findViewById(R.id.tv_vip_due_date);
        vipNavigateText = rootView.findViewById(R.id.tv_vip_navigate);
        applyRecordLayout = rootView.findViewById(R.id.ll_apply_record);
        gameRecordLayout = rootView.findViewById(R.id.ll_game_record);
        ticketDotText = rootView.findViewById(R.id.tv_dot_ticket);
        bonusLayout = rootView.findViewById(R.id.ll_bonus);
        ticketLayout = rootView.findViewById(R.id.ll_ticket);
        shopLayout = rootView.findViewById(R.id.rl_shop);
        instructorOrderDotText = rootView.findViewById(R.id.tv_dot_instructor_order);
        permitLayout = rootView.findViewById(R.id.rl_permit);
        permitDotText = rootView.findViewById(R.id.tv_dot_permit);
        instructorOrderLayout = rootView.findViewById(R.id.rl_instructor_order);
        matchHelperLayout = rootView.findViewById(R.id.rl_match_helper);
        matchHelperLine = rootView.findViewById(R.id.v_line_match_helper);
        waitMatchNumText = rootView.findViewById(R.id.tv_wait_match_num);
        bindingLayout = rootView.findViewById(R.id.rl_binding);
        recommendLayout = rootView.findViewById(R.id.rl_recommend);
        serviceLayout = rootView.findViewById(R.id.rl_service);
        settingLayout = rootView.findViewById(R.id.rl_setting);
        contentScroll = rootView.findViewById(R.id.nsv_content);
        instructorOrderLine = rootView.findViewById(R.id.v_line_instructor_order);
        overmuchTopText = rootView.findViewById(R.id.tv_bind_overmuch_top);
        overmuchIcon = rootView.findViewById(R.id.iv_overmuch);
        editIcon = rootView.findViewById(R.id.iv_edit);
        vipMarquee = rootView.findViewById(R.id.mv_vip);
        distributionLayout = rootView.findViewById(R.id.rl_distribution);
        distributionLine = rootView.findViewById(R.id.v_line_distribution);
        // 关闭自动切换和循环
        vipMarquee.stopFlipping();
        // Sizes the placeholder view to the real status bar height so the header starts below the
        // status bar.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected void initialData() {
        MKUser currentUser = UserSession.getUser();
        if (currentUser != null) {
            // A null session user leaves any earlier cached user in place.
            this.user = currentUser;
        }
        refreshContent();
        initialized = true;
    }

    private void refreshContent() {
        if (marqueeItems == null) {
            marqueeItems = new ArrayList<>();
        }

        // Fills the list only when empty, so repeated refreshes do not append the same lines
        // again.
        if (marqueeItems.isEmpty()) {
            String[] strings = mContext.getResources().getStringArray(R.array.vip_marquee);
            marqueeItems.addAll(Arrays.asList(strings));
        }

        // Both presenters are created once and reused by later refreshes and by onResume.
        if (profilePresenter == null) {
            profilePresenter = new ProfilePresenter(this);
        }

        if (matchPresenter == null) {
            matchPresenter = new MatchPresenterImpl(this);
        }

        // Requests both user info and user detail: the first answers through onUserLoaded, the
        // second through onMessage with "getUserDetail".
        profilePresenter.loadUserInfo();
        loadUserInfo();
        // Draws the dots from stored values at once, without waiting for the requests.
        updateBadges();
        // The flag defaults to true. Once a bound account has been seen it is stored as false, and
        // the check never runs again.
        boolean canShow = SpUtils.getBoolean("key_unbind_visible", true);
        if (canShow) {
            checkUnbindStatus();
        }
    }

    @Override
    protected void initialEvent() {
        // A pull-down redoes the same work as the first load. onRetry ends the refresh animation.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        // The static handlers need no fragment state and only log an event or start a screen.
        avatarImage.setOnClickListener(ProfileFragment::onAvatarClick);
        editIcon.setOnClickListener(this::onEditClick);
        unbindLayout.setOnClickListener(this::onUnbindClick);
        applyRecordLayout.setOnClickListener(ProfileFragment::onEnrollRecordClick);
        ticketLayout.setOnClickListener(this::onWalletClick);
        bonusLayout.setOnClickListener(this::onBonusClick);
        shopLayout.setOnClickListener(ProfileFragment::onMallClick);
        bindingLayout.setOnClickListener(this::onBindClick);
        recommendLayout.setOnClickListener(this::onRecommendClick);
        serviceLayout.setOnClickListener(this::onServiceClick);
        settingLayout.setOnClickListener(this::onSettingClick);
        vipNavigateText.setOnClickListener(this::onVipClick);
        gameRecordLayout.setOnClickListener(this::onGameRecordClick);
        permitLayout.setOnClickListener(ProfileFragment::onPermitClick);
        instructorOrderLayout.setOnClickListener(this::onInstructorOrderClick);
        matchHelperLayout.setOnClickListener(this::onMatchHelperClick);
        distributionLayout.setOnClickListener(this::onShareClick);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        refreshContent();
    }

    private static void onAvatarClick(View v) {
        Analytics.onEvent("Mine_Avatar_Click");
    }

    /**
     * 编辑资料
     */
    private void onEditClick(View v) {
        Analytics.onEvent("Mine_Edit_Info_Click");
        ProfileEditActivity.start(mActivity);
    }

    /**
     * 未绑定，添加账户
     */
    private void onUnbindClick(View v) {
        openAccountList();
    }

    /**
     * 报名记录
     *
     */
    private static void onEnrollRecordClick(View v) {
        Analytics.onEvent("Mine_Enroll_List_Click");
        EnrollRecordEntryListActivity.start();
    }

    /**
     * 钱包
     */
    private void onWalletClick(View v) {
        Analytics.onEvent("Mine_Wallet_Click");
        startActivity(new Intent(mActivity, TicketListActivity.class));
    }

    /**
     * 赏金榜
     */
    private void onBonusClick(View v) {
        Analytics.onEvent("Mine_Bonus_Click");
        Intent intent = new Intent(getActivity(), RewardHomeActivity.class);
        startActivity(intent);
    }

    /**
     * 小猴商城
     */
    private static void onMallClick(View v) {
        Analytics.onEvent("Mine_Mall_Click");
        ShopMallActivity.start();
    }

    /**
     * 管理账号绑定
     */
    private void onBindClick(View v) {
        Analytics.onEvent("Mine_Bind_Click");
        openAccountList();
    }

    /**
     * 推荐
     */
    private void onRecommendClick(View v) {
        MatchNavigator.getInstance().open(getContext());
    }

    /**
     * 客服
     */
    private void onServiceClick(View v) {
        // Opens the customer service link and then the help center page in the browser, both on
        // the same tap.
        DeepLinkRouter.openCustomerService(getContext());
        BrowserActivity.openUrl(getActivity(), AppConstants.HELP_CENTER_URL);
    }

    /**
     * 设置界面
     */
    private void onSettingClick(View v) {
        SettingActivity.open(mActivity);
    }

    /**
     * VIP 中心
     */
    private void onVipClick(View v) {
        Analytics.onEvent("Mine_VIP_Click");
        Intent intent = new Intent(getActivity(), VipDetailActivity.class);
        startActivity(intent);
    }

    private void onGameRecordClick(View v) {
        GameRecordActivity.start(mActivity);
    }

    /**
     * 我的牌证
     */
    private static void onPermitClick(View v) {
        PermitListActivity.launch();
    }

    /**
     * 我的执教权
     */
    private void onInstructorOrderClick(View v) {
        InstructorOrderListActivity.start(getActivity());
    }

    /**
     * 参赛助手
     */
    private void onMatchHelperClick(View v) {
        ThirdMatchHomeActivity.start(getActivity());
    }

    /**
     * 我的分销,跳转h5
     */
    private void onShareClick(View v) {
        // Reads the session user rather than the cached field. With no user or an empty share URL,
        // the tap does nothing.
        MKUser userX = UserSession.getUser();
        if (userX != null && !TextUtils.isEmpty(userX.getShareUrl())) {
            BrowserActivity.openUrl(mActivity, userX.getShareUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first refresh, onResume only calls super. After it, each return to the page
        // reloads user info and repeats the unbind check while the flag allows it.
        if (initialized) {
            // 更新数据
            profilePresenter.loadUserInfo();
            boolean canShow = SpUtils.getBoolean("key_unbind_visible", true);
            if (canShow) {
                checkUnbindStatus();
            }
        }
    }

    private void loadUserInfo() {
        if (profilePresenter == null) {
            profilePresenter = new ProfilePresenter(this);
        }
        profilePresenter.loadDetail();
    }

    /**
     * Shows or hides the "too many bindings" icon and top text together, based on the session's
     * UserData.
     */
    private void updateOvermuch() {
        UserData userData = UserSession.getUserData();
        if (userData.isAccountOvermuch()) {
            overmuchIcon.setVisibility(View.VISIBLE);
            overmuchTopText.setVisibility(View.VISIBLE);
        } else {
            overmuchIcon.setVisibility(View.GONE);
            overmuchTopText.setVisibility(View.GONE);
        }
    }

    private void checkUnbindStatus() {
        // Lists the game accounts. The banner is hidden as soon as one item reports isAccountBind;
        // an empty or null list counts as unbound and shows the banner.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.gameInfoAll).build().execute(new HttpCallback<ResultData<ResultListData<BindInfo>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<BindInfo>> result, String message, int code) {
                // Any code other than 0 leaves the banner and the flag unchanged, as does onFail.
                if (result.getCode() != 0) {
                    return;
                }
                boolean isBind = false;
                ResultListData<BindInfo> listData = result.getData();
                if (listData != null) {
                    List<BindInfo> list = listData.getList();
                    if (ObjectUtils.isNotEmpty(list)) {
                        for (BindInfo item : list) {
                            if (item.isAccountBind()) {
                                isBind = true;
                                break;
                            }
                        }
                    }
                }

                if (isBind) {
                    // Stores the flag only for the bound case, so an unbound user is checked again
                    // on each refresh and resume.
                    SpUtils.putBoolean("key_unbind_visible", false);
                    unbindLayout.setVisibility(View.GONE);
                } else {
                    unbindLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void openAccountList() {
        Intent intent = new Intent(getActivity(), AccountListActivity.class);
        startActivity(intent);
    }

    /**
     * 接收 EventBus 消息
     *
     * @param msg EventBusMsg
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // When the fragment cannot update its views, the event is dropped before the base class
        // sees it.
        if (isUnavailable()) return;
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            /*
             * 滚动至顶并刷新
             */
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                contentScroll.scrollTo(0, 0);
                // After a login the page jumps back to the top and reloads everything for the new
                // user.
                refreshContent();
                break;

            /*
             * 昵称变更
             */
            case EventBusKey.EVENT_BUS_EDIT_NICK_SUCCESS:
                // The event data must be a String holding the new nick; the same holds for the
                // avatar URL below.
                String nickName = (String) msg.getData();
                nickText.setText(nickName);
                break;

            /*
             * 头像变更
             */
            case EventBusKey.EVENT_BUS_EDIT_AVATAR_SUCCESS:
                // 头像地址变更
                String realUrl = (String) msg.getData();
                // ic_avatar is both the placeholder and the error image, so a bad URL leaves the
                // default avatar.
                ImageLoader2.load(getContext(), realUrl,
                        R.drawable.ic_avatar, R.drawable.ic_avatar, avatarImage);
                break;

            // Both EVENTBUS_VIP_PAID_SUCCEED and EVENTBUS_AUTHENTICATE_SUCCEED re-render from the session user. showUser ignores a null user.
            case EventBusKey.EVENTBUS_VIP_PAID_SUCCEED:
                showUser(UserSession.getUser());
                break;

            case EventBusKey.EVENTBUS_AUTHENTICATE_SUCCEED:
                showUser(UserSession.getUser());
                break;

            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                // Only hides the banner; the stored flag stays true, so the next refresh checks
                // the server again.
                unbindLayout.setVisibility(View.GONE);
                break;

            case EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE:
                updateOvermuch();
                break;

            // The Alipay change uses the same handler, because both only affect the overmuch
            // indicator.
            case EventBusKey.EVENTBUS_ALIPAY_BIND_STATE_CHANGE:
                updateOvermuch();
                break;

            case EventBusKey.EVENTBUS_DOT_SHOW_HOME:
                updateBadges();
                break;

            case EventBusKey.EVENTBUS_DOT_HIDE_HOME:
                // The stored ticket count is left as is, so the next EVENTBUS_DOT_SHOW_HOME event or refresh can show
                // the dot again.
                ticketDotText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Redraws three dots from values other screens stored in SpUtils. The user check skips it all
     * before any user is known.
     */
    private void updateBadges() {
        if (user == null) {
            return;
        }
        Gson gson = new Gson();

        // 1、票券未读
        String localTicket = SpUtils.getString("key_ticket_local");
        // A missing ticket entry counts as 0, so setUnreadCount is passed 0 and no stale count
        // from before is kept.
        int count = 0;
        if (!TextUtils.isEmpty(localTicket)) {
            TicketUserBean ticketBean = gson.fromJson(localTicket, TicketUserBean.class);
            if (ticketBean != null) {
                count = ticketBean.getCount();
            }
        }
        ViewUtils.setUnreadCount(ticketDotText, count);

        // 2、我的执教权(未读)
        int coachOrderCount = SpUtils.getInt("key_coach_order_local", 0);
        ViewUtils.setUnreadCount(instructorOrderDotText, coachOrderCount);

        // 3、牌证(未领取)
        String unClaimedJson = SpUtils.getString("KEY_PERMIT_UNCLAIMED");
        // Unlike the ticket dot, a missing or empty permit entry leaves the permit dot as it was.
        if (!TextUtils.isEmpty(unClaimedJson)) {
            PermitUnclaimedBean bean = gson.fromJson(unClaimedJson, PermitUnclaimedBean.class);
            if (bean != null) {
                int total = bean.getTotalRed();
                ViewUtils.setUnreadCount(permitDotText, total);
            }
        }
    }

    /**
     * Saves the fresh user to the session and to the IM context before drawing, so later session
     * reads see the same data.
     */
    @Override
    public void onUserLoaded(MKUser user) {
        this.user = user;
        UserSession.saveUser(user);
        RongIMContext.getInstance().setCurrentUserInfo(this.user);
        showUser(this.user);
    }

    @Override
    public void onBindPayNum(UserBindPayNumBean data) {
        // Cached payment-account counts count as 0 when none are stored, so the first response
        // with any bound account posts EVENTBUS_WECHAT_BIND_STATE_CHANGE.
        UserData resultData = UserSession.getUserData();

        // Example: cached WeChat count 1 and a reply with 2 differ, so an event is posted; cached
        // 0 and a reply with 0 post nothing.
        int localWechatNum  = 0;
        int localAlipayNum  = 0;

        // 取出缓存对比
        if (resultData.getUserBindPayNumBean() != null) {
            localWechatNum  = resultData.getUserBindPayNumBean().getWechatBindNum();
            localAlipayNum  = resultData.getUserBindPayNumBean().getAlipayBindNum();
        }

        // 更新绑定的支付账户数量
        resultData.setUserBindPayNumBean(data);

        // 以返回的为准，更新本地数据
        UserSession.saveUserData(resultData);

        // 微信绑定的账户是否变更
        if (localWechatNum != data.getWechatBindNum()) EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE));
        // If both counts changed, EVENTBUS_WECHAT_BIND_STATE_CHANGE is posted twice.
        if (localAlipayNum != data.getAlipayBindNum()) EventBus.getDefault().post(new EventBusKey.EventBusMsg<Object>(EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE));

        // The session is updated even when the views are gone; only the drawing below is skipped.
        if (isUnavailable()) return;

        // userData变更，通知更新界面
        if (resultData.isAccountOvermuch()) {
            overmuchIcon.setVisibility(View.VISIBLE);
            overmuchTopText.setVisibility(View.VISIBLE);
        } else {
            overmuchIcon.setVisibility(View.GONE);
            overmuchTopText.setVisibility(View.GONE);
        }
    }

    /**
     * All view work is guarded here, so callers can pass the session user as it is.
     */
    private void showUser(MKUser currentUser) {
        if (isUnavailable()) return;
        if (currentUser == null) return;

        user = currentUser;
        // 头像
        ImageLoader2.load(getContext(), currentUser.getPhotoUrl(),
                R.drawable.ic_avatar, R.drawable.ic_avatar, avatarImage);

        // 昵称
        nickText.setText(currentUser.getNick());

        // Concatenating with "" turns the numeric uid into text for setText.
        idText.setText("" + currentUser.getUid());

        // 关闭自动切换和循环
        vipMarquee.stopFlipping();

        if (currentUser.isVip()) {
            // 是VIP
            vipStateIcon.setImageResource(R.drawable.ic_vip_logo);
            vipNavigateText.setText(getResources().getString(R.string.my_welfare));
            vipDueDateText.setVisibility(View.VISIBLE);
            vipMarquee.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentUser.getVipStatusBean().getExpireTime())) {
                String validDate = DateUtils.formatDotDate(
                        Long.parseLong(currentUser.getVipStatusBean().getExpireTime()) * 1000);
                if (!TextUtils.isEmpty(validDate)) {
                    // An empty formatted date clears the text instead of showing the suffix alone.
                    String dueDate = validDate + getResources().getString(R.string.expire);
                    vipDueDateText.setText(dueDate);
                } else {
                    vipDueDateText.setText("");
                }

            } else {
                vipDueDateText.setText("");
            }
        } else {
            // 不是VIP
            vipStateIcon.setImageResource(R.drawable.ic_vip_disable_logo);
            vipNavigateText.setText(getResources().getString(R.string.open_vip_now));
            vipDueDateText.setVisibility(View.GONE);
            vipMarquee.setVisibility(View.VISIBLE);
            if (marqueeItems != null && marqueeItems.size() > 0) {
                // Starts the marquee only when there are lines to show, so an empty list leaves it
                // static.
                vipMarquee.startWithList(marqueeItems);
            }
        }

        // 执教权
        if (currentUser.getIsCoach() == 0) {
            instructorOrderLayout.setVisibility(View.GONE);
            instructorOrderLine.setVisibility(View.GONE);
        } else {
            instructorOrderLayout.setVisibility(View.VISIBLE);
            instructorOrderLine.setVisibility(View.VISIBLE);
        }

        if (currentUser.isInWhiteList()) {
            matchHelperLayout.setVisibility(View.VISIBLE);
            matchHelperLine.setVisibility(View.VISIBLE);
            // Users on the list get the pending match count, which arrives later through
            // showMatchNum.
            matchPresenter.loadMatchNum(1);
        } else {
            waitMatchNumText.setVisibility(View.GONE);
            matchHelperLayout.setVisibility(View.GONE);
            matchHelperLine.setVisibility(View.GONE);
            waitMatchNumText.setVisibility(View.GONE);
        }
        if (currentUser.isAgent()) {
            distributionLayout.setVisibility(View.VISIBLE);
            distributionLine.setVisibility(View.VISIBLE);
        } else {
            distributionLayout.setVisibility(View.GONE);
            distributionLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMatchNum(MatchNumBean numBean) {
        if (isUnavailable()) return;
        // A count of 0 hides the label. Otherwise the number sits between two strings, e.g. 3
        // gives event_waiting + "3" + unit_scene.
        int num = numBean.getNum();
        if (num == 0) {
            waitMatchNumText.setVisibility(View.GONE);
        } else {
            waitMatchNumText.setVisibility(View.VISIBLE);
            String content = getString(R.string.event_waiting) + num + getString(R.string.unit_scene);
            waitMatchNumText.setText(content);
        }
    }


    @Override
    public void onMessage(String from, String msg) {
        if (isUnavailable()) return;
        // Only "getUserDetail" is handled; every other source is ignored.
        switch (from) {
            case "getUserDetail":
                MKUser currentUser = UserSession.getUser();
                // Copies the session user even when it is null, which also stops updateBadges
                // until a user is loaded again.
                this.user = currentUser;
                if (currentUser != null) {
                    showUser(currentUser);
                }
                break;
        }
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) return;
        // Ends the pull-to-refresh animation when a request reports back.
        refreshLayout.finishRefresh(); // 取消加载
    }

    @Override
    public void onResponse(Call call) {
        // Hands the request's Call to the base fragment's list of calls.
        addCallToList(call);
    }
}
