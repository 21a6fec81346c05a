/*
 * Shows the result page for one landlord match room: a header card filled from a
 * DdzResultInfoBean, and a paged ranking list below it, both fetched for the roomId passed to
 * start. An EventPresenter built in initialData issues showWin and showRankDetail, and the
 * EventApi.EventListener callbacks on this activity fill the views. onDdzResultInfo fills the
 * header, and onDdzResultList replaces or appends list rows. The offset field is shared between
 * the request side and the list callback: refresh sets it to 0, load-more advances it by pageSize
 * before asking, and onMessage steps it back when a ddzResultList message arrives. A
 * NestedScrollView listener cross-fades the top banner against the solid top background as the
 * content scrolls.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.game.events.adapter.LandlordDataDetailAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.DdzResultInfoBean;
import tv.telnevia.vs.game.events.network.entity.DdzResultListBean;
import tv.telnevia.vs.view.EmptyViewTransparent;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberTextView;

public class LandlordDataDetailActivity extends BaseUIActivity implements EventApi.EventListener {
    private ConstraintLayout topConstraintLayout;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private View topBgView;
    // avatar
    private RoundedImageView avatarView;
    private ImageView ringAvatarView;
    // nick
    private TextView nickText;
    // bind
    private TextView bindText;
    private RelativeLayout bindLayout;
    // 排名
    private NumberTextView rankText;
    private TextView rankUnitText;
    private ImageView rankIcon;
    // 积分
    private NumberTextView scoreText;
    private ImageView scoreIcon;
    // 奖励
    private NumberTextView rewardText;
    private TextView rewardUnitText;
    private ImageView rewardIcon;
    // match time
    private TextView timeText;
    // match name
    private TextView matchTitleText;
    private LandlordDataDetailAdapter adapter;
    private RelativeLayout topBarLayout;
    private ImageView backButton;
    // title alpha animation
    private boolean titleVisible;
    /**
     * Banner image height as declared in its layout params, captured in initialView; the scroll
     * listener uses it as the distance over which the fade runs.
     */
    private int topBgHeight;
    // data request
    private EventPresenter recordRequest;
    private SmartRefreshLayout refreshLayout;
    private final int pageSize = 10;
    /**
     * Offset of the next ranking page to request. onDdzResultList treats 0 as a fresh first page
     * and anything else as an appended page, so it must be updated before each request.
     */
    private int offset = 0;
    /**
     * Room id read from the launch extras; it is 0 when missing, and in that case initialData
     * sends nothing.
     */
    private int roomId;
    private ImageView topBgImage;

    /**
     * Builds the launch intent carrying roomId under the "roomId" key that initialData reads back;
     * a non-positive id opens the page without loading anything.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, LandlordDataDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // The content view is set before super.onCreate runs, so whatever the base class does
        // during onCreate already finds this layout.
        setContentView(R.layout.activity_data_detail_landlord);
        super.onCreate(icicle);
    }

    @Override
    protected void initialView() {
        topConstraintLayout = findViewById(R.id.cl_top);
        // avatar
        avatarView = findViewById(R.id.iv_avatar);
        ringAvatarView = findViewById(R.id.iv_ring_avatar);
        // nick
        nickText = findViewById(R.id.tv_nick);
        // bind
        bindText = findViewById(R.id.tv_bind);
        bindLayout = findViewById(R.id.rl_bind);
        // top bar
        backButton = findViewById(R.id.iv_back);
        topBarLayout = findViewById(R.id.rl_top);
        refreshLayout = findViewById(R.id.refresh_layout);
        // recycler view
        recyclerView = findViewById(R.id.rv);
        scrollView = findViewById(R.id.nsv_content);
        topBgView = findViewById(R.id.v_bg_top);
        // match name
        matchTitleText = findViewById(R.id.tv_match_title);
        timeText = findViewById(R.id.tv_time);
        // 排名
        rankText = findViewById(R.id.tv_rank);
        rankUnitText = findViewById(R.id.tv_rank_unit);
        rankIcon = findViewById(R.id.iv_rank);
        // 积分
        scoreText = findViewById(R.id.tv_score);
        scoreIcon = findViewById(R.id.iv_score);
        // 奖励
        rewardText = findViewById(R.id.tv_reward);
        rewardUnitText = findViewById(R.id.tv_reward_unit);
        rewardIcon = findViewById(R.id.iv_reward);
        topBgImage = findViewById(R.id.iv_bg_top);

        // 顶部背景加上状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Grows the top background by the status bar height so it reaches behind the status bar;
        // for example, a declared 200 px with a 60 px bar becomes 260 px.
        topBgView.getLayoutParams().height = topBgView.getLayoutParams().height + statusBarHeight;
        // 记录顶部横幅图片高度
        topBgHeight = topBgImage.getLayoutParams().height;

        adapter = new LandlordDataDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EmptyViewTransparent emptyView = new EmptyViewTransparent(this);
        emptyView.setImage(R.drawable.ic_empty_white);
        emptyView.setContent(getResources().getString(R.string.no_data));
        emptyView.getTvEmpty().setTextColor(getResources().getColor(R.color.color_4072bf));
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        recordRequest = new EventPresenter(this);

        if (null != getIntent().getExtras()) {
            // Reads the id with a default of 0. Both requests go out only for a positive id: the
            // header via showWin and the first ranking page at offset 0.
            roomId = getIntent().getExtras().getInt("roomId", 0);
            if (roomId > 0) {
                recordRequest.showWin(roomId);
                recordRequest.showRankDetail(roomId, offset, pageSize);
            }
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(this::onBackClicked);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 顶部透明渐变
                if (scrollY <= topBgHeight) {
                    // Fade fraction from 0 at the top to 1 at topBgHeight. For example, with a 300
                    // px banner at scrollY 150, the solid background and the banner image both sit
                    // at alpha 0.5.
                    float value = (scrollY * 1.0f / topBgHeight);
                    // top bg
                    topBgView.setAlpha(value);
                    topBgImage.setAlpha(1 - value);
                    // Clearing the flag re-arms the single opaque step for the next time the
                    // scroll passes the banner.
                    titleVisible = false;
                } else if (!titleVisible) {
                    titleVisible = true;
                    // Past the banner the background is pinned fully opaque; the banner image
                    // keeps whatever alpha the last in-range event gave it.
                    topBgView.setAlpha(1);
                }

            }
        });

        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
    }

    /**
     * 数据刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads the header too, and resets offset to 0 so the list callback replaces the
        // rows instead of appending.
        recordRequest.showWin(roomId);

        offset = 0;
        recordRequest.showRankDetail(roomId, offset, pageSize);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The offset advances before the request so onDdzResultList sees a non-zero value and
        // appends; for example, 0 becomes 10, then 20. onMessage undoes the step if a
        // ddzResultList message comes back.
        offset += pageSize;
        recordRequest.showRankDetail(roomId, offset, pageSize);
    }

    /**
     * 显示第一排名
     */
    @Override
    public void onDdzResultInfo(DdzResultInfoBean bean) {
        // Each callback returns early once isDestroy reports true for this activity, so late
        // replies leave the views alone.
        if (isDestroy(this)) {
            return;
        }

        // A missing nick shows a "- -" placeholder, while the game-side nick in bindText is set as
        // given, without a fallback.
        if (!TextUtils.isEmpty(bean.getNick())) {
            nickText.setText(bean.getNick());
        } else {
            nickText.setText("- -");
        }
        bindText.setText(bean.getUser_game_nick());
        ((RequestBuilder) Glide.with(this).load(bean.getPhoto_url()).error(R.drawable.ic_avatar_blue)).into(avatarView);
        // rank
        rankText.setText("" + bean.getRank());
        rankUnitText.setText(getResources().getString(R.string.unit_rank));
        // score
        if (!TextUtils.isEmpty(bean.getPoints())) {
            scoreText.setText(bean.getPoints());
        } else {
            scoreText.setText(getResources().getString(R.string.no_temp));
        }
        // reward
        if (null == bean.getBonusTextBean() || TextUtils.isEmpty(bean.getBonusTextBean().getPrize_count())) {
            // With no bonus object or an empty prize count, the amount is blanked and the unit
            // slot shows the no_temp placeholder instead.
            rewardText.setText("");
            rewardUnitText.setText(getResources().getString(R.string.no_temp));
        } else {
            // Otherwise the prize count and prize name fill the amount and unit slots.
            rewardText.setText(bean.getBonusTextBean().getPrize_count());
            rewardUnitText.setText(bean.getBonusTextBean().getPrize_name());
        }
        // time
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // start_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        // The MM/dd HH:mm pattern, in the device locale and time zone, turns a start at 14:05 on 7
        // March into 03/07 14:05.
        Date date = new Date(bean.getStart_time() * 1000L);
        timeText.setText(dateFormat.format(date));
    }

    /**
     * 比赛排行
     */
    @Override
    public void onDdzResultList(List<DdzResultListBean.ListBean> list) {
        if (isDestroy(this)) {
            return;
        }

        // Offset 0 means a first page from initialData or refresh, so the rows replace the list. A
        // page shorter than pageSize (for example 7 of 10) closes load-more, while a full page
        // re-enables it and clears any earlier no-more-data state.
        if (0 == offset) {
            adapter.setNewData(list);
            if (list.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            // Later pages append and the load-more spinner is stopped either way; a short page
            // also marks the end of the data.
            adapter.addData(list);
            if (list.size() < pageSize) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onMessage(String url, String params) {
        if (isDestroy(this)) {
            return;
        }

        // Only the ddzResultList message is handled. A load-more that moved offset forward is
        // rolled back by pageSize, for example 20 back to 10, and its spinner is stopped, so the
        // next load-more asks for the same page again; at offset 0 nothing changes.
        switch (url) {
            case "ddzResultList":
                if (offset > 0) {
                    offset -= pageSize;
                    refreshLayout.finishLoadMore();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        // onFinish shows the shared loading dialog, and onRetry dismisses it and ends a running
        // pull-to-refresh; the refresh animation is ended only there, not in the list callback.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResponse(Call call) {
        // Each call the presenter reports is passed to the base class through addCallToList.
        addCallToList(call);
    }
}
