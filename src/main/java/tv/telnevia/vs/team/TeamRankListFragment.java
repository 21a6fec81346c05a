/*
 * Shows a paged team leaderboard with three period tabs: day, week and month. The top three
 * entries of the first page go onto an animated podium in the header, and the rest go into a
 * RecyclerView. Every load goes through TeamPresenter.onRangeUpdate with offset, pageSize,
 * sortType, mode and rankType. The presenter answers through the TeamViewListener callbacks
 * onRankLoaded, onMessage, onFinish, onRetry and onResponse. The shared offset field decides
 * whether a reply rebuilds the podium and list (offset 0) or is appended as a further page.
 * Reloads and tab switches first call cancelRequests, which cancels recorded calls and stops all
 * running animations before starting again from offset 0.
 */
package tv.telnevia.vs.team;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.team.adapter.TeamRankListAdapter;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamRankListFragment extends BaseFragment implements TeamApi.TeamViewListener {
    /**
     * Period codes sent to the presenter as rankType; updateTabs highlights the tab matching each
     * one.
     */
    private static final int PAGE_DAY = 1;
    private static final int PAGE_WEEK = 2;
    private static final int PAGE_MONTH = 3;
    /**
     * When mode equals this, the header is taller, the animated total reward is shown and podium
     * scores are divided by 100.
     */
    private static final int SORT_BY_MONEY = 1;

    private LottieAnimationView lottieView;
    private TextView totalRewardText;
    private TeamRankListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TeamPresenter presenter;
    /**
     * Start index of the page being requested; load-more advances it by pageSize before the
     * request, and onMessage steps it back if that request fails.
     */
    private int offset = 0;
    private final int pageSize = 10;
    private ValueAnimator sumAnimator;
    private LinearLayout contentLayout;
    private EmptyViewTransparent emptyView;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private ImageView rvTopImage;
    /**
     * Unit mode sent to the presenter and adapter and compared with SORT_BY_MONEY for header
     * height, total reward and score scaling.
     */
    private int mode = 3;

    private DecimalFormat moneyFormat;
    private DecimalFormat countFormat;

    private View headLayout;
    private ConstraintLayout firstLayout;
    private TextView dayText;
    private TextView weekText;
    private TextView monthText;

    private ValueAnimator scaleAnimatorFirst;
    private ValueAnimator scaleAnimatorSecond;
    private ValueAnimator scaleAnimatorThird;
    private TranslateAnimation pillarAnimFirst;
    private TranslateAnimation pillarAnimSecond;
    private TranslateAnimation pillarAnimThird;

    /**
     * Selected period; it starts on the month tab and can be preset through setRankType.
     */
    private int rankType = PAGE_MONTH;
    /**
     * Sort order forwarded unchanged with every request.
     */
    private int sortType = 2;

    private ConstraintLayout secondLayout;
    private ConstraintLayout thirdLayout;

    private TeamAvatarImageView avatar1View;
    private ConstraintLayout ring1Layout;
    private TeamNickTextView name1View;
    private TextView money1Text;

    private TeamAvatarImageView avatar0View;
    private ConstraintLayout ring0Layout;
    private TeamNickTextView name0View;
    private TextView money0Text;

    private TeamAvatarImageView avatar2View;
    private ConstraintLayout ring2Layout;
    private TeamNickTextView name2View;
    private TextView money2Text;

    private ImageView pillarFirst;
    private ImageView pillarSecond;
    private ImageView pillarThird;

    /**
     * Full first page as received, including the three podium entries; openTopTeam indexes into
     * it, while the adapter holds only entries from index 3 on.
     */
    private List<TeamRankBean.ListBean> rankList;
    /**
     * Host used for the loading dialog, layout manager, dp conversion and the Lottie asset load.
     */
    private TeamRankListActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_rank_list, container, false);
    }

    /**
     * Lets the host hand itself over before initialView runs, so the fallback cast there is
     * skipped.
     */
    public void setActivity(TeamRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initialView(View v) {
        // Without setActivity the host is cast, so the fragment must then be hosted by a
        // TeamRankListActivity or this throws.
        if (activity == null) {
            activity = (TeamRankListActivity) mActivity;
        }

        refreshLayout = v.findViewById(R.id.refresh_layout);
        nestedScrollView = v.findViewById(R.id.nsv_content);
        contentLayout = v.findViewById(R.id.ll_content);

        adapter = new TeamRankListAdapter();
        // The empty view's visibility is switched later by onRankLoaded and onMessage.
        emptyView = v.findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_rank);
        emptyView.setContent("暂无数据");
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.color_62676e));

        rvTopImage = v.findViewById(R.id.iv_rv_top);
        recyclerView = v.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        headLayout = v.findViewById(R.id.head_layout);

        dayText = v.findViewById(R.id.tv_day);
        weekText = v.findViewById(R.id.tv_week);
        monthText = v.findViewById(R.id.tv_month);

        lottieView = v.findViewById(R.id.lottie);

        // Podium views must be bound before initAnimations and initialEvent use them.
        bindPodium(headLayout);

        // The header stays hidden until onRankLoaded receives a non-empty first page.
        headLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);

        // Animators are built once here and restarted for each first page; updateTabs then
        // highlights the tab for a rankType set before the view existed.
        initAnimations();
        updateTabs();
    }

    /**
     * Index 0 views show the first-ranked team inside firstLayout, index 1 the second inside
     * secondLayout, and index 2 the third inside thirdLayout.
     */
    private void bindPodium(View headView) {
        totalRewardText = headView.findViewById(R.id.tv_total_reward);
        totalTitleText = headView.findViewById(R.id.tv_total_title);

        secondLayout = headView.findViewById(R.id.cl_second);
        avatar1View = headView.findViewById(R.id.iv_avatar1);
        ring1Layout = headView.findViewById(R.id.cl_ring1);
        name1View = headView.findViewById(R.id.tv_name1);
        money1Text = headView.findViewById(R.id.tv_money1);

        firstLayout = headView.findViewById(R.id.cl_first);
        avatar0View = headView.findViewById(R.id.iv_avatar0);
        ring0Layout = headView.findViewById(R.id.cl_ring0);
        name0View = headView.findViewById(R.id.tv_name0);
        money0Text = headView.findViewById(R.id.tv_money0);

        thirdLayout = headView.findViewById(R.id.cl_third);
        avatar2View = headView.findViewById(R.id.iv_avatar2);
        ring2Layout = headView.findViewById(R.id.cl_ring2);
        name2View = headView.findViewById(R.id.tv_name2);
        money2Text = headView.findViewById(R.id.tv_money2);

        pillarFirst = headView.findViewById(R.id.iv_pillar_first);
        pillarSecond = headView.findViewById(R.id.iv_pillar_second);
        pillarThird = headView.findViewById(R.id.iv_pillar_third);

        // Money mode needs 460dp to fit the total-reward line and its title; otherwise the header
        // is 386dp and both are removed from layout.
        if (mode == SORT_BY_MONEY) {
            headView.getLayoutParams().height = DensityUtils.dipToPx(activity, 460.0F);
            totalRewardText.setVisibility(View.VISIBLE);
            totalTitleText.setVisibility(View.VISIBLE);
        } else {
            headView.getLayoutParams().height = DensityUtils.dipToPx(activity, 386.0F);
            totalRewardText.setVisibility(View.GONE);
            totalTitleText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialData() {
        // Money keeps two decimals with grouping and rounds toward zero, e.g. 1234.567 becomes
        // "1,234.56"; counts drop the fraction, e.g. 12345.9 becomes "12,345".
        moneyFormat = new DecimalFormat("###,###,##0.00");
        moneyFormat.setRoundingMode(RoundingMode.DOWN);
        countFormat = new DecimalFormat("###,###,###");
        countFormat.setRoundingMode(RoundingMode.DOWN);

        // Within this class the loading dialog is dismissed in onRetry.
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadRank();
    }

    /**
     * Bound in bindPodium together with the other header views and only made visible in money
     * mode.
     */
    private TextView totalTitleText;

    private void showRewardTitle() {
        // Runs from a network reply, so it returns if the host activity has been destroyed
        // meanwhile.
        if (BaseCompatActivity.isDestroy(activity)) return;

        totalTitleText.setText("累计战队发放奖金 (元)");
    }

    private void loadRank() {
        // Created on the first load; load-more and tab clicks call the presenter directly, so a
        // load through here must come first.
        if (presenter == null) {
            presenter = new TeamPresenter(this);
        }

        // Always restarts from the first page; pull-to-refresh and bus events EVENTBUS_TEAM_STATE_CHANGE and EVENTBUS_PROFILE_NICK_COLOR_CHANGED both come
        // through here.
        cancelRequests();
        // With offset back at 0, onRankLoaded treats the reply as a first page and rebuilds the
        // podium.
        offset = 0;
        presenter.onRangeUpdate(offset, pageSize, sortType, mode, rankType);
    }

    @Override
    protected void initialEvent() {
        refreshLayout
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        loadRank();
                    }
                });

        refreshLayout
                .setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Advanced before the request so onRankLoaded sees offset > 0 and appends;
                        // e.g. after the first page offset goes from 0 to 10, then 20.
                        offset += pageSize;
                        presenter.onRangeUpdate(offset, pageSize, sortType, mode, rankType);
                    }
                });

        // Podium taps open the team at rankList index 0, 1 or 2; list taps use the adapter
        // position.
        firstLayout.setOnClickListener(v -> onFirstClick(v));
        secondLayout.setOnClickListener(v -> onSecondClick(v));
        thirdLayout.setOnClickListener(v -> onThirdClick(v));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        dayText.setOnClickListener(v -> onDayClick(v));
        weekText.setOnClickListener(v -> onWeekClick(v));
        monthText.setOnClickListener(v -> onMonthClick(v));
    }

    private void onFirstClick(View v) {
        openTopTeam(0);
    }

    private void onSecondClick(View v) {
        openTopTeam(1);
    }

    private void onThirdClick(View v) {
        openTopTeam(2);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openListTeam(position);
    }

    /**
     * Acts only when switching to a different period: it cancels in-flight work, highlights Day,
     * requests the first page, scrolls to the top and hides the content until onRankLoaded shows
     * it.
     */
    private void onDayClick(View v) {
        if (rankType != PAGE_DAY) {
            cancelRequests();
            rankType = PAGE_DAY;

            dayText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
            weekText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            monthText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);

            offset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(offset, pageSize, sortType, mode, rankType);

            nestedScrollView.scrollTo(0, 0);
            // INVISIBLE keeps the layout's space; onRankLoaded sets it VISIBLE again only for a
            // non-empty first page.
            contentLayout.setVisibility(View.INVISIBLE);

            // Announces the new period on the event bus as message type 70 carrying rankType.
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, rankType));
        }
    }

    private void onWeekClick(View v) {
        // Same sequence as onDayClick, with the Week tab highlighted and PAGE_WEEK requested.
        if (rankType != PAGE_WEEK) {
            cancelRequests();
            rankType = PAGE_WEEK;

            dayText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            weekText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
            monthText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);

            offset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(offset, pageSize, sortType, mode, rankType);

            nestedScrollView.scrollTo(0, 0);
            contentLayout.setVisibility(View.INVISIBLE);

            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, rankType));
        }
    }

    private void onMonthClick(View v) {
        // Same sequence as onDayClick, with the Month tab highlighted and PAGE_MONTH requested.
        if (rankType != PAGE_MONTH) {
            cancelRequests();
            rankType = PAGE_MONTH;

            dayText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            weekText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            monthText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);

            offset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(offset, pageSize, sortType, mode, rankType);

            nestedScrollView.scrollTo(0, 0);
            contentLayout.setVisibility(View.INVISIBLE);

            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, rankType));
        }
    }

    /**
     * Changes the period and the tab highlight without requesting data; the next request uses the
     * new value.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;

        updateTabs();
    }

    private void updateTabs() {
        if (isUnavailable()) return;

        // All three highlights are cleared first so only the tab matching rankType is lit; a value
        // outside the three codes leaves none highlighted.
        dayText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
        weekText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
        monthText.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);

        switch (rankType) {
            case PAGE_DAY:
                dayText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
            case PAGE_WEEK:
                weekText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
            case PAGE_MONTH:
                monthText.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
        }
    }

    /**
     * Ignores taps on an empty podium slot: no list, a list too short, or a null entry; e.g. with
     * two teams, position 2 returns.
     */
    private void openTopTeam(int position) {
        if (rankList == null || rankList.size() <= position) return;

        if (rankList.get(position) == null) return;

        TeamHomeActivity.startWithId(String.valueOf(rankList.get(position).getTeamId()));
    }

    private void openListTeam(int position) {
        // Adapter positions start below the podium, so row 0 is the fourth entry of the first
        // page.
        if (adapter.getData().size() <= position) return;

        if (adapter.getData().get(position) == null) return;

        TeamHomeActivity.startWithId(String.valueOf(adapter.getData().get(position).getTeamId()));
    }

    private void initAnimations() {
        // The image folder is set before loading so the composition's images come from
        // team/team_rank; the composition arrives asynchronously in showComposition.
        lottieView.setImageAssetsFolder("team/team_rank");
        if (activity != null) {
            LottieCompositionFactory.fromAsset(activity, "team/team_rank/top_bg.json")
                    .addListener(composition -> showComposition(composition));
        }

        // 从0放大到1.1后回弹，最终恢复原始大小（0 -> 1.1 -> 0.94 -> 0.97 -> 1）
        scaleAnimatorFirst = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        scaleAnimatorFirst.addUpdateListener(animation -> animateFirst(animation));
        // Delays of 460, 730 and 900 ms reveal first, second and third place in turn; each bounce
        // lasts 800 ms, so the third ends at 1700 ms.
        scaleAnimatorFirst.setStartDelay(460);
        scaleAnimatorFirst.setDuration(800);

        scaleAnimatorSecond = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        scaleAnimatorSecond.addUpdateListener(animation -> animateSecond(animation));
        scaleAnimatorSecond.setStartDelay(730);
        scaleAnimatorSecond.setDuration(800);

        scaleAnimatorThird = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        scaleAnimatorThird.addUpdateListener(animation -> animateThird(animation));
        scaleAnimatorThird.setStartDelay(900);
        scaleAnimatorThird.setDuration(800);

        // Each pillar slides up from 400dp below its place over 260 ms, starting at 300, 400 or
        // 500 ms, earlier than its ring's delay.
        int translateHeight = DensityUtils.dipToPx(activity, 400.0F);
        pillarAnimFirst = new TranslateAnimation(0, 0, translateHeight, 0);
        pillarAnimFirst.setDuration(260);
        pillarAnimFirst.setStartOffset(300);

        pillarAnimSecond = new TranslateAnimation(0, 0, translateHeight, 0);
        pillarAnimSecond.setDuration(260);
        pillarAnimSecond.setStartOffset(400);

        pillarAnimThird = new TranslateAnimation(0, 0, translateHeight, 0);
        pillarAnimThird.setDuration(260);
        pillarAnimThird.setStartOffset(500);
    }

    private void showComposition(com.airbnb.lottie.LottieComposition composition) {
        // The asynchronous load may finish after onDestroy has cleared the view.
        if (lottieView != null && composition != null) {
            lottieView.setComposition(composition);
        }
    }

    private void animateFirst(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Showing the slot on update undoes the INVISIBLE set in onRankLoaded, so it appears
        // together with its scaling ring.
        firstLayout.setVisibility(View.VISIBLE);
        ring0Layout.setScaleX(value);
        ring0Layout.setScaleY(value);
    }

    private void animateSecond(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        secondLayout.setVisibility(View.VISIBLE);
        ring1Layout.setScaleX(value);
        ring1Layout.setScaleY(value);
    }

    private void animateThird(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        thirdLayout.setVisibility(View.VISIBLE);
        ring2Layout.setScaleX(value);
        ring2Layout.setScaleY(value);

        // Plays the background animation only on the final frame, when fraction and value both
        // reach 1; with fewer than three teams this is not reached on a first page.
        if (value >= 1f && animation.getAnimatedFraction() >= 1f) {
            if (lottieView != null) {
                lottieView.playAnimation();
                lottieView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the ring bounce and pillar slide for first place; the pillar was hidden by
     * onRankLoaded and is shown again here.
     */
    private void startFirstAnim() {
        scaleAnimatorFirst.start();
        pillarFirst.startAnimation(pillarAnimFirst);
        pillarFirst.setVisibility(View.VISIBLE);
    }

    private void startSecondAnim() {
        scaleAnimatorSecond.start();
        pillarSecond.startAnimation(pillarAnimSecond);
        pillarSecond.setVisibility(View.VISIBLE);
    }

    private void startThirdAnim() {
        scaleAnimatorThird.start();
        pillarThird.startAnimation(pillarAnimThird);
        pillarThird.setVisibility(View.VISIBLE);
    }

    /**
     * Offset 0 rebuilds everything: it splits the page into podium and list, sets load-more state,
     * and fills and animates up to three slots or shows the empty view. A later offset only
     * appends rows and updates the no-more-data state.
     */
    @Override
    public void onRankLoaded(TeamRankBean bean) {
        if (isUnavailable()) return;

        adapter.setUnitMode(mode);

        ArrayList<TeamRankBean.ListBean> rankBeans = (ArrayList<TeamRankBean.ListBean>) bean.getList();
        if (offset == 0) {
            // Slots and pillars start hidden; the start*Anim methods and scale updates reveal only
            // those that have data.
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            thirdLayout.setVisibility(View.INVISIBLE);

            pillarFirst.setVisibility(View.INVISIBLE);
            pillarSecond.setVisibility(View.INVISIBLE);
            pillarThird.setVisibility(View.INVISIBLE);

            rankList = bean.getList();

            // Entries past the first three fill the list; e.g. a full page of 10 gives 3 podium
            // slots and 7 rows, with load-more enabled because the page was full.
            if (rankBeans.size() > 3) {
                rvTopImage.setVisibility(View.VISIBLE);
                List<TeamRankBean.ListBean> listBeans = rankBeans.subList(3, rankBeans.size());
                adapter.setNewData(listBeans);
                if (rankBeans.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // Three or fewer teams fit on the podium, so the list is emptied and load-more
                // turned off.
                rvTopImage.setVisibility(View.INVISIBLE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }

            // Counts the total reward up over one second; updateSumText turns the animated value,
            // which ends at 100, into a share of the sum.
            if (mode == SORT_BY_MONEY) {
                showRewardTitle();
                sumAnimator = ValueAnimator.ofFloat(100f);
                sumAnimator.addUpdateListener(animation -> updateSumText(bean, animation));
                sumAnimator.setDuration(1000);
                sumAnimator.setInterpolator(new DecelerateInterpolator(2));
                sumAnimator.start();
            }

            // An empty first page hides the header and podium and shows the empty view.
            if (rankBeans.size() == 0) {
                headLayout.setVisibility(View.GONE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);

                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
                thirdLayout.setVisibility(View.INVISIBLE);
                rvTopImage.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                headLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                TeamRankBean.ListBean topBeanFirst = rankBeans.get(0);

                name0View.setNick(topBeanFirst.getTeamName());
                name0View.setRed(topBeanFirst.getRed());
                avatar0View.setAvatar(topBeanFirst.getBadgeUrl());
                avatar0View.setBackgroundColor(topBeanFirst.getBadgeColor());

                // Scores are shown as-is, or divided by 100 in money mode, then formatted with
                // countFormat, which drops any fraction; e.g. 1234567 shows as "1,234,567".
                Double moneyFirst = topBeanFirst.getScore() * 1.0;
                if (mode == SORT_BY_MONEY) moneyFirst = topBeanFirst.getScore() / 100.0;

                money0Text.setText(countFormat.format(moneyFirst));

                startFirstAnim();

                // The second and third slots are filled only when the page has that many entries;
                // otherwise the slot stays hidden.
                if (rankBeans.size() > 1) {
                    TeamRankBean.ListBean topBeanSecond = rankBeans.get(1);

                    name1View.setNick(topBeanSecond.getTeamName());
                    name1View.setRed(topBeanSecond.getRed());
                    avatar1View.setAvatar(topBeanSecond.getBadgeUrl());
                    avatar1View.setBackgroundColor(topBeanSecond.getBadgeColor());

                    Double moneySecond = topBeanSecond.getScore() * 1.0;
                    if (mode == SORT_BY_MONEY) moneySecond = topBeanSecond.getScore() / 100.0;

                    money1Text.setText(countFormat.format(moneySecond));

                    startSecondAnim();

                    if (rankBeans.size() > 2) {
                        TeamRankBean.ListBean topBeanThird = rankBeans.get(2);

                        name2View.setNick(topBeanThird.getTeamName());
                        name2View.setRed(topBeanThird.getRed());
                        avatar2View.setAvatar(topBeanThird.getBadgeUrl());
                        avatar2View.setBackgroundColor(topBeanThird.getBadgeColor());

                        Double moneyThird = topBeanThird.getScore() * 1.0;
                        if (mode == SORT_BY_MONEY) moneyThird = topBeanThird.getScore() / 100.0;

                        money2Text.setText(countFormat.format(moneyThird));

                        startThirdAnim();
                    } else {
                        thirdLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    secondLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // lottieView is null after onDestroy, so a late page reply stops here.
            if (lottieView == null) return;
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            // An empty page ends paging; a short page, e.g. 4 of 10, is appended and then marks no
            // more data.
            if (rankBeans.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                adapter.addData(bean.getList());
                if (bean.getList().size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    /**
     * getSumMoney is divided by 10000 and multiplied by the 0–100 value during the count-up, and
     * at 100 is divided by 100 directly; e.g. 123456 shows 617.28 at value 50 and exactly 1,234.56
     * on the last frame, truncated to two decimals.
     */
    private void updateSumText(TeamRankBean bean, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (value >= 100) {
            Log.d("sum", "" + value);
            BigDecimal totalRewardCents = BigDecimal.valueOf(bean.getSumMoney() / 100d).setScale(2,
                    BigDecimal.ROUND_DOWN);
            Log.d("sum", totalRewardCents.toString());
            totalRewardText.setText(moneyFormat.format(totalRewardCents));
        } else {
            Log.d("sum", "" + value);
            BigDecimal totalRewardCents = BigDecimal
                    .valueOf((bean.getSumMoney() / 10000d) * value)
                    .setScale(2,
                            BigDecimal.ROUND_DOWN);
            Log.d("sum", totalRewardCents.toString());
            totalRewardText.setText(moneyFormat.format(totalRewardCents));
        }
    }

    /**
     * Every message goes to the base class first; only the two handled types reload the first
     * page.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        if (isUnavailable()) return;

        switch (event.getType()) {
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                loadRank();
                break;
        }
    }

    /**
     * Pauses and hides the background animation only for first-page requests; during paging the
     * state set by onRankLoaded is kept.
     */
    @Override
    public void onFinish() {
        if (offset == 0) {
            if (lottieView != null) {
                lottieView.pauseAnimation();
                lottieView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Within this class this is the only place that dismisses the loading dialog and ends the
     * pull-to-refresh spinner.
     */
    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onMessage(String errCode, String message) {
        // Only the "rank" error is handled. A failed load-more steps offset back, e.g. from 20 to
        // 10, so the next attempt asks for the same page again. A failed first page hides the
        // content, shows the empty view and disables load-more.
        if ("rank".equals(errCode)) {
            if (offset > 0) {
                offset -= pageSize;
                refreshLayout.finishLoadMore(false);
            } else {
                // contentLayout is null until initialView runs; emptyView and refreshLayout are
                // bound in the same pass.
                if (contentLayout == null) return;
                contentLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        // Every call is recorded so cancelRequests can cancel it on a tab change or a reload.
        addCallToList(call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the sum animator so updateSumText stops writing to the header after destruction.
        if (sumAnimator != null) {
            sumAnimator.removeAllListeners();
            sumAnimator.cancel();
        }
        if (lottieView != null) {
            lottieView.clearAnimation();
            // Clearing the field makes the null checks in showComposition, animateThird, onFinish
            // and onRankLoaded skip the view from now on.
            lottieView = null;
        }
    }

    /**
     * Cancels each recorded call not yet canceled and empties the list, then stops the sum,
     * Lottie, ring and pillar animations. Each animator is null-checked so this can run before it
     * has been created.
     */
    private void cancelRequests() {
        if (mCalls != null) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }

        if (sumAnimator != null) {
            sumAnimator.removeAllListeners();
            sumAnimator.cancel();
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }

        if (scaleAnimatorFirst != null) {
            scaleAnimatorFirst.cancel();
        }
        if (scaleAnimatorSecond != null) {
            scaleAnimatorSecond.cancel();
        }
        if (scaleAnimatorThird != null) {
            scaleAnimatorThird.cancel();
        }
        if (pillarAnimFirst != null) {
            pillarAnimFirst.cancel();
        }
        if (pillarAnimSecond != null) {
            pillarAnimSecond.cancel();
        }
        if (pillarAnimThird != null) {
            pillarAnimThird.cancel();
        }
    }
}
