/*
 * Shows one match collection: a header with title, icon, background, tags and a bubble that links
 * to a third-party page, a prize panel, and a three-tab pager of match lists (single, double team,
 * four team). Once the fragment is visible and its views exist, initPagers builds the pages and
 * tabs and asks PeacePresenter for the room mode. showRoomMode marks every page pending, picks the
 * starting tab and has that page load. bindMatchList caches prize groups per screen mode, and the
 * page-change callback swaps the cached lists into the two reward adapters. rankEnabled decides
 * whether the reward panel shows a ranking animation or an expandable list of extra rewards, and
 * dataLoaded holds back the empty-state view until the room mode has been answered.
 */
package tv.telnevia.vs.match.peace;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.ChannelManager;
import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.match.peace.mvp.PeaceContract;
import tv.telnevia.vs.match.peace.mvp.PeacePresenter;
import tv.telnevia.vs.match.peace.adapter.PeaceMatchRewardAdapter;
import tv.telnevia.vs.match.peace.adapter.PeaceMatchRewardTopAdapter;
import tv.telnevia.vs.match.peace.adapter.PeaceMatchTagAdapter;
import tv.telnevia.vs.profile.view.ExpandableLayout;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyViewPeaceMatchList;

/**
 * Acts as the view for PeaceContract.View2: the presenter reports back through showRoomMode,
 * showMessage and onRequestFailed.
 */
public class PeaceMatchFragment extends BaseFragment implements PeaceContract.View2 {

    private View statusBarView;
    private ConstraintLayout contentLayout;
    private ImageView bgTopImage;
    private ImageView backButton;
    private ImageView changeServerIcon;
    private BlurView blurView;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private LinearLayout hideLayout;
    private ImageView hideIcon;
    private ConstraintLayout rewardLayout;
    private TextView rewardText;
    private ImageView arrowExpand;
    private RecyclerView rewardRecycler;
    /**
     * Whether the extra-reward list is open. It only matters when rankEnabled is false and
     * rewardAdapter has items; the empty-list and collapse paths reset it to false.
     */
    private boolean rewardExpanded = false;
    private ImageView rewardShadow;
    private RecyclerView tagRecycler;
    private View bubbleLayout;
    private ConstraintLayout guideLayout;
    private LottieAnimationView lottieView;
    private CircleImageView eventAvatar;
    private ExpandableLayout expandableLayout;
    private TextView eventNoticeText;
    private TextView serverText;
    private TextView titleText;
    private ImageView iconImage;
    private RecyclerView rewardTopRecycler;
    private EmptyViewPeaceMatchList emptyTopReward;
    private ImageView videoIcon;

    private PeaceMatchTagAdapter tagAdapter;
    private PeaceMatchRewardTopAdapter rewardTopAdapter;
    private PeaceMatchRewardAdapter rewardAdapter;

    /**
     * Passed to the presenter and to each list page; restored from the saved-state bundle in
     * onCreateView.
     */
    private long matchId;
    /**
     * 1 or 2 picks the switch-server icon and the server label, and is also handed to each list
     * page as its sort value.
     */
    private int loginType = 1;
    /**
     * Screen mode of the selected tab: tab 0 is 1, tab 1 is 4, tab 2 is 3. The default of 1
     * matches tab 0.
     */
    private int screenMode = 1;
    /**
     * Current state of the enroll-only filter, flipped by each tap on hideLayout after the pages
     * receive the new value.
     */
    private boolean enrollOnly = false;
    private boolean rankEnabled = false;
    /**
     * Zero means no ranking season, so a tap on the ranking animation shows a toast instead of
     * opening the rank screen.
     */
    private int seasonId;
    private String thirdLink;
    /**
     * Makes initPagers run once, whether it is reached from initViews or from setUserVisibleHint.
     */
    private boolean initialized = false;
    /**
     * Set when the room-mode request succeeds or fails. Before that, refreshEmptyView does
     * nothing, so the empty view is not shown for a panel that has not loaded yet.
     */
    private boolean dataLoaded = false;
    private FragmentStateAdapter pagerAdapter;
    /**
     * First prize group of each mode, shown in rewardTopAdapter.
     */
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> singlePrizes;
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> doublePrizes;
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> fourPrizes;
    /**
     * All later prize groups of each mode flattened into one list for the expandable
     * rewardAdapter. They are only filled while ranking is disabled.
     */
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> singleRewardList;
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> doubleRewardList;
    private ArrayList<PeaceMatchListBean.PrizeSingleBean> fourRewardList;
    private PeacePresenter presenter;
    /**
     * The same three instances are held in listFragments, whose order fixes the tab order.
     */
    private PeaceMatchListFragment singleFragment;
    private PeaceMatchListFragment teamDoubleFragment;
    private PeaceMatchListFragment teamFourFragment;
    private ArrayList<PeaceMatchListFragment> listFragments;
    /**
     * True while the server-switch guide is shown; a switch click then saves the preference that
     * hides it on later runs of updateServerGuide.
     */
    private boolean showServerGuide = false;
    private String videoUrl = "";
    private String videoTitle = "";

    /**
     * The values go in through setters rather than fragment arguments; onSaveInstanceState keeps
     * them so that a recreated fragment reads them back in onCreateView.
     */
    public static PeaceMatchFragment newInstance(long matchId, int loginType) {
        PeaceMatchFragment fragment = new PeaceMatchFragment();
        fragment.setMatchId(matchId);
        fragment.setLoginType(loginType);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each key falls back to the current field, so a bundle missing a key leaves the value set
        // by newInstance.
        if (bundle != null) {
            matchId = bundle.getLong("matchId", matchId);
            loginType = bundle.getInt("loginType", loginType);
        }
        View root = layoutInflater.inflate(R.layout.fragment_match_peace, viewGroup, false);
        initViews(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("matchId", matchId);
        outState.putInt("loginType", loginType);
    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        statusBarView = view.findViewById(R.id.status_bar);
        bgTopImage = view.findViewById(R.id.bg_top);
        backButton = view.findViewById(R.id.iv_back);
        changeServerIcon = view.findViewById(R.id.iv_change_server);
        blurView = view.findViewById(R.id.blur_view);
        viewPager = view.findViewById(R.id.vp_content);
        magicIndicator = view.findViewById(R.id.indicator);
        hideLayout = view.findViewById(R.id.ll_hide);
        hideIcon = view.findViewById(R.id.iv_hide);
        rewardText = view.findViewById(R.id.tv_reward);
        rewardLayout = view.findViewById(R.id.cl_reward);
        rewardRecycler = view.findViewById(R.id.rv_reward);
        arrowExpand = view.findViewById(R.id.iv_arrow_expand);
        rewardShadow = view.findViewById(R.id.iv_reward_shadow);
        lottieView = view.findViewById(R.id.lav);
        tagRecycler = view.findViewById(R.id.rv_tag);
        bubbleLayout = view.findViewById(R.id.lyt_bubble);
        eventAvatar = bubbleLayout.findViewById(R.id.iv_event_notice);
        expandableLayout = bubbleLayout.findViewById(R.id.expandable_layout);
        eventNoticeText = bubbleLayout.findViewById(R.id.tv_event_notice);
        serverText = view.findViewById(R.id.tv_server);
        titleText = view.findViewById(R.id.tv_title);
        iconImage = view.findViewById(R.id.iv_icon);
        rewardTopRecycler = view.findViewById(R.id.rv_reward_top);
        emptyTopReward = view.findViewById(R.id.empty_top_reward);
        guideLayout = view.findViewById(R.id.cl_guide);
        videoIcon = view.findViewById(R.id.iv_video);

        // Sizes the spacer view to the status bar height so the content starts below it.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mActivity);
        // Blur setup is posted to run after layout; see blurBackground.
        blurBackground(contentLayout);
        // loginType 2 loads the QQ toggle icon and any other value loads the WeChat one.
        if (loginType == 2) {
            Glide.with(mActivity).load(R.drawable.ic_toggle_match_qq).into(changeServerIcon);
        } else {
            Glide.with(mActivity).load(R.drawable.ic_toggle_match_wechat).into(changeServerIcon);
        }

        LinearLayoutManager rewardLayoutManager = new LinearLayoutManager(mActivity);
        rewardRecycler.setLayoutManager(rewardLayoutManager);
        rewardAdapter = new PeaceMatchRewardAdapter();
        rewardRecycler.setAdapter(rewardAdapter);

        // Tags are laid out in one row that never scrolls sideways.
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        tagLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagRecycler.setLayoutManager(tagLayoutManager);
        tagRecycler.addItemDecoration(new CustomLinearDecoration(mActivity, RecyclerView.HORIZONTAL, 8,
                0));
        tagAdapter = new PeaceMatchTagAdapter();
        tagRecycler.setAdapter(tagAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rewardTopRecycler.setLayoutManager(layoutManager);
        rewardTopAdapter = new PeaceMatchRewardTopAdapter();
        rewardTopRecycler.setAdapter(rewardTopAdapter);

        // If the fragment is already visible when its views are made, pages are built now;
        // otherwise setUserVisibleHint builds them when it becomes visible.
        if (getUserVisibleHint() && !initialized) {
            initialized = true;
            initPagers();
            updateServerGuide();
        }

        // The composition is loaded synchronously from assets. If the load yields no value, no
        // composition is set and the view shows nothing, but it stays clickable.
        lottieView.setImageAssetsFolder("match/peace/match_list_rank");
        LottieResult<LottieComposition> task = LottieCompositionFactory.fromAssetSync(mContext, "match/peace/peace_match_list_rank.json");
        if (null != task && null != task.getValue()) {
            lottieView.setComposition(task.getValue());
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.playAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewPager is null when the visibility hint arrives before onCreateView; initViews
        // handles that case later.
        if (isVisibleToUser && !initialized && viewPager != null) {
            initialized = true;
            initPagers();
            updateServerGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty first channel from ChannelManager hides the status-bar spacer; otherwise a
        // hidden spacer is shown again.
        if (!TextUtils.isEmpty(ChannelManager.getInstance().getFirstChannel())) {
            statusBarView.setVisibility(View.GONE);
        } else {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initialData() {
        // loginType 1 shows the QQ label in blue and any other value shows the WeChat label in
        // green.
        if (loginType == 1) {
            serverText.setText(getString(R.string.qq_login));
            serverText.setTextColor(getResources().getColor(R.color.color_40a2ff));
            serverText.setBackgroundResource(R.drawable.shape_ring_40a2ff_05dp);
        } else {
            serverText.setText(getString(R.string.wechat_login));
            serverText.setTextColor(getResources().getColor(R.color.normal_greed));
            serverText.setBackgroundResource(R.drawable.shape_ring_00c78a_05dp);
        }

        // The six prize lists start empty, so the adapters receive empty lists rather than null
        // until bindMatchList replaces them.
        singlePrizes = new ArrayList<>();
        doublePrizes = new ArrayList<>();
        fourPrizes = new ArrayList<>();
        singleRewardList = new ArrayList<>();
        doubleRewardList = new ArrayList<>();
        fourRewardList = new ArrayList<>();
    }

    private void updateServerGuide() {
        // The guide stays visible until the switch-server button has been clicked once, as
        // recorded in SpUtils.
        if (SpUtils.getBoolean("key_peace_match_list_server_clicked", false)) {
            guideLayout.setVisibility(View.GONE);
            showServerGuide = false;
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            showServerGuide = true;
        }
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(this::onBackClick);
        changeServerIcon.setOnClickListener(this::onChangeServerClick);
        hideLayout.setOnClickListener(this::onEnrollOnlyClick);
        arrowExpand.setOnClickListener(this::onRewardExpandClick);
        lottieView.setOnClickListener(this::onRankClick);
        bubbleLayout.setOnClickListener(this::onBubbleClick);
        videoIcon.setOnClickListener(this::onVideoClick);
    }

    private void onBackClick(View view) {
        mActivity.finish();
    }

    private void onChangeServerClick(View view) {
        // Taps that arrive too soon after the last one are dropped.
        if (ApplicationUtils.isFastClick()) {
            return;
        }
        if (loginType == 1) {
            Analytics.onEvent("Match_List_SwitchtoWX");
        } else {
            Analytics.onEvent("Match_List_SwitchtoQQ");
        }

        // The preference is written only while the guide is showing. The overlay itself is not
        // hidden here; updateServerGuide reads the flag on its next run.
        if (showServerGuide) {
            SpUtils.putBoolean("key_peace_match_list_server_clicked", true);
        }
        // The switch is delegated to the host's nextPage; any other host ignores the tap.
        if (mActivity instanceof PeaceMatchActivity) {
            ((PeaceMatchActivity) mActivity).nextPage();
        }
    }

    private void onEnrollOnlyClick(View view) {
        // Each page gets the new state before the flag flips. When enrollOnly was false, the pages
        // get true, and the toast and check icon say disabled matches are now hidden. This needs
        // initPagers to have run, since the three pages are created there.
        singleFragment.setFiltered(!enrollOnly);
        teamDoubleFragment.setFiltered(!enrollOnly);
        teamFourFragment.setFiltered(!enrollOnly);
        if (enrollOnly) {
            Analytics.onEvent("Match_List_Enrollonly_Inverse");
            ToastUtil.showToast(getString(R.string.has_show_all_match));
            Glide.with(mActivity).load(R.drawable.ic_oval_match).into(hideIcon);
        } else {
            Analytics.onEvent("Match_List_Enrollonly_Click");
            ToastUtil.showToast(getString(R.string.has_hide_disable_match));
            Glide.with(mActivity).load(R.drawable.ic_correct_match).into(hideIcon);
        }
        enrollOnly = !enrollOnly;
    }

    private void onRewardExpandClick(View view) {
        toggleRewardList();
    }

    private void onRankClick(View view) {
        Analytics.onEvent("Match_List_Ranking_Click");
        // seasonId stays 0 until bindMatchList sets it from the data.
        if (seasonId == 0) {
            ToastUtil.showToast(getString(R.string.rank_not_configuration));
        } else {
            PeaceMatchRankActivity.start(mActivity, seasonId, screenMode);
        }
    }

    private void onBubbleClick(View view) {
        Analytics.onEvent("Match_List_Bubble_Click");
        // The first tap expands the bubble. A tap while it is expanded opens thirdLink in the
        // in-app browser if there is one.
        if (!expandableLayout.isExpanded()) {
            expandableLayout.expand(true);
        } else {
            if (!TextUtils.isEmpty(thirdLink)) {
                BrowserActivity.openUrl(getActivity(), thirdLink);
            }
        }
    }

    private void onVideoClick(View view) {
        // videoUrl stays the empty string until bindMatchList sees a URL.
        if (AppUtils.isRapidClick()) {
            return;
        }
        VideoPlayerActivity.start(mActivity, videoUrl, "", videoTitle);
    }

    /**
     * The screenMode argument names the mode this data belongs to, which may differ from
     * this.screenMode, the visible tab. Prize lists are cached per mode, and the adapters change
     * only when the two match. For example, while tab 1 (mode 4) is shown, bindMatchList(bean, 1)
     * stores the single prizes but leaves the adapters on the double-team data.
     */
    public void bindMatchList(PeaceMatchListBean peaceMatchListBean, int screenMode) {
        if (isUnavailable() || null == peaceMatchListBean) {
            return;
        }
        //有点播链接时显示点播icon，点击跳转回放点播界面
        if (TextUtils.isEmpty(peaceMatchListBean.getVideoUrl())) {
            videoIcon.setVisibility(View.GONE);
        } else {
            // Only a non-empty URL replaces videoUrl; an empty one just hides the icon.
            videoIcon.setVisibility(View.VISIBLE);
            videoUrl = peaceMatchListBean.getVideoUrl();
        }

        // An empty collection name keeps the previous video title.
        if (!TextUtils.isEmpty(peaceMatchListBean.getCollectionName())) {
            videoTitle = peaceMatchListBean.getCollectionName();
        }

        Glide.with(mActivity).load(peaceMatchListBean.getBgImg()).into(bgTopImage);
        setThirdLink(peaceMatchListBean.getThirdLink(), peaceMatchListBean.getThirdIcon(), peaceMatchListBean.getThirdSlogan());
        seasonId = peaceMatchListBean.getSeasonId();
        // Only the value 1 enables ranking; any other value disables it.
        if (peaceMatchListBean.getRankEnable() == 1) {
            rankEnabled = true;
        } else {
            rankEnabled = false;
        }
        titleText.setText(peaceMatchListBean.getCollectionName());
        Glide.with(mActivity).load(peaceMatchListBean.getIconImg()).into(iconImage);

        tagAdapter.setNewData(peaceMatchListBean.getTags());

        ArrayList<PeaceMatchListBean.PrizeSingleBean> topRewardList = null;
        ArrayList<ArrayList<PeaceMatchListBean.PrizeSingleBean>> rewardCollectionList = null;
        ArrayList<ArrayList<PeaceMatchListBean.PrizeSingleBean>> prizeSingle = peaceMatchListBean.getPrizeSingle();
        ArrayList<ArrayList<PeaceMatchListBean.PrizeSingleBean>> prizeTeamDouble = peaceMatchListBean.getPrizeTeamDouble();
        ArrayList<ArrayList<PeaceMatchListBean.PrizeSingleBean>> prizeTeamFour = peaceMatchListBean.getPrizeTeamFour();

        // The first group of every mode is stored whatever the screenMode argument is. A null or
        // empty server list keeps the earlier value.
        if (null != prizeSingle && prizeSingle.size() > 0) {
            singlePrizes = prizeSingle.get(0);
        }
        if (null != prizeTeamDouble && prizeTeamDouble.size() > 0) {
            doublePrizes = prizeTeamDouble.get(0);
        }
        if (null != prizeTeamFour && prizeTeamFour.size() > 0) {
            fourPrizes = prizeTeamFour.get(0);
        }
        // The argument picks the first group and the full group list for this mode. A mode other
        // than 1, 4 or 3 leaves both null.
        if (screenMode == 1) {
            topRewardList = singlePrizes;
            rewardCollectionList = prizeSingle;
        } else if (screenMode == 4) {
            topRewardList = doublePrizes;
            rewardCollectionList = prizeTeamDouble;
        } else if (screenMode == 3) {
            topRewardList = fourPrizes;
            rewardCollectionList = prizeTeamFour;
        }

        //其他奖励
        ArrayList<PeaceMatchListBean.PrizeSingleBean> otherRewardList = new ArrayList<>();
        // Extra rewards are every group after the first, merged. For example, groups
        // [[A,B],[C],[D,E]] with ranking off give the top list [A,B] and the extras [C,D,E]. With
        // one group, or with ranking on, the extras stay empty and the cached per-mode list is
        // left as it was.
        if (null != rewardCollectionList && rewardCollectionList.size() > 1
                && !rankEnabled) {
            for (int i = 0; i < rewardCollectionList.size(); i++) {
                if (i > 0) {
                    otherRewardList.addAll(rewardCollectionList.get(i));
                }
            }
            if (screenMode == 1) {
                singleRewardList = otherRewardList;
            } else if (screenMode == 4) {
                doubleRewardList = otherRewardList;
            } else if (screenMode == 3) {
                fourRewardList = otherRewardList;
            }
        }
        // The adapters are only refreshed for the tab the user is looking at; other modes are
        // applied on the next page selection.
        if (screenMode == this.screenMode) {
            rewardTopAdapter.setNewData(topRewardList);
            rewardAdapter.setNewData(otherRewardList);
        }
        // Runs even when the adapters were not touched, so a change in rankEnabled always restyles
        // the panel.
        refreshRewardView();
    }

    private void setThirdLink(String thirdLink, String thirdIcon, String thirdSlogan) {
        // The link is saved even when empty, which makes the second bubble tap do nothing.
        this.thirdLink = thirdLink;
        if (!TextUtils.isEmpty(thirdLink)) {
            // Each non-empty link expands the notice again and refreshes the avatar, falling back
            // to ic_avatar, and the slogan.
            expandableLayout.expand(false);
            bubbleLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(getActivity(), thirdIcon, R.drawable.ic_avatar, R.drawable.ic_avatar, eventAvatar);
            eventNoticeText.setText(thirdSlogan);
        } else {
            bubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host collapse the bubble; it does nothing when the bubble is already collapsed.
     */
    public void collapseBubble() {
        if (expandableLayout.isExpanded()) {
            expandableLayout.collapse(true);
        }
    }

    /**
     * With ranking on, the panel shows the looping ranking animation and the total-score label,
     * and the arrow and extra list are hidden. With ranking off, the arrow and list follow
     * rewardExpanded, and an empty extra list forces the collapsed state. Every path ends in
     * refreshEmptyView.
     */
    private void refreshRewardView() {
        if (rankEnabled) {
            rewardLayout.setBackgroundResource(R.drawable.bg_peace_match_list);
            lottieView.setVisibility(View.VISIBLE);
            rewardText.setText(getString(R.string.total_reward_score));
            rewardText.setTextColor(getResources().getColor(R.color.color_C2C1FF));
            arrowExpand.setVisibility(View.GONE);
            rewardRecycler.setVisibility(View.GONE);
        } else {
            rewardLayout.setBackgroundResource(R.drawable.shape_corner_25263d_4dp);
            lottieView.setVisibility(View.GONE);
            rewardText.setText(getString(R.string.total_reward_per_match));
            rewardText.setTextColor(getResources().getColor(R.color.color_9191b0));
            if (rewardAdapter.getData().size() == 0) {
                arrowExpand.setVisibility(View.GONE);
                rewardShadow.setVisibility(View.GONE);
                rewardExpanded = false;
                refreshEmptyView();
                return;
            } else {
                arrowExpand.setVisibility(View.VISIBLE);
                if (rewardExpanded) {
                    rewardRecycler.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(R.drawable.ic_arrow_up_grey).into(arrowExpand);
                    rewardShadow.setVisibility(View.GONE);
                } else {
                    rewardRecycler.setVisibility(View.GONE);
                    Glide.with(mActivity).load(R.drawable.ic_arrow_down_grey).into(arrowExpand);
                    rewardShadow.setVisibility(View.VISIBLE);
                }
            }
        }
        refreshEmptyView();
    }

    /**
     * Does nothing until dataLoaded. After that, an empty top-prize list swaps the reward label
     * for the empty view, tinted blue when ranking is on and gray when it is off.
     */
    private void refreshEmptyView() {
        if (!dataLoaded) {
            return;
        }
        if (rewardTopAdapter.getData().size() == 0) {
            rewardText.setVisibility(View.GONE);
            emptyTopReward.setVisibility(View.VISIBLE);
        } else {
            rewardText.setVisibility(View.VISIBLE);
            emptyTopReward.setVisibility(View.GONE);
        }
        if (rankEnabled) {
            emptyTopReward.setImage(R.drawable.ic_empty_peace_match_list_blue);
            emptyTopReward.setTvColor(R.color.color_9a99ff);
        } else {
            emptyTopReward.setImage(R.drawable.ic_empty_peace_match_list_gray);
            emptyTopReward.setTvColor(R.color.color_666684);
        }
    }

    /**
     * Views are set to the opposite of the current rewardExpanded and the flag flips last. With
     * ranking on nothing happens, and an empty extra list hides the arrow and resets the flag
     * instead of opening.
     */
    private void toggleRewardList() {
        if (rankEnabled) {
            return;
        }
        if (rewardAdapter.getData().size() == 0) {
            arrowExpand.setVisibility(View.GONE);
            rewardShadow.setVisibility(View.GONE);
            rewardExpanded = false;
            return;
        } else {
            arrowExpand.setVisibility(View.VISIBLE);
            if (rewardExpanded) {
                rewardRecycler.setVisibility(View.GONE);
                Glide.with(mActivity).load(R.drawable.ic_arrow_down_grey).into(arrowExpand);
                rewardShadow.setVisibility(View.VISIBLE);
            } else {
                rewardRecycler.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(R.drawable.ic_arrow_up_grey).into(arrowExpand);
                rewardShadow.setVisibility(View.GONE);
            }
        }
        rewardExpanded = !rewardExpanded;
    }

    /**
     * Unlike toggleRewardList this always ends collapsed, and it redraws the arrow to match the
     * current adapter contents.
     */
    private void collapseRewardList() {
        if (rankEnabled) {
            return;
        }
        rewardExpanded = false;
        rewardRecycler.setVisibility(View.GONE);
        if (rewardAdapter.getData().size() == 0) {
            arrowExpand.setVisibility(View.GONE);
            rewardShadow.setVisibility(View.GONE);
        } else {
            Glide.with(mActivity).load(R.drawable.ic_arrow_down_grey).into(arrowExpand);
            arrowExpand.setVisibility(View.VISIBLE);
            rewardShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets other code close the extra-reward list; it does nothing when the list is already
     * closed.
     */
    public void collapseRewardIfExpanded() {
        if (rewardExpanded) {
            collapseRewardList();
        }
    }

    /**
     * Reuses the list page that the pager restored after recreation, tagged "f" + position, and
     * hands it again what newInstance gives a new one, which the restored page has lost.
     */
    private PeaceMatchListFragment listFragment(int position, int type) {
        Fragment restored = getChildFragmentManager().findFragmentByTag("f" + position);
        if (!(restored instanceof PeaceMatchListFragment)) {
            // A new page is made when nothing was restored at that tag or the tag holds some other
            // fragment type.
            return PeaceMatchListFragment.newInstance(matchId, type, loginType, this);
        }
        PeaceMatchListFragment fragment = (PeaceMatchListFragment) restored;
        // The setters receive the same values, in the same order, as the newInstance call above.
        fragment.setCategoryId(matchId);
        fragment.setType(type);
        fragment.setSort(loginType);
        fragment.setMatchFragment(this);
        return fragment;
    }

    /**
     * The tab titles follow the same order as listFragments. A weight of 1 gives each tab an equal
     * share of the width, and the indicator is a fixed-width rounded line.
     */
    private void initTabs() {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.competition_system_single));
        titleList.add(getResources().getString(R.string.competition_system_double));
        titleList.add(getResources().getString(R.string.competition_system_four));

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666684));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                simplePagerTitleView.setMinWidth(DensityUtils.dipToPx(mActivity, 80));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dipToPx(mActivity, 16));
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(DensityUtils.dipToPx(mActivity, 2));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }

            private void onTitleClick(int index, View v) {
                // Changing the pager item fires onPageSelected below, which swaps the reward data.
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // The indicator is driven by hand: every pager scroll event is forwarded to it.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
                // Each tab sets its screen mode and loads that mode's cached lists. For example,
                // tab 2 sets mode 3 and shows fourPrizes. The extra list is left alone while
                // ranking is on, since the panel hides it.
                switch (position) {
                    case 0:
                        Analytics.onEventWithLabel("Match_List_ScreenMode_Click", "单人");
                        screenMode = 1;
                        rewardTopAdapter.setNewData(singlePrizes);
                        if (!rankEnabled) {
                            rewardAdapter.setNewData(singleRewardList);
                        }
                        break;
                    case 1:
                        Analytics.onEventWithLabel("Match_List_ScreenMode_Click", "战队双人");
                        screenMode = 4;
                        rewardTopAdapter.setNewData(doublePrizes);
                        if (!rankEnabled) {
                            rewardAdapter.setNewData(doubleRewardList);
                        }
                        break;
                    case 2:
                        Analytics.onEventWithLabel("Match_List_ScreenMode_Click", "战队四人");
                        screenMode = 3;
                        rewardTopAdapter.setNewData(fourPrizes);
                        if (!rankEnabled) {
                            rewardAdapter.setNewData(fourRewardList);
                        }
                        break;
                }
                // Each tab change closes the extra list so the new mode starts collapsed.
                if (!rankEnabled) {
                    collapseRewardList();
                }
                refreshEmptyView();
            }
        });
    }

    /**
     * 设置毛玻璃的背景底图
     */
    public void blurBackground(ViewGroup decorView) {
        // Posting waits until the view has been laid out; applyBlur checks isUnavailable because
        // the fragment may have gone by the time it runs.
        blurView.post(() -> applyBlur(decorView));
    }

    private void applyBlur(ViewGroup decorView) {
        if (isUnavailable()) return;
        // The blur view's current background is reused as the drawable that clears each frame
        // before drawing.
        final Drawable windowBackground = blurView.getBackground();

        blurView.setupWith(decorView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(getContext()))
                .setBlurRadius(15f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false);
    }

    private void initPagers() {
        // ViewPager2's first child is its internal RecyclerView.
        View childAt = viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            //关闭ViewPager2内部RecyclerView的过度滑动效果
            ((RecyclerView) childAt).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        listFragments = new ArrayList<>();

        // The type codes 1, 4 and 3 match the screen modes of tabs 0, 1 and 2.
        singleFragment = listFragment(0, 1);
        teamDoubleFragment = listFragment(1, 4);
        teamFourFragment = listFragment(2, 3);

        listFragments.clear();
        listFragments.add(singleFragment);
        listFragments.add(teamDoubleFragment);
        listFragments.add(teamFourFragment);

        // createFragment returns the prebuilt instances, so the singleFragment and team fields
        // point at the pages shown. ViewPager2 tags each page "f" plus its item id, which by
        // default is its position; listFragment looks pages up by that tag.
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return listFragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return listFragments.get(position);
            }
        };

        // A limit of 2 keeps both other pages alive next to the current one, so all three are
        // built up front.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        initTabs();

        presenter = new PeacePresenter(this);
        // The room-mode response selects the starting tab through showRoomMode, or marks loading
        // done through onRequestFailed.
        presenter.loadRoomMode(matchId, loginType);
    }

    /**
     * Marks loading done, sets every page pending, then maps the mode to a tab: 3 goes to tab 2, 4
     * to tab 1, and anything else to tab 0. For example, mode 4 selects the double-team page and
     * has it request data at once. If the tab changes, onPageSelected also swaps the reward lists.
     */
    @Override
    public void showRoomMode(int mode) {
        if (isUnavailable()) {
            return;
        }
        dataLoaded = true;
        //需要切换pager显示，剩余需要重新加载数据
        if (listFragments != null && listFragments.size() > 0) {
            // The stream runs reloadFragment on each page.
            listFragments.stream().forEach(PeaceMatchFragment::reloadFragment);
        }
        int index = 0;
        switch (mode) {
            case 3:
                index = 2;
                break;
            case 4:
                index = 1;
                break;
            case 1:
            default:
                index = 0;
                break;
        }
        if (listFragments != null && listFragments.size() > index) {
            viewPager.setCurrentItem(index, true);
            listFragments.get(index).requestData();
        }
    }

    /**
     * Marks a page as pending so it reloads its data later.
     */
    private static void reloadFragment(PeaceMatchListFragment fragment) {
        fragment.setPending(true);
    }

    @Override
    public void showMessage(String s) {
        if (isUnavailable()) {
            return;
        }
        ToastUtil.showToast(s);
        // The host is finished 300 ms after the toast, and only if it has not been destroyed by
        // then.
        App.postToMainThreadDelayed(this::finishActivitySafely, 300);
    }

    private void finishActivitySafely() {
        if (!BaseCompatActivity.isDestroy(mActivity)) {
            mActivity.finish();
        }
    }

    @Override
    public void onRequestFailed(String methodName, int apiType, String code) {
        // Only a failed room-mode call is counted, matched by the end of the method name. It marks
        // loading done so the empty view can appear, and other failures are ignored.
        if (methodName.endsWith(ApiUrls.peaceMatchRoomMode)) {
            dataLoaded = true;
        }
    }

    /**
     * Used by newInstance before the fragment is attached; it is also saved in
     * onSaveInstanceState.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    /**
     * A running ranking animation is paused and the view reference dropped; an animation that is
     * not running is left as it is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.pauseAnimation();
            lottieView = null;
        }
    }

}
