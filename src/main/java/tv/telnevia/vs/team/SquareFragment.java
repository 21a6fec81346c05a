/*
 * Drives the team square screen. After a short delay it requests star team data and the
 * recruitment list. The star team items fill two auto-scrolling rows and a vertical detail list,
 * and the first recruitment entry fills a card. Tapping the star team card, or releasing a touch
 * on either row, runs expandStarTeam, which fades out the title and square content and reveals the
 * detail layout. The close icon, the back key or the fragment turning invisible run
 * collapseStarTeam to reverse it. The detailShown flag is changed only by applyState at the end of
 * these animations; it records which state is showing and turns pull-to-refresh on or off.
 * Auto-scroll runs between resume/visible and pause/invisible.
 */
package tv.telnevia.vs.team;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.ChannelManager;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.TeamItemConverter;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SquareEnrollBean;
import tv.telnevia.vs.data.StarTeamBean;
import tv.telnevia.vs.data.StarTeamItemBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.team.adapter.SquareEnrollAvatarAdapter;
import tv.telnevia.vs.team.adapter.SquareOneAdapter;
import tv.telnevia.vs.team.adapter.TeamOtherInnerAdapter;
import tv.telnevia.vs.team.common.TeamConstants;
import tv.telnevia.vs.utils.AnimatorBuilder;
import tv.telnevia.vs.utils.AnimatorListener;
import tv.telnevia.vs.view.AutoScrollRecyclerView;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

/**
 * 广场界面
 */
public class SquareFragment extends BaseFragment implements View.OnClickListener {

    private View titleLayout;
    private TextView tvName, tvSearch;
    private View starTeamLayout;
    private TextView tvStarTitle, tvStarDesc;
    /**
     * Two rows bound to the same star team items, the second in reverse order; touches on them are
     * passed on to starTeamLayout through touchListener.
     */
    private AutoScrollRecyclerView rvOne, rvTwo;
    private SquareOneAdapter adapterOne, adapterTwo;
    private View rootLayout;
    private View squareLayout;
    private ImageView ivGif;
    private TextView tvEnroll;
    private View enrollLayout;
    private FrameLayout enrollEmptyLayout;
    private TeamAvatarImageView avatarView;
    private TeamNickTextView tvTeam;
    private NickTextView tvCaptain;
    private TextView tvDesc;
    private RecyclerView rvEnroll;
    private SquareEnrollAvatarAdapter enrollAvatarAdapter;
    private TextView tvEnrollNum, tvEnrollTime;

    /**
     * Container whose background is switched between transparent and the dark detail color as the
     * star team section expands and collapses.
     */
    private RelativeLayout contentLayout;
    /**
     * Pull-to-refresh is on only while detailShown is true; applyState switches it, and
     * refreshData runs on each pull.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Close control of the expanded state, visible only while detailShown is false; onKeyDown and
     * onInvisible click it to collapse.
     */
    private View contentClose;
    private View seeMoreLayout, moreLayout;
    private View detailLayout;
    private LinearLayout detailBottomLayout;
    private TextView detailDesc;
    private RecyclerView recyclerView;
    /**
     * Vertical list in the detail layout, given the same star team list as the two scrolling rows.
     */
    private TeamOtherInnerAdapter innerAdapter;
    /**
     * Shown only while the expand animation runs; every applyState call hides it again.
     */
    private ImageView closeIcon;

    //报名信息
    private SquareEnrollBean enrollBean;

    /**
     * True while the title and square layouts are visible and the detail layout is gone; becomes
     * false only when the expand animation ends. It starts true and is read by onKeyDown and
     * onInvisible.
     */
    private boolean detailShown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square, container, false);
    }

    /**
     * Returns true and consumes the back key only while the expanded state is showing, and
     * collapses it by clicking contentClose; otherwise returns false so the key is handled
     * elsewhere.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !detailShown) {
            if (contentClose != null) {
                contentClose.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initialView(View rootView) {
        // All init methods must run before applyState, which touches refreshLayout, contentClose,
        // titleLayout, squareLayout, detailLayout and closeIcon from three different init methods.
        initContentViews(rootView);
        initTitleViews(rootView);
        initDetailViews(rootView);
        initStarTeam(rootView);

        applyState(true);
    }

    /**
     * Single place that sets detailShown and the visibility matching it, so the flag and the
     * layouts cannot drift apart. true shows title and square and hides detail and contentClose;
     * false does the opposite. closeIcon is hidden in both cases.
     */
    private void applyState(boolean detailShown) {
        this.detailShown = detailShown;
        // Pulling down while expanded would reload data behind the detail layout, so refresh is
        // turned off in that state.
        refreshLayout.setEnableRefresh(detailShown);
        ViewUtils.setVisibleOrGone(titleLayout, detailShown);
        ViewUtils.setVisibleOrGone(squareLayout, detailShown);
        ViewUtils.setVisibleOrGone(detailLayout, !detailShown);

        ViewUtils.setVisibleOrGone(closeIcon, false);
        ViewUtils.setVisibleOrGone(contentClose, !detailShown);
    }

    /**
     * 初始化明星战队选择
     */
    private void initStarTeam(View rootView) {
        starTeamLayout = rootView.findViewById(R.id.star_team_layout);
        starTeamLayout.setOnClickListener(this);
        tvStarTitle = rootView.findViewById(R.id.tv_star_title);
        tvStarDesc = rootView.findViewById(R.id.tv_star_desc);

        rvOne = rootView.findViewById(R.id.rv_one);
        rvTwo = rootView.findViewById(R.id.rv_two);

        adapterOne = new SquareOneAdapter();
        adapterTwo = new SquareOneAdapter();

        // Both rows are set up the same way; only the data bound later differs.
        setupScrollView(rvOne, adapterOne);
        setupScrollView(rvTwo, adapterTwo);
    }

    private void initDetailViews(View rootView) {
        detailLayout = rootView.findViewById(R.id.detail_layout);
        closeIcon = rootView.findViewById(R.id.iv_close);
        detailBottomLayout = rootView.findViewById(R.id.detail_bottom_layout);
        detailDesc = rootView.findViewById(R.id.tv_detail_desc);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        innerAdapter = new TeamOtherInnerAdapter();
        innerAdapter.setHighlighted(true);
        innerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A click on the whole row or on its apply button opens that item's team home
                // screen, with the team id converted to a String.
                int vid = view.getId();
                if (vid == R.id.root_layout || vid == R.id.tv_apply) {
                    StarTeamItemBean bean = innerAdapter.getItem(position);
                    TeamHomeActivity.startWithId(String.valueOf(bean.getTeam_id()));
                }
            }
        });
        recyclerView.setAdapter(innerAdapter);
    }

    /**
     * 初始化标题区域
     */
    private void initTitleViews(View rootView) {
        titleLayout = rootView.findViewById(R.id.title_layout);
        tvName = rootView.findViewById(R.id.tv_name);
        // The name is cleared at start; nothing in this class sets it later.
        tvName.setText("");

        tvSearch = rootView.findViewById(R.id.tv_search);
        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(this);

        rootLayout = rootView.findViewById(R.id.root_layout);

        squareLayout = rootView.findViewById(R.id.square_layout);
        ivGif = rootView.findViewById(R.id.iv_gif);
        ivGif.setOnClickListener(this);

        tvEnroll = rootView.findViewById(R.id.tv_enroll);
        tvEnroll.setOnClickListener(this);
        enrollLayout = rootView.findViewById(R.id.enroll_layout);
        enrollLayout.setOnClickListener(this);
        enrollEmptyLayout = rootView.findViewById(R.id.enroll_empty_layout);
        // The empty view is added once here; loadSquareEnroll then only toggles enrollEmptyLayout
        // against enrollLayout.
        enrollEmptyLayout.addView(EmptyViewFactory.createEmptyViewWithText(mContext, "暂无招募信息"));

        avatarView = rootView.findViewById(R.id.taiv);
        tvTeam = rootView.findViewById(R.id.tv_team);
        tvCaptain = rootView.findViewById(R.id.tv_captain);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        rvEnroll = rootView.findViewById(R.id.rv_enroll);
        // Horizontal strip of member avatars for the recruitment card, filled from the entry's
        // image list.
        rvEnroll.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        enrollAvatarAdapter = new SquareEnrollAvatarAdapter();
        rvEnroll.setAdapter(enrollAvatarAdapter);
        tvEnrollNum = rootView.findViewById(R.id.tv_enroll_num);
        tvEnrollTime = rootView.findViewById(R.id.tv_enroll_time);

        // seeMoreLayout is shown only when recruitment entries exist; moreLayout inside it opens
        // the full recruitment list.
        seeMoreLayout = rootView.findViewById(R.id.see_more_layout);
        moreLayout = rootView.findViewById(R.id.more_layout);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Returns early if either argument is null. Both rows scroll horizontally and forward touch
     * release to starTeamLayout through touchListener.
     */
    private void setupScrollView(AutoScrollRecyclerView recyclerView, SquareOneAdapter adapter) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.setCanTouch(false);
    }

    private void initContentViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.content_layout);
        contentClose = rootView.findViewById(R.id.iv_content_close);
        contentClose.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        loadStarTeam();
        loadSquareEnroll();
    }

    @Override
    protected void initialData() {
        super.initialData();
        // The first load is posted 800 ms later on the main thread rather than run at once.
        App.postToMainThreadDelayed(() -> refreshData(), 800);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Events that arrive once isUnavailable() is true are dropped, so no view is touched.
        if (isUnavailable()) {
            return;
        }
        switch (event.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
            // Login, team state and nick color changes can alter both sections, so both are
            // reloaded; a recruitment edit only reloads the recruitment card.
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                refreshData();
                break;
            case EventBusKey.EVENTBUS_ENROLL_EDIT_SUCCESS:
                loadSquareEnroll();
                break;
        }
    }

    /**
     * 网络请求明星战队相关信息
     */
    private void loadStarTeam() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.starTeamList).build().execute(new HttpCallback<ResultData<StarTeamBean>>() {
            @Override
            public void onSuccess(ResultData<StarTeamBean> result, String msg, int totalPage) {
                onResult(result, msg, totalPage);
            }

            // Runs on success only. The refresh indicator is finished before the code is checked,
            // so a non-zero code stops the spinner but leaves the last bound star team data on
            // screen.
            public void onResult(ResultData<StarTeamBean> result, String msg, int totalPage) {
                if (isUnavailable()) {
                    return;
                }
                ViewUtils.finishRefreshAndLoad(refreshLayout);
                if (result.getCode() == 0) {
                    StarTeamBean data = result.getData();
                    bindStarTeam(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isUnavailable()) {
                    return;
                }
                ViewUtils.finishRefreshAndLoad(refreshLayout);
            }
        });
    }

    /**
     * 绑定明星战队数据
     */
    private void bindStarTeam(StarTeamBean data) {
        // Empty data returns before any view is touched, so the previous titles, lists and scroll
        // state stay as they were.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }

        ViewUtils.setTextSafe(tvStarTitle, data.getTitle());
        ViewUtils.setTextSafe(tvStarDesc, data.getSub_title());
        ViewUtils.setTextSafe(detailDesc, data.getContent());
        ArrayList<StarTeamItemBean> list = data.getList();

        // The detail list gets the list as received; the two rows below get their own copies
        // through getData().addAll.
        innerAdapter.setNewData(data.getList());

        // With no items, both rows are cleared and looping is turned off instead of keeping old
        // items.
        boolean canLoop = !ObjectUtils.isEmpty(list);

        adapterOne.getData().clear();
        if (canLoop) {
            adapterOne.getData().addAll(list);
        }

        adapterTwo.getData().clear();
        if (canLoop) {
            // Collections.reverse works in place, so the clone keeps the received list, already
            // handed to innerAdapter and row one, in its original order. With items A, B, C row
            // one shows A, B, C and row two shows C, B, A.
            ArrayList<StarTeamItemBean> reverseList = (ArrayList<StarTeamItemBean>) list.clone();
            Collections.reverse(reverseList);
            adapterTwo.getData().addAll(reverseList);
        }
        adapterOne.notifyDataSetChanged();
        adapterTwo.notifyDataSetChanged();

        rvOne.setLoopEnabled(canLoop);
        rvTwo.setLoopEnabled(canLoop);

        // Auto-scroll starts 800 ms after binding; startScrollView skips it if the detail list is
        // empty.
        App.postToMainThreadDelayed(() -> startAllScroll(), 800);
    }

    /**
     * 获得战队广场招募信息
     */
    private void loadSquareEnroll() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.recruitList).build().execute(new HttpCallback<ResultData<ResultListData<SquareEnrollBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<SquareEnrollBean>> result, String msg, int totalPage) {
                onResult(result, msg, totalPage);
            }

            // A zero code with an empty list hides the card and "see more" and shows the empty
            // view. Only the first entry of the list is bound to the card.
            public void onResult(ResultData<ResultListData<SquareEnrollBean>> result, String msg, int totalPage) {
                if (isUnavailable()) {
                    return;
                }
                if (result.getCode() == 0) {
                    ResultListData<SquareEnrollBean> data = result.getData();
                    List<SquareEnrollBean> list = data.getList();
                    boolean hasEnroll = !ObjectUtils.isEmpty(list);
                    ViewUtils.setVisibleOrGone(enrollLayout, hasEnroll);
                    ViewUtils.setVisibleOrGone(seeMoreLayout, hasEnroll);
                    ViewUtils.setVisibleOrGone(enrollEmptyLayout, !hasEnroll);
                    if (hasEnroll) {
                        // When the list is empty, enrollBean keeps the earlier entry, but
                        // enroll_layout is then gone, so the stale value cannot be clicked
                        // through.
                        enrollBean = list.get(0);
                        bindEnrollData();
                    }
                } else {
                    // A non-zero code goes through onFail, so the card and empty view stay as they
                    // were before this request.
                    onFail(totalPage, result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 填充募人信息
     */
    private void bindEnrollData() {
        // An empty enrollBean leaves the card as it was.
        if (ObjectUtils.isEmpty(enrollBean)) {
            return;
        }

        avatarView.setAvatar(enrollBean.getTeam_img());
        avatarView.setBackgroundColor(enrollBean.getTeamBadgeColor());
        tvTeam.setNick(enrollBean.getTeam_name());
        tvTeam.setRed(enrollBean.getRed());

        tvCaptain.setNick(enrollBean.getLeader_name() + "");
        tvCaptain.setBadge(enrollBean.getBadge());
        tvCaptain.setUserType(enrollBean.getUserType());

        ViewUtils.setTextSafe(tvDesc, enrollBean.getTitle());

        enrollAvatarAdapter.setNewData(enrollBean.getImg_list());

        ViewUtils.setTextSafe(tvEnrollTime, enrollBean.getActive_time());
        // Appending an empty string turns the count into text for setTextSafe, e.g. 5 becomes "5".
        ViewUtils.setTextSafe(tvEnrollNum, enrollBean.getTeam_count() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //明星战队选择
            case R.id.star_team_layout:
                expandStarTeam();
                // The listener is removed while expanded so further taps, including forwarded row
                // touches, cannot restart the expand animation; the close branch puts it back.
                starTeamLayout.setOnClickListener(null);
                break;
            case R.id.iv_content_close:
                collapseStarTeam();
                starTeamLayout.setOnClickListener(this);
                break;
            case R.id.tv_search:
                TeamSearchActivity.start();
                break;
            case R.id.tv_enroll:
                requestTeamList();
                break;

            case R.id.enroll_layout:
                Bundle bundle = new Bundle();
                // Passes the entry currently on the card under "source"; the card is visible only
                // after enrollBean has been set.
                bundle.putSerializable("source", enrollBean);
                TeamEnrollDetailActivity.start(bundle);
                break;

            case R.id.iv_gif:
                startActivity(new Intent(getActivity(), TeamRankListActivity.class));
                break;

            case R.id.more_layout:
                SquareEnrollListActivity.start();
                break;
            case R.id.iv_coach:
                // Settings are fetched on each tap; a null SettingBean does nothing, and
                // getHideCoach decides between a toast and opening the coach list.
                DataManager.getInstance().getConfigSetting(new DataManager.IGetData() {
                    @Override
                    public void getData(Object obj) {
                        handleSetting((SettingBean) obj);
                    }

                    private void handleSetting(SettingBean settingBean) {
                        if (settingBean != null) {
                            if (TeamConstants.isModeOne(settingBean.getHideCoach())) {
                                ToastUtil.showToast("");
                            } else {
                                CoachListActivity.start();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 收起明星战队篇
     */
    private void collapseStarTeam() {
        if (starTeamLayout == null) {
            return;
        }
        // Restores the rounded card background and clears the dark content background set when
        // expanding.
        starTeamLayout.setBackgroundResource(R.drawable.shape_corner_25263d_5);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        AnimatorBuilder.create().next().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                LogUtils.log(String.valueOf(value));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) starTeamLayout.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 2 * Math.round(value);
                starTeamLayout.setLayoutParams(params);
            }
        }).setListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) starTeamLayout.getLayoutParams();
                params.leftMargin = 0;
                // Left margin 0 and right margin 24 dp, together with the card's 12 dp horizontal
                // translation, place it 12 dp from each edge. This is the same inset
                // expandStarTeam starts from with setStarTeamMargin(dp2px(12)).
                params.rightMargin = 2 * SizeUtils.dp2px(12);
                starTeamLayout.setLayoutParams(params);
            }
        }).next().
                play(starTeamLayout, "translationX", null, 0, 350, 0, SizeUtils.dp2px(12))
                .with(titleLayout, "translationY", null, 0, 350, -titleLayout.getHeight(), 0)
                .with(titleLayout, "alpha", null, 0, 100, 0, 1)
                .with(squareLayout, "alpha", null, 0, 200, 1, 0)
                .with(detailLayout, "alpha", null, 0, 200, 1, 0)
                .with(detailLayout, "translationY", null, 0, 350, SizeUtils.dp2px(0), SizeUtils.dp2px(30))
                .end().setListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The title must be visible before its fade-in starts, and contentClose is hidden
                // at once so it cannot be clicked again mid-animation.
                ViewUtils.setVisibleOrGone(titleLayout, true);
                ViewUtils.setVisibleOrGone(contentClose, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                applyState(true);
            }
        })
                .next().with(starTeamLayout, "translationY", null, 0, 350, SizeUtils.dp2px(20), SizeUtils.dp2px(0)).end().setListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                App.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted 150 ms after this stage ends; pairs with the false value
                        // expandStarTeam posts before it starts animating.
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_HOME_TAB_ANIM, true));
                    }
                }, 150);
            }
        })
                .next().with(rootLayout, "alpha", null, 0, 200, 0, 1)
                .then(squareLayout, "alpha", null, 0, 400, 0, 1)
                .start();
        // The status bar is changed only when the first channel is empty, and the host activity is
        // cast to BaseUIActivity.
        if (TextUtils.isEmpty(ChannelManager.getInstance().getFirstChannel())) {
            ((BaseUIActivity) getActivity()).setStatusBarTransparent();
        }
    }

    /**
     * Returns false so the rows still receive every event; each ACTION_UP clicks starTeamLayout,
     * which expands only while its click listener is set.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                starTeamLayout.performClick();
            }
            return false;
        }
    };

    /**
     * Applies the same value to both side margins; expandStarTeam uses it for the 12 dp start
     * inset, for each animated value and for 0 at the end.
     */
    private void setStarTeamMargin(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) starTeamLayout.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        starTeamLayout.setLayoutParams(params);
    }

    /**
     * 展开明星战队篇
     */
    private void expandStarTeam() {
        if (starTeamLayout == null) {
            return;
        }

        // Home tab animation is disabled before anything moves; collapseStarTeam posts true to
        // re-enable it.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_HOME_TAB_ANIM, false));
        starTeamLayout.setBackgroundColor(getResources().getColor(R.color.color_25263d));
        contentLayout.setBackgroundColor(getResources().getColor(R.color.color_25263d));
        int[] location = new int[2];
        // Reads the card's window position before any transform, so location[1] is the starting
        // vertical offset for the translationY stage below.
        starTeamLayout.getLocationInWindow(location);
        AnimatorBuilder.create().next().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                setStarTeamMargin(Math.round(value));
            }
        }).setListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The margins are reset to 12 dp before the first frame so the animation starts
                // from a known inset; the title is hidden and closeIcon shown only for the
                // animation.
                setStarTeamMargin(SizeUtils.dp2px(12));
                ViewUtils.setVisibleOrGone(titleLayout, false);
                ViewUtils.setVisibleOrGone(closeIcon, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Margin 0 lets the card span the full width once expanded.
                setStarTeamMargin(0);
            }
        }).next().
                play(starTeamLayout, "translationX", null, 0, 350, SizeUtils.dp2px(12), 0f)
                .with(titleLayout, "alpha", null, 0, 100, 1, 0)
                .with(squareLayout, "alpha", null, 0, 100, 1, 0)
                .with(detailLayout, "alpha", null, 0, 100, 0, 1)
                .with(detailBottomLayout, "alpha", null, 0, 600, 0, 1)
                .with(detailLayout, "translationY", null, 0, 600, SizeUtils.dp2px(30), 0)
                .end().setListener(new AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // applyState(false) runs when this stage ends: detailShown becomes false, refresh
                // turns off, contentClose appears and closeIcon is hidden again.
                applyState(false);
            }
        })
                .next().with(starTeamLayout, "translationY", null, 0, 350, location[1], SizeUtils.dp2px(20)).end().setListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_25263d));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        })
                .next()
                .with(rootLayout, "alpha", null, 0, 300, 0.4f, 1f)
                .start();
        // As in collapse, the dark status bar is applied only when the first channel is empty.
        if (TextUtils.isEmpty(ChannelManager.getInstance().getFirstChannel())) {
            ((BaseUIActivity) getActivity()).setStatusBarDarkMode(getResources().getColor(R.color.color_25263d));
        }
    }

    /**
     * 请求战队列表
     */
    private void requestTeamList() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.teamAll).build().execute(new HttpCallback<ResultData<TeamListBean>>() {

            @Override
            public void onSuccess(ResultData<TeamListBean> result, String msg, int totalPage) {
                onResult(result, msg, totalPage);
            }

            public void onResult(ResultData<TeamListBean> result, String msg, int totalPage) {
                if (isUnavailable()) {
                    return;
                }
                if (result.getCode() == 0) {
                    TeamListBean data = result.getData();
                    handleTeamList(data);
                } else {
                    onFail(totalPage, msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    /**
     * 处理战队逻辑, 是否拥有战队展示战队列表
     * 否则前往战队创建界面
     */
    private void handleTeamList(TeamListBean listBean) {
        // Converted teams go to the enrollment editor under "source"; an empty result instead
        // shows a toast and opens team creation with 0 as the second argument.
        ArrayList<TeamItemBean> list = TeamItemConverter.convert(listBean.getList());
        if (!ObjectUtils.isEmpty(list)) {
            Bundle data = new Bundle();
            data.putParcelableArrayList("source", list);
            TeamEnrollEditActivity.launch(data);
        } else {
            ToastUtil.showToastAsync("");
            TeamCreateActivity.start(getContext(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAllScroll();
    }

    @Override
    public void onPause() {
        // Scrolling stops before super.onPause(), so the rows are still while paused.
        stopAllScroll();
        super.onPause();
    }

    private void startAllScroll() {
        startScrollView(rvOne);
        startScrollView(rvTwo);
    }

    private void startScrollView(AutoScrollRecyclerView recyclerView) {
        // The check uses the detail list's data, not the row's own adapter; bindStarTeam fills all
        // three from the same list, so an empty list means no row scrolls.
        if (recyclerView == null || ObjectUtils.isEmpty(innerAdapter.getData())) {
            return;
        }
        recyclerView.startAutoScroll();
    }

    private void stopAllScroll() {
        stopScrollView(rvOne);
        stopScrollView(rvTwo);
    }

    private void stopScrollView(AutoScrollRecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        startAllScroll();
    }

    @Override
    protected void onInvisible() {
        stopAllScroll();
        // Leaving the screen while expanded clicks contentClose, which starts the collapse
        // animation; detailShown becomes true only when that animation's stage ends.
        if (!detailShown) {
            if (contentClose != null) {
                contentClose.performClick();
            }
        }
        super.onInvisible();
    }
}
