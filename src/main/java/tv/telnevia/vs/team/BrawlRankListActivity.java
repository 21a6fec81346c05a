/*
 * Shows a paged team ranking for one match: the first three teams of the first page sit on an
 * animated podium header, the rest fill a list, and a pinned row shows the viewer's own team.
 * initialData reads the match id and calls loadRankData, which resets the paging state and asks
 * the presenter for a page. The presenter answers through onBrawlRankSuccess, onRequestError and
 * onRequestFinish. The shared pageOffset tells the success callback whether to rebuild the first
 * page or append rows. Animators are built once in initialView, started together when a first page
 * arrives, and cancelled in onDestroy.
 */
package tv.telnevia.vs.team;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import tv.telnevia.vs.api.ApiConfig;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.glide.GlideUtils;
import tv.telnevia.vs.data.BrawlRankBean;
import tv.telnevia.vs.team.adapter.BrawlRankListAdapter;
import tv.telnevia.vs.team.network.contract.TeamContract;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Acts as the view side of the team contract; the presenter created in initialData reports results
 * and errors back through the overridden callbacks.
 */
public class BrawlRankListActivity extends BaseUIActivity implements TeamContract.BrawlRankView {
    
    private RelativeLayout backLayout;
    private RelativeLayout topLayout;
    private ConstraintLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private ImageView statusBarImage;
    private ImageView bgImage;
    private RelativeLayout ruleLayout;
    /**
     * Pinned row for the viewer's own team; updateSelfVisibility shows it only while selfInList is
     * true.
     */
    private ConstraintLayout selfItemLayout;
    private TextView selfRankText;
    private ImageView selfAvatar;
    private TextView selfNameText;
    private TextView selfScoreText;
    private ImageView rvBottomImage;

    private RecyclerView rankList;
    private EmptyViewTransparent emptyView;
    private BrawlRankListAdapter adapter;
    /**
     * Podium header added to the adapter, so it scrolls as the list's first row instead of staying
     * fixed.
     */
    private ConstraintLayout headerView;
    private View bottomFooterView;
    private View topBgView;
    private ConstraintLayout topPodium;
    private ImageView rvTopImage;
    private ImageView glowImage;
    private ImageView firstPillar;


    private ConstraintLayout firstLayout;
    private ConstraintLayout firstRing;
    private RoundedImageView firstAvatar;
    private TextView firstNameText;
    private ImageView firstDegree;
    private NumberTextView firstScoreText;
    private ImageView secondPillar;
    private ConstraintLayout secondLayout;
    private ConstraintLayout secondRing;
    private RoundedImageView secondAvatar;
    private TextView secondNameText;
    private ImageView secondDegree;
    private NumberTextView secondScoreText;
    private ImageView thirdPillar;
    private ConstraintLayout thirdLayout;
    private ConstraintLayout thirdRing;
    private RoundedImageView thirdAvatar;
    private TextView thirdNameText;
    private ImageView thirdDegree;
    private NumberTextView thirdScoreText;

    /**
     * Read from the launch intent; 0 when the extra is missing, and sent with every page request.
     */
    private int matchId;
    /**
     * Becomes true once scrolling passes scrollThreshold and the status bar image is fully opaque,
     * so that branch runs only once per crossing.
     */
    private boolean titleShown;
    /**
     * Stays 0 until the layout listener runs; the scroll listener does nothing while it is 0.
     */
    private int scrollThreshold;
    
    private ValueAnimator glowAnimator;
    private ValueAnimator firstScaleAnimator;
    private ValueAnimator secondScaleAnimator;
    private ValueAnimator thirdScaleAnimator;
    private ValueAnimator firstPillarAnimator;
    private ValueAnimator secondPillarAnimator;
    private ValueAnimator thirdPillarAnimator;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private LinearLayoutManager layoutManager;
    /**
     * Offset of the last requested page: 0 marks a first-page response, load-more raises it by
     * pageSize, and a failed load-more lowers it back.
     */
    private int pageOffset = 0;
    private final int pageSize = 10;
    /**
     * Team id from the response's own-rank block, compared against the podium teams to pick their
     * name color.
     */
    private int myTeamId;
    /**
     * True means the pinned own-team row may show; loadRankData sets it, and a missing own rank or
     * the own team on the podium clears it.
     */
    private boolean selfInList = false;

    private TeamPresenter rankPresenter;
    /**
     * Whole first-page list including the top three, so podium clicks can index it directly with
     * 0, 1 or 2.
     */
    private List<BrawlRankBean.ListBean> rankItems;

    /**
     * A null context is ignored; otherwise the match id goes into the intent extra that
     * initialData reads back, and an analytics event is recorded after the start.
     */
    public static void launch(Context context, int matchId) {
        if(context != null){
            Intent intent = new Intent(context,BrawlRankListActivity.class);
            intent.putExtra("matchId",matchId);
            context.startActivity(intent);
            tv.telnevia.vs.analytics.EventTracker.onEvent("tongxingzhengpaihangbang");
        }
    }

    @Override
    protected void initialView() {
        // Added to the top background's height so it also covers the status bar; a 200 px
        // background with a 60 px status bar becomes 260 px.
        int statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);
        
        topBgView = findViewById(R.id.v_bg_top);
        ViewGroup.LayoutParams params = topBgView.getLayoutParams();
        params.height = params.height + statusBarHeight;
        bgImage = findViewById(R.id.iv_bg);
        backLayout = findViewById(R.id.rl_back);
        topLayout = findViewById(R.id.rl_top);
        emptyView = findViewById(R.id.empty_view);
        rankList = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusBarImage= findViewById(R.id.iv_status_bar);
        contentLayout = findViewById(R.id.cl_content);

        ruleLayout= findViewById(R.id.rl_rule);
        rvBottomImage= findViewById(R.id.iv_rv_bottom);
        selfItemLayout = findViewById(R.id.cl_item_self);
        selfRankText = findViewById(R.id.tv_rank_self);
        selfAvatar = findViewById(R.id.iv_avatar_self);
        selfNameText = findViewById(R.id.tv_name_self);
        selfScoreText = findViewById(R.id.tv_score_self);
        
        emptyView.setImage(R.drawable.ic_empty_white);
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.white));
        emptyView.setContent(getResources().getString(R.string.no_data));
        
        layoutManager = new LinearLayoutManager(this);
        rankList.setLayoutManager(layoutManager);
        // Zero add and change durations make setNewData and addData replace rows without item
        // animation.
        if (rankList.getItemAnimator() != null){
            rankList.getItemAnimator().setAddDuration(0);
            rankList.getItemAnimator().setChangeDuration(0);
        }
        adapter = new BrawlRankListAdapter();
        adapter.setActivity(this);
        rankList.setAdapter(adapter);
        
        // Inflated with the content layout only for layout params and not attached, because the
        // adapter adds it as a header.
        headerView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_head_brawl_rank_list,
                                                                    contentLayout,
                                                                    false);
        secondPillar = headerView.findViewById(R.id.iv_pillar_second);
        thirdPillar = headerView.findViewById(R.id.iv_pillar_third);
        firstPillar = headerView.findViewById(R.id.iv_pillar_first);

        secondAvatar = headerView.findViewById(R.id.iv_avatar1);
        secondRing = headerView.findViewById(R.id.cl_ring1);
        secondNameText = headerView.findViewById(R.id.tv_name1);
        secondDegree = headerView.findViewById(R.id.iv_degree1);
        secondScoreText = headerView.findViewById(R.id.tv_money1);
        secondLayout = headerView.findViewById(R.id.cl_second);

        firstAvatar = headerView.findViewById(R.id.iv_avatar0);
        firstRing = headerView.findViewById(R.id.cl_ring0);
        firstNameText = headerView.findViewById(R.id.tv_name0);
        firstDegree = headerView.findViewById(R.id.iv_degree0);
        firstScoreText = headerView.findViewById(R.id.tv_money0);
        firstLayout = headerView.findViewById(R.id.cl_first);

        thirdAvatar = headerView.findViewById(R.id.iv_avatar2);
        thirdRing = headerView.findViewById(R.id.cl_ring2);
        thirdNameText = headerView.findViewById(R.id.tv_name2);
        thirdDegree = headerView.findViewById(R.id.iv_degree2);
        thirdScoreText = headerView.findViewById(R.id.tv_money2);
        thirdLayout = headerView.findViewById(R.id.cl_third);

        topPodium = headerView.findViewById(R.id.cl_top);
        rvTopImage= headerView.findViewById(R.id.iv_rv_top);
        glowImage= headerView.findViewById(R.id.iv_bg_light);
        // As a header the podium is adapter position 0, which the scroll listener relies on when
        // it checks the first visible position.
        adapter.addHeaderView(headerView);
        bottomFooterView = getLayoutInflater().inflate(R.layout.item_rv_bottom_421c80,
                                                                    contentLayout,
                                                                    false);
        adapter.addFooterView(bottomFooterView);

        // Built before any data arrives because the success callback starts these animators
        // without null checks.
        initAnimators();

        // Runs on a later layout pass, when the refresh layout's screen position and the header's
        // measured height are known.
        layoutListener = () -> updateScrollThreshold();
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
    

    /**
     * Computes, once, the scroll distance at which the podium header has fully scrolled away. It
     * is the refresh layout's top on screen plus the header's measured height, both in pixels. A
     * top of 100 and a 600 px header give 700. The listener removes itself here, so later layout
     * passes never change the value.
     */
    private void updateScrollThreshold() {
        // The listener may fire as the activity is being torn down; the guard skips measuring
        // views then.
        if (BaseCompatActivity.isDestroy(this)) return;
        int[] location = new int[2];
        refreshLayout.getLocationOnScreen(location);
        scrollThreshold = location[1] + headerView.getMeasuredHeight();
        refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
    
    @Override
    protected void initialData() {
        // Created only once, so reloads and load-more reuse the same presenter.
        if (rankPresenter == null) {
            rankPresenter = new TeamPresenter(this);
        }
        // Dismissed in onRequestFinish after the first request ends.
        MonkeyLoadingDialog.showLoading(this);
        matchId = getIntent().getIntExtra("matchId",0);
        loadRankData();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_team_match;
    }
    

    @Override
    protected void initialEvent() {
        backLayout.setOnClickListener(this::onBackClick);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from offset 0, so the response rebuilds the podium and
                // the list.
                loadRankData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset moves before the request so the callback sees a non-zero value and
                // appends; pages go 0, 10, 20, and a failed request steps back by pageSize.
                pageOffset = pageOffset + pageSize;
                rankPresenter.loadBrawlRank(matchId,pageOffset,pageSize);

            }
        });

        firstLayout.setOnClickListener(this::onFirstPlaceClick);
        secondLayout.setOnClickListener(this::onSecondPlaceClick);
        thirdLayout.setOnClickListener(this::onThirdPlaceClick);
        adapter.setOnItemClickListener(this::onListItemClick);
        ruleLayout.setOnClickListener(this::onRuleClick);


        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Until the threshold is known the fade has no scale; this also keeps the alpha
                // division from dividing by zero.
                if (scrollThreshold == 0) return;
                
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Total scrolled distance in pixels, header included, measured against the
                // header-based threshold.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                
                // With a 700 px threshold, a scroll of 350 px gives alpha 0.5; the fade only
                // updates while the header row is still the first visible item.
                if (scrollY <= scrollThreshold) {
                    if (firstVisiblePosition == 0){
                        float alpha = scrollY * 1.0f / scrollThreshold;
                        statusBarImage.setAlpha(alpha);
                        titleShown = false;
                    }
                } else if (!titleShown) {
                    titleShown = true;
                    statusBarImage.setAlpha(1f);
                }
            }
        });
    }
    private void onBackClick(View v) {
        finish();
    }

    private void onFirstPlaceClick(View v){
        // Podium slots map to indexes 0 to 2 of rankItems, not to adapter rows.
        openTeamAt(0);
    }

    private void onSecondPlaceClick(View v){
        openTeamAt(1);
    }

    private void onThirdPlaceClick(View v){
        openTeamAt(2);
    }

    private void onListItemClick(BaseQuickAdapter adapter,View view, int position) {
        // The position is handed on unchanged and looked up in the adapter data, which starts at
        // fourth place.
        openTeamFromAdapter(position);
    }

    private void onRuleClick(View view){
        // Opens the rule page at the fixed URL from the API config in the in-app browser.
        BrowserActivity.launch(this, ApiConfig.BRAWL_RANK_RULE_URL);
    }

    /**
     * Sets selfInList back to true before each first-page request; the response handling may clear
     * it again.
     */
    private void loadRankData() {
        selfInList = true;
        pageOffset = 0;
        rankPresenter.loadBrawlRank(matchId,pageOffset,pageSize);
    }
    
    private void openTeamAt(int index) {
        // Checks size and null so a podium slot with no team, such as third place when only two
        // teams exist, ignores the click.
        if(rankItems != null && index < rankItems.size() && rankItems.get(index) != null){
            TeamHomeActivity.launch(rankItems.get(index).getTeamId()+"");
        }
    }
    
    private void openTeamFromAdapter(int position) {
        // A position beyond the data size yields null, and the click is then ignored.
        BrawlRankBean.ListBean item = adapter.getData().size()>position ?  (BrawlRankBean.ListBean) adapter.getData().get(position) : null;
        if (item != null) {
            TeamHomeActivity.launch(item.getTeamId()+"");
        }
    }
    

    /**
     * Builds a staggered reveal: pillars start at 300, 400 and 500 ms and rise for 260 ms, rings
     * start at 460, 730 and 900 ms and pop for 800 ms, and the glow starts at 560 ms for 1300 ms,
     * all counted from starts made at the same moment.
     */
    private void initAnimators() {
        // 光照动画
        glowAnimator = ValueAnimator.ofInt(0, 1300);
        glowAnimator.addUpdateListener(this::updateGlowAnimation);
        glowAnimator.setStartDelay(560);
        glowAnimator.setDuration(1300);

        // 第一名头像圈缩放动画
        firstScaleAnimator = ValueAnimator.ofFloat(0f, 1.1f,0.94f,0.97f, 1f);
        firstScaleAnimator.addUpdateListener(this::updateFirstPlaceScale);
        firstScaleAnimator.setStartDelay(460);
        firstScaleAnimator.setDuration(800);

        // 第二名头像圈缩放动画
        secondScaleAnimator = ValueAnimator.ofFloat(0f, 1.1f,0.94f,0.97f,1f);
        secondScaleAnimator.addUpdateListener(this::updateSecondPlaceScale);
        secondScaleAnimator.setStartDelay(730);
        secondScaleAnimator.setDuration(800);

        // 第三名头像圈缩放动画
        thirdScaleAnimator = ValueAnimator.ofFloat(0f,1.1f,0.94f, 0.97f, 1f);
        thirdScaleAnimator.addUpdateListener(this::updateThirdPlaceScale);
        thirdScaleAnimator.setStartDelay(900);
        thirdScaleAnimator.setDuration(800);

        // 领奖台柱子上升动画
        int popHeight = DensityUtils.dp2px(this, 400.0F);
        
        // 第一名柱子动画
        firstPillarAnimator = ValueAnimator.ofInt(popHeight, 0);
        firstPillarAnimator.setDuration(260);
        firstPillarAnimator.setStartDelay(300);
        firstPillarAnimator.addUpdateListener(this::slideFirstPillar);
        
        // 第二名柱子动画
        secondPillarAnimator = ValueAnimator.ofInt(popHeight, 0);
        secondPillarAnimator.setDuration(260);
        secondPillarAnimator.setStartDelay(400);
        secondPillarAnimator.addUpdateListener(this::slideSecondPillar);
        
        // 第三名柱子动画
        thirdPillarAnimator = ValueAnimator.ofInt(popHeight, 0);
        thirdPillarAnimator.setDuration(260);
        thirdPillarAnimator.setStartDelay(500);
        thirdPillarAnimator.addUpdateListener(this::slideThirdPillar);
    }


    /**
     * Up to 1000 the glow fades in and turns: 500 gives alpha 0.5 and 45 degrees; after that it
     * fades out over the last 300, so 1150 gives alpha 0.5 while keeping the final 90-degree turn.
     */
    private void updateGlowAnimation(ValueAnimator animator) {
        int timeline = (int) animator.getAnimatedValue();
        if (timeline <= 1000) {
            float progress = timeline / 1000f;
            glowImage.setAlpha(progress);
            glowImage.setRotation(progress * 90f);
        } else {
            float alpha = (1300 - timeline) / 300f;
            glowImage.setAlpha(alpha);
        }
        // Set on every frame so the glow first appears when the delayed animation produces its
        // first value.
        glowImage.setVisibility(View.VISIBLE);
    }

    private void updateFirstPlaceScale(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        // The first-page response makes the podium slots invisible; this first frame after the
        // start delay reveals them at scale 0, so they appear to grow.
        firstLayout.setVisibility(View.VISIBLE);
        firstRing.setScaleX(scale);
        firstRing.setScaleY(scale);
    }

    private void updateSecondPlaceScale(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        secondLayout.setVisibility(View.VISIBLE);
        secondRing.setScaleX(scale);
        secondRing.setScaleY(scale);
    }

    private void updateThirdPlaceScale(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        thirdLayout.setVisibility(View.VISIBLE);
        thirdRing.setScaleX(scale);
        thirdRing.setScaleY(scale);
    }

    private void slideFirstPillar(ValueAnimator animator) {
        int offset = (int) animator.getAnimatedValue();
        // Translation in pixels from popHeight down to 0 lifts the pillar into place; visibility
        // is set here because the pillar was hidden before the start.
        firstPillar.setTranslationY(offset);
        firstPillar.setVisibility(View.VISIBLE);
    }

    private void slideSecondPillar(ValueAnimator animator) {
        int offset = (int) animator.getAnimatedValue();
        secondPillar.setTranslationY(offset);
        secondPillar.setVisibility(View.VISIBLE);
    }

    private void slideThirdPillar(ValueAnimator animator) {
        int offset = (int) animator.getAnimatedValue();
        thirdPillar.setTranslationY(offset);
        thirdPillar.setVisibility(View.VISIBLE);
    }

    /**
     * Called together with the second and third stages; the visible order comes only from each
     * animator's start delay.
     */
    private void startFirstStage() {
        firstScaleAnimator.start();
        firstPillarAnimator.start();

        glowAnimator.start();
    }

    /**
     * Runs even when the list has one team, so the second slot shows whatever its views held
     * before.
     */
    private void startSecondStage() {
        secondScaleAnimator.start();
        secondPillarAnimator.start();
    }

    private void startThirdStage() {
        thirdScaleAnimator.start();
        thirdPillarAnimator.start();
    }

    @Override
    public void onBrawlRankSuccess(BrawlRankBean brawlRankBean) {
        // The response can arrive after the activity is destroyed; views are left alone then.
        if (BaseCompatActivity.isDestroy(this)) return;
        BrawlRankBean.MyRankBean myRankBean = brawlRankBean.getMyRank();
        // With no own rank, or a team id of 0, the adapter gets -1 and the pinned row is kept
        // hidden.
        if (myRankBean == null || myRankBean.getTeamId() == 0){
           adapter.setMyTeamId(-1);
           selfInList = false;
        }else{
            myTeamId = myRankBean.getTeamId();
            adapter.setMyTeamId(myTeamId);
            int rank = myRankBean.getRank();
            // Rank 0 shows the off-the-list text; ranks below 10 get a leading zero, so 7 shows as
            // "07" and 12 as "12".
            if(rank == 0){
                selfRankText.setText(getResources().getString(R.string.off_the_list));
            }else{
                if(rank<10){
                    selfRankText.setText("0"+rank);
                }else{
                    selfRankText.setText(String.valueOf(rank));
                }
            }
            selfNameText.setText(myRankBean.getTeamName());
            selfScoreText.setText(""+myRankBean.getScore());
            RequestBuilder<Drawable> request1 =  Glide.with(this)
                    .load(myRankBean.getBadgeUrl());
            // Falls back to the default blue badge if the own team's badge fails to load.
            RequestBuilder<Drawable> load1 = (RequestBuilder<Drawable>) request1.error(R.drawable.ic_avatar_blue);
            load1.into(selfAvatar);
        }

        List<BrawlRankBean.ListBean> resultListBean = brawlRankBean.getList();
        // The same list object as getList, viewed as an ArrayList for the size checks and subList
        // below.
        ArrayList<BrawlRankBean.ListBean> list = (ArrayList<BrawlRankBean.ListBean>) resultListBean;


        // First page: rebuild the podium, the list and the empty state; other offsets only append
        // rows.
        if (pageOffset == 0) {
            // The podium is hidden first so the animators can reveal it slot by slot.
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            thirdLayout.setVisibility(View.INVISIBLE);
            firstPillar.setVisibility(View.INVISIBLE);
            secondPillar.setVisibility(View.INVISIBLE);
            thirdPillar.setVisibility(View.INVISIBLE);


            // Kept whole so podium clicks resolve against the first three entries.
            rankItems = brawlRankBean.getList();
            //第4名及以后的列表
            if (list.size() > 3) {
                // Only entries after the top three go into the list; 10 entries give 7 list rows.
                List<BrawlRankBean.ListBean> listRank = list.subList(3, list.size());
                adapter.setNewData(listRank);
                // A full first page of 10 or more enables load-more; 8 entries mark the end at
                // once.
                if (list.size() >= 10) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // Three or fewer teams all fit on the podium, so the list is emptied and load-more
                // is disabled.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }
            //判断是否有数据

            if(list.size() == 0){
                headerView.setVisibility(View.GONE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
                thirdLayout.setVisibility(View.INVISIBLE);
                rvTopImage.setVisibility(View.INVISIBLE);
                rvBottomImage.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
            }else{
                rvTopImage.setVisibility(View.VISIBLE);
                rvBottomImage.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                rankList.setVisibility(View.VISIBLE);
                //只要前三
                BrawlRankBean.ListBean firstPlace = list.get(0);
                if(firstPlace.getTeamId() == myTeamId){
                    selfInList = false;
                    firstNameText.setTextColor(getResources().getColor(R.color.color_f1c289));
                }else {
                    firstNameText.setTextColor(getResources().getColor(R.color.white));
                }
                firstNameText.setText(firstPlace.getTeamName());
                GlideUtils.loadImage(this, firstPlace.getBadgeUrl(),R.drawable.ic_avatar_blue,R.drawable.ic_avatar_blue,firstAvatar);
                firstScoreText.setText(""+firstPlace.getScore());
                // Slots fill only as far as the list goes: second needs two entries, third needs
                // three.
                if (list.size() > 1 ){
                    BrawlRankBean.ListBean secondPlace = list.get(1);
                    if(secondPlace.getTeamId() == myTeamId){
                        selfInList = false;
                        secondNameText.setTextColor(getResources().getColor(R.color.color_f1c289));
                    }else {
                        secondNameText.setTextColor(getResources().getColor(R.color.white));
                    }
                    secondNameText.setText(secondPlace.getTeamName());
                    GlideUtils.loadImage(this, secondPlace.getBadgeUrl(),R.drawable.ic_avatar_blue,R.drawable.ic_avatar_blue,secondAvatar);
                    secondScoreText.setText(""+secondPlace.getScore());
                    if (list.size() > 2 ){
                        BrawlRankBean.ListBean thirdPlace = list.get(2);
                        if(thirdPlace.getTeamId() == myTeamId){
                            selfInList = false;
                            thirdNameText.setTextColor(getResources().getColor(R.color.color_f1c289));
                        }else {
                            thirdNameText.setTextColor(getResources().getColor(R.color.white));
                        }
                        thirdNameText.setText(thirdPlace.getTeamName());
                        GlideUtils.loadImage(this, thirdPlace.getBadgeUrl(),R.drawable.ic_avatar_blue,R.drawable.ic_avatar_blue,thirdAvatar);
                        thirdScoreText.setText(""+thirdPlace.getScore());
                    }
                }
                startFirstStage();
                startSecondStage();
                startThirdStage();
                // Posted so the pinned row's visibility is set after the current layout work,
                // using selfInList as left by the podium checks.
                rankList.post(this::updateSelfVisibility);
            }
        } else {
            // Appended page: an empty page ends paging, and a page shorter than pageSize, such as
            // 4 rows, also marks no more data.
            if(list.size() == 0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore(true);
                adapter.addData(brawlRankBean.getList());
                if (brawlRankBean.getList().size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }
    
    private void updateSelfVisibility() {
        // The posted call can run after destruction; the guard skips the view change then.
        if (BaseCompatActivity.isDestroy(this)) return;
        selfItemLayout.setVisibility(selfInList ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the flag as well as hiding the row, so a later updateSelfVisibility keeps it hidden
     * until loadRankData sets the flag again.
     */
    public void hideSelfRank() {
        selfInList = false;
        selfItemLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFinish() {
        MonkeyLoadingDialog.hideLoading();
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRequestError(String url, String message) {
        if (BaseCompatActivity.isDestroy(this)) return;
        // Only errors tagged "brawlRank" change the screen; other tags are ignored here.
        if ("brawlRank".equals(url)) {
            // A failed load-more restores the previous offset, so from 20 it drops back to 10 and
            // a retry asks for the same page.
            if (pageOffset > 0) {
                pageOffset = pageOffset - pageSize;
                refreshLayout.finishLoadMore(false);
            } else {
                // A failed first page hides the list and pinned row, shows the empty view and
                // disables load-more.
                rankList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                selfItemLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                rvBottomImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addCall(Call call) {
        // Passes each network call to the base class's call list.
        super.addCallToList(call);
    }
    
    @Override
    protected void onDestroy() {
        // Each animator is cancelled and stripped of its listeners so no queued frame updates
        // views after destruction, then dropped.
        super.onDestroy();
        if (glowAnimator != null) {
            glowAnimator.cancel();
            glowAnimator.removeAllUpdateListeners();
            glowAnimator = null;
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
