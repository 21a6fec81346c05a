/*
 * Shows a paged leaderboard. On the first page, the top three rows fill an animated podium header
 * and the remaining rows go into a RecyclerView, while a pinned row shows the signed-in user's own
 * rank and score. One of the two static starters puts either a rank id or a match id into the
 * intent. initialData reads it, and loadRankData asks RankPresenterImpl for the first page; the
 * refresh and load-more listeners request pages after that. The presenter answers through
 * showChessRank, onMessage, onRetry and onResponse, which share pageOffset to decide whether a
 * response replaces the screen or appends to the list. initialEvent and initialData use the views,
 * adapter and animators that initialView builds, so initialView has to run first.
 */
package tv.telnevia.vs.game.rank;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.ChessRankBean;
import tv.telnevia.vs.game.rank.adapter.ChessRankListAdapter;
import tv.telnevia.vs.game.rank.presenter.RankContract;
import tv.telnevia.vs.game.rank.presenter.RankPresenterImpl;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Acts as the presenter's view: RankPresenterImpl is constructed with this activity and reports
 * results back through the RankView callbacks implemented below.
 */
public class ChessRankListActivity extends BaseUIActivity implements RankContract.RankView {
    private ChessRankListAdapter adapter;//外层排行榜列表
    private ConstraintLayout headerView;//列表头部
    private View footerView;//底部
    private View topBgView;
    private RelativeLayout backLayout;
    private RelativeLayout topLayout;
    private EmptyViewTransparent emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout contentLayout;
    private RelativeLayout ruleLayout;//规则按钮

    private ConstraintLayout selfItemLayout;//选手自己的排名栏
    private TextView selfRankView;//选手自己的名次
    private ImageView selfAvatarView;
    private NickTextView selfNameView;
    private TextView selfScoreView;

    private ConstraintLayout headTopLayout;//头部顶部区域
    private ImageView bgLightImage;
    private ConstraintLayout firstLayout;//第一名
    private RoundedImageView firstAvatarView;
    private ConstraintLayout firstRingLayout;
    private TextView firstNameView;
    private ImageView firstDegreeView;
    private NumberTextView firstMoneyView;
    private ConstraintLayout secondLayout;//第二名
    private RoundedImageView secondAvatarView;
    private ConstraintLayout secondRingLayout;
    private TextView secondNameView;
    private ImageView secondDegreeView;
    private NumberTextView secondMoneyView;
    private ConstraintLayout thirdLayout;//第三名
    private RoundedImageView thirdAvatarView;
    private ConstraintLayout thirdRingLayout;
    private TextView thirdNameView;
    private ImageView thirdDegreeView;
    private NumberTextView thirdMoneyView;
    private ImageView firstPillarView;

    private ImageView secondPillarView;
    private ImageView thirdPillarView;
    private ImageView bottomImage;
    private ImageView headTopImage;

    /**
     * Offset of the most recently requested page. Load-more advances it before fetching and
     * onMessage rolls it back on failure, e.g. 0 becomes 10 on load-more and returns to 0 if that
     * fetch fails. showChessRank treats any response that arrives while it is 0 as a first page.
     */
    private int pageOffset = 0;
    /**
     * Rows per request, and also the load-more threshold: a first page with at least 10 rows
     * enables load-more, and a later page with fewer than 10 marks the end.
     */
    private final int pageSize = 10;
    /**
     * Whole first page as received, including the three podium rows; the podium click handlers
     * index into it, while list-row taps read from the adapter instead.
     */
    private List<ChessRankBean.ListBean> rankList;
    private RankPresenterImpl presenter;
    /**
     * Read from the intent extras. A nonzero rankId selects fetching by rank id; otherwise matchId
     * is used, reading 0 when its extra is absent.
     */
    private int rankId;
    private int matchId;
    /**
     * Captured once, when the activity object is constructed; podium rows whose uid equals it get
     * the highlight name color.
     */
    private final int currentUid = UserSession.getUserData().getUid();

    /**
     * The six animators are built once in initAnimators, started from the play methods, and
     * cancelled and released in onDestroy.
     */
    private ValueAnimator firstRingScaleAnimator;//光圈缩放动画
    private ValueAnimator secondRingScaleAnimator;//光圈缩放动画
    private ValueAnimator thirdRingScaleAnimator;//光圈缩放动画
    private ValueAnimator firstPillarSlideAnimator;//柱子上移动画
    private ValueAnimator secondPillarSlideAnimator;//柱子上移动画
    private ValueAnimator thirdPillarSlideAnimator;//柱子上移动画

    /**
     * Opens the screen in rank-id mode and does nothing for a null context. Because the rest of
     * the class treats rankId 0 as absent, passing 0 here leads to a fetch by match id with
     * matchId 0.
     */
    public static void startByRankId(Context context, int id) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ChessRankListActivity.class);
        intent.putExtra("rankId", id);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in match-id mode; only the matchId extra is set, so rankId reads as 0 and
     * every fetch goes by match id.
     */
    public static void startByMatchId(Context context, int id) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ChessRankListActivity.class);
        intent.putExtra("matchId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_chess;
    }

    /**
     * Binds the views, installs the adapter with its podium header and footer, and builds the
     * animators; no data is requested here.
     */
    @Override
    protected void initialView() {
        //首先调整top背景高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        topBgView = findViewById(R.id.v_bg_top);
        // Enlarges the existing LayoutParams height in place, e.g. a 60px background with a 24px
        // status bar becomes 84px, so the background also covers the status bar area.
        topBgView.getLayoutParams().height += statusBarHeight;

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        emptyView = (EmptyViewTransparent) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        ruleLayout = (RelativeLayout) findViewById(R.id.rl_rule);
        bottomImage = (ImageView) findViewById(R.id.iv_rv_bottom);

        selfItemLayout = (ConstraintLayout) findViewById(R.id.cl_item_self);
        selfRankView = (TextView) findViewById(R.id.tv_rank_self);
        selfAvatarView = (ImageView) findViewById(R.id.iv_avatar_self);
        selfNameView = (NickTextView) findViewById(R.id.tv_name_self);
        selfScoreView = (TextView) findViewById(R.id.tv_score_self);

        emptyView.setImage(R.drawable.ic_empty_brown);
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.color_ecc28b));
        emptyView.setContent(getResources().getString(R.string.no_data));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Zero add and change durations make appended pages and full rebuilds appear without item
        // animations; the null check covers a RecyclerView whose item animator has been removed.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        adapter = new ChessRankListAdapter();
        recyclerView.setAdapter(adapter);

        // Inflated against contentLayout only to get matching layout params (attach false); the
        // adapter attaches it as a header, so it scrolls with the rows.
        headerView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_head_chess_rank_list, contentLayout, false);
        secondPillarView = (ImageView) headerView.findViewById(R.id.iv_pillar_second);
        thirdPillarView = (ImageView) headerView.findViewById(R.id.iv_pillar_third);
        firstPillarView = (ImageView) headerView.findViewById(R.id.iv_pillar_first);

        firstAvatarView = (RoundedImageView) headerView.findViewById(R.id.iv_avatar1);
        firstRingLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_ring1);
        firstNameView = (TextView) headerView.findViewById(R.id.tv_name1);
        firstDegreeView = (ImageView) headerView.findViewById(R.id.iv_degree1);
        firstMoneyView = (NumberTextView) headerView.findViewById(R.id.tv_money1);
        secondLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_second);
        secondAvatarView = (RoundedImageView) headerView.findViewById(R.id.iv_avatar0);
        secondRingLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_ring0);
        secondNameView = (TextView) headerView.findViewById(R.id.tv_name0);
        secondDegreeView = (ImageView) headerView.findViewById(R.id.iv_degree0);
        secondMoneyView = (NumberTextView) headerView.findViewById(R.id.tv_money0);
        firstLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_first);
        thirdAvatarView = (RoundedImageView) headerView.findViewById(R.id.iv_avatar2);
        thirdRingLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_ring2);
        thirdNameView = (TextView) headerView.findViewById(R.id.tv_name2);
        thirdDegreeView = (ImageView) headerView.findViewById(R.id.iv_degree2);
        thirdMoneyView = (NumberTextView) headerView.findViewById(R.id.tv_money2);
        thirdLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_third);
        headTopLayout = (ConstraintLayout) headerView.findViewById(R.id.cl_top);
        headTopImage = (ImageView) headerView.findViewById(R.id.iv_rv_top);
        bgLightImage = (ImageView) headerView.findViewById(R.id.iv_bg_light);
        // Header and footer are added before any data arrives; showChessRank later hides the
        // header when the first page is empty.
        adapter.addHeaderView(headerView);

        footerView = getLayoutInflater().inflate(R.layout.item_rv_bottom_chess, contentLayout, false);
        adapter.addFooterView(footerView);
        initAnimators();
    }

    /**
     * Runs the first load: reads the extras, fills the self row from the session and requests page
     * one.
     */
    @Override
    protected void initialData() {
        // Created only once, so a repeated call keeps the same presenter and its callbacks.
        if (presenter == null) {
            presenter = new RankPresenterImpl(this);
        }

        // The only dismissal of this dialog in this class is in onRetry.
        MonkeyLoadingDialog.displayLoading(this);
        rankId = getIntent().getIntExtra("rankId", 0);
        matchId = getIntent().getIntExtra("matchId", 0);


        // Fills the self row from the session so the name and avatar show before any response;
        // showChessRank later sets rank and score and may reload the avatar from myRank.
        MKUser user = UserSession.getUser();
        if (user != null) {
            selfNameView.setNick(user.getNick());
            selfNameView.setBadge(user.badge);
            selfNameView.setUserType(user.getUserType());
            Glide.with(this)
                    .load(user.getPhotoUrl())
                    .error(R.drawable.ic_avatar_brown)
                    .into(selfAvatarView);
        }

        loadRankData();
    }

    @Override
    protected void initialEvent() {
        backLayout.setOnClickListener(this::onExitClick);

        // Pull-to-refresh goes through loadRankData, which resets the offset, so its response
        // rebuilds the podium and list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRankData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the offset before fetching; with pageSize 10, the second page is
                // requested at offset 10 and the third at 20. The rankId == 0 rule picks the
                // endpoint, as in loadRankData.
                pageOffset = pageOffset + pageSize;
                if (rankId == 0) {
                    presenter.fetchChessByMatchId(matchId, pageOffset, pageSize);
                } else {
                    presenter.fetchChessByRankId(rankId, pageOffset, pageSize);
                }

            }
        });

        // Podium taps map to indices 0, 1 and 2 of rankList, while list-row taps pass the
        // adapter's position to openUserProfileAt.
        firstLayout.setOnClickListener(this::onFirstPlaceClick);
        secondLayout.setOnClickListener(this::onSecondPlaceClick);
        thirdLayout.setOnClickListener(this::onThirdPlaceClick);
        adapter.setOnItemClickListener((adapter, view, position) -> onRankItemClick(adapter, view, position));
        ruleLayout.setOnClickListener(this::onRuleClick);
    }

    private void onExitClick(View view) {
        finish();
    }

    private void onFirstPlaceClick(View view) {
        openUserFromRank(0);
    }

    private void onSecondPlaceClick(View view) {
        openUserFromRank(1);
    }

    private void onThirdPlaceClick(View view) {
        openUserFromRank(2);
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        openUserProfileAt(position);
    }

    private void onRuleClick(View view) {
        BrowserActivity.openUrl(this, ApiUrls.chessRankPage);
    }

    /**
     * Resetting pageOffset to 0 makes showChessRank treat the answer as a first page, and makes
     * the next load-more start again at offset 10.
     */
    private void loadRankData() {
        pageOffset = 0;
        if (rankId == 0) {
            presenter.fetchChessByMatchId(matchId, 0, pageSize);
        } else {
            presenter.fetchChessByRankId(rankId, 0, pageSize);
        }
    }


    /**
     * Ignores the tap when the first page has no row at this index or the row is null, e.g.
     * tapping the third podium slot with a two-row page does nothing.
     */
    private void openUserFromRank(int index) {
        if (rankList == null || rankList.size() <= index) {
            return;
        }

        ChessRankBean.ListBean item = rankList.get(index);
        if (item == null) {
            return;
        }

        UserActivity.start(this, item.getUid());
    }

    /**
     * Indexes adapter data, which starts at the fourth row of the first page, so data index 0 is
     * overall row 4. The size check ignores positions past the loaded data.
     */
    private void openUserProfileAt(int index) {
        if (adapter.getData().size() <= index) {
            return;
        }

        ChessRankBean.ListBean item = adapter.getData().get(index);
        if (item == null) {
            return;
        }

        UserActivity.start(this, item.getUid());
    }

    private void initAnimators() {
        // Each ring scale overshoots to 1.1, dips to 0.94, then settles through 0.97 to 1.0 over
        // 800 ms; start delays of 460, 730 and 900 ms stagger the three rings.
        firstRingScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);
        firstRingScaleAnimator.addUpdateListener(this::onFirstRingAnimate);
        firstRingScaleAnimator.setStartDelay(460);
        firstRingScaleAnimator.setDuration(800);

        secondRingScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);
        secondRingScaleAnimator.addUpdateListener(this::onSecondRingAnimate);
        secondRingScaleAnimator.setStartDelay(730);
        secondRingScaleAnimator.setDuration(800);

        thirdRingScaleAnimator = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);
        thirdRingScaleAnimator.addUpdateListener(this::onThirdRingAnimate);
        thirdRingScaleAnimator.setStartDelay(900);
        thirdRingScaleAnimator.setDuration(800);

        // Pillars slide from 400dp below their resting position up to 0 in 260 ms, starting at
        // 300, 400 and 500 ms, so they finish at 560, 660 and 760 ms.
        int startY = DensityUtils.dipToPx(this, 400);
        firstPillarSlideAnimator = ValueAnimator.ofInt(startY, 0);
        firstPillarSlideAnimator.setDuration(260);
        firstPillarSlideAnimator.setStartDelay(300);
        firstPillarSlideAnimator.addUpdateListener(this::onFirstPillarAnimate);

        secondPillarSlideAnimator = ValueAnimator.ofInt(startY, 0);
        secondPillarSlideAnimator.setDuration(260);
        secondPillarSlideAnimator.setStartDelay(400);
        secondPillarSlideAnimator.addUpdateListener(this::onSecondPillarAnimate);

        thirdPillarSlideAnimator = ValueAnimator.ofInt(startY, 0);
        thirdPillarSlideAnimator.setDuration(260);
        thirdPillarSlideAnimator.setStartDelay(500);
        thirdPillarSlideAnimator.addUpdateListener(this::onThirdPillarAnimate);
    }

    /**
     * Frame callback of firstRingScaleAnimator: it reveals firstLayout, which showChessRank hid,
     * and applies the current value to secondRingLayout's scale. The value starts at 0, so the
     * ring grows from nothing.
     */
    private void onFirstRingAnimate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        firstLayout.setVisibility(View.VISIBLE);
        secondRingLayout.setScaleX(scale);
        secondRingLayout.setScaleY(scale);
    }

    /**
     * Frame callback of secondRingScaleAnimator: it reveals secondLayout and applies the current
     * value to firstRingLayout's scale.
     */
    private void onSecondRingAnimate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        secondLayout.setVisibility(View.VISIBLE);
        firstRingLayout.setScaleX(scale);
        firstRingLayout.setScaleY(scale);
    }

    /**
     * Frame callback of thirdRingScaleAnimator: it reveals thirdLayout and applies the current
     * value to thirdRingLayout's scale.
     */
    private void onThirdRingAnimate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        thirdLayout.setVisibility(View.VISIBLE);
        thirdRingLayout.setScaleX(scale);
        thirdRingLayout.setScaleY(scale);
    }

    /**
     * Moves the first pillar by the current pixel offset, counting down to 0, and makes it
     * visible, so the pillar shows up from its first update.
     */
    private void onFirstPillarAnimate(ValueAnimator animation) {
        int y = (int) animation.getAnimatedValue();
        firstPillarView.setTranslationY(y);
        firstPillarView.setVisibility(View.VISIBLE);
    }

    private void onSecondPillarAnimate(ValueAnimator animation) {
        int y = (int) animation.getAnimatedValue();
        secondPillarView.setTranslationY(y);
        secondPillarView.setVisibility(View.VISIBLE);
    }

    private void onThirdPillarAnimate(ValueAnimator animation) {
        int y = (int) animation.getAnimatedValue();
        thirdPillarView.setTranslationY(y);
        thirdPillarView.setVisibility(View.VISIBLE);
    }

    /**
     * Always called for a non-empty first page. The second and third play methods run only when
     * those rows exist, so empty podium slots stay hidden.
     */
    private void playFirstAnimations() {
        firstRingScaleAnimator.start();
        firstPillarSlideAnimator.start();

    }

    private void playSecondAnimations() {
        secondRingScaleAnimator.start();
        secondPillarSlideAnimator.start();

    }

    private void playThirdAnimations() {
        thirdRingScaleAnimator.start();
        thirdPillarSlideAnimator.start();

    }

    /**
     * Guarded by isDestroy because a response may arrive after the screen has been destroyed.
     */
    @Override
    public void showChessRank(ChessRankBean bean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // myRank is optional; without it, the self row keeps its session data. Rank 0 shows the
        // off-the-list text, ranks 1 to 9 are zero-padded (7 becomes "07"), and 10 and above print
        // as they are.
        if (bean.getMyRank() != null) {
            int rankNumber = bean.getMyRank().getRank();
            if (rankNumber == 0) {
                selfRankView.setText(getResources().getString(R.string.off_the_list));
            } else {
                if (rankNumber < 10) {
                    selfRankView.setText("0" + rankNumber);
                } else {
                    selfRankView.setText(String.valueOf(rankNumber));
                }
            }

            selfScoreView.setText(bean.getMyRank().getScore() + "");
            Glide.with(this)
                    .load(bean.getMyRank().getPhotoUrl())
                    .error(R.drawable.ic_avatar_brown)
                    .into(selfAvatarView);
        }

        ArrayList<ChessRankBean.ListBean> list = bean.getList();
        // An offset of 0 means this response comes from initialData or a refresh, so the whole
        // screen is rebuilt; any other value means a load-more page to append. Podium slots and
        // pillars are hidden first so that the animations can reveal them again.
        if (pageOffset == 0) {
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            thirdLayout.setVisibility(View.INVISIBLE);
            firstPillarView.setVisibility(View.INVISIBLE);
            secondPillarView.setVisibility(View.INVISIBLE);
            thirdPillarView.setVisibility(View.INVISIBLE);
            selfItemLayout.setVisibility(View.VISIBLE);
            rankList = bean.getList();

            if (list.size() > 3) {
                //前三名显示在头部，其余进入列表
                List<ChessRankBean.ListBean> restList = list.subList(3, list.size());
                adapter.setNewData(restList);
                // Load-more is offered only when the first page was full: 10 rows put 7 into the
                // list and enable it, while 5 rows put rows 4 and 5 into the list and mark no more
                // data.
                if (list.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // With three or fewer rows, all of them sit on the podium, so the list is emptied
                // in place and load-more is turned off.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }

            // An empty first page hides the header and podium and shows the empty view, returning
            // before the list.get(0) call below could fail.
            if (list.size() == 0) {
                headerView.setVisibility(View.GONE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                this.firstLayout.setVisibility(View.INVISIBLE);
                this.secondLayout.setVisibility(View.INVISIBLE);
                this.thirdLayout.setVisibility(View.INVISIBLE);
                headTopImage.setVisibility(View.INVISIBLE);
                bottomImage.setVisibility(View.GONE);
                return;
            }

            headTopImage.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            //榜首使用 0 号视图，第二名使用 1 号视图
            ChessRankBean.ListBean user1 = list.get(0);
            // The signed-in user's row gets the highlight color and every other row gets white,
            // which also clears a highlight left over from an earlier load.
            if (user1.getUid() == currentUid) {
                secondNameView.setTextColor(getResources().getColor(R.color.color_f1c289));
            } else {
                secondNameView.setTextColor(getResources().getColor(R.color.white));
            }

            secondNameView.setText(user1.getNick());
            ImageLoader2.loadImage(this, user1.getPhotoUrl(), R.drawable.ic_avatar_brown, R.drawable.ic_avatar_brown, secondAvatarView);
            this.secondMoneyView.setText(user1.getScore() + "");

            // Lists of one or two rows fill only the slots they have. The remaining podium views
            // keep whatever they held before, but stay hidden because their animations do not play.
            if (list.size() > 1) {
                ChessRankBean.ListBean user2 = list.get(1);
                if (user2.getUid() == currentUid) {
                    firstNameView.setTextColor(getResources().getColor(R.color.color_f1c289));
                } else {
                    firstNameView.setTextColor(getResources().getColor(R.color.white));
                }

                firstNameView.setText(user2.getNick());
                ImageLoader2.loadImage(this, user2.getPhotoUrl(), R.drawable.ic_avatar_brown, R.drawable.ic_avatar_brown, firstAvatarView);
                this.firstMoneyView.setText(user2.getScore() + "");

                if (list.size() > 2) {
                    ChessRankBean.ListBean user3 = list.get(2);
                    if (user3.getUid() == currentUid) {
                        thirdNameView.setTextColor(getResources().getColor(R.color.color_f1c289));
                    } else {
                        thirdNameView.setTextColor(getResources().getColor(R.color.white));
                    }
                    thirdNameView.setText(user3.getNick());
                    ImageLoader2.loadImage(this, user3.getPhotoUrl(), R.drawable.ic_avatar_brown, R.drawable.ic_avatar_brown, thirdAvatarView);
                    this.thirdMoneyView.setText(user3.getScore() + "");
                }
            }

            // The top slot always animates here, because the list has at least one row at this
            // point.
            playFirstAnimations();
            if (list.size() > 1) {
                playSecondAnimations();
            }
            if (list.size() > 2) {
                playThirdAnimations();
            }
        } else {
            // An empty later page ends loading with no more data. A non-empty page is appended,
            // and a page shorter than pageSize (e.g. 4 of 10) also marks the end.
            if (list.size() == 0) {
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
     * Dismisses the loading dialog shown by initialData and stops any refresh or load-more
     * indicator that is still running.
     */
    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles failures reported by the presenter, but only those with the two rank-fetch tags;
     * other tags are ignored.
     */
    @Override
    public void onMessage(String tag, String message) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        if ("chessRankByRankId".equals(tag) || "chessRankByMatchId".equals(tag)) {
            // A failed load-more undoes its offset step, so the next attempt asks for the same
            // page again: 20 drops back to 10, and the next load-more requests 20. A failed first
            // load replaces the screen with the empty view and hides the self row.
            if (pageOffset > 0) {
                pageOffset = pageOffset - pageSize;
                refreshLayout.finishLoadMore(false);
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                selfItemLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                bottomImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands each request call from the presenter to the base activity's call list.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }


    /**
     * Cancels each animator and drops its listeners so that no frame callback touches the views
     * after destruction; nulling the fields lets the null checks skip animators that are already
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (firstRingScaleAnimator != null) {
            firstRingScaleAnimator.cancel();
            firstRingScaleAnimator.removeAllUpdateListeners();
            firstRingScaleAnimator = null;
        }
        if (secondRingScaleAnimator != null) {
            secondRingScaleAnimator.cancel();
            secondRingScaleAnimator.removeAllUpdateListeners();
            secondRingScaleAnimator = null;
        }
        if (thirdRingScaleAnimator != null) {
            thirdRingScaleAnimator.cancel();
            thirdRingScaleAnimator.removeAllUpdateListeners();
            thirdRingScaleAnimator = null;
        }
        if (firstPillarSlideAnimator != null) {
            firstPillarSlideAnimator.cancel();
            firstPillarSlideAnimator.removeAllUpdateListeners();
            firstPillarSlideAnimator = null;
        }
        if (secondPillarSlideAnimator != null) {
            secondPillarSlideAnimator.cancel();
            secondPillarSlideAnimator.removeAllUpdateListeners();
            secondPillarSlideAnimator = null;
        }
        if (thirdPillarSlideAnimator != null) {
            thirdPillarSlideAnimator.cancel();
            thirdPillarSlideAnimator.removeAllUpdateListeners();
            thirdPillarSlideAnimator = null;
        }

    }

}
