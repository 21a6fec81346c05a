/*
 * Shows a list of rooms with bottom-slide item animation, load-more paging and an empty view that
 * switches between a no-network message and a no-events message. loadData and the game-change
 * event both request from skip 0. Reaching the list end requests with skip equal to the current
 * row count. requestEvents turns skip into a page index, which onEventsLoaded uses to replace or
 * append rows and to decide when load-more ends. loadData runs from onAttach, before the views
 * exist, so the adapter null checks cover a response that arrives before onViewCreated creates the
 * adapter.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsListData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.HomeLoadMoreView;

/**
 * Lists rooms for game id 2 with game_type 1, in pages of 10. The first page loads on attach and
 * again on EVENTBUS_GAME_CHANGE.
 */
public class ReserveEventsFragment extends AbstractEventsFragment {
    private RecyclerView recyclerView;
    private HomeGameEventsAdapter adapter;
    private EmptyView emptyView;
    /**
     * Reset to 2 in onViewCreated and sent as game_id on every request.
     */
    private int gameId = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_events, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the list before the base class's onViewCreated runs, so createContentView returns
        // a list that already exists.
        initRecyclerView(view);
        resetGameId();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View createContentView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts the first request before onCreateView has created the list.
        loadData();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        if (msg.getType() == EventBusKey.EVENTBUS_GAME_CHANGE) {
            // A game change reloads from skip 0 with room_mode 0, which replaces the rows.
            requestEvents(gameId, 0, 10, 0);
        }
    }

    @Override
    public void loadData() {
        requestEvents(gameId, 0, 10, 0);
    }

    private void initRecyclerView(View contentView) {
        if (contentView == null) return;
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_events);
        adapter = new HomeGameEventsAdapter(new ArrayList<GameEvent>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Rows animate only on their first appearance. The first four rows are never animated.
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(new SlideInBottomAnimation());
        adapter.setNotDoAnimationCount(4);
        adapter.setLoadMoreView(new HomeLoadMoreView());
        emptyView = new EmptyView(getActivity());
        // The current row count becomes the next skip.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void loadMore() {
        // For example, with 20 rows loaded this requests skip 20, which requestEvents turns into
        // page index 2.
        requestEvents(gameId, adapter.getData().size(), 10, 0);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isRapidClick()) return;
        GameEvent event = (GameEvent) adapter.getItem(position);
        MatchNavigator.getInstance().openMatch(mActivity, event.getMatchId());
    }

    /**
     * Changes nothing while rows exist. With no rows, the network state decides between the
     * no-network image, message and refresh button and the no-events image and message.
     */
    private void updateEmptyView() {
        if (adapter == null) return;
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            adapter.setEmptyView(emptyView);
            if (!ApplicationUtils.isNetworkAvailable()) {
                // On the no-network branch the filler view is hidden and a refresh button is
                // added.
                emptyView.findViewById(R.id.v_filler).setVisibility(View.GONE);
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView.setTvEmpty(R.string.error_network);
                emptyView.setButton(getActivity().getString(R.string.refresh), v -> onRetryClick(v));
            } else {
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_events);
                emptyView.setTvEmpty(R.string.no_events);
            }
        }
    }

    private static void onRetryClick(View v) {
        // Posts EVENTBUS_REFRESH_HOME with 0 and does not reload by itself.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_REFRESH_HOME, 0));
    }

    private void requestEvents(int gameId, int skip, int limit, int roomMode) {
        // A first-page load turns item animation off so the replacement rows do not slide in.
        // onEventsLoaded turns it back on.
        if (skip == 0) {
            if (adapter != null)
                adapter.closeLoadAnimation();
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.roomList)
                .addParam("game_type", 1)
                .addParam("game_id", gameId)
                .addParam("skip", skip)
                .addParam("limit", limit)
                .addParam("room_mode", roomMode)
                .build()
                .enqueue(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {
                    @Override
                    public void onSuccess(ResultData<EventsListData<GameEvent>> result, String msg, int code) {
                        onResult((ResultData) result, msg, code);
                    }

                    public void onResult(ResultData<EventsListData<GameEvent>> result, String msg, int code) {
                        // A success code with null data is treated as a failure.
                        if (result.getCode() == 0 && result.getData() != null) {
                            // skip divided by limit. For example, skip 20 and limit 10 give page
                            // 2. A limit of 0 gives page 0.
                            int pageIndex = limit > 0 ? (skip / limit) : 0;
                            onEventsLoaded(result.getData().getList(), pageIndex);
                        } else {
                            onFail(result.getCode(), msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failed request keeps existing rows, fails a pending load-more and updates the empty view.
                        onEventsLoaded(null, limit > 0 ? (skip / limit) : 0);
                    }
                });
    }

    /**
     * Page 0 replaces the rows, and any other page appends them. A null list means the request
     * failed.
     */
    private void onEventsLoaded(List<GameEvent> list, int pIndex) {
        // Nothing is applied when isUnavailable reports true.
        if (isUnavailable()) return;
        if (list != null && adapter != null) {
            if (pIndex == 0) {
                adapter.setNewData(list);
                // Restores the four-row no-animation count for the new first page.
                adapter.setNotDoAnimationCount(4);
                if (!adapter.isLoadAnimationOpened()) {
                    // Item animation comes back one second after the new first page is set.
                    App.postToMainThreadDelayed(() -> playLoadAnimation(), 1000L);
                }
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // A page shorter than 10 ends load-more. The footer is hidden when fewer than 10 rows
            // exist in total and shown otherwise. For example, a first page of 6 hides it, and a
            // later page of 3 after 20 rows shows it.
            if (list.size() < 10)
                adapter.loadMoreEnd(adapter.getData().size() < 10);
        } else if (adapter != null) {
            if (pIndex != 0) {
                // A failed later page marks load-more as failed so it can be retried. A failed
                // first page only turns item animation back on.
                adapter.loadMoreFail();
            } else if (!adapter.isLoadAnimationOpened()) {
                playLoadAnimation();
            }
        }
        updateEmptyView();
    }

    /**
     * Turns item animation back on after requestEvents turned it off.
     */
    private void playLoadAnimation() {
        adapter.openLoadAnimation();
    }

    private void resetGameId() {
        gameId = 2;
    }
}
