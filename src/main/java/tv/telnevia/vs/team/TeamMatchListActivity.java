/*
 * Shows a pageable list of team match events with pull-to-refresh and load-more, plus an animated
 * empty state that leads to the shop. HomePresenterImpl fetches pages and reports back through the
 * HomeView callbacks: appendEvents with data, onMessage with errors, onRetry and onFinish, and
 * onResponse with each network call. pageIndex is an item offset shared by the load paths. A
 * refresh resets it to 0, load-more adds pageSize before requesting, and a failed load-more
 * subtracts it again. Tapping an event opens its match detail, with the screen chosen by game id.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.home.presenter.HomeContract;
import tv.telnevia.vs.home.presenter.HomePresenterImpl;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamMatchListActivity extends BaseUIActivity implements HomeContract.HomeView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView eventList;
    private LottieAnimationView emptyAnimation;

    private HomeGameEventsAdapter eventAdapter;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private HomePresenterImpl presenter;
    private ImageView topButton;
    /**
     * Item offset of the latest request, not a page number: it runs 0, 10, 20 and so on.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamMatchListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the findViewById lookups in initialView
        // need it in place.
        setContentView(R.layout.activity_team_match_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("战队赛");

        eventList = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyAnimation = findViewById(R.id.lav_empty);
        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.ll_empty);
        topButton = findViewById(R.id.iv_top);

        eventList.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new HomeGameEventsAdapter(new ArrayList<>());
        eventList.setAdapter(eventAdapter);

        // The image folder is set before the composition so the animation's images resolve from
        // team/team_match; the composition itself is loaded synchronously.
        emptyAnimation.setImageAssetsFolder("team/team_match");
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(this, "team/team_match/team_match_button.json").getValue();
        emptyAnimation.setComposition(composition);
    }

    @Override
    protected void initialData() {
        presenter = new HomePresenterImpl();
        presenter.attachView(this);
        // The first request starts at offset 0, and the loading dialog shows once the call has
        // been made.
        presenter.loadEvents(1, pageIndex, pageSize);

        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        eventAdapter.setOnItemClickListener(this::onEventClick);
        emptyAnimation.setOnClickListener(this::onShopClick);
        topButton.setOnClickListener(this::onTopClick);
        eventAdapter.setOnItemClickListener(this::onEventItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The offset moves forward before the request, so appendEvents sees a non-zero pageIndex
        // and appends; for example, the second load-more asks for offset 20.
        pageIndex += pageSize;
        presenter.loadEvents(1, pageIndex, pageSize);
    }

    private void onEventClick(BaseQuickAdapter adapter, View view, int position) {
        GameEvent gameEvent = (GameEvent) adapter.getItem(position);
        if (gameEvent != null) {
            // Game id 1 opens through openMatchDetail, and any other id through
            // openOtherMatchDetail.
            if (gameEvent.getGameId() == 1) {
                MatchNavigator.getInstance().openMatchDetail(this, gameEvent.getMatchId());
            } else {
                MatchNavigator.getInstance().openOtherMatchDetail(this, gameEvent.getMatchId());
            }
        }
    }

    private void onShopClick(View view) {
        openShop();
    }

    private void onTopClick(View view) {
        openShop();
    }

    private void onEventItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameEvent item = eventAdapter.getItem(position);
        if (item != null) {
            if (item.getGameId() == 1) {
                MatchNavigator.getInstance().openMatchDetail(this, item.getMatchId());
            } else {
                MatchNavigator.getInstance().openOtherMatchDetail(this, item.getMatchId());
            }
        }
    }

    private void reloadList() {
        // Resetting the offset to 0 makes appendEvents treat the reply as a fresh first page.
        pageIndex = 0;
        emptyLayout.setVisibility(View.GONE);
        presenter.loadEvents(1, pageIndex, pageSize);
    }

    @Override
    public void appendEvents(List<GameEvent> events) {
        // A full first page of 10 or more events turns load-more back on, while a shorter page,
        // such as 6 events, marks the end so no further pages are requested.
        if (pageIndex == 0) {
            //刷新
            eventAdapter.setNewData(events);
            updateEmptyState();
            if (events.size() >= pageSize) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        } else {
            //加载更多
            if (events.size() == 0) {
                // An empty page ends paging. A non-empty page is appended, and one shorter than
                // pageSize, such as 7 events at offset 10, also marks no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                eventAdapter.addData(events);
                if (events.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    private void updateEmptyState() {
        // Guards against calls made before initialView has created the adapter.
        if (eventAdapter == null) {
            return;
        }
        List<GameEvent> items = eventAdapter.getData();
        if (items.size() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // The null check covers calls that arrive after onDestroy has cleared the field.
        if (emptyAnimation != null && emptyAnimation.isAnimating()) {
            emptyAnimation.pauseAnimation();
        }
    }

    @Override
    public void onRetry() {
        // Closes the loading dialog and stops whichever refresh or load-more indicator is running.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onMessage(String code, String message) {
        // A failed load-more rolls the offset back, for example from 20 to 10, so the next
        // load-more asks for the same page again. A failed first page shows the empty layout and
        // starts its animation if it is not already running.
        if (pageIndex > 0) {
            pageIndex -= pageSize;
            refreshLayout.finishLoadMore(false);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (emptyAnimation != null && !emptyAnimation.isAnimating()) {
                emptyAnimation.playAnimation();
            }
        }
    }

    private void openShop() {
        ShopMallActivity.start();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each network call to the base class's call list.
        addCallToList(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emptyAnimation != null) {
            // Stops the animation and drops the reference; later callbacks check for null.
            emptyAnimation.cancelAnimation();
            emptyAnimation = null;
        }
    }
}
