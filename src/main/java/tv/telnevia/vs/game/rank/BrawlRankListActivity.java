/*
 * Shows a paged team leaderboard for one brawl match, chosen by the matchId extra, loaded through
 * RankPresenterImpl with an offset and a page size. showBrawlRank splits the first page: places
 * one to three go into a podium header with staggered grow and rise animations, and fourth place
 * onward goes into the adapter, while later pages are appended whole. The user's own team is shown
 * in a separate bar, controlled by selfVisible, which is cleared when that team has no id or
 * already stands on the podium. A scroll listener fades in a status bar image over scrollRange,
 * which is measured once after the first global layout. pageOffset is shared by refresh, load-more
 * and the error rollback in onMessage, and the seven animators built in initAnimators are
 * cancelled and released in onDestroy.
 */
package tv.telnevia.vs.game.rank;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.BrawlRankBean;
import tv.telnevia.vs.game.rank.adapter.BrawlRankListAdapter;
import tv.telnevia.vs.game.rank.presenter.RankContract.RankView;
import tv.telnevia.vs.game.rank.presenter.RankPresenterImpl;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 乱斗主打页排行榜页面
 *
 */
public class BrawlRankListActivity extends BaseUIActivity implements RankView {

    /**
     * 页面背景
     */
    private ImageView bgImage;

    /**
     * 页面顶部布局
     */
    private RelativeLayout topLayout;

    /**
     * 返回布局
     */
    private RelativeLayout backLayout;

    /**
     * 空页面
     */
    private EmptyViewTransparent emptyView;

    /**
     * 排行榜列表
     */
    private RecyclerView rankList;

    /**
     * 侧滑刷新
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 状态栏图片
     */
    private ImageView statusBarImage;

    /**
     * 内容布局
     */
    private ConstraintLayout contentLayout;

    /**
     * 列表头部
     */
    private ConstraintLayout headLayout;

    /**
     * 规则布局
     */
    private RelativeLayout ruleLayout;

    /**
     * 列表头部第二名头像
     */
    private RoundedImageView secondAvatar;

    /**
     * 列表头部第二名头像光环
     */
    private ConstraintLayout secondRing;

    /**
     * 列表头部第二名名称
     */
    private TextView secondName;

    /**
     * 列表头部第二名段位箭头
     */
    private ImageView secondDegree;

    /**
     * 列表头部第二名积分
     */
    private NumberTextView secondScore;

    /**
     * 列表头部第一名头像
     */
    private RoundedImageView firstAvatar;

    /**
     * 列表头部第一名头像光环
     */
    private ConstraintLayout firstRing;

    /**
     * 列表头部第一名名称
     */
    private TextView firstName;

    /**
     * 列表头部第一名段位箭头
     */
    private ImageView firstDegree;

    /**
     * 列表头部第一名积分
     */
    private NumberTextView firstScore;

    /**
     * 列表头部第三名头像
     */
    private RoundedImageView thirdAvatar;

    /**
     * 列表头部第三名头像光环
     */
    private ConstraintLayout thirdRing;

    /**
     * 列表头部第三名名称
     */
    private TextView thirdName;

    /**
     * 列表头部第三名段位箭头
     */
    private ImageView thirdDegree;

    /**
     * 列表头部第三名积分
     */
    private NumberTextView thirdScore;

    /**
     * 列表头部
     */
    private ConstraintLayout headView;

    /**
     * 列表头部光线
     */
    private ImageView lightImage;

    /**
     * 列表头部第二名布局
     */
    private ConstraintLayout secondLayout;

    /**
     * 列表头部第一名布局
     */
    private ConstraintLayout firstLayout;

    /**
     * 列表头部第三名布局
     */
    private ConstraintLayout thirdLayout;

    /**
     * 列表头部第一名身后柱子
     */
    private ImageView firstPillar;

    /**
     * 列表头部第二名身后柱子
     */
    private ImageView secondPillar;

    /**
     * 列表头部第三名身后柱子
     */
    private ImageView thirdPillar;

    /**
     * 列表底部
     */
    private View footerView;

    /**
     * 排行榜适配器
     */
    private BrawlRankListAdapter rankAdapter;

    /**
     * 条目布局管理器，用于滚动该逻辑做控制
     */
    private LinearLayoutManager layoutManager;

    /**
     * 点亮排行榜的动画
     */
    private ValueAnimator lightAnimator;

    /**
     * 点亮排行榜、上升第一名的动画
     */
    private ValueAnimator firstScaleAnimator;

    /**
     * 点亮排行榜、上升第二名的动画
     */
    private ValueAnimator secondScaleAnimator;

    /**
     * 点亮排行榜、上升第三名的动画
     */
    private ValueAnimator thirdScaleAnimator;

    /**
     * 点亮排行榜，上升第一名的柱子
     */
    private ValueAnimator firstPillarAnimator;

    /**
     * 点亮排行榜，上升第二名的柱子
     */
    private ValueAnimator secondPillarAnimator;

    /**
     * 点亮排行榜，上升第三名的柱子
     */
    private ValueAnimator thirdPillarAnimator;

    /**
     * 状态栏渐变所需的滚动距离
     */
    private int scrollRange;

    /**
     * 列表顶部图
     */
    private ImageView listTopImage;

    /**
     * 列表底部图
     */
    private ImageView listBottomImage;

    /**
     * 状态栏图片是否已完全显示
     */
    private boolean titleShown;

    /**
     * 自己所在条目
     */
    private ConstraintLayout selfItemLayout;

    /**
     * 自己所在排名
     */
    private TextView selfRankText;

    /**
     * 自己的头像
     */
    private ImageView selfAvatar;

    /**
     * 自己的队伍名称
     */
    private TextView selfNameText;

    /**
     * 自己的队伍积分
     */
    private TextView selfScoreText;

    /**
     * 顶部背景图
     */
    private View topBgView;

    /**
     * 页面布局树监听，用于获取滚动距离
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 排行榜数据
     */
    private List<BrawlRankBean.ListBean> rankItems;

    /**
     * 排行榜页面请求数据
     */
    private RankPresenterImpl presenter;

    /**
     * 自己当前所在队伍ID
     */
    private int selfTeamId;

    /**
     * 当前所在的乱斗赛事ID
     */
    private int matchId;

    /**
     * 当前请求的偏移量
     */
    private int pageOffset = 0;

    /**
     * 一页请求的数量
     */
    private final int pageSize = 10;

    /**
     * 自己所在的排名是否显示
     */
    private boolean selfVisible = false;

    /**
     * Returns silently when context is null; matchId travels as the "matchId" extra, and
     * initialData reads it back with a default of 0.
     */
    public static void start(Context context, int matchId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BrawlRankListActivity.class);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    protected void initialView() {
        // 获取状态栏高度
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        // 顶部背景布局增加状态栏高度
        topBgView = findViewById(R.id.v_bg_top);
        // Changes the existing layout params in place, adding the status bar height in pixels, so
        // the top background also reaches under the status bar.
        topBgView.getLayoutParams().height += statusHeight;

        bgImage = findViewById(R.id.iv_bg);
        backLayout = findViewById(R.id.rl_back);
        topLayout = findViewById(R.id.rl_top);
        emptyView = findViewById(R.id.empty_view);
        rankList = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusBarImage = findViewById(R.id.iv_status_bar);
        contentLayout = findViewById(R.id.cl_content);
        ruleLayout = findViewById(R.id.rl_rule);
        listBottomImage = findViewById(R.id.iv_rv_bottom);

        selfItemLayout = findViewById(R.id.cl_item_self);
        selfRankText = findViewById(R.id.tv_rank_self);
        selfAvatar = findViewById(R.id.iv_avatar_self);
        selfNameText = findViewById(R.id.tv_name_self);
        selfScoreText = findViewById(R.id.tv_score_self);

        emptyView.setImage(R.drawable.ic_empty_white);
        emptyView
                .getTvEmpty()
                .setTextColor(getResources().getColor(R.color.white));
        emptyView.setContent(getResources().getString(R.string.no_data));

        layoutManager = new LinearLayoutManager(this);
        rankList.setLayoutManager(layoutManager);
        // getItemAnimator can return null, hence the check; zero add and change durations make
        // setNewData and addData show their rows at once instead of fading them in.
        if (rankList.getItemAnimator() != null) {
            rankList.getItemAnimator().setAddDuration(0);
            rankList.getItemAnimator().setChangeDuration(0);
        }
        rankAdapter = new BrawlRankListAdapter();
        rankAdapter.setActivity(this);
        rankList.setAdapter(rankAdapter);

        // 列表头部
        headView =
                (ConstraintLayout)
                        getLayoutInflater()
                                .inflate(
                                        R.layout.layout_head_brawl_rank_list, contentLayout, false);
        // The podium views are looked up inside the inflated header, not the activity layout,
        // because the header is only attached to the list through the adapter; suffix 0 is first
        // place, 1 second and 2 third.
        secondPillar = headView.findViewById(R.id.iv_pillar_second);
        thirdPillar = headView.findViewById(R.id.iv_pillar_third);
        firstPillar = headView.findViewById(R.id.iv_pillar_first);
        secondAvatar = headView.findViewById(R.id.iv_avatar1);
        secondRing = headView.findViewById(R.id.cl_ring1);
        secondName = headView.findViewById(R.id.tv_name1);
        secondDegree = headView.findViewById(R.id.iv_degree1);
        secondScore = headView.findViewById(R.id.tv_money1);
        secondLayout = headView.findViewById(R.id.cl_second);
        firstAvatar = headView.findViewById(R.id.iv_avatar0);
        firstRing = headView.findViewById(R.id.cl_ring0);
        firstName = headView.findViewById(R.id.tv_name0);
        firstDegree = headView.findViewById(R.id.iv_degree0);
        firstScore = headView.findViewById(R.id.tv_money0);
        firstLayout = headView.findViewById(R.id.cl_first);
        thirdAvatar = headView.findViewById(R.id.iv_avatar2);
        thirdRing = headView.findViewById(R.id.cl_ring2);
        thirdName = headView.findViewById(R.id.tv_name2);
        thirdDegree = headView.findViewById(R.id.iv_degree2);
        thirdScore = headView.findViewById(R.id.tv_money2);
        thirdLayout = headView.findViewById(R.id.cl_third);
        headLayout = headView.findViewById(R.id.cl_top);
        listTopImage = headView.findViewById(R.id.iv_rv_top);
        lightImage = headView.findViewById(R.id.iv_bg_light);
        // The header takes adapter position 0, which is why the scroll listener reads a first
        // visible position of 0 as "header still on screen".
        rankAdapter.addHeaderView(headView);

        // 列表底部
        footerView =
                getLayoutInflater().inflate(R.layout.item_rv_bottom_421c80, contentLayout, false);
        rankAdapter.addFooterView(footerView);

        initAnimators();

        // The method reference is kept in a field because every evaluation of
        // this::measureScrollRange makes a new listener object, and removeOnGlobalLayoutListener
        // only removes the same instance that was added.
        layoutListener = this::measureScrollRange;
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 测量列表侧滑的滚动距离
     */
    private void measureScrollRange() {
        // Global layout callbacks can arrive after the activity is gone, so measuring stops there.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // 计算侧滑到顶部需要滑动的距离
        int[] location = new int[2];
        // getLocationOnScreen writes the x and y position in pixels into the array, and only the y
        // value at index 1 is used.
        refreshLayout.getLocationOnScreen(location);
        int topEndY = location[1];
        // scrollRange is the scroll distance at which the status bar image becomes fully opaque:
        // the header height plus the refresh layout's on-screen top, both in pixels. It
        // stays 0 until the first global layout, and the scroll listener ignores scrolling while
        // it is 0.
        scrollRange = headView.getMeasuredHeight() + topEndY;
        // Removing the listener after the first call means scrollRange is measured only once;
        // later layout changes, such as the header being hidden for an empty board, do not update
        // it.
        refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initialData() {
        // The presenter is created only once, so running initialData again reuses it.
        if (presenter == null) {
            presenter = new RankPresenterImpl(this);
        }
        // The loading dialog stays up until onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        // A missing extra gives matchId 0, which is still sent to the presenter unchanged.
        matchId = getIntent().getIntExtra("matchId", 0);
        loadData();
    }

    /**
     * 返回点击
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backLayout.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Pull-to-refresh goes through loadData, so it always restarts from offset
                        // 0 and rebuilds the podium.
                        loadData();
                    }
                });

        refreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // The offset is advanced before the request. Example with pageSize 10: the
                        // first page uses 0, then load-more asks for 10 and then 20; if the
                        // request at 20 fails, onMessage steps back to 10, and the next load-more
                        // asks for 20 again.
                        pageOffset += pageSize;
                        presenter.fetchBrawlRank(matchId, pageOffset, pageSize);
                    }
                });

        firstLayout.setOnClickListener(this::onFirstRankClick);

        secondLayout.setOnClickListener(this::onSecondRankClick);

        thirdLayout.setOnClickListener(this::onThirdRankClick);

        rankAdapter.setOnItemClickListener(this::onRankItemClick);

        ruleLayout.setOnClickListener(this::onRuleClick);

        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Until measureScrollRange has run, scrollRange is 0; returning here also keeps
                // the division below from using 0 as a divisor.
                if (scrollRange == 0) {
                    return;
                }

                // The status bar image fades only while the header is the first visible item.
                // Example: scrollRange 600 and scrollY 150 give alpha 0.25. Past the range the
                // alpha is set to 1 a single time, with titleShown blocking repeats, and scrolling
                // back while the header is visible clears the flag again.
                int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // 侧滑布局显示的时，计算当前滚动距离，来修改侧滑状态栏显示
                if (scrollY <= scrollRange) {
                    if (firstItemIndex == 0) {
                        float alpha = scrollY * 1f / scrollRange;
                        statusBarImage.setAlpha(alpha);
                        titleShown = false;
                    }
                } else {
                    if (!titleShown) {
                        titleShown = true;
                        statusBarImage.setAlpha(1f);
                    }
                }
            }
        });
    }

    /**
     * 点击第一名
     */
    private void onFirstRankClick(View v) {
        // Podium clicks index rankItems, which is the full first page including the top three, so
        // indexes 0 to 2 are places one to three.
        openTeamFromList(0);
    }

    /**
     * 点击第二名
     */
    private void onSecondRankClick(View v) {
        openTeamFromList(1);
    }

    /**
     * 点击第三名
     */
    private void onThirdRankClick(View v) {
        openTeamFromList(2);
    }

    /**
     * 点击后续排行榜
     */
    private void onRankItemClick(
            BaseQuickAdapter adapter, View view, int position) {
        // Row clicks index the adapter data, which begins at fourth place on the first page and
        // then grows with each appended page.
        openTeamFromAdapter(position);
    }

    /**
     * 点击排行榜规则
     */
    private void onRuleClick(View v) {
        // Opens the leaderboard rules page in the in-app browser.
        BrowserActivity.openUrl(this, ApiUrls.rankMsgPage);
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // selfVisible starts as true on each reload, and showBrawlRank clears it when the user's
        // team is missing or already on the podium.
        selfVisible = true;
        pageOffset = 0;
        presenter.fetchBrawlRank(matchId, pageOffset, pageSize);
    }

    /**
     * 从列表中指定项获取队伍ID用于打开队伍页
     */
    private void openTeamFromList(int position) {
        // The bounds and null checks make a click on an empty podium place do nothing, for example
        // place three on a two-team board; the team id is passed as a String.
        if (rankItems != null && rankItems.size() > position && rankItems.get(position) != null) {
            TeamHomeActivity.startWithId("" + rankItems.get(position).getTeamId());
        }
    }

    /**
     * 从适配器中获取对应项队伍ID用于打开队伍页
     */
    private void openTeamFromAdapter(int position) {
        // The same checks apply to the adapter data, so a position past its end is ignored.
        if (rankAdapter.getData().size() > position && rankAdapter.getData().get(position) != null) {
            TeamHomeActivity.startWithId("" + rankAdapter.getData().get(position).getTeamId());
        }
    }

    /**
     * 初始化上升动画
     */
    private void initAnimators() {
        // The light runs through values 0 to 1300, split at 1000 by updateLightAnimation into a
        // fade-in with rotation followed by a fade-out.
        lightAnimator = ValueAnimator.ofInt(0, 1300);
        lightAnimator.addUpdateListener(this::updateLightAnimation);
        lightAnimator.setStartDelay(560);
        lightAnimator.setDuration(1300);

        // Keyframes 0, 1.1, 0.94, 0.97 and 1 make the ring grow past full size, dip and settle at
        // 1 over 800 ms. The start delays of 460, 730 and 900 ms make the three places appear in
        // the order first, second, third, even though all three animators are started together.
        firstScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1);
        firstScaleAnimator.addUpdateListener(this::updateFirstScale);
        firstScaleAnimator.setStartDelay(460);
        firstScaleAnimator.setDuration(800);

        secondScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1);
        secondScaleAnimator.addUpdateListener(this::updateSecondScale);
        secondScaleAnimator.setStartDelay(730);
        secondScaleAnimator.setDuration(800);

        thirdScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1);
        thirdScaleAnimator.addUpdateListener(this::updateThirdScale);
        thirdScaleAnimator.setStartDelay(900);
        thirdScaleAnimator.setDuration(800);

        // Pillars start 400 dp below their place, converted to pixels, and slide up to a
        // translation of 0 in 260 ms. Their delays of 300, 400 and 500 ms put each pillar ahead of
        // its avatar ring.
        int toY= DensityUtils.dipToPx(BrawlRankListActivity.this,400f);

        firstPillarAnimator = ValueAnimator.ofInt(toY, 0);
        firstPillarAnimator.setDuration(260);
        firstPillarAnimator.setStartDelay(300);
        firstPillarAnimator.addUpdateListener(this::updateFirstPillar);

        secondPillarAnimator = ValueAnimator.ofInt(toY, 0);
        secondPillarAnimator.setDuration(260);
        secondPillarAnimator.setStartDelay(400);
        secondPillarAnimator.addUpdateListener(this::updateSecondPillar);

        thirdPillarAnimator = ValueAnimator.ofInt(toY, 0);
        thirdPillarAnimator.setDuration(260);
        thirdPillarAnimator.setStartDelay(500);
        thirdPillarAnimator.addUpdateListener(this::updateThirdPillar);
    }

    /**
     * 更新顶部光晕动画
     */
    private void updateLightAnimation(ValueAnimator valueAnimator) {
        // Up to 1000 the alpha and rotation grow in proportion, so 500 gives alpha 0.5 and 45
        // degrees, ending at 1 and 90 degrees. After that only the alpha falls: 1150 gives (1300 -
        // 1150) / 300 = 0.5, and 1300 gives 0.
        int value = (int) valueAnimator.getAnimatedValue();
        if (value <= 1000) {
            lightImage.setAlpha(value / 1000f);
            lightImage.setRotation(value / 1000f * 90);
        } else {
            lightImage.setAlpha((1300 - value) / 300f);
        }
        // Visibility is set on every frame, so the light appears with the first frame after the
        // start delay.
        lightImage.setVisibility(View.VISIBLE);
    }

    /**
     * 第一名出现动画
     */
    private void updateFirstScale(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // The place layout becomes visible on the first update, after the start delay, because
        // showBrawlRank sets it to INVISIBLE before the animation starts. Only the ring is scaled,
        // not the whole layout.
        firstLayout.setVisibility(View.VISIBLE);
        firstRing.setScaleX(value);
        firstRing.setScaleY(value);
    }

    /**
     * 第二名出现动画
     */
    private void updateSecondScale(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        secondLayout.setVisibility(View.VISIBLE);
        secondRing.setScaleX(value);
        secondRing.setScaleY(value);
    }

    /**
     * 第三名出现动画
     */
    private void updateThirdScale(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        thirdLayout.setVisibility(View.VISIBLE);
        thirdRing.setScaleX(value);
        thirdRing.setScaleY(value);
    }

    /**
     * 更新第一名头像后的柱子
     */
    private void updateFirstPillar(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        // The translation moves the pillar down from its laid-out position and shrinks to 0; the
        // pillar is made visible on the first frame, just as the place layouts are.
        firstPillar.setTranslationY(value);
        firstPillar.setVisibility(View.VISIBLE);
    }

    /**
     * 更新第二名头像后的柱子
     */
    private void updateSecondPillar(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        secondPillar.setTranslationY(value);
        secondPillar.setVisibility(View.VISIBLE);
    }

    /**
     * 更新第三名头像后的柱子
     */
    private void updateThirdPillar(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        thirdPillar.setTranslationY(value);
        thirdPillar.setVisibility(View.VISIBLE);
    }

    /**
     * 播放第一阶段动画
     */
    private void playFirstPhase() {
        // Each phase pairs one place's ring scale with its pillar rise, and the first phase adds
        // the light; all phases are started at the same moment, and the delays set in
        // initAnimators space them out.
        firstScaleAnimator.start();
        firstPillarAnimator.start();
        lightAnimator.start();
    }

    /**
     * 播放第二阶段动画
     */
    private void playSecondPhase() {
        secondScaleAnimator.start();
        secondPillarAnimator.start();
    }

    /**
     * 播放第三阶段动画
     */
    private void playThirdPhase() {
        thirdScaleAnimator.start();
        thirdPillarAnimator.start();
    }

    @Override
    public void showBrawlRank(BrawlRankBean rankBean) {
        // A response that arrives after the activity is destroyed is dropped before any view is
        // touched.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // 设置自己的信息
        BrawlRankBean.MyRankBean myRankBean = rankBean.getMyRank();
        // A team id of 0 counts as having no team, which hides the self bar and passes -1 to the
        // adapter.
        if (myRankBean != null && myRankBean.getTeamId() != 0) {
            selfTeamId = myRankBean.getTeamId();
            rankAdapter.setCurrentTeamId(selfTeamId);
            int rank = myRankBean.getRank();
            // Rank 0 shows the off-the-list text, ranks below 10 get a leading zero ("7" becomes
            // "07"), and 12 stays "12".
            if (rank == 0) {
                selfRankText.setText(getResources().getString(R.string.off_the_list));
            } else if (rank < 10) {
                selfRankText.setText("0" + rank);
            } else {
                selfRankText.setText(String.valueOf(rank));
            }
            selfNameText.setText(myRankBean.getTeamName());
            selfScoreText.setText(myRankBean.getScore() + "");
            ((RequestBuilder) Glide.with(this)
                    .load(myRankBean.getBadgeUrl())
                    .error(R.drawable.ic_avatar_blue))
                    .into(selfAvatar);
        } else {
            rankAdapter.setCurrentTeamId(-1);
            selfVisible = false;
        }
        // 排行榜，从第四名开始显示到适配器中，同时装入列表中，方便点击对应项时打开队伍主页
        ArrayList<BrawlRankBean.ListBean> list = rankBean.getList();
        // An offset of 0 means a fresh first page from the initial load or a refresh; any other
        // offset means a load-more page to append.
        if (pageOffset == 0) {

            // The podium places and pillars are hidden before the animations replay, so each
            // refresh starts them from hidden again.
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            thirdLayout.setVisibility(View.INVISIBLE);

            firstPillar.setVisibility(View.INVISIBLE);
            secondPillar.setVisibility(View.INVISIBLE);
            thirdPillar.setVisibility(View.INVISIBLE);

            // rankItems is replaced only on the first page and is used only for podium clicks, so
            // appended pages never change it.
            rankItems = rankBean.getList();
            if (list.size() > 3) {
                // subList is a view backed by list, not a copy. Example: a full page of 10 gives
                // the adapter 7 rows, ranks four to ten.
                List<BrawlRankBean.ListBean> data1 = list.subList(3, list.size());
                rankAdapter.setNewData(data1);
                // A page of at least 10 items, matching pageSize, counts as full and turns
                // load-more on; a shorter page marks that no more data exists.
                if (list.size() >= 10) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // With three or fewer teams everyone fits on the podium, so the adapter is emptied
                // and load-more is turned off.
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }

            // 如果没有排行榜数据，则显示空页面，同时头部完全隐藏
            if (list.size() == 0) {
                headView.setVisibility(View.GONE);
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
                thirdLayout.setVisibility(View.INVISIBLE);
                listTopImage.setVisibility(View.INVISIBLE);
                listBottomImage.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                return;
            } else {
                listTopImage.setVisibility(View.VISIBLE);
                listBottomImage.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                headView.setVisibility(View.VISIBLE);
                rankList.setVisibility(View.VISIBLE);
            }

            // 第一名
            BrawlRankBean.ListBean firstBean = list.get(0);
            // When the user's team is on the podium its name turns gold and the separate self bar
            // is suppressed.
            if (firstBean.getTeamId() == selfTeamId) {
                selfVisible = false;
                firstName.setTextColor(getResources().getColor(R.color.color_f1c289));
            } else {
                firstName.setTextColor(getResources().getColor(R.color.white));
            }
            firstName.setText(firstBean.getTeamName());
            ImageLoader2.loadImage(
                    this,
                    firstBean.getBadgeUrl(),
                    R.drawable.ic_avatar_blue,
                    R.drawable.ic_avatar_blue,
                    firstAvatar);
            firstScore.setText(firstBean.getScore() + "");

            // The nested size checks fill only the places that exist, so a one-team board sets
            // only first place.
            if (list.size() > 1) {
                BrawlRankBean.ListBean secondBean = list.get(1);
                if (secondBean.getTeamId() == selfTeamId) {
                    selfVisible = false;
                    secondName.setTextColor(getResources().getColor(R.color.color_f1c289));
                } else {
                    secondName.setTextColor(getResources().getColor(R.color.white));
                }
                secondName.setText(secondBean.getTeamName());
                ImageLoader2.loadImage(
                        this,
                        secondBean.getBadgeUrl(),
                        R.drawable.ic_avatar_blue,
                        R.drawable.ic_avatar_blue,
                        secondAvatar);
                secondScore.setText(secondBean.getScore() + "");

                if (list.size() > 2) {
                    BrawlRankBean.ListBean thirdBean = list.get(2);
                    if (thirdBean.getTeamId() == selfTeamId) {
                        selfVisible = false;
                        thirdName.setTextColor(getResources().getColor(R.color.color_f1c289));
                    } else {
                        thirdName.setTextColor(getResources().getColor(R.color.white));
                    }
                    thirdName.setText(thirdBean.getTeamName());
                    ImageLoader2.loadImage(
                            this,
                            thirdBean.getBadgeUrl(),
                            R.drawable.ic_avatar_blue,
                            R.drawable.ic_avatar_blue,
                            thirdAvatar);
                    thirdScore.setText(thirdBean.getScore() + "");
                }
            }

            // 列表头部显示动画
            playFirstPhase();
            playSecondPhase();
            playThirdPhase();

            // 列表渲染后更新自己的条目显示
            rankList.post(this::updateSelfVisibility);
        } else {
            // An empty follow-up page ends load-more with no more data; otherwise the whole page
            // is appended, since only the first page skips the top three, and a page shorter than
            // 10 ends paging.
            if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                rankAdapter.addData(rankBean.getList());
                if (rankBean.getList().size() < 10) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    /**
     * 修改自己所在条目的显示状态
     */
    private void updateSelfVisibility() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Applies whatever selfVisible holds when the posted call runs.
        selfItemLayout.setVisibility(selfVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏自己的条目
     */
    public void hideSelfItem() {
        // Clearing the flag as well as the view keeps a pending updateSelfVisibility from showing
        // the bar again.
        selfVisible = false;
        selfItemLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_brawl;
    }

    @Override
    public void onRetry() {
        // Dismisses the loading dialog and ends both the refresh and the load-more indicators;
        // refreshLayout is checked for null before use.
        MonkeyLoadingDialog.dismissInstance();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onMessage(String status, String message) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Only the "brawlRank" status is handled; any other status is ignored.
        if ("brawlRank".equals(status)) {
            // A failed load-more rolls the offset back one page and marks the load as failed,
            // while a failed first page shows the empty view and hides the list, self bar,
            // load-more and bottom image.
            if (pageOffset > 0) {
                pageOffset -= pageSize;
                refreshLayout.finishLoadMore(false);
            } else { // 没有排行榜数据的时候也显示空页面
                rankList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                selfItemLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                listBottomImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        // Each request call is handed to addCallToList from the base activity.
        addCallToList(call);
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时，取消并释放动画
        super.onDestroy();
        // Each animator is cancelled, has its update listeners removed and is set to null, so no
        // frame callback can touch views after destruction; the null checks keep this step from
        // running twice on the same animator.
        if (lightAnimator != null) {
            lightAnimator.cancel();
            lightAnimator.removeAllUpdateListeners();
            lightAnimator = null;
        }
        if (firstScaleAnimator != null) {
            firstScaleAnimator.cancel();
            firstScaleAnimator.removeAllUpdateListeners();
            firstScaleAnimator = null;
        }
        if (secondScaleAnimator != null) {
            secondScaleAnimator.cancel();
            secondScaleAnimator.removeAllUpdateListeners();
            secondScaleAnimator = null;
        }
        if (thirdScaleAnimator != null) {
            thirdScaleAnimator.cancel();
            thirdScaleAnimator.removeAllUpdateListeners();
            thirdScaleAnimator = null;
        }
        if (firstPillarAnimator != null) {
            firstPillarAnimator.cancel();
            firstPillarAnimator.removeAllUpdateListeners();
            firstPillarAnimator = null;
        }
        if (secondPillarAnimator != null) {
            secondPillarAnimator.cancel();
            secondPillarAnimator.removeAllUpdateListeners();
            secondPillarAnimator = null;
        }
        if (thirdPillarAnimator != null) {
            thirdPillarAnimator.cancel();
            thirdPillarAnimator.removeAllUpdateListeners();
            thirdPillarAnimator = null;
        }
    }
}
