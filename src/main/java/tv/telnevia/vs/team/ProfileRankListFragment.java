/*
 * Shows a paged leaderboard: a header podium for the first three entries, with staggered scale and
 * slide animations, and a list for the rest. TeamPresenter fetches pages and reports back through
 * the TeamViewListener callbacks. For the first page (pageOffset 0), onRankLoaded fills the podium
 * and the list; for later pages it appends to the list. The day, week and month tabs change
 * periodType and reload from offset 0, pull-to-refresh reloads, and load-more advances pageOffset
 * by pageSize. Before each fresh load, cancelAll cancels pending calls and animations, so
 * pageOffset, periodType and the animators are shared state that these handlers reset together.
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
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.adapter.ProfileRankListAdapter;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;

/**
 * Receives TeamPresenter results as its TeamViewListener. The host is a TeamRankListActivity,
 * either passed in through setActivity or taken from mActivity in initialView.
 */
public class ProfileRankListFragment extends BaseFragment implements TeamApi.TeamViewListener {
    /**
     * Kept empty and public so the framework can recreate the fragment; all setup happens in
     * initialView and initialData.
     */
    public ProfileRankListFragment() {
    }

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollContent;
    private LinearLayout llContent;

    private View headLayout;
    private TextView totalRewardText;
    private TextView totalTitleText;

    private ConstraintLayout secondLayout;
    private AvatarImageView avatar1;
    private ConstraintLayout ring1Layout;
    private NickTextView name1;
    private TextView money1;

    private ConstraintLayout firstLayout;
    private AvatarImageView avatar0;
    private ConstraintLayout ring0Layout;
    private NickTextView name0;
    private TextView money0;

    private ConstraintLayout thirdLayout;
    private AvatarImageView avatar2;
    private ConstraintLayout ring2Layout;
    private NickTextView name2;
    private TextView money2;

    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;

    private RecyclerView rankRecycler;
    private EmptyViewTransparent emptyView;
    private ImageView topArrow;

    private LottieAnimationView lottieView;
    private ImageView pillarFirst;
    private ImageView pillarSecond;
    private ImageView pillarThird;

    private TeamPresenter presenter;

    /**
     * Offset of the first entry of the latest requested page. A value of 0 means a fresh first
     * page, and onRankLoaded, onFinish and onMessage all branch on it.
     */
    private int pageOffset = 0;
    /**
     * Entries per request; a returned page shorter than this ends loading more.
     */
    private final int pageSize = 10;

    /**
     * Sent with every request. When it is 1, the header is taller and shows the total, and scores
     * are divided by 100 before display.
     */
    private int boardType = 3;
    /**
     * Period tab: 1 is day, 2 is week and 3 is month, as highlighted by refreshTabs. It is sent
     * with every request.
     */
    private int periodType = 3;
    /**
     * Passed unchanged with every request.
     */
    private int rankKind = 1;

    private ProfileRankListAdapter rankAdapter;
    /**
     * Holds the whole first page, top three included, so podium clicks can index it directly at 0,
     * 1 and 2.
     */
    private List<TeamRankBean.ListBean> rankList;
    /**
     * Counts the header total up; kept in a field so cancelAll and onDestroy can stop it.
     */
    private ValueAnimator sumAnimator;

    /**
     * Bounce scale animators for the three podium rings, started by startFirstPillar,
     * startSecondPillar and startThirdPillar.
     */
    private ValueAnimator firstScaleAnim;
    private ValueAnimator secondScaleAnim;
    private ValueAnimator thirdScaleAnim;
    /**
     * Slide-up animations for the three pillar images, run alongside the ring animators.
     */
    private TranslateAnimation firstPillarAnim;
    private TranslateAnimation secondPillarAnim;
    private TranslateAnimation thirdPillarAnim;

    /**
     * Host used for sizes, the loading dialog and Lottie assets. It may be null until initialView
     * fills it from mActivity.
     */
    private TeamRankListActivity activity;

    /**
     * Two-decimal format for the header total, created in initialData.
     */
    private DecimalFormat moneyFormat;

    /**
     * Whole-number format for podium scores, created in initialData.
     */
    private DecimalFormat coinFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_rank_list, container, false);
    }

    public void setActivity(TeamRankListActivity activity) {
        // Lets the host pass itself in before initialView; without this call, initialView casts
        // mActivity instead.
        this.activity = activity;
    }

    @Override
    protected void initialView(View view) {
        // Falls back to the base fragment's activity, which must then be a TeamRankListActivity or
        // the cast throws.
        if (activity == null) {
            activity = (TeamRankListActivity) mActivity;
        }

        refreshLayout = view.findViewById(R.id.refresh_layout);
        scrollContent = view.findViewById(R.id.nsv_content);
        llContent = view.findViewById(R.id.ll_content);

        // The adapter holds only entries from rank four on; the podium shows the first three.
        rankAdapter = new ProfileRankListAdapter();

        // onRankLoaded shows this view for an empty first page, and onMessage shows it when a
        // first load fails.
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setImage(R.drawable.ic_empty_rank);
        emptyView.setContent("暂无数据");
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.color_62676e));

        topArrow = view.findViewById(R.id.iv_rv_top);

        rankRecycler = view.findViewById(R.id.rv);

        rankRecycler.setLayoutManager(new LinearLayoutManager(activity));

        headLayout = view.findViewById(R.id.head_layout);

        tvDay = view.findViewById(R.id.tv_day);
        tvWeek = view.findViewById(R.id.tv_week);
        tvMonth = view.findViewById(R.id.tv_month);
        lottieView = view.findViewById(R.id.lottie);

        // bindHeader reads boardType and activity, so it must run after activity is set.
        bindHeader(headLayout);

        // The header stays hidden until onRankLoaded receives a non-empty first page.
        headLayout.setVisibility(View.GONE);

        rankRecycler.setAdapter(rankAdapter);
        // initAnimations needs lottieView and activity, both set above.
        initAnimations();
        // Applies any period stored by setRankType before the views existed.
        refreshTabs();
    }

    /**
     * Looks up the header views. Slot 0 is first place, slot 1 second and slot 2 third.
     */
    private void bindHeader(View headLayout) {
        totalRewardText = headLayout.findViewById(R.id.tv_total_reward);
        totalTitleText = headLayout.findViewById(R.id.tv_total_title);

        secondLayout = headLayout.findViewById(R.id.cl_second);
        avatar1 = headLayout.findViewById(R.id.iv_avatar1);
        ring1Layout = headLayout.findViewById(R.id.cl_ring1);
        name1 = headLayout.findViewById(R.id.tv_name1);
        money1 = headLayout.findViewById(R.id.tv_money1);

        firstLayout = headLayout.findViewById(R.id.cl_first);
        avatar0 = headLayout.findViewById(R.id.iv_avatar0);
        ring0Layout = headLayout.findViewById(R.id.cl_ring0);
        name0 = headLayout.findViewById(R.id.tv_name0);
        money0 = headLayout.findViewById(R.id.tv_money0);

        thirdLayout = headLayout.findViewById(R.id.cl_third);
        avatar2 = headLayout.findViewById(R.id.iv_avatar2);
        ring2Layout = headLayout.findViewById(R.id.cl_ring2);
        name2 = headLayout.findViewById(R.id.tv_name2);
        money2 = headLayout.findViewById(R.id.tv_money2);

        pillarFirst = headLayout.findViewById(R.id.iv_pillar_first);
        pillarSecond = headLayout.findViewById(R.id.iv_pillar_second);
        pillarThird = headLayout.findViewById(R.id.iv_pillar_third);

        // When boardType is 1, the header is 460 dp tall and shows the total; otherwise it is 386
        // dp tall and the total is hidden.
        if (boardType == 1) {
            headLayout.getLayoutParams().height = DensityUtils.dipToPx(activity, 460f);
            totalRewardText.setVisibility(View.VISIBLE);
            totalTitleText.setVisibility(View.VISIBLE);
        } else {
            headLayout.getLayoutParams().height = DensityUtils.dipToPx(activity, 386f);
            totalRewardText.setVisibility(View.GONE);
            totalTitleText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialData() {
        // Groups digits by three and keeps two decimals. RoundingMode.DOWN truncates, so 1234.567
        // formats as 1,234.56.
        moneyFormat = new DecimalFormat("###,###,##0.00");
        moneyFormat.setRoundingMode(RoundingMode.DOWN);
        // No decimals, truncating: 1234.9 formats as 1,234.
        coinFormat = new DecimalFormat("###,###,###");
        coinFormat.setRoundingMode(RoundingMode.DOWN);
        // Shows the loading dialog before the first request; onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(mActivity);
        loadRankData();
    }

    private void updateTotalTitle() {
        // Skips the update when BaseCompatActivity.isDestroy reports the activity gone.
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        totalTitleText.setText("累计个人发放奖金 (元)");
    }

    private void loadRankData() {
        // The first call, from initialData, creates the presenter before the load-more listener
        // and the tab handlers use it.
        if (presenter == null) {
            presenter = new TeamPresenter(this);
        }
        // Cancels pending calls and running animations so that an earlier response and the old
        // podium run do not mix with the new first page.
        cancelAll();
        // Offset 0 makes onRankLoaded rebuild the podium and the list instead of appending.
        pageOffset = 0;
        presenter.onRangeUpdate(pageOffset, pageSize, rankKind, boardType, periodType);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh reloads the first page without showing the loading dialog.
                loadRankData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Advances before the request, for example from 0 to 10 after a full first page.
                // onMessage steps it back if the request fails.
                pageOffset += pageSize;
                presenter.onRangeUpdate(pageOffset, pageSize, rankKind, boardType, periodType);
            }
        });

        // The three podium slots map to rankList indices 0, 1 and 2.
        firstLayout.setOnClickListener(this::onFirstClick);
        secondLayout.setOnClickListener(this::onSecondClick);
        thirdLayout.setOnClickListener(this::onThirdClick);
        // Positions are relative to the adapter's own data, which starts at rank four.
        rankAdapter.setOnItemClickListener(this::onItemClick);
        tvDay.setOnClickListener(this::onDayClick);
        tvWeek.setOnClickListener(this::onWeekClick);
        tvMonth.setOnClickListener(this::onMonthClick);
    }

    private void onFirstClick(View v) {
        openUserFromList(0);
    }

    private void onSecondClick(View v) {
        openUserFromList(1);
    }

    private void onThirdClick(View v) {
        openUserFromList(2);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openUserFromAdapter(position);
    }

    /**
     * Ignores a tap on the active tab. Otherwise it cancels current work, highlights Day, reloads
     * from offset 0, scrolls to the top, hides the content, and posts an event of type 70 carrying
     * the new period.
     */
    private void onDayClick(View v) {
        if (periodType != 1) {
            cancelAll();
            periodType = 1;
            tvDay.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
            tvWeek.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            tvMonth.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            pageOffset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(pageOffset, pageSize, rankKind, boardType, periodType);
            scrollContent.scrollTo(0, 0);
            // onRankLoaded makes the content visible again only for a non-empty first page.
            llContent.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, periodType));
        }
    }

    /**
     * Same steps as onDayClick, with period 2.
     */
    private void onWeekClick(View v) {
        if (periodType != 2) {
            cancelAll();
            periodType = 2;
            tvDay.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            tvWeek.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
            tvMonth.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            pageOffset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(pageOffset, pageSize, rankKind, boardType, periodType);
            scrollContent.scrollTo(0, 0);
            llContent.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, periodType));
        }
    }

    /**
     * Same steps as onDayClick, with period 3.
     */
    private void onMonthClick(View v) {
        if (periodType != 3) {
            cancelAll();
            periodType = 3;
            tvDay.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            tvWeek.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
            tvMonth.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
            pageOffset = 0;
            MonkeyLoadingDialog.displayLoading(activity);
            presenter.onRangeUpdate(pageOffset, pageSize, rankKind, boardType, periodType);
            scrollContent.scrollTo(0, 0);
            llContent.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(70, periodType));
        }
    }

    /**
     * Stores the period and updates the tab highlight without reloading; the next request uses the
     * stored period.
     */
    public void setRankType(int type) {
        periodType = type;
        refreshTabs();
    }

    private void refreshTabs() {
        // Skips when isUnavailable() is true. periodType is already stored, and the refreshTabs
        // call in initialView applies it later.
        if (isUnavailable()) {
            return;
        }
        // Clears all three tabs, then highlights the current one; a period outside 1 to 3 leaves
        // no tab highlighted.
        tvDay.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
        tvWeek.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
        tvMonth.setBackgroundResource(R.drawable.shape_ring_white_alpha10_16dp);
        switch (periodType) {
            case 1:
                tvDay.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
            case 2:
                tvWeek.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
            case 3:
                tvMonth.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_16);
                break;
        }
    }

    /**
     * Opens a podium profile only when the first page has that many entries and the entry is not
     * null.
     */
    private void openUserFromList(int index) {
        if (rankList != null && rankList.size() > index && rankList.get(index) != null) {
            UserActivity.start(mActivity, rankList.get(index).getUid());
        }
    }

    /**
     * Indexes the adapter's data, so position 0 is the fourth-ranked entry of the first page.
     */
    private void openUserFromAdapter(int index) {
        if (rankAdapter.getData().size() > index && rankAdapter.getData().get(index) != null) {
            UserActivity.start(mActivity, ((TeamRankBean.ListBean) rankAdapter.getData().get(index)).getUid());
        }
    }

    /**
     * Loads the Lottie background from assets asynchronously; onCompositionLoaded attaches it once
     * loaded.
     */
    private void initAnimations() {
        // Image assets referenced by the composition are resolved from this folder.
        lottieView.setImageAssetsFolder("team/team_rank");
        if (activity != null) {
            LottieCompositionFactory.fromAsset(activity, "team/team_rank/top_bg.json").addListener(this::onCompositionLoaded);
        }

        // Each ring scales from 0, overshoots to 1.1, dips to 0.94, then settles at 1 over 800 ms.
        // Start delays of 460, 730 and 900 ms stagger first, second and third place.
        firstScaleAnim = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        firstScaleAnim.addUpdateListener(this::animateFirst);
        firstScaleAnim.setStartDelay(460);
        firstScaleAnim.setDuration(800);

        secondScaleAnim = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        secondScaleAnim.addUpdateListener(this::animateSecond);
        secondScaleAnim.setStartDelay(730);
        secondScaleAnim.setDuration(800);

        thirdScaleAnim = ValueAnimator.ofFloat(0f, 1.1f, 0.94f, 0.97f, 1f);
        thirdScaleAnim.addUpdateListener(this::animateThird);
        thirdScaleAnim.setStartDelay(900);
        thirdScaleAnim.setDuration(800);

        // Pillars start 400 dp below their place and slide up in 260 ms. They begin 300, 400 and
        // 500 ms after startAnimation, so they land at 560, 660 and 760 ms.
        int px = DensityUtils.dipToPx(activity, 400f);

        firstPillarAnim = new TranslateAnimation(0, 0, px, 0);
        firstPillarAnim.setDuration(260);
        firstPillarAnim.setStartOffset(300);

        secondPillarAnim = new TranslateAnimation(0, 0, px, 0);
        secondPillarAnim.setDuration(260);
        secondPillarAnim.setStartOffset(400);

        thirdPillarAnim = new TranslateAnimation(0, 0, px, 0);
        thirdPillarAnim.setDuration(260);
        thirdPillarAnim.setStartOffset(500);
    }

    private void onCompositionLoaded(LottieComposition composition) {
        // Skips when onDestroy has released the view or loading produced no composition.
        if (lottieView != null && composition != null) {
            lottieView.setComposition(composition);
        }
    }

    /**
     * Each frame first makes the slot visible, because onRankLoaded hides it before the run, then
     * applies the scale to the ring.
     */
    private void animateFirst(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        firstLayout.setVisibility(View.VISIBLE);
        ring0Layout.setScaleX(scale);
        ring0Layout.setScaleY(scale);
    }

    private void animateSecond(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        secondLayout.setVisibility(View.VISIBLE);
        ring1Layout.setScaleX(scale);
        ring1Layout.setScaleY(scale);
    }

    private void animateThird(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        thirdLayout.setVisibility(View.VISIBLE);
        ring2Layout.setScaleX(scale);
        ring2Layout.setScaleY(scale);
        // The background animation starts once, when the run ends at scale 1, not on the frames
        // that pass 1 on the rise toward 1.1. This animator starts only when the page has a third
        // entry.
        if (scale >= 1 && animator.getAnimatedFraction() >= 1f) {
            // lottieView is null after onDestroy.
            if (lottieView != null) {
                lottieView.playAnimation();
                lottieView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the ring animator and the pillar slide together. The pillar is made visible at once,
     * but its start offset holds it at the low position until it moves.
     */
    private void startFirstPillar() {
        firstScaleAnim.start();
        pillarFirst.startAnimation(firstPillarAnim);
        pillarFirst.setVisibility(View.VISIBLE);
    }

    private void startSecondPillar() {
        secondScaleAnim.start();
        pillarSecond.startAnimation(secondPillarAnim);
        pillarSecond.setVisibility(View.VISIBLE);
    }

    private void startThirdPillar() {
        thirdScaleAnim.start();
        pillarThird.startAnimation(thirdPillarAnim);
        pillarThird.setVisibility(View.VISIBLE);
    }

    /**
     * For the first page, resets the podium, splits the entries between podium and list, and runs
     * the header animations. For a later page, appends the entries and updates the load-more
     * state.
     */
    @Override
    public void onRankLoaded(TeamRankBean data) {
        if (isUnavailable()) {
            return;
        }
        // The adapter is given the board type before any data is set.
        rankAdapter.setUnitType(boardType);
        ArrayList<TeamRankBean.ListBean> list = (ArrayList<TeamRankBean.ListBean>) data.getList();
        if (pageOffset == 0) {
            // Hides the slots and pillars so the animation frames can reveal them again.
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            thirdLayout.setVisibility(View.INVISIBLE);
            pillarFirst.setVisibility(View.INVISIBLE);
            pillarSecond.setVisibility(View.INVISIBLE);
            pillarThird.setVisibility(View.INVISIBLE);

            rankList = data.getList();
            // The top three are shown on the podium header; the rest go to the list.
            if (list.size() > 3) {
                topArrow.setVisibility(View.VISIBLE);
                // Example: 10 entries put 7 in the list and enable loading more, because 10
                // reaches pageSize. 7 entries put 4 in the list and end loading.
                List<TeamRankBean.ListBean> subList = list.subList(3, list.size());
                rankAdapter.setNewData(subList);
                if (list.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                topArrow.setVisibility(View.INVISIBLE);
                // Three or fewer entries leave the list empty and turn off loading more.
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }

            if (boardType == 1) {
                updateTotalTitle();
                // With a single value, ofFloat runs from 0 to 100. updateSumText scales the total
                // by that value, easing out over 1000 ms.
                sumAnimator = ValueAnimator.ofFloat(100f);
                sumAnimator.addUpdateListener(animator -> updateSumText(data, animator));
                sumAnimator.setDuration(1000);
                sumAnimator.setInterpolator(new DecelerateInterpolator(2f));
                sumAnimator.start();
            }

            // An empty page shows only the empty view and returns before any podium slot is
            // filled.
            if (list.size() == 0) {
                headLayout.setVisibility(View.GONE);
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
                thirdLayout.setVisibility(View.INVISIBLE);
                topArrow.setVisibility(View.INVISIBLE);
                return;
            }

            emptyView.setVisibility(View.GONE);
            headLayout.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);

            TeamRankBean.ListBean bean0 = list.get(0);
            name0.setNick(bean0.getNick());
            name0.setUserType(bean0.getUserType());
            avatar0.setAvatar(bean0.getPhoto_url());
            // The score is shown as is, or divided by 100 when boardType is 1, and coinFormat then
            // drops the decimals. So a score of 98765 shows 98,765, or 987 when boardType is 1.
            Double aDouble = (double) bean0.getScore() / 1d;
            if (boardType == 1) {
                aDouble = ((double) bean0.getScore()) / 100d;
            }
            money0.setText(coinFormat.format(aDouble));

            startFirstPillar();

            // The second and third slots are filled only if present. Absent ones stay INVISIBLE,
            // so the podium keeps its layout space.
            if (list.size() > 1) {
                TeamRankBean.ListBean bean1 = list.get(1);
                name1.setNick(bean1.getNick());
                name1.setUserType(bean1.getUserType());
                avatar1.setAvatar(bean1.getPhoto_url());
                aDouble = (double) bean1.getScore() / 1d;
                if (boardType == 1) {
                    aDouble = ((double) bean1.getScore()) / 100d;
                }
                money1.setText(coinFormat.format(aDouble));

                startSecondPillar();

                if (list.size() > 2) {
                    TeamRankBean.ListBean bean2 = list.get(2);
                    name2.setNick(bean2.getNick());
                    name2.setUserType(bean2.getUserType());
                    avatar2.setAvatar(bean2.getPhoto_url());
                    aDouble = (double) bean2.getScore() / 1d;
                    if (boardType == 1) {
                        aDouble = ((double) bean2.getScore()) / 100d;
                    }
                    money2.setText(coinFormat.format(aDouble));

                    startThirdPillar();
                } else {
                    thirdLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                secondLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // A later page stops here when lottieView was released by onDestroy.
            if (lottieView == null) {
                return;
            }
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            // An empty page ends loading. A non-empty page is appended, and a short one also marks
            // no more data, as with 4 entries at offset 10.
            if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                rankAdapter.addData(data.getList());
                if (data.getList().size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    /**
     * Below 100, the total is sumMoney / 10000 × value, which equals sumMoney / 100 scaled by
     * value percent. At 100 it uses sumMoney / 100 directly. Example: sumMoney 123456 shows 617.28
     * at 50 and 1,234.56 at the end. setScale truncates to two decimals.
     */
    private void updateSumText(TeamRankBean data, ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        if (scale >= 100) {
            Log.d("sum", "" + scale);
            BigDecimal decimal = BigDecimal.valueOf((double) data.getSumMoney() / 100d).setScale(2, BigDecimal.ROUND_DOWN);
            Log.d("sum", decimal.toString());
            totalRewardText.setText(moneyFormat.format(decimal));
        } else {
            Log.d("sum", "" + scale);
            BigDecimal decimal = BigDecimal.valueOf(((double) data.getSumMoney()) / 10000 * scale).setScale(2, BigDecimal.ROUND_DOWN);
            Log.d("sum", decimal.toString());
            totalRewardText.setText(moneyFormat.format(decimal));
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msgs) {
        // Base handling runs first; the reload is skipped when isUnavailable() is true.
        super.onEventMainThread(msgs);
        if (isUnavailable()) {
            return;
        }
        // EVENTBUS_TEAM_STATE_CHANGE and EVENTBUS_PROFILE_NICK_COLOR_CHANGED both trigger a reload from the first page.
        switch (msgs.getType()) {
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                loadRankData();
                break;
        }
    }

    @Override
    public void onFinish() {
        // Runs only for a first-page request: the background animation is paused and hidden.
        // animateThird shows it again when the third ring settles, and a later page's result also
        // shows it.
        if (pageOffset == 0) {
            if (lottieView != null) {
                lottieView.pauseAnimation();
                lottieView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {
        // Dismisses the loading dialog and ends the pull-to-refresh spinner; the null check covers
        // refreshLayout not yet being bound.
        MonkeyLoadingDialog.dismissInstance();
        SmartRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.finishRefresh();
        }
    }

    @Override
    public void onMessage(String api, String msg) {
        // Handles only messages for the rank request.
        if ("rank".equals(api)) {
            if (pageOffset > 0) {
                // Undoes the advance made by the load-more listener, so a retry asks for the same
                // page. A failed request at 20 leaves the offset at 10, and the next pull asks for
                // 20 again.
                pageOffset -= pageSize;
                refreshLayout.finishLoadMore(false);
            } else {
                // A first-page failure hides the content, shows the empty view and turns off
                // loading more; it is skipped when the views are not yet bound.
                if (llContent == null) {
                    return;
                }
                llContent.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        // Hands the call to addCallToList; cancelAll cancels and clears the calls held in mCalls.
        addCallToList(call);
    }

    @Override
    public void onDestroy() {
        // Stops the total count-up and clears the background animation. Nulling lottieView makes
        // onCompositionLoaded, animateThird and the later-page branch of onRankLoaded skip it.
        super.onDestroy();
        if (sumAnimator != null) {
            sumAnimator.removeAllListeners();
            sumAnimator.cancel();
        }
        if (lottieView != null) {
            lottieView.clearAnimation();
            lottieView = null;
        }
    }

    /**
     * The three tab handlers share this before a period switch, and loadRankData uses it before
     * every fresh load.
     */
    private void cancelAll() {
        // Cancels only calls not already cancelled, then empties the list so the next request
        // starts with none pending.
        if (mCalls != null) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
        // Stops the count-up of the header total.
        if (sumAnimator != null) {
            sumAnimator.removeAllListeners();
            sumAnimator.cancel();
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }

        // The null checks cover calls made before initAnimations has created the animators.
        if (firstScaleAnim != null) {
            firstScaleAnim.cancel();
        }
        if (secondScaleAnim != null) {
            secondScaleAnim.cancel();
        }
        if (thirdScaleAnim != null) {
            thirdScaleAnim.cancel();
        }
        if (firstPillarAnim != null) {
            firstPillarAnim.cancel();
        }
        if (secondPillarAnim != null) {
            secondPillarAnim.cancel();
        }
        if (thirdPillarAnim != null) {
            thirdPillarAnim.cancel();
        }
    }
}
