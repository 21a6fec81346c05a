/*
 * Shows a paged points ranking for the item identified by pid. The top three appear in an animated
 * podium header, the remaining rows in a refreshable list, and the signed-in user's own rank sits
 * in a pinned card. initialView builds the views, header and footer; initialData reads the extras
 * and asks PointsPresenter for the first page. The presenter then calls back into showPoints,
 * onMessage, onRetry and onResponse. The offset field is shared by the load-more listener,
 * showPoints and onMessage: zero means a first page was requested, and any other value means a
 * page to append. A scroll listener fades the status-bar and side images using headerOffset, which
 * is measured once after the first layout.
 */
package tv.telnevia.vs.shop.permit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.permit.PointsListBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.shop.permit.presenter.PointsContract;
import tv.telnevia.vs.shop.permit.presenter.PointsPresenter;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Implements the presenter's view callbacks; the UI fields are bound in initialView, and most
 * later callbacks use them without null checks.
 */
public class PermitRankListActivity extends BaseUIActivity implements PointsContract.PointsView {


    private View topBarView;
    private ImageView bgImage, statusBarImage, bgLeft, bgRight;
    private RelativeLayout backButtonLayout, topLayout;
    private RecyclerView recyclerView;
    private PermitRankListAdapter adapter;
    private EmptyViewTransparent emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * selfItem comes from the activity layout, while headerView is inflated separately in
     * initialView and supplies the top, first, second and third containers and their rings.
     */
    private ConstraintLayout selfItem, headerView, contentLayout, topContainer, firstContainer, secondContainer, thirdContainer, firstRing, secondRing, thirdRing;
    private TextView selfRank, selfNick, selfRankChange, selfRankChangeRight, firstName, secondName, thirdName;
    private RoundedImageView selfAvatar, firstAvatar, secondAvatar, thirdAvatar;
    private NumberTextView selfScore, firstMoney, secondMoney, thirdMoney;
    private ImageView secondPillar, thirdPillar, firstPillar;
    private ImageView firstDegree, secondDegree, thirdDegree;
    private ImageView rvTopImage, rvBottomImage, selfRankChangeIcon;
    private View footerView;
    private CardView ruleCard;

    private LinearLayoutManager layoutManager;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Pixels from the top of the screen to the bottom of the header; it stays 0 until
     * updateHeaderOffset runs, and the scroll listener ignores events while it is 0.
     */
    private int headerOffset;
    /**
     * True once scrolling has gone past headerOffset and the alphas were forced to 1, so they are
     * not set again on every scroll event.
     */
    private boolean headerPassed;
    /**
     * Created once in initAnimators, started per podium slot when a first page arrives, and
     * cancelled and nulled in onDestroy.
     */
    private ValueAnimator firstScaleAnim, secondScaleAnim, thirdScaleAnim, firstPillarAnim, secondPillarAnim, thirdPillarAnim;


    private String rule;
    /**
     * Start index of the last requested page, stepping 0, 10, 20 as pages load; it is stepped back
     * by pageSize when an appended page fails.
     */
    private int offset = 0;
    private final int pageSize = 10;
    /**
     * Id of the signed-in user, left at 0 when there is none; each row's uid is compared with it
     * to highlight the user.
     */
    int uid;
    private PointsPresenter presenter;
    /**
     * Holds the whole first page as returned, top three included, so podium taps index it with 0,
     * 1 or 2.
     */
    private List<PointsListBean.ListBean> rankList;
    private int pid;
    /**
     * Groups digits with commas and truncates toward zero, so 1234567 is shown as "1,234,567".
     */
    private DecimalFormat scoreFormat;
    /**
     * Whether the pinned self card should show. loadFirstPage sets it true; showPoints clears it
     * when the user has not bought or is already on the podium.
     */
    private boolean showSelfItem = false;

    /**
     * Passes the ranking id and rule text as the "pid" and "rule" extras; with a null context
     * nothing is started.
     */
    public static void start(Context context, int pid, String rule) {
        if (context != null) {
            Intent intent = new Intent(context, PermitRankListActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("rule", rule);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permit_rank_list;
    }

    @Override
    protected void initialView() {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        topBarView = findViewById(R.id.v_bg_top);
        // Grows the top bar by the status bar height so its background reaches under the status
        // bar.
        topBarView.getLayoutParams().height = topBarView.getLayoutParams().height + statusHeight;
        bgImage = findViewById(R.id.iv_bg);
        backButtonLayout = findViewById(R.id.rl_back);
        topLayout = findViewById(R.id.rl_top);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        selfItem = findViewById(R.id.cl_item_self);
        selfRank = findViewById(R.id.tv_rank_self);
        selfAvatar = findViewById(R.id.iv_avatar_self);
        selfNick = findViewById(R.id.tv_nick_self);
        selfRankChange = findViewById(R.id.tv_rank_change_self);
        selfRankChangeRight = findViewById(R.id.tv_rank_change_self_right);
        selfRankChangeIcon = findViewById(R.id.iv_rank_change_self);
        selfScore = findViewById(R.id.tv_score_self);
        statusBarImage = findViewById(R.id.iv_status_bar);
        bgLeft = findViewById(R.id.iv_bg_left);
        bgRight = findViewById(R.id.iv_bg_right);
        ruleCard = findViewById(R.id.cl_rule);
        contentLayout = findViewById(R.id.cl_content);
        rvBottomImage = findViewById(R.id.iv_rv_bottom);


        // The empty view uses a white icon and white text.
        emptyView.setImage(R.drawable.ic_empty_white);
        emptyView.setContent(getResources().getString(R.string.no_data));
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.white));


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 关闭添加和变更动画
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
        }


        adapter = new PermitRankListAdapter();
        adapter.setActivity(this);
        recyclerView.setAdapter(adapter);
        // The header is inflated against contentLayout only for layout params and is not attached;
        // the adapter owns it through addHeaderView, so it scrolls as list position 0.
        headerView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_head_permit_rank_list, contentLayout, false);
        secondPillar = headerView.findViewById(R.id.iv_pillar_second);
        thirdPillar = headerView.findViewById(R.id.iv_pillar_third);
        firstPillar = headerView.findViewById(R.id.iv_pillar_first);

        secondAvatar = headerView.findViewById(R.id.iv_avatar1);
        secondRing = headerView.findViewById(R.id.cl_ring1);
        secondName = headerView.findViewById(R.id.tv_name1);
        secondDegree = headerView.findViewById(R.id.iv_degree1);
        secondMoney = headerView.findViewById(R.id.tv_money1);
        secondContainer = headerView.findViewById(R.id.cl_second);

        firstAvatar = headerView.findViewById(R.id.iv_avatar0);
        firstRing = headerView.findViewById(R.id.cl_ring0);
        firstName = headerView.findViewById(R.id.tv_name0);
        firstDegree = headerView.findViewById(R.id.iv_degree0);
        firstMoney = headerView.findViewById(R.id.tv_money0);
        firstContainer = headerView.findViewById(R.id.cl_first);

        thirdAvatar = headerView.findViewById(R.id.iv_avatar2);
        thirdRing = headerView.findViewById(R.id.cl_ring2);
        thirdName = headerView.findViewById(R.id.tv_name2);
        thirdDegree = headerView.findViewById(R.id.iv_degree2);
        thirdMoney = headerView.findViewById(R.id.tv_money2);
        thirdContainer = headerView.findViewById(R.id.cl_third);

        topContainer = headerView.findViewById(R.id.cl_top);
        rvTopImage = headerView.findViewById(R.id.iv_rv_top);
        // Because the header is position 0, the scroll listener tests
        // findFirstVisibleItemPosition() == 0 to know the header is still on screen.
        adapter.addHeaderView(headerView);

        // The footer is shown after every list row.
        footerView = getLayoutInflater().inflate(R.layout.item_rv_bottom_4072bf, contentLayout, false);
        adapter.addFooterView(footerView);

        initAnimators();

        // 获取header的位置偏移量，计算一次后移除监听
        layoutListener = this::updateHeaderOffset;
        // Registered from a field so the same instance can be removed; it runs after layout, when
        // the header's measured height is known.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Sets headerOffset to the refresh layout's screen Y plus the header's measured height, for
     * example 96 + 700 = 796, then unregisters itself. If the activity is already destroyed it
     * returns without unregistering.
     */
    private void updateHeaderOffset() {
        if (isDestroy(PermitRankListActivity.this)) {
            return;
        }
        int[] location = new int[2];
        refreshLayout.getLocationOnScreen(location);
        // The screen Y and the measured header height are both in pixels; headerOffset is
        // recomputed only if this listener is registered again.
        headerOffset = location[1] + headerView.getMeasuredHeight();
        refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initialData() {
        // pid falls back to 0 when the extra is absent.
        pid = getIntent().getIntExtra("pid", 0);
        rule = getIntent().getStringExtra("rule");
        MKUser user = UserSession.getUser();
        if (user != null) {
            uid = user.getUid();
        }
        scoreFormat = new DecimalFormat("###,###,###");
        scoreFormat.setRoundingMode(RoundingMode.DOWN);
        // The presenter is created only once, so a repeated initialData reuses it.
        if (presenter == null) {
            presenter = new PointsPresenter(this);
        }
        // onRetry is the only method in this file that dismisses this dialog.
        MonkeyLoadingDialog.displayLoading(this);
        loadFirstPage();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButtonLayout.setOnClickListener(this::onBackClick);
        // Pull-to-refresh starts again from the first page, which also re-arms the self card flag.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // offset is advanced before the request so showPoints sees a nonzero value and
                // appends. Going from 0 to 10 asks for rows 10 to 19, and onMessage rolls it back
                // if the request fails.
                offset += pageSize;
                presenter.loadPage(pid, offset, pageSize);
            }
        });
        firstContainer.setOnClickListener(this::onFirstClicked);
        secondContainer.setOnClickListener(this::onSecondClicked);
        thirdContainer.setOnClickListener(this::onThirdClicked);
        adapter.setOnItemClickListener(this::onItemClicked);
        ruleCard.setOnClickListener(this::onRuleClicked);
        // Fades the status-bar and side images in as the header scrolls away, with alpha = scroll
        // distance / headerOffset; 200 / 800 gives 0.25.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (headerOffset == 0) {
                    return;
                }
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // This local offset hides the paging field; it holds the list's total scroll
                // distance in pixels.
                int offset = recyclerView.computeVerticalScrollOffset();
                if (offset <= headerOffset) {
                    // Alpha only changes while the header row is the first visible item; otherwise
                    // the last value stays.
                    if (firstVisibleItem == 0) {
                        float alpha = offset * 1.0f / headerOffset;
                        statusBarImage.setAlpha(alpha);
                        bgLeft.setAlpha(alpha);
                        bgRight.setAlpha(alpha);
                        headerPassed = false;
                    }
                    return;
                }
                // Past the header the alphas are set to 1 only once; scrolling back inside the
                // header range clears headerPassed.
                if (headerPassed) {
                    return;
                }
                headerPassed = true;
                statusBarImage.setAlpha(1f);
                bgLeft.setAlpha(1f);
                bgRight.setAlpha(1f);
            }
        });
    }

    private void onFirstClicked(View view) {
        openTopUser(0);
    }

    private void onSecondClicked(View view) {
        openTopUser(1);
    }

    private void onThirdClicked(View view) {
        openTopUser(2);
    }

    /**
     * position is used directly as an index into the adapter's data, which does not include the
     * three podium rows.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        openListUser(position);
    }

    private void onRuleClicked(View view) {
        BrowserActivity.openUrl(mContext, ApiUrls.rankRulesPage);
    }

    /**
     * Resets paging to the start and re-arms the self card; showPoints may clear the flag again
     * before it is applied.
     */
    private void loadFirstPage() {
        showSelfItem = true;
        offset = 0;
        presenter.loadPage(pid, offset, pageSize);
    }

    /**
     * Checks both the index and null entries, so a tap on an empty slot does nothing.
     */
    private void openTopUser(int position) {
        if (rankList != null && rankList.size() > position && rankList.get(position) != null) {
            UserActivity.start(this, rankList.get(position).getUid());
        }
    }

    private void openListUser(int position) {
        if (adapter.getData().size() > position && adapter.getData().get(position) != null) {
            UserActivity.start(this, adapter.getData().get(position).getUid());
        }
    }

    /**
     * Each podium slot has a ring scale and a pillar slide. The pillars use 300, 400 and 500 ms
     * delays and the rings 460, 730 and 900 ms. The scale keyframes 0 → 1.1 → 0.94 → 0.97 → 1.0
     * over 800 ms give an overshoot-and-settle bounce.
     */
    private void initAnimators() {
        firstScaleAnim = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);

        firstScaleAnim.addUpdateListener(this::scaleFirst);
        firstScaleAnim.setStartDelay(460);
        firstScaleAnim.setDuration(800);

        secondScaleAnim = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);
        secondScaleAnim.addUpdateListener(this::scaleSecond);
        secondScaleAnim.setStartDelay(730);
        secondScaleAnim.setDuration(800);

        thirdScaleAnim = ValueAnimator.ofFloat(0, 1.1f, 0.94f, 0.97f, 1.0f);
        thirdScaleAnim.addUpdateListener(this::scaleThird);
        thirdScaleAnim.setStartDelay(900);
        thirdScaleAnim.setDuration(800);

        // Pillars start 400 dp below their resting place and slide to 0 within 260 ms.
        int offset = DensityUtils.dipToPx(this, 400.0f);
        firstPillarAnim = ValueAnimator.ofInt(offset, 0);
        firstPillarAnim.setDuration(260);
        firstPillarAnim.setStartDelay(300);
        firstPillarAnim.addUpdateListener(this::moveFirstPillar);

        secondPillarAnim = ValueAnimator.ofInt(offset, 0);
        secondPillarAnim.setDuration(260);
        secondPillarAnim.setStartDelay(400);
        secondPillarAnim.addUpdateListener(this::moveSecondPillar);

        thirdPillarAnim = ValueAnimator.ofInt(offset, 0);
        thirdPillarAnim.setDuration(260);
        thirdPillarAnim.setStartDelay(500);
        thirdPillarAnim.addUpdateListener(this::moveThirdPillar);
    }

    /**
     * The container is made visible only on the first frame, so it stays INVISIBLE (set in
     * showPoints) during the start delay; scaleSecond and scaleThird do the same.
     */
    private void scaleFirst(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        firstContainer.setVisibility(View.VISIBLE);
        firstRing.setScaleX(scale);
        firstRing.setScaleY(scale);
    }

    private void scaleSecond(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        secondContainer.setVisibility(View.VISIBLE);
        secondRing.setScaleX(scale);
        secondRing.setScaleY(scale);
    }

    private void scaleThird(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        thirdContainer.setVisibility(View.VISIBLE);
        thirdRing.setScaleX(scale);
        thirdRing.setScaleY(scale);
    }

    /**
     * Translation and visibility are set together on each frame, so the pillar first appears
     * already shifted down; the other two pillars follow the same pattern.
     */
    private void moveFirstPillar(ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        firstPillar.setTranslationY(offset);
        firstPillar.setVisibility(View.VISIBLE);
    }

    private void moveSecondPillar(ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        secondPillar.setTranslationY(offset);
        secondPillar.setVisibility(View.VISIBLE);
    }

    private void moveThirdPillar(ValueAnimator animation) {
        int offset = (int) animation.getAnimatedValue();
        thirdPillar.setTranslationY(offset);
        thirdPillar.setVisibility(View.VISIBLE);

    }


    /**
     * Starts both animators of one slot; showPoints calls this only for slots that have a row.
     */
    private void startFirst() {
        firstScaleAnim.start();
        firstPillarAnim.start();
    }

    private void startSecond() {
        secondScaleAnim.start();
        secondPillarAnim.start();
    }

    private void startThird() {
        thirdScaleAnim.start();
        thirdPillarAnim.start();
    }


    @Override
    public void showPoints(PointsListBean points) {
        if (isDestroy(this)) {
            return;
        }
        // Status 2 hides the rule card; any other status shows it.
        if (points.getStatus() == 2) {
            ruleCard.setVisibility(View.GONE);
        } else {
            ruleCard.setVisibility(View.VISIBLE);
        }

        // This only ever clears the flag; setting it true is left to loadFirstPage.
        if (!points.isBuy()) {
            showSelfItem = false;
        }
        Glide.with(this).load(points.getImg()).placeholder(R.drawable.ic_avatar_blue).into(selfAvatar);
        int nowRank = points.getNowRank();
        int beforRank = points.getBeforRank();
        // Rank 0 shows the off-the-list text, and ranks below 10 get a leading zero: 7 becomes
        // "07" and 12 stays "12".
        if (nowRank == 0) {
            selfRank.setText(getResources().getString(R.string.off_the_list));
        } else {
            if (nowRank < 10) {
                selfRank.setText("0" + nowRank);
            } else {
                selfRank.setText(String.valueOf(nowRank));
            }
        }
        selfNick.setText(points.getNick());
        selfScore.setText("" + points.getPoints());
        // A positive sub means the user moved up: before 12, now 5 gives 7, a rise icon and "(7"
        // followed by the unit. Everything is hidden when there is no change or no previous rank.
        int sub = beforRank - nowRank;
        if (sub == 0 || beforRank == 0) {
            selfRankChange.setVisibility(View.GONE);
            selfRankChangeRight.setVisibility(View.GONE);
            selfRankChangeIcon.setVisibility(View.GONE);
        } else {
            selfRankChange.setVisibility(View.VISIBLE);
            selfRankChangeRight.setVisibility(View.VISIBLE);
            selfRankChangeIcon.setVisibility(View.VISIBLE);
            selfRankChange.setText("(" + Math.abs(sub) + getResources().getString(R.string.unit_rank));
            if (sub > 0) {
                Glide.with(this).load(R.drawable.ic_rise_permit).into(selfRankChangeIcon);
            } else {
                Glide.with(this).load(R.drawable.ic_fall_permit).into(selfRankChangeIcon);
            }
        }
        // listArr and points.getList() are the same list; the first page reads it through both
        // names.
        ArrayList<PointsListBean.ListBean> listArr = (ArrayList<PointsListBean.ListBean>) points.getList();

        if (offset == 0) {
            // The podium stays hidden until each animator reveals its slot on the first frame.
            firstContainer.setVisibility(View.INVISIBLE);
            secondContainer.setVisibility(View.INVISIBLE);
            thirdContainer.setVisibility(View.INVISIBLE);
            firstPillar.setVisibility(View.INVISIBLE);
            secondPillar.setVisibility(View.INVISIBLE);
            thirdPillar.setVisibility(View.INVISIBLE);
            rankList = points.getList();
            // The first three rows go to the header and the rest to the adapter. Ten rows give 7
            // list rows and keep load-more on, since a full page may have more behind it; six rows
            // give 3 list rows and no more data.
            if (listArr.size() > 3) {
                List<PointsListBean.ListBean> otherList = listArr.subList(3, listArr.size());
                adapter.setNewData(otherList);
                if (listArr.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                // With three rows or fewer the list itself is empty and load-more is switched off.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            }

            // An empty first page hides the header and decorations and shows the empty view, then
            // returns before the self card update and the rank-change scan.
            if (listArr.size() == 0) {
                headerView.setVisibility(View.GONE);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                firstContainer.setVisibility(View.INVISIBLE);
                secondContainer.setVisibility(View.INVISIBLE);
                thirdContainer.setVisibility(View.INVISIBLE);
                rvTopImage.setVisibility(View.INVISIBLE);
                rvBottomImage.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                return;
            } else {
                rvTopImage.setVisibility(View.VISIBLE);
                rvBottomImage.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                PointsListBean.ListBean listBean = listArr.get(0);
                // If the signed-in user holds this slot, the name is drawn in color_f1c289 and the
                // self card is suppressed, since the podium already shows them.
                if (listBean.getUid() == uid) {
                    showSelfItem = false;
                    firstName.setTextColor(getResources().getColor(R.color.color_f1c289));
                } else {
                    firstName.setTextColor(getResources().getColor(R.color.white));
                }
                firstName.setText(listBean.getNick());
                ImageLoader2.load(this, listBean.getImg(), R.drawable.ic_avatar_blue, R.drawable.ic_avatar_blue, firstAvatar);
                firstMoney.setText(scoreFormat.format(listBean.getPoints()));
                startFirst();
                // The second slot fills only when there are more than one row, and the third only
                // when there are more than two; missing slots stay INVISIBLE.
                if (listArr.size() > 1) {
                    listBean = listArr.get(1);
                    if (listBean.getUid() == uid) {
                        showSelfItem = false;
                        secondName.setTextColor(getResources().getColor(R.color.color_f1c289));
                    } else {
                        secondName.setTextColor(getResources().getColor(R.color.white));
                    }
                    secondName.setText(listBean.getNick());
                    ImageLoader2.load(this, listBean.getImg(), R.drawable.ic_avatar_blue, R.drawable.ic_avatar_blue, secondAvatar);
                    secondMoney.setText(scoreFormat.format(listBean.getPoints()));
                    startSecond();
                    if (listArr.size() > 2) {
                        listBean = listArr.get(2);
                        if (listBean.getUid() == uid) {
                            showSelfItem = false;
                            thirdName.setTextColor(getResources().getColor(R.color.color_f1c289));
                        } else {
                            thirdName.setTextColor(getResources().getColor(R.color.white));
                        }
                        thirdName.setText(listBean.getNick());
                        ImageLoader2.load(this, listBean.getImg(), R.drawable.ic_avatar_blue, R.drawable.ic_avatar_blue, thirdAvatar);
                        thirdMoney.setText(scoreFormat.format(listBean.getPoints()));
                        startThird();
                    } else {
                        thirdContainer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    secondContainer.setVisibility(View.INVISIBLE);
                }
            }

            // Posted so the card's visibility is applied after pending layout, using the flag as
            // left by the checks above.
            recyclerView.post(this::updateSelfItemVisibility);
        } else {
            // For an appended page, an empty result ends paging. A short page, for example 4 rows
            // when pageSize is 10, is still appended and then marks no more data.
            if (listArr.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                adapter.addData(points.getList());
                if (points.getList().size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
        // Scans only the adapter rows, not the podium, for the first row with the user's uid. It
        // stores sub there when a previous rank exists, then returns.
        List<PointsListBean.ListBean> list = adapter.getData();
        for (PointsListBean.ListBean bean : list) {
            if (bean.getUid() == uid) {
                if (beforRank != 0) bean.setRankChange(sub);
                return;
            }
        }
    }

    /**
     * Runs from a posted callback, so it returns early if the activity was destroyed in between.
     */
    private void updateSelfItemVisibility() {
        if (isDestroy(this)) {
            return;
        }
        selfItem.setVisibility(showSelfItem ? View.VISIBLE : View.GONE);
    }

    /**
     * Also clears the flag, so a later updateSelfItemVisibility keeps the card hidden.
     */
    public void hideSelfItem() {
        showSelfItem = false;
        selfItem.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onMessage(String key, String msg) {
        if (isDestroy(this)) {
            return;
        }
        if ("pointsList".equals(key)) {
            if (offset > 0) {
                offset -= pageSize;
                refreshLayout.finishLoadMore(false);
            } else {
                bgImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                selfItem.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
            }

        }
    }

    @Override
    public void onResponse(Call call) {
        // Hands every call to the base activity's addCallToList.
        addCallToList(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (firstScaleAnim != null) {
            firstScaleAnim.cancel();
            firstScaleAnim.removeAllUpdateListeners();
            firstScaleAnim = null;
        }
        if (secondScaleAnim != null) {
            secondScaleAnim.cancel();
            secondScaleAnim.removeAllUpdateListeners();
            secondScaleAnim = null;
        }
        if (thirdScaleAnim != null) {
            thirdScaleAnim.cancel();
            thirdScaleAnim.removeAllUpdateListeners();
            thirdScaleAnim = null;
        }
        if (firstPillarAnim != null) {
            firstPillarAnim.cancel();
            firstPillarAnim.removeAllUpdateListeners();
            firstPillarAnim = null;
        }
        if (secondPillarAnim != null) {
            secondPillarAnim.cancel();
            secondPillarAnim.removeAllUpdateListeners();
            secondPillarAnim = null;
        }
        if (thirdPillarAnim != null) {
            thirdPillarAnim.cancel();
            thirdPillarAnim.removeAllUpdateListeners();
            thirdPillarAnim = null;
        }
    }
}
